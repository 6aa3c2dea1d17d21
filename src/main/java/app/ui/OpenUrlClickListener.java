package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.talmeren.MainActivity;

/**
 * Dialog button that opens the update URL, dismisses the dialog and, when finishActivity is set,
 * closes MainActivity.
 */
public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String url;
    public final boolean finishActivity;

    public OpenUrlClickListener(MainActivity mainActivity, String url, boolean finishActivity) {
        this.activity = mainActivity;
        this.url = url;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String url = this.url;
        MainActivity mainActivity = this.activity;
        try {
            mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException unused) {
            // No app can open the URL; fall back to the store page
            StringBuilder storeUrl = new StringBuilder("https://play.google.com/store/apps/details?id=");
            // When no app can handle the URL, the store page for this app's own package name is
            // opened instead; when nothing can open that either, the dialog still closes.
            try {
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl.append(mainActivity.getPackageName()).toString())));
            } catch (ActivityNotFoundException ignored) {
            }
        }
        dialogInterface.dismiss();
        if (this.finishActivity) {
            mainActivity.finish();
        }
    }
}
