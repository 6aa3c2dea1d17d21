/*
 * The @Before step runs before each test body. It clears the shared queue holder, makes a
 * temporary folder for the server and points keys.api at that folder's channels.json. Tests then
 * write files with serve and call launch or launchLoaded; launch also records every queued request
 * URL. waitFor is how tests let replies from other threads land, and @After stops both the server
 * and the queue kept in ObjectWrapper.
 */
package net.talmeren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ui.ObjectWrapper;

import com.android.volley.RequestQueue;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.ChannelServer;

/**
 * Starts the stand-in channel server on a folder of the test's own, points the `keys` stand-in at
 * it and launches MainActivity as its host would. Each test gets a new shared request queue.
 */
public abstract class AppFixture {
    public ChannelServer server;
    public File folder;
    /**
     * CopyOnWriteArrayList lets assertions and streams iterate the list while the queue's listener
     * may still be adding to it.
     */
    public final List<String> queued = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Clearing the holder means the next activity gets a new request queue, and no queue is
        // carried over from the previous test.
        ObjectWrapper.instance = null;
        folder = Files.createTempDirectory("channels").toFile();
        server = new ChannelServer(folder, 0);
        System.setProperty("keys.api", Base64.getEncoder().encodeToString(server.url("channels.json").getBytes()));
    }

    @After
    public void stopServer() {
        server.stop();
        // A queue exists only if some activity was launched, hence the null check. Stopping it
        // ends its dispatcher threads before the next test.
        if (ObjectWrapper.instance != null) ((RequestQueue) ObjectWrapper.instance.target).stop();
    }

    /** One channel entry whose logo and stream addresses point at the server. */
    public String entry(String id, String title, String category, boolean isDefault) {
        // Values are pasted in without escaping, so ids, titles and categories must not contain
        // quotes. is_default is written as the string "1" or "0"; "1" is the form the app takes as
        // the default.
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"category\":\"" + category + "\",\"logo\":\""
                + server.url(id + ".png") + "\",\"stream\":\"" + server.url(id + ".m3u8") + "\",\"is_default\":\""
                + (isDefault ? 1 : 0) + "\"}";
    }

    public void serve(String name, String content) throws Exception {
        // Overwrites any file of that name, so a test can change the list between loads, as the
        // refresh test does.
        Files.write(new File(folder, name).toPath(), content.getBytes());
    }

    /** Four channels in three categories, "Bravo News" (index 1) the default. */
    public void serveSample() throws Exception {
        serve("channels.json", "[" + entry("1", "delta sports", "Sports", false) + "," + entry("2", "Bravo News", "News", true)
                + "," + entry("3", "alpha kids", "Kids", false) + "," + entry("4", "Charlie News", "News", false) + "]");
        // Only channel 2's playlist exists, because the default channel is the one the preview
        // opens at launch.
        serve("2.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXTINF:6.0,\n2.ts\n#EXT-X-ENDLIST\n");
    }

    public ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The listener is added after setup has run, so anything queued during setup is not
        // recorded.
        controller.get().requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request.getUrl());
        });
        return controller;
    }

    /** Launches and waits until the list has loaded. */
    public MainActivity launchLoaded() {
        MainActivity activity = launch().get();
        // A non-empty channels list marks the list response as handled; if the list fails to load,
        // this times out.
        waitFor(() -> !activity.channels.isEmpty());
        return activity;
    }

    public static void waitFor(BooleanSupplier condition) {
        // Up to 800 rounds of idling, then sleeping 25 ms, about 20 s in all. The condition is
        // checked before each round, so one that is already true costs no wait.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle and check after the loop, so a condition met during the final sleep still
        // passes.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
