/*
 * Handles two MainActivity buttons. Mode 0 flips the sort order, swaps the sort icon and reapplies
 * filters. Any other mode opens the selected channel full screen in DetailActivity, passing a copy
 * of the list and a position, after pausing the preview player.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.ArrayList;

import net.talmeren.DetailActivity;
import net.talmeren.MainActivity;
import net.talmeren.R;

public final class ControlClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public ControlClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                boolean wasAscending = mainActivity.sortAscending;
                mainActivity.sortAscending = !wasAscending;
                // The icon follows the new state. If the order was descending, it is now ascending
                // and shows ic_sort_ascending.
                mainActivity.sortButton.setImageResource(!wasAscending ? R.drawable.ic_sort_ascending : R.drawable.ic_sort_descending);
                mainActivity.applyFilters();
                return;
            default:
                // Without a selected channel the button does nothing.
                if (mainActivity.selectedChannel != null) {
                    Intent intent = new Intent(mainActivity, DetailActivity.class);
                    intent.putExtra("channelList", new ArrayList(mainActivity.channels));
                    int position = mainActivity.selectedIndex;
                    // A selectedIndex of -1 is sent as 0, so DetailActivity opens the first
                    // channel.
                    if (position == -1) {
                        position = 0;
                    }
                    intent.putExtra("currentChannelPosition", position);
                    ExoPlayer previewPlayer = mainActivity.previewPlayer;
                    // The inline preview is paused so it does not keep playing behind the
                    // full-screen player. A null preview player is skipped.
                    if (previewPlayer != null) {
                        previewPlayer.pause();
                    }
                    mainActivity.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
