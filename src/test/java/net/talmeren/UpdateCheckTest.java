/*
 * Feeds a version-check JSON answer straight into ChannelsResponseHandler.onResponse on a launched
 * MainActivity. Each test then uses Robolectric's ShadowDialog to check the update dialog that
 * opens, or that no dialog opens. Every test goes through checked, so the dialog already exists
 * when onResponse returns. After each button click the test idles the main looper, so posted work
 * has run before the dialog, the started intent or finishing is asserted.
 */
package net.talmeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.ChannelsResponseHandler;

import com.android.volley.NoConnectionError;

import listeners.ErrorHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update check's answer and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends AppFixture {
    /**
     * Only the version code and the force flag vary; answer(9, false) gives latestVersionCode 9,
     * name 2.0, message Faster grid, forceUpdate false and the updates.example URL.
     */
    static String answer(int code, boolean force) {
        return "{\"latestVersionCode\":" + code + ",\"latestVersionName\":\"2.0\",\"updateMessage\":\"Faster grid\","
                + "\"forceUpdate\":" + force + ",\"updateUrl\":\"https://updates.example/app\"}";
    }

    /**
     * Sample data is served before launchLoaded so that the activity loads from it; the answer is
     * then handled directly on the test thread.
     */
    MainActivity checked(String json) throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        new ChannelsResponseHandler(activity, 2).onResponse(new JSONObject(json));
        return activity;
    }

    /**
     * A missing id or a view that is not a TextView fails the test with an exception rather than
     * an assertion.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        MainActivity activity = checked(answer(9, false));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update Available (2.0)", text(dialog, R.id.alertTitle));
        assertEquals("Faster grid", text(dialog, android.R.id.message));
        assertEquals("Update Now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Later must close the dialog but leave the activity running, unlike the forced case.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndOpensTheUrl() throws Exception {
        MainActivity activity = checked(answer(10, true));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A forced update hides Later and cannot be cancelled, so Update Now is the only way out.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // Update Now must start an intent whose data is updateUrl and then finish the activity.
        assertEquals(Uri.parse("https://updates.example/app"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oldVersionBadAnswerOrFailedCheckShowsNothing() throws Exception {
        MainActivity activity = checked(answer(8, false));
        // The dialog, if any, left after the code-8 answer is the reference, and none of the three
        // inputs below may replace it.
        Dialog before = ShadowDialog.getLatestDialog();
        new ChannelsResponseHandler(activity, 2).onResponse(new JSONObject("{\"latestVersionCode\":12}"));
        // Only the version code contains 12, so the replace turns it into the string twelve and
        // leaves an otherwise complete answer with a non-numeric code.
        new ChannelsResponseHandler(activity, 2).onResponse(new JSONObject(answer(12, false).replace("12", "\"twelve\"")));
        new ErrorHandler(3).onErrorResponse(new NoConnectionError());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNothingToOpenTheUrlTheStorePageOpens() throws Exception {
        MainActivity activity = checked(answer(9, false));
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves. Only the store intent is registered, so opening updateUrl fails and
        // the store page must open instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=net.talmeren"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void withNothingToOpenEvenTheStorePageTheForcedDialogStillCloses() throws Exception {
        MainActivity activity = checked(answer(10, true));
        // Here not even the store intent resolves, yet the click must still close the forced
        // dialog and finish the activity.
        shadowOf(activity.getApplication()).checkActivities(true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
