/*
 * Volley calls onErrorResponse when a request fails. This writes a warning tagged MainActivity
 * with the error attached, so the stack trace reaches logcat.
 */
package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Mode 3: the update check's error listener. A failed check is only logged; the user sees
 * nothing.
 */
public final class ErrorHandler implements Response.ErrorListener {
    public final int mode;

    public ErrorHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.w("MainActivity", "Update check failed", error);
    }
}
