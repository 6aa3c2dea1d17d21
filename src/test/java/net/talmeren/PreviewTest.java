/*
 * Launches without waiting for the list, then follows the default channel's playlist request to
 * check the preview player, the fading title and the 16:9 height through pause, resume and
 * destroy. The full-screen test reads the intent's extras after each way of choosing a channel.
 * The heartbeat test counts queued heartbeat URLs over idled minutes and a pause.
 */
package net.talmeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The inline preview, the full-screen button and the heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest extends AppFixture {
    static String heartbeat(String id) {
        // Must build exactly the same string as ChannelJob, so that queued URLs can be compared
        // with equals.
        return "https://updates.example/heartbeat.php?channel_id=" + id;
    }

    @Test
    public void previewPlaysTheChannelAndHidesItsTitle() throws Exception {
        serveSample();
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // A request for 2.m3u8 shows that the preview has started loading the default channel's
        // stream.
        waitFor(() -> server.requests.contains("/2.m3u8"));
        assertEquals(server.url("2.m3u8"), activity.previewPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(activity.previewPlayer.getPlayWhenReady());
        assertEquals("Bravo News", activity.previewTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.previewTitle.getVisibility());
        // After 4 s of idle time the title overlay is gone.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(View.GONE, activity.previewTitle.getVisibility());
        // The container's height is a 16:9 frame of the player's width with integer division: for
        // example, 1080 * 9 / 16 = 607.
        assertEquals(activity.previewPlayerView.getWidth() * 9 / 16, activity.playerContainer.getHeight());
        // Stopping pauses playback, starting resumes it, and destroy releases the player and
        // clears the field.
        controller.pause().stop();
        assertFalse(activity.previewPlayer.getPlayWhenReady());
        controller.start().resume();
        assertTrue(activity.previewPlayer.getPlayWhenReady());
        controller.pause().stop().destroy();
        assertNull(activity.previewPlayer);
    }

    @Test
    public void fullScreenButtonOpensDetailWithTheWholeList() throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        activity.findViewById(R.id.play_full_screen_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries all four channels, not only the filtered ones, and position 1 for
        // Bravo News.
        assertEquals(4, ((ArrayList<?>) intent.getSerializableExtra("channelList")).size());
        assertEquals(1, intent.getIntExtra("currentChannelPosition", -5));
        // Opening full screen pauses the preview.
        assertFalse(activity.previewPlayer.getPlayWhenReady());
        // Given index -1 for alpha kids (served index 2), the intent's position comes out as 0.
        activity.showPreview(activity.channels.get(2), -1);
        activity.findViewById(R.id.play_full_screen_btn).performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("currentChannelPosition", -5));
        activity.selectedChannel = null;
        activity.findViewById(R.id.play_full_screen_btn).performClick();
        // With nothing selected, the button starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void heartbeatRepeatsEveryMinuteUntilPaused() throws Exception {
        serve("channels.json", "[" + entry("7", "golf", "Sports", false) + "]");
        ActivityController<MainActivity> controller = launch();
        waitFor(() -> !controller.get().channels.isEmpty());
        // Clicking the only card selects golf, and idling runs the first heartbeat at once.
        controller.get().channelGrid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(controller.get().getMainLooper()).idle();
        // Exactly one URL: the heartbeat sent when the channel was chosen.
        assertEquals(List.of(heartbeat("7")), queued);
        // Another 60 s of idle time brings the repost and a second request.
        shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, queued.stream().filter(heartbeat("7")::equals).count());
        // After the pause, 120 s more add none, so pausing removes the pending repost from the
        // handler.
        controller.pause();
        shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(2, queued.stream().filter(heartbeat("7")::equals).count());
    }
}
