/*
 * Runs under Robolectric's native graphics, so that drawing the decor view gives real pixels. The
 * system properties decide everything before the activity exists. It serves the folder, then puts
 * the list's address into keys.api, optionally stops the server, and only then builds
 * MainActivity. After pumping the main looper it reads filteredChannels, the chip texts and
 * selectedChannel from the live activity, then renders the window at its laid-out size.
 */
package net.talmeren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ui.Channel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.ChannelServer;

/**
 * The start: launches MainActivity with Robolectric as its host, its list served by the stand-in
 * server from the folder `channels.folder` (file `channels.file`, port `server.port`), prints
 * what the screen shows and writes a PNG of the window to `start.png` (default target/start.png).
 * Run it as the README says; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        File folder = new File(System.getProperty("channels.folder", "stubs/sample"));
        ChannelServer server = new ChannelServer(folder, Integer.getInteger("server.port", 8765));
        String address = server.url(System.getProperty("channels.file", "channels.json"));
        // Set before buildActivity, so the launch sees it; the address is stored Base64-encoded.
        System.setProperty("keys.api", Base64.getEncoder().encodeToString(address.getBytes()));
        // -Dserver.stopped=true starts the app with the server already stopped.
        boolean stopped = Boolean.getBoolean("server.stopped");
        if (stopped) server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list, the logos and the preview's playlist arrive on other threads: let them land.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Only the most recent dialog is reported, for example the network error that shows when
        // server.stopped was set.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("Dialog: " + message.getText());
        }
        System.out.println("Channels on the screen:");
        for (Channel channel : activity.filteredChannels) {
            System.out.println("  " + channel.title + " [" + channel.category + "]");
        }
        StringBuilder chips = new StringBuilder();
        for (int i = 0; i < activity.chipGroup.getChildCount(); i++) {
            // No separator goes before the first chip, which gives text such as "All, Kids, News".
            chips.append(i == 0 ? "" : ", ").append(((TextView) activity.chipGroup.getChildAt(i)).getText());
        }
        System.out.println("Chips: " + chips);
        System.out.println("Selected: " + (activity.selectedChannel == null ? "none" : activity.selectedChannel.title));
        View window = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the decor view was left with zero width or height, so
        // layout must have run during setup.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        // With server.stopped the server was already stopped before launch, so here it is stopped
        // only in the other case.
        if (!stopped) server.stop();
    }
}
