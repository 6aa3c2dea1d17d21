/*
 * Glide calls onLoadFailed with the exception and the model, which is the logo that was requested.
 * This writes a warning tagged ChannelAdapter with the exception attached, and onResourceReady
 * does nothing.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs a logo that failed to load. Returning false lets Glide go on as usual in both cases.
 */
public final class LogoLoadListener implements RequestListener<Drawable> {
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.w("ChannelAdapter", "Logo failed to load: " + model, e);
        // False means this listener has not consumed the failure, so Glide still hands it on to
        // the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
