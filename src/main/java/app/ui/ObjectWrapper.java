package app.ui;

import A0.A_2;
import A0.D_2;
import A0.q_2;
import A0.t_2;
import A0.u_2;

import A1.F_2;
import A1.z_2;

import B1.s_2;

import D0.w_2;

import M.Q_2;
import M.p_2;
import M.x0_2;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.r_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;

import h0.f0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Behaviour depends on mode and on the runtime type of target. Each method casts target, so
 * calling it on an instance built for another mode throws ClassCastException.
 */
public class ObjectWrapper implements u_2, u0.b_2, B1.u_2, D0.l_2, p_2, N.u_2, J1.a_2, M.c, M.e_2, S1.g {
    public static ObjectWrapper fallbackInstance;
    public static ObjectWrapper instance;
    public static f.i_2 context;
    public final int mode;
    public Object target;

    /**
     * Lazy shared instance. Only the first caller's activity is stored in context, and later
     * arguments are ignored. synchronized stops concurrent first calls from creating two
     * instances.
     */
    public static synchronized ObjectWrapper getInstance(f.i_2 activity) {
        if (instance == null) {
            ObjectWrapper wrapper = new ObjectWrapper(0, false);
            // context must be set before createLoader, because createLoader reads it.
            context = activity;
            wrapper.target = wrapper.createLoader();
            instance = wrapper;
        }
        return instance;
    }

    /**
     * target stays null here. Both flag and the callers' intent are ignored.
     */
    public ObjectWrapper(int mode, boolean flag) {
        this.mode = mode;
    }

    /**
     * Copies the stream into the file through a pooled 64 KiB buffer. Returns true only when every
     * byte was written and the stream closed. An IOException returns false. The buffer goes back
     * to the pool on every path, including other throwables.
     */
    @Override
    public boolean A(Object data, File file, u0.i_2 options) {
        InputStream inputStream = (InputStream) data;
        x0.f_2 arrayPool = (x0.f_2) this.target;
        byte[] buffer = (byte[]) arrayPool.d(65536, byte[].class);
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
            // Closing inside the try makes a failed close count as failure. The later close is
            // then a second close on an already closed stream.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // 3 is Log.DEBUG, so failures are logged only when debug logging is enabled for the
            // tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
            arrayPool.h(buffer);
            throw th;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException unused2) {
            }
        }
        arrayPool.h(buffer);
        return success;
    }

    @Override
    public void a() {
    }

    @Override
    public ClipData b() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public M.f_2 build() {
        return new M.f_2(new ObjectWrapper(((ContentInfo.Builder) this.target).build()));
    }

    /**
     * Does nothing and returns false when behavior.s rejects the view. Otherwise the view is moved
     * one full width and made invisible.
     */
    @Override
    public boolean c(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        if (!behavior.s(view)) {
            return false;
        }
        WeakHashMap weakHashMap = Q_2.a;
        boolean isRtl = false;
        if (view.getLayoutDirection() == 1) {
            isRtl = true;
        }
        int swipeDirection = behavior.d;
        // The view moves left when behavior.d is 0 in RTL or 1 in LTR, and right otherwise. A 300
        // px view moves by -300 or +300.
        view.offsetLeftAndRight((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl) ? -view.getWidth() : view.getWidth());
        view.setAlpha(0.0f);
        return true;
    }

    @Override
    public int e(byte[] buffer, int byteCount) throws IOException {
        int read = 0;
        int total = 0;
        while (total < byteCount && (read = ((InputStream) this.target).read(buffer, total, byteCount - total)) != -1) {
            total += read;
        }
        if (total == 0 && read == -1) {
            throw new D0.k_2();
        }
        return total;
    }

    @Override
    public short f() throws IOException {
        // Returns one unsigned byte, 0 to 255. End of stream throws instead of returning -1.
        int read = ((InputStream) this.target).read();
        if (read != -1) {
            return (short) read;
        }
        throw new D0.k_2();
    }

    @Override
    public void g(s_2 callback) {
        callback.d(((WindowManager) this.target).getDefaultDisplay());
    }

    // Big-endian 16-bit value from two bytes
    @Override
    public int h() throws IOException {
        // Java evaluates the left operand first, so the first byte is the high one: 0x12 then 0x34
        // gives 0x1234 = 4660.
        return f() << 8 | f();
    }

    /**
     * Mode 1 expects a D_2 target. Every other mode expects target to be another ObjectWrapper.
     */
    @Override
    public t_2 i(A_2 factory) {
        switch (this.mode) {
            case 1:
                return new A0.c((D_2) this.target, 1);
            default:
                return new B0.a_2((ObjectWrapper) this.target);
        }
    }

    @Override
    public int j() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo k() {
        return (ContentInfo) this.target;
    }

    @Override
    public void l(Uri uri) {
        z_2.w((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public int m() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public void n(int flags) {
        z_2.v((ContentInfo.Builder) this.target, flags);
    }

    /**
     * Enabling passes sessionId to the flags object. Disabling changes nothing.
     */
    public void onSetEnabled(int sessionId, boolean enabled) {
        A1.h_2 flags = (A1.h_2) this.target;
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
     * Built once and cached in target. Any running q0.c thread and q0.g threads are flagged and
     * interrupted before replacements start: one q0.c plus one q0.g per slot of h. Requires the
     * static context to be set.
     */
    public q0.l_2 createLoader() {
        if (((q0.l_2) this.target) == null) {
            Context applicationContext = context.getApplicationContext();
            a2.b_2 miAssetPathFetcher = new a2.b_2(29);
            f0_2 imageLoader = new f0_2(miAssetPathFetcher);
            Context applicationContext2 = applicationContext.getApplicationContext();
            f0_2 diskCache = new f0_2(applicationContext2);
            r0.d_2 diskLoader = new r0.d_2(diskCache);
            q0.l_2 fetchQueue = new q0.l_2(diskLoader, imageLoader);
            int i = 0;
            q0.c uploadQueue = fetchQueue.i;
            if (uploadQueue != null) {
                uploadQueue.n = true;
                uploadQueue.interrupt();
            }
            for (q0.g loader : fetchQueue.h) {
                if (loader != null) {
                    loader.n = true;
                    loader.interrupt();
                }
            }
            fetchQueue.i = new q0.c(fetchQueue.c, fetchQueue.d, fetchQueue.e, fetchQueue.g);
            fetchQueue.i.start();
            while (true) {
                q0.g[] loaders = fetchQueue.h;
                if (i >= loaders.length) {
                    break;
                }
                q0.g loader2 = new q0.g(fetchQueue.d, fetchQueue.f, fetchQueue.e, fetchQueue.g);
                fetchQueue.h[i] = loader2;
                loader2.start();
                i++;
            }
            this.target = fetchQueue;
        }
        return (q0.l_2) this.target;
    }

    @Override
    public void setExtras(Bundle bundle) {
        z_2.x((ContentInfo.Builder) this.target, bundle);
    }

    /**
     * A negative count skips nothing. When skip makes no progress, one byte is read to tell a
     * stall from end of stream. Returns the count actually skipped, so skip(100) on 40 remaining
     * bytes returns 40.
     */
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
     * The error is logged and then posted to the dispatcher's handler. Without a handler it is
     * only logged.
     */
    public void onAudioSinkError(Exception exception) {
        A1.a_2.r("MediaCodecAudioRenderer", "Audio sink error", exception);
        B1.A_2 eventDispatcher = ((O_2) this.target).O0;
        Handler handler = eventDispatcher.b;
        if (handler != null) {
            handler.post(new T0.p_2(eventDispatcher, exception, 6));
        }
    }

    /**
     * Blocks until no other thread holds target's monitor, then releases it immediately.
     */
    public void awaitLock() {
        synchronized (this.target) {
        }
    }

    public boolean performAction(int action, int tag, Bundle arguments) {
        return false;
    }

    /**
     * Options m and n are applied only when A1.Q_2.a is at least 29 and 32 respectively, because
     * those builder setters exist only from those API levels.
     */
    public ObjectWrapper(T0.d_2 attributes) {
        this.mode = 20;
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(attributes.j).setFlags(attributes.k).setUsage(attributes.l);
        int sdkInt = A1.Q_2.a;
        if (sdkInt >= 29) {
            T0.b_2.a(builder, attributes.m);
        }
        if (sdkInt >= 32) {
            T0.c.a(builder, attributes.n);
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

    /**
     * Insets are kept only when the bar fits system windows. Relayout happens only when the stored
     * value changes. The insets are returned unconsumed.
     */
    @Override
    public x0_2 y(View view, x0_2 insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        WeakHashMap weakHashMap = Q_2.a;
        x0_2 withOptionalInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
        if (!Objects.equals(appBarLayout.p, withOptionalInsets)) {
            appBarLayout.p = withOptionalInsets;
            appBarLayout.setWillNotDraw(!(appBarLayout.D != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    /**
     * The type of target depends on mode. Mode 4 nests a mode-2 wrapper. Any mode not listed gets
     * D_2(7).
     */
    public ObjectWrapper(int i) {
        this.mode = i;
        switch (i) {
            case 2:
                this.target = new q_2(500);
                return;
            case 4:
                this.target = new ObjectWrapper(2);
                return;
            case 13:
                // ContentInfo-era helpers need API 26; older devices use N.l_2.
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
        // API 25 and above use R.f_2; older releases use the D0.w_2 form.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new R.f_2(uri, clipDescription, uri2);
        } else {
            this.target = new w_2(uri, clipDescription, uri2, 6);
        }
    }

    public ObjectWrapper(ContentInfo contentInfo) {
        this.mode = 12;
        this.target = (ContentInfo) contentInfo;
    }

    /**
     * Mode 11 wraps a ContentInfo builder. build() turns it into a mode 12 wrapper.
     */
    public ObjectWrapper(ClipData clipData, int source) {
        this.mode = 11;
        this.target = z_2.l(clipData, source);
    }
}
