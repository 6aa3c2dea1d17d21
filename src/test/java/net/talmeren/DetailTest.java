/*
 * Each test builds DetailActivity from the exact intent that MainActivity's full-screen button
 * starts, after showPreview has chosen the channel, so the list and position reach it as they do
 * in the app. The intent's list keeps the served order, not the grid's sorted order. Assertions
 * read titleView, currentIndex, controlsLayout and the player's current stream. press sends only
 * key-down events, straight to onKeyDown.
 */
package net.talmeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The full-screen player, its buttons and keys, and TV mode. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends AppFixture {
    /** DetailActivity started by the intent that MainActivity's full-screen button sends. */
    DetailActivity openFullScreen(int index) {
        MainActivity activity = launchLoaded();
        // Passing the real index makes this channel the selected one, so the intent carries that
        // position.
        activity.showPreview(activity.channels.get(index), index);
        activity.findViewById(R.id.play_full_screen_btn).performClick();
        // getNextStartedActivity takes the recorded intent off Robolectric's list, so each call
        // returns a newer start or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    static String stream(DetailActivity detail) {
        // localConfiguration holds the Media3 item's playback properties; its uri is the stream
        // address the player was given.
        return detail.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    static void press(DetailActivity detail, int keyCode, int times) {
        for (int i = 0; i < times; i++) detail.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void playsTheChosenChannelAndWarnsOfAMissingStream() throws Exception {
        // Channel 2's stream address is cut out of its entry, which leaves an empty stream field
        // for Next to hit.
        serve("channels.json", "[" + entry("1", "one", "A", false) + "," + entry("2", "two", "A", false).replace(server.url("2.m3u8"), "") + "]");
        MainActivity activity = launchLoaded();
        // Clearing the server's log makes the later wait for /1.png count only requests made after
        // this point.
        server.requests.clear();
        activity.findViewById(R.id.play_full_screen_btn).performClick();
        // Neither channel is default, so nothing is selected and the button starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        DetailActivity detail = openFullScreen(0);
        assertEquals("one", detail.titleView.getText().toString());
        assertEquals(server.url("1.m3u8"), stream(detail));
        assertTrue(detail.player.getPlayWhenReady());
        waitFor(() -> server.requests.contains("/1.png"));
        // Next lands on channel two, whose stream is empty: a toast shows, and the title and
        // stream stay on channel one.
        detail.nextButton.performClick();
        assertEquals("Stream URL is missing", ShadowToast.getTextOfLatestToast());
        assertEquals("one", detail.titleView.getText().toString());
        assertEquals(server.url("1.m3u8"), stream(detail));
    }

    @Test
    public void previousAndNextStepAndWrap() throws Exception {
        serveSample();
        DetailActivity detail = openFullScreen(0);
        // In served order the list is delta, Bravo, alpha, Charlie. From index 0, Previous wraps
        // to 3 (Charlie News), and two Nexts step 3 to 0 to 1, which is Bravo News with 2.m3u8.
        detail.previousButton.performClick();
        assertEquals(3, detail.currentIndex);
        assertEquals("Charlie News", detail.titleView.getText().toString());
        detail.nextButton.performClick();
        detail.nextButton.performClick();
        assertEquals(1, detail.currentIndex);
        assertEquals(server.url("2.m3u8"), stream(detail));
    }

    @Test
    public void remoteKeysChangeVolumeAndChannelAndShowTheControls() throws Exception {
        serveSample();
        DetailActivity detail = openFullScreen(3);
        // Volume starts at 1.0, so Up stays clamped there. Down steps by 0.1, and twelve more
        // Downs from 0.9 bottom out at exactly 0 rather than going negative.
        press(detail, KeyEvent.KEYCODE_DPAD_UP, 1);
        assertEquals(1.0f, detail.player.getVolume(), 0.001f);
        press(detail, KeyEvent.KEYCODE_DPAD_DOWN, 1);
        assertEquals(0.9f, detail.player.getVolume(), 0.001f);
        press(detail, KeyEvent.KEYCODE_DPAD_DOWN, 12);
        assertEquals(0.0f, detail.player.getVolume(), 0.0f);
        press(detail, KeyEvent.KEYCODE_DPAD_UP, 1);
        assertEquals(0.1f, detail.player.getVolume(), 0.001f);
        // From the last index, 3, Right wraps to 0, and Left wraps back to 3.
        press(detail, KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        assertEquals(0, detail.currentIndex);
        press(detail, KeyEvent.KEYCODE_DPAD_LEFT, 1);
        assertEquals(3, detail.currentIndex);
        // Three idle seconds after the last key leave the controls hidden.
        shadowOf(detail.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, detail.controlsLayout.getVisibility());
        // Center shows the controls at 0 s and Enter again at 2 s. They are still visible at 4 s
        // and gone at 5 s, so each key restarts a hide delay of about three seconds instead of
        // keeping the first one.
        press(detail, KeyEvent.KEYCODE_DPAD_CENTER, 1);
        shadowOf(detail.getMainLooper()).idleFor(Duration.ofSeconds(2));
        press(detail, KeyEvent.KEYCODE_ENTER, 1);
        shadowOf(detail.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, detail.controlsLayout.getVisibility());
        shadowOf(detail.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, detail.controlsLayout.getVisibility());
    }

    @Test
    public void tvHasNoPreviewAndOpensChannelsFullScreen() throws Exception {
        // The feature flag is set before launch, so MainActivity starts in TV mode.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        serveSample();
        MainActivity activity = launchLoaded();
        assertEquals(View.GONE, activity.playerContainer.getVisibility());
        // TV mode creates no preview player, and the grid uses at least four columns instead of
        // the phone's three.
        assertNull(activity.previewPlayer);
        assertTrue(((GridLayoutManager) activity.channelGrid.getLayoutManager()).getSpanCount() >= 4);
        // With no preview, the default channel, at served index 1, opens full screen as soon as
        // the list loads.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("currentChannelPosition", -5));
        // Grid card 3 is delta sports, which is at served index 0; on TV a card click opens it
        // full screen instead of previewing it.
        activity.channelGrid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("currentChannelPosition", -5));
        // Gaining window focus puts focus on the first grid card, where remote navigation starts.
        activity.onWindowFocusChanged(true);
        assertTrue(activity.channelGrid.getChildAt(0).hasFocus());
    }
}
