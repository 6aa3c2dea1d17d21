/*
 * Each run takes the request queue and the handler from the activity it was built for, chosen by
 * mode. It queues one StringRequest and then reposts itself, so the loop goes on until the owner
 * removes this same instance from that handler. The response and the error both go to
 * HeartbeatCallback objects, with modes 0 and 1 on the detail screen and 2 and 3 on the main one.
 */
package jobs;

import android.os.Handler;

import app.ui.HeartbeatCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import net.talmeren.DetailActivity;
import net.talmeren.MainActivity;

/**
 * The heartbeat while a channel plays: each run sends one request for the channel's id through
 * the activity's request queue, then posts itself again 60 s later on the handler that queued it,
 * until the activity removes it. Mode 9 is DetailActivity's, mode 10 MainActivity's.
 */
public final class ChannelJob implements Runnable {
    public final Object activity;
    public final String channelId;
    public final int mode;

    public ChannelJob(Object activity, String channelId, int mode, boolean flag) {
        this.activity = activity;
        this.channelId = channelId;
        this.mode = mode;
    }

    @Override
    public final void run() {
        String url = "https://updates.example/heartbeat.php?channel_id=" + channelId;
        RequestQueue queue;
        Handler handler;
        int callbackMode;
        // Every mode other than 9 takes the MainActivity branch; the cast throws
        // ClassCastException if the held object is the other activity.
        if (mode == 9) {
            DetailActivity detailActivity = (DetailActivity) activity;
            queue = detailActivity.requestQueue;
            handler = detailActivity.mainHandler;
            callbackMode = 0;
        } else {
            MainActivity mainActivity = (MainActivity) activity;
            queue = mainActivity.requestQueue;
            handler = mainActivity.heartbeatHandler;
            callbackMode = 2;
        }
        queue.add(new StringRequest(url, new HeartbeatCallback(channelId, callbackMode),
                new HeartbeatCallback(channelId, callbackMode + 1)));
        // The repost comes after the request is queued, so the first heartbeat goes out at once
        // and the later ones every 60000 ms; PreviewTest sees a second one after 60 s of idle
        // time.
        handler.postDelayed(this, 60000);
    }
}
