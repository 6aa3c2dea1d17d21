/*
 * Plays one channel from a list handed over in the launching intent as an HLS stream, with D-pad
 * keys for volume and channel switching. playChannel is the single entry for a switch: it updates
 * title and logo, shows the controls, replaces the player's media source and restarts the
 * heartbeat task on mainHandler. showControls and cancelHeartbeat manage the two pending
 * Runnables. The lifecycle methods pause playback, cancel the heartbeat and finally release the
 * one ExoPlayer built in onCreate.
 */
package net.talmeren;

import actions.ActivityAction;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.Channel;
import app.ui.ChannelSwitchClickListener;
import app.ui.ObjectWrapper;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

import jobs.ChannelJob;

public class DetailActivity extends AppCompatActivity {
    public StyledPlayerView playerView;
    public Button previousButton, nextButton;
    public ExoPlayer player;
    public ArrayList<Channel> channels;
    /**
     * Index into channels of the channel now playing; the left and right keys wrap it around the
     * list ends.
     */
    public int currentIndex;
    public LinearLayout controlsLayout;
    public ImageView logoView;
    public TextView titleView;
    public final Handler hideHandler = new Handler();
    public RequestQueue requestQueue;
    /**
     * Last volume set on the player, starting at full 1.0; onKeyDown steps from this copy rather
     * than reading the player.
     */
    public float volume = 1.0f;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ChannelJob heartbeatTask;
    public ActivityAction hideControlsTask;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Retrieve channels list and current index from intent
        channels = (ArrayList<Channel>) getIntent().getSerializableExtra("channelList");
        currentIndex = getIntent().getIntExtra("currentChannelPosition", DEFAULT_INDEX);

        playerView = findViewById(R.id.player_view);
        previousButton = findViewById(R.id.previous);
        nextButton = findViewById(R.id.next);
        LinearLayout container = findViewById(R.id.detail_root);
        controlsLayout = findViewById(R.id.controls_layout);
        logoView = findViewById(R.id.channel_logo);
        titleView = findViewById(R.id.channel_title);

        // Get the request queue from ObjectWrapper
        requestQueue = ObjectWrapper.getInstance(this).getRequestQueue();

        // If the device is landscape set player to full screen
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the status bar through both the window flag and the system UI flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        // Create a new player instance
        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
        // The player must exist before the playChannel call below, which sets its media source.
        player = builder.build();
        playerView.setPlayer(player);

        // Play the current channel
        playChannel(currentIndex);

        // Set up button listeners for channel switching
        previousButton.setOnClickListener(new ChannelSwitchClickListener(this, 1));
        nextButton.setOnClickListener(new ChannelSwitchClickListener(this, 0));

        // Runnable to hide controls after delay
        hideControlsTask = new ActivityAction(this, 17);
    }

    public final void playChannel(int index) {
        // An index outside the list is ignored silently. With an empty list, the wrapped index of
        // -1 from a left press or 0 from a right press plays nothing.
        if (index >= 0 && index < channels.size()) {
            // Get the current channel
            Channel channel = channels.get(index);
            String streamUrl = channel.stream;

            // Check if the stream URL is not empty
            if (streamUrl != null && !streamUrl.isEmpty()) {
                titleView.setText(channel.title);
                // Load channel logo using Glide
                RequestManager requestManager = Glide.with(this);
                RequestBuilder<Drawable> logoRequest = requestManager.as(Drawable.class)
                        .load(channel.logo);
                logoRequest.fitCenter()
                        .into(logoView);

                showControls();

                // Initialize media source
                DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
                // Each switch builds a fresh HLS source from the URL, and setMediaSource replaces
                // the previous one. prepare starts loading, and play makes playback begin once it
                // is ready.
                HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(streamUrl));
                // Prepare the player
                player.setMediaSource(mediaSource);
                player.prepare();
                player.play();

                // Cancel any previous heartbeat and start a new one
                cancelHeartbeat();
                heartbeatTask = new ChannelJob(this, channel.id, 9, false);
                mainHandler.post(heartbeatTask);
            } else {
                Toast.makeText(this, "Stream URL is missing", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void showControls() {
        // Show controls
        if (controlsLayout != null) {
            controlsLayout.setVisibility(View.VISIBLE);
        }

        // Hide controls after some delay
        if (hideControlsTask == null) {
            hideControlsTask = new ActivityAction(this, 17);
        }
        if (hideHandler != null && hideControlsTask != null) {
            // Removing before reposting restarts the 3000 ms countdown, so each call, such as an
            // Enter press, leaves only one hide task pending.
            hideHandler.removeCallbacks(hideControlsTask);
            hideHandler.postDelayed(hideControlsTask, 3000);
        }
    }

    // Cancel the pending heartbeat
    public final void cancelHeartbeat() {
        // Clearing the field makes a repeated call a no-op and lets the caller assign a new task
        // afterwards.
        if (heartbeatTask != null) {
            mainHandler.removeCallbacks(heartbeatTask);
            heartbeatTask = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The volume moves in 0.1 steps and is clamped to 0..1, because float steps need
                // not land exactly on either end.
                if (volume > 0.0f) {
                    volume -= 0.1f;
                    volume = (volume < 0.0f) ? 0.0f : volume;
                    player.setVolume(volume);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (volume < 1.0f) {
                    volume += 0.1f;
                    volume = (volume > 1.0f) ? 1.0f : volume;
                    player.setVolume(volume);
                    return true;
                }
                // Up returns true even at full volume, so the key is consumed rather than passed
                // to the superclass.
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Wraps around: from index 0, a left press jumps to the last channel, for example
                // index 4 of 5.
                if (currentIndex > 0)
                    currentIndex -= 1;
                else
                    currentIndex = channels.size() - 1;
                playChannel(currentIndex);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Wraps around: from the last index, a right press returns to DEFAULT_INDEX 0.
                if (currentIndex < channels.size() - 1)
                    currentIndex += 1;
                else
                    currentIndex = DEFAULT_INDEX;
                playChannel(currentIndex);
                return true;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                showControls();
                return true;
            default:
                return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // From API 24 a paused activity may stay visible in multi-window mode. Playback is
        // therefore paused here only on older versions, and in onStop on newer ones; the heartbeat
        // is cancelled in both.
        if (Util.SDK_INT < 24) {
            if (player != null) {
                player.pause();
            }
        }
        cancelHeartbeat();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24) {
            if (player != null) {
                player.pause();
            }
        }
        cancelHeartbeat();
    }

    // Release the player when the activity is destroyed
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops any pending hide task so it cannot run after the activity is destroyed.
        if (hideHandler != null && hideControlsTask != null) {
            hideHandler.removeCallbacks(hideControlsTask);
        }
        cancelHeartbeat();
        if (player != null) {
            player.release();
            // Nulling the released player makes later null checks skip it.
            player = null;
        }
    }
}
