/*
 * Shows the channel list in a grid that can be filtered by category chip and search text, with a
 * preview player above it on devices without the leanback feature. loadChannels requests the list
 * as a JSON array with ChannelsResponseHandler instances as callbacks. applyFilters rebuilds
 * filteredChannels, the list passed to the adapter, from channels, selectedCategory and
 * searchQuery. showPreview plays a channel's HLS stream in the preview player and restarts the
 * heartbeat task, while the lifecycle methods pause, resume and release that player and cancel
 * pending tasks. onCreate also queues a version-check request, and showUpdateDialog builds the
 * update prompt.
 */
package net.talmeren;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.Channel;
import app.ui.ChannelAdapter;
import app.ui.ChannelsResponseHandler;
import app.ui.ControlClickListener;
import app.ui.DismissClickListener;
import app.ui.LayoutUpdater;
import app.ui.ObjectWrapper;
import app.ui.SearchQueryListener;
import app.ui.OpenUrlClickListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Collections;

import jobs.ChannelJob;

import listeners.ErrorHandler;

import sorting.ChannelComparator;

public class MainActivity extends AppCompatActivity {
    static {
        // Must be loaded before getAPIKey, declared native at the bottom, is first called in
        // loadChannels. The static block runs when the class initializes, before any instance
        // exists.
        System.loadLibrary("keys");
    }
    public RequestQueue requestQueue;
    public View rootView, emptyStateView;
    public TextView previewTitle;
    public RecyclerView channelGrid;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public ImageButton sortButton;
    public ChipGroup chipGroup;
    public SearchView searchView;

    // Preview Player Variables
    public FrameLayout playerContainer;
    public StyledPlayerView previewPlayerView;
    public ExoPlayer previewPlayer;
    public Channel selectedChannel = null;
    /**
     * Stays -1 until showPreview records a channel's position.
     */
    public int selectedIndex = -1;
    /**
     * Set from the leanback feature. When true, no preview player is ever built, so previewPlayer
     * stays null and the preview paths return early.
     */
    public boolean isTv = false;

    // State Variables
    public ChannelAdapter channelAdapter;
    /**
     * filteredChannels is the same list object given to the adapter, so applyFilters refills it in
     * place; channels holds the unfiltered set.
     */
    public ArrayList<Channel> channels, filteredChannels;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LayoutUpdater hidePreviewTask = new LayoutUpdater(this, 0);
    public final Handler heartbeatHandler = new Handler(Looper.getMainLooper());
    public ChannelJob heartbeatTask;

    public String searchQuery = "";
    /**
     * The value "All" turns off category filtering in applyFilters.
     */
    public String selectedCategory = "All";
    public boolean sortAscending = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        // The theme is set before setContentView so the inflated views pick it up.
        setTheme(R.style.Theme_IPTV_Player);
        setContentView(R.layout.activity_main);

        isTv = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);

        rootView = findViewById(R.id.root_view);
        channelGrid = findViewById(R.id.channel_grid);
        searchView = findViewById(R.id.search_view);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        progressBar = findViewById(R.id.loading_progress);
        emptyStateView = findViewById(R.id.empty_state_layout);
        sortButton = findViewById(R.id.filter_button);
        chipGroup = findViewById(R.id.category_bar);
        playerContainer = findViewById(R.id.player_card); // This is the FrameLayout card
        previewPlayerView = findViewById(R.id.preview_player_view);
        previewTitle = findViewById(R.id.preview_title);
        TextView cricFlyTitle = findViewById(R.id.c_fly_title);
        cricFlyTitle.setText("CricFly");

        // Responsive Grid Calculation
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float widthDp = displayMetrics.widthPixels / getResources().getDisplayMetrics().density;
        // Divides the width in dp by 130 and rounds, with a floor of 3 columns (4 on TV). For
        // example, 1080 px at density 2.75 is about 393 dp, and round(3.02) gives 3 columns, while
        // 800 dp gives 6.
        int columns = Math.max(isTv ? 4 : 3, Math.round(widthDp / 130));
        channelGrid.setLayoutManager(new GridLayoutManager(this, columns));

        requestQueue = ObjectWrapper.getInstance(this).getRequestQueue();
        channels = new ArrayList<>();
        filteredChannels = new ArrayList<>();
        channelAdapter = new ChannelAdapter(this, filteredChannels, new ChannelsResponseHandler(this, 4));
        channelGrid.setAdapter(channelAdapter);

        if (searchView != null) searchView.setOnQueryTextListener(new SearchQueryListener(this, 23));
        chipGroup.setOnCheckedStateChangeListener(new ChannelsResponseHandler(this, 3));
        swipeRefresh.setOnRefreshListener(new ChannelsResponseHandler(this, 5));
        swipeRefresh.setColorSchemeResources(R.color.accent_gold, R.color.success_teal);
        sortButton.setOnClickListener(new ControlClickListener(this, 0));

        // Initialize ExoPlayer Preview
        if (isTv) {
            // TV devices get no preview card at all. This also removes its height from the
            // behaviors' offset sums, since they count only VISIBLE views.
            playerContainer.setVisibility(View.GONE);
        } else {
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
            previewPlayer = builder.build();
            previewPlayerView.setPlayer(previewPlayer);
            // View.post runs the task on the main thread once the view is attached, after the
            // player has been set on it.
            previewPlayerView.post(new LayoutUpdater(this, 1));
            findViewById(R.id.play_full_screen_btn).setOnClickListener(new ControlClickListener(this, 1));
        }

        loadChannels();

        // A null body makes this a GET request in Volley; success goes to a
        // ChannelsResponseHandler and failures go to an ErrorHandler.
        JsonObjectRequest versionCheckRequest = new JsonObjectRequest("https://updates.example/version_check.php", null,
                new ChannelsResponseHandler(this, 2),
                new ErrorHandler(3));

        requestQueue.add(versionCheckRequest);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (!isTv) {
            // Same API 24 split as onPause: newer versions pause here, because a paused activity
            // may still be visible in multi-window mode.
            if (previewPlayer != null && Util.SDK_INT >= 24) previewPlayer.pause();
        }
        cancelHeartbeat();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (!isTv) {
            if (previewPlayer != null && Util.SDK_INT < 24) previewPlayer.pause();
        }
        cancelHeartbeat();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!isTv) {
            // Resumes only a channel that showPreview has set, and gives it a fresh heartbeat,
            // since onPause cancelled the old one.
            if (previewPlayer != null && selectedChannel != null) {
                previewPlayer.play();

                String channelId = selectedChannel.id;
                cancelHeartbeat();
                heartbeatTask = new ChannelJob(this, channelId, 10, false);
                heartbeatHandler.post(heartbeatTask);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(hidePreviewTask);
        cancelHeartbeat();
        if (previewPlayer != null) {
            previewPlayer.release();
            previewPlayer = null;
        }
    }

    public final void showUpdateDialog(String title, String message, String url, boolean mustHave) {
        // A finishing activity can no longer host a dialog window, so the prompt is skipped.
        if (isFinishing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title);

        builder.setMessage(message);
        OpenUrlClickListener updateListener = new OpenUrlClickListener(this, url, mustHave);
        builder.setPositiveButton("Update Now", updateListener);
        builder.setIcon(android.R.drawable.ic_dialog_info);

        // A required update offers no "Later" button and cannot be dismissed by back or an outside
        // tap, leaving only the update button.
        if (!mustHave) {
            DismissClickListener laterListener = new DismissClickListener(1);
            builder.setNegativeButton("Later", laterListener);
        }

        builder.setCancelable(!mustHave);
        builder.create().show();
    }

    public final void applyFilters() {
        filteredChannels.clear();
        for (Channel channel : channels) {
            // "All" lets every category through; otherwise the category must match exactly.
            if (!selectedCategory.equals("All") && !channel.category.equals(selectedCategory)) continue;
            // The search is a case-insensitive substring test on the title, so "news" matches
            // "World News". A null or empty query skips the test.
            if (searchQuery != null && !searchQuery.isEmpty() && !channel.title.toLowerCase().contains(searchQuery.toLowerCase())) continue;
            filteredChannels.add(channel);
        }
        Collections.sort(filteredChannels, new ChannelComparator(this, 1));
        if (channelAdapter != null) channelAdapter.notifyDataSetChanged();

        // The empty-state view appears only when the filters removed everything from a non-empty
        // list. With no channels loaded, the grid stays visible and empty.
        boolean isEmpty = filteredChannels.isEmpty() && !channels.isEmpty();
        emptyStateView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        channelGrid.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    public final void loadChannels() {
        setLoading(true);
        // Stops the pull-to-refresh spinner, since the progress bar now shows loading.
        swipeRefresh.setRefreshing(false);
        // The channel list URL comes Base64-encoded from the native library
        String API_URL = new String(Base64.decode(getAPIKey(), 0));
        Request request = new JsonArrayRequest(API_URL, new ChannelsResponseHandler(this, 0), new ChannelsResponseHandler(this, 1));

        // Sets a 10000 ms timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    public final void showPreview(Channel channel, int index) {
        if (isTv) return;
        this.selectedChannel = channel;
        this.selectedIndex = index;

        // Showing the card makes the behaviors that depend on player_card move the views stacked
        // below it.
        if (playerContainer.getVisibility() != View.VISIBLE) playerContainer.setVisibility(View.VISIBLE);
        previewTitle.setText(channel.title);
        previewTitle.setVisibility(View.VISIBLE);
        mainHandler.removeCallbacks(hidePreviewTask);
        // Removing first keeps one hidePreviewTask pending and restarts its 4000 ms delay on each
        // new selection.
        mainHandler.postDelayed(hidePreviewTask, 4000);

        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(channel.stream));
        previewPlayer.setMediaSource(mediaSource);
        previewPlayer.prepare();
        previewPlayer.play();

        String channelId = channel.id;
        // Cancel before reposting so only the new channel's heartbeat stays queued.
        cancelHeartbeat();
        heartbeatTask = new ChannelJob(this, channelId, 10, false);
        heartbeatHandler.post(heartbeatTask);
    }

    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        channelGrid.setVisibility(loading ? View.GONE : View.VISIBLE);
        // The empty state is always hidden here; applyFilters is what shows it.
        emptyStateView.setVisibility(View.GONE);
    }

    public final void cancelHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatHandler.removeCallbacks(heartbeatTask);
            heartbeatTask = null;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Request focus to the first item in the grid
            if (channelGrid != null && channelGrid.getChildCount() > 0) {
                // getChildAt(0) is the first attached item view, which after scrolling need not be
                // adapter position 0.
                channelGrid.getChildAt(0).requestFocus();
            }
        }
    }

    public native String getAPIKey();
}
