/*
 * Steps the detail screen to the next channel (mode 0) or the previous channel (any other mode),
 * wrapping at both ends, and then plays the new currentIndex.
 */
package app.ui;

import android.view.View;

import net.talmeren.DetailActivity;

public final class ChannelSwitchClickListener implements View.OnClickListener {
    public final int mode;
    public final DetailActivity activity;

    public ChannelSwitchClickListener(DetailActivity detailActivity, int mode) {
        this.mode = mode;
        this.activity = detailActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        DetailActivity detailActivity = this.activity;
        switch (mode) {
            case 0:
                // With 5 channels, index 4 wraps to 0. With an empty list, the test 0 < -1 fails
                // and the index becomes 0.
                if (detailActivity.currentIndex < detailActivity.channels.size() - 1) {
                    detailActivity.currentIndex++;
                } else {
                    detailActivity.currentIndex = 0;
                }
                detailActivity.playChannel(detailActivity.currentIndex);
                return;
            default:
                int index = detailActivity.currentIndex;
                if (index > 0) {
                    detailActivity.currentIndex = index - 1;
                } else {
                    detailActivity.currentIndex = detailActivity.channels.size() - 1;
                }
                detailActivity.playChannel(detailActivity.currentIndex);
                return;
        }
    }
}
