/*
 * Logs the outcome of one heartbeat request for the stored channel id: at debug level on success
 * and at warning level on failure. The mode only picks the log tag.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HeartbeatCallback implements Response.Listener, Response.ErrorListener {
    public final int mode;
    public final String channelId;

    public HeartbeatCallback(String channelId, int mode) {
        this.mode = mode;
        this.channelId = channelId;
    }

    @Override
    public void onResponse(Object obj) {
        int mode = this.mode;
        String channelId = this.channelId;
        // Success is logged under the DetailActivity tag for mode 0 and under MainActivity for any
        // other mode.
        switch (mode) {
            case 0:
                Log.d("DetailActivity", "Heartbeat sent for channel: " + channelId);
                return;
            default:
                Log.d("MainActivity", "Heartbeat sent for channel: " + channelId);
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int mode = this.mode;
        String channelId = this.channelId;
        // Failure is logged under the DetailActivity tag for mode 1 and under MainActivity for any
        // other mode. The VolleyError itself is not logged.
        switch (mode) {
            case 1:
                Log.w("DetailActivity", "Heartbeat failed for channel: " + channelId);
                return;
            default:
                Log.w("MainActivity", "Heartbeat failed for channel: " + channelId);
                return;
        }
    }
}
