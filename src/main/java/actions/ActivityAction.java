/*
 * Runs as a Runnable: each run sets the held DetailActivity's controlsLayout to GONE, so one
 * instance can hide the controls again every time they have been shown.
 */
package actions;

import android.view.View;

import net.talmeren.DetailActivity;

/**
 * Mode 17: hides DetailActivity's controls.
 */
public final class ActivityAction implements Runnable {
    public final DetailActivity activity;
    public final int mode;

    public ActivityAction(DetailActivity detailActivity, int mode) {
        this.activity = detailActivity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        this.activity.controlsLayout.setVisibility(View.GONE);
    }
}
