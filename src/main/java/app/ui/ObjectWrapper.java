/*
 * Wraps one object in target and implements many unrelated interfaces on it. Each constructor sets
 * mode and target, and each interface method casts target to the one type it needs, so calling a
 * method meant for another constructor throws ClassCastException. getInstance builds a single
 * shared Volley RequestQueue from a static activity. Other methods copy a Glide input stream to a
 * file with a pooled buffer, read bytes and big-endian shorts, skip bytes, dismiss a swiped view,
 * forward ContentInfo values, and track app-bar insets.
 */
package app.ui;

import A0.A_2;
import A0.D_2;
import A0.t_2;
import A0.u_2;

import A1.F_2;

import B1.s_2;

import N.m_2;

import T0.O_2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.r_2;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.LruCache;
import com.google.android.exoplayer2.util.Util;

import internals.AppBarLayoutInternals;
import internals.SwipeDismissInternals;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class ObjectWrapper implements u_2, Encoder, B1.u_2, D0.l_2, OnApplyWindowInsetsListener, M.c, M.e_2, AccessibilityViewCommand {
    public static ObjectWrapper fallbackInstance;
    /**
     * The shared wrapper whose target is the app's RequestQueue, set once by getInstance.
     */
    public static ObjectWrapper instance;
    /**
     * This must be set before getRequestQueue runs; only its application context is read there.
     */
    public static AppCompatActivity context;
    /**
     * Fixed per instance. toString and i switch on it, and the int constructor uses it to pick the
     * target.
     */
    public final int mode;
    /**
     * The wrapped object. Its type depends on the constructor that ran, or on what getRequestQueue
     * stored.
     */
    public Object target;

    /**
     * synchronized so that two threads making the first call cannot create two queues. Later calls
     * return the existing instance and ignore the activity passed in.
     */
    public static synchronized ObjectWrapper getInstance(AppCompatActivity activity) {
        if (instance == null) {
            ObjectWrapper wrapper = new ObjectWrapper(0, false);
            // context must be set before getRequestQueue, because getRequestQueue reads it.
            context = activity;
            // target starts null here, so getRequestQueue builds and starts a new queue; storing
            // it again leaves the same object in place.
            wrapper.target = wrapper.getRequestQueue();
            instance = wrapper;
        }
        return instance;
    }

    /**
     * Only mode is set, and target stays null until something assigns it.
     */
    public ObjectWrapper(int mode, boolean flag) {
        this.mode = mode;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) this.target;
        // The buffer is borrowed from the pool in target. Every path below, including a rethrow,
        // returns it with put.
        byte[] buffer = arrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        OutputStream outputStream = null;
        boolean success = false;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failed close also counts as a failure and leaves
            // success false.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Failures are logged only when debug logging is enabled for the tag.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
            arrayPool.put(buffer);
            throw th;
        }
        // After a successful copy the stream is already closed, and closing it again does nothing.
        // After an IOException, this is where it is closed.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException unused2) {
            }
        }
        arrayPool.put(buffer);
        return success;
    }

    @Override
    public void a() {
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public M.f_2 build() {
        return new M.f_2(new ObjectWrapper(((ContentInfo.Builder) this.target).build()));
    }

    /**
     * Does nothing and returns false when behavior.canSwipeDismissView rejects the view. Otherwise
     * the view is moved one full width and made invisible.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SwipeDismissInternals behavior = (SwipeDismissInternals) this.target;
        if (!behavior.canSwipeDismissView(view)) {
            return false;
        }
        boolean isRtl = false;
        if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            isRtl = true;
        }
        int swipeDirection = behavior.swipeDirection;
        // The view moves left when swipeDirection is 0 in RTL or 1 in LTR, and right otherwise. A
        // 300 px view moves by -300 or +300.
        view.offsetLeftAndRight((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl) ? -view.getWidth() : view.getWidth());
        view.setAlpha(0.0f);
        return true;
    }

    @Override
    public int read(byte[] buffer, int byteCount) throws IOException {
        int read = 0;
        int total = 0;
        while (total < byteCount && (read = ((InputStream) this.target).read(buffer, total, byteCount - total)) != -1) {
            total += read;
        }
        if (total == 0 && read == -1) {
            throw new EOFException();
        }
        return total;
    }

    @Override
    public short getUInt8() throws IOException {
        // The result is one unsigned byte, from 0 to 255; the end of the stream throws
        // EOFException.
        int read = ((InputStream) this.target).read();
        if (read != -1) {
            return (short) read;
        }
        throw new EOFException();
    }

    @Override
    public void g(s_2 callback) {
        callback.d(((WindowManager) this.target).getDefaultDisplay());
    }

    // Big-endian 16-bit value from two bytes
    @Override
    public int getUInt16() throws IOException {
        // Java evaluates the left operand first, so the first byte becomes the high half. For
        // example, the bytes 0x01 then 0x02 give 258.
        return getUInt8() << 8 | getUInt8();
    }

    @Override
    public t_2 i(A_2 factory) {
        // Mode 1 needs a D_2 target and any other mode an ObjectWrapper target; otherwise the cast
        // throws.
        switch (this.mode) {
            case 1:
                return new A0.c((D_2) this.target, 1);
            default:
                return new B0.a_2((ObjectWrapper) this.target);
        }
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    @Override
    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public void setFlags(int flags) {
        ((ContentInfo.Builder) this.target).setFlags(flags);
    }

    public void onSetEnabled(int sessionId, boolean enabled) {
        A1.h_2 flags = (A1.h_2) this.target;
        // Only enabling passes the session id to target; disabling changes nothing.
        if (enabled) {
            flags.a(sessionId);
        } else {
            flags.getClass();
        }
    }

    public N.k_2 getTrackOne(int index) {
        return null;
    }

    public N.k_2 getTrackTwo(int index) {
        return null;
    }

    /**
     * Built once and cached in target: the app's one request queue, with a disk cache in the cache
     * dir and an HttpURLConnection network, started. Requires the static context to be set.
     */
    public RequestQueue getRequestQueue() {
        if (this.target == null) {
            // context must already be set, or this throws NullPointerException. The application
            // context supplies the cache directory and does not tie the queue to one activity.
            Context applicationContext = context.getApplicationContext();
            HurlStack stack = new HurlStack();
            BasicNetwork network = new BasicNetwork(stack);
            File cacheDir = new File(applicationContext.getCacheDir(), "volley");
            DiskBasedCache cache = new DiskBasedCache(cacheDir);
            RequestQueue queue = new RequestQueue(cache, network);
            // The queue is started before it is stored and returned, so requests added later are
            // processed right away.
            queue.start();
            this.target = queue;
        }
        return (RequestQueue) this.target;
    }

    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        InputStream inputStream = (InputStream) this.target;
        if (byteCount < 0) {
            return 0;
        }
        long remaining = byteCount;
        while (remaining > 0) {
            long skip = inputStream.skip(remaining);
            if (skip <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skip = 1;
            }
            remaining -= skip;
        }
        return byteCount - remaining;
    }

    public void onCreateView() {
        ((r_2) this.target).y.L();
    }

    @Override
    public String toString() {
        // Mode 12 prints the wrapped ContentInfo; every other mode uses Object's default text.
        switch (this.mode) {
            case 12:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    public ObjectWrapper(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    /**
     * Logs the error, then posts it to the handler held by target's O0 field so follow-up work
     * runs on that handler's thread. When that handler is null, only the log remains.
     */
    public void onAudioSinkError(Exception exception) {
        Log.e("MediaCodecAudioRenderer", "Audio sink error", exception);
        B1.A_2 eventDispatcher = ((O_2) this.target).O0;
        Handler handler = eventDispatcher.b;
        if (handler != null) {
            handler.post(new T0.p_2(eventDispatcher, exception, 6));
        }
    }

    public void awaitLock() {
        // The empty block waits until any thread holding target's monitor releases it. target must
        // be non-null, or this throws NullPointerException.
        synchronized (this.target) {
        }
    }

    /**
     * Returns false for every action, so the command never reports itself as handled.
     */
    public boolean performAction(int action, int tag, Bundle arguments) {
        return false;
    }

    /**
     * The capture policy and spatialization behaviour are applied only when Util.SDK_INT is at
     * least 29 and 32 respectively, because those builder setters exist only from those API levels.
     */
    public ObjectWrapper(com.google.android.exoplayer2.audio.AudioAttributes attributes) {
        this.mode = 20;
        // Content type, flags and usage are copied on every API level.
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(attributes.contentType).setFlags(attributes.flags).setUsage(attributes.usage);
        int sdkInt = Util.SDK_INT;
        if (sdkInt >= 29) {
            builder.setAllowedCapturePolicy(attributes.allowedCapturePolicy);
        }
        if (sdkInt >= 32) {
            builder.setSpatializationBehavior(attributes.spatializationBehavior);
        }
        this.target = builder.build();
    }

    public ObjectWrapper(TextView textView) {
        this.mode = 25;
        this.target = new Y.g(textView);
    }

    public ObjectWrapper(EditText editText) {
        this.mode = 24;
        this.target = new D.j_2(editText);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        AppBarLayoutInternals appBarLayout = (AppBarLayoutInternals) this.target;
        WindowInsetsCompat withOptionalInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
        if (!Objects.equals(appBarLayout.lastInsets, withOptionalInsets)) {
            appBarLayout.lastInsets = withOptionalInsets;
            // Drawing is enabled only when a status bar foreground exists and the top inset is
            // above 0, because only then is there something to paint.
            appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Builds a target according to mode: 2 is a Glide LruCache with capacity 500, 4 nests a mode-2
     * wrapper, 16 is A1.h_2(0), 23 is F_2(10), and 27 is a plain Object whose monitor awaitLock
     * can wait on. Unlisted modes get D_2(7).
     */
    public ObjectWrapper(int i) {
        this.mode = i;
        switch (i) {
            case 2:
                this.target = new LruCache(500);
                return;
            case 4:
                this.target = new ObjectWrapper(2);
                return;
            case 13:
                // Mode 13 picks its target by API level: m_2 on API 26 or later, N.l_2 before
                // that. Both are given this wrapper.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new m_2(this);
                    return;
                } else {
                    this.target = new N.l_2(this);
                    return;
                }
            case 16:
                this.target = new A1.h_2(0);
                return;
            case 23:
                this.target = new F_2(10);
                return;
            case 27:
                this.target = new Object();
                new Handler(Looper.getMainLooper(), new H0.h_2(this, 1));
                return;
            default:
                this.target = new D_2(7);
                return;
        }
    }

    public ObjectWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.mode = 14;
        // API 25 and above use the platform class; older releases use the compat form.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new InputContentInfo(uri, clipDescription, uri2);
        } else {
            this.target = new InputContentInfoCompat(uri, clipDescription, uri2);
        }
    }

    public ObjectWrapper(ContentInfo contentInfo) {
        this.mode = 12;
        this.target = contentInfo;
    }

    /**
     * The builder starts from the clip and source. The setters above can adjust it before build
     * turns it into a mode-12 wrapper.
     */
    public ObjectWrapper(ClipData clipData, int source) {
        this.mode = 11;
        this.target = new ContentInfo.Builder(clipData, source);
    }
}
