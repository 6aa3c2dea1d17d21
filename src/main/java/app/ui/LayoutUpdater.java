/*
 * A Runnable for MainActivity's preview area. Mode 0 hides the preview title, and any other mode
 * resizes playerContainer to a 16:9 height based on the player view's width.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import net.talmeren.MainActivity;

public final class LayoutUpdater implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public LayoutUpdater(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Gone rather than invisible, so the title also gives up its layout space.
                this.activity.previewTitle.setVisibility(View.GONE);
                return;
            default:
                MainActivity mainActivity = this.activity;
                // The width is 0 before the view has been laid out, so the screen width in pixels
                // is used instead.
                int width = mainActivity.previewPlayerView.getWidth();
                if (width == 0) {
                    width = mainActivity.getResources().getDisplayMetrics().widthPixels;
                }
                // 16:9 aspect ratio
                int height = (width * 9) / 16;
                ViewGroup.LayoutParams layoutParams = mainActivity.playerContainer.getLayoutParams();
                // For example, a 1080 px width gives 1080 * 9 / 16 = 607.5, which integer division
                // truncates to 607.
                layoutParams.height = height;
                mainActivity.playerContainer.setLayoutParams(layoutParams);
                return;
        }
    }
}
