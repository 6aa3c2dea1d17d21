/*
 * Handles MainActivity's network and UI events, reading and writing that activity's shared fields.
 * In mode 0, a channel JSON array replaces activity.channels, rebuilds the category chips and,
 * when nothing is selected yet, opens the first channel flagged as default. Mode 4 opens a tapped
 * Channel. Other modes parse the update-check JSON and may show the update dialog. Chip changes,
 * pull to refresh and request errors behave the same in every mode.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.talmeren.DetailActivity;
import net.talmeren.MainActivity;
import net.talmeren.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode 0 handles the channel list response, mode 4 a tapped channel card and any other mode the
 * update check. The same object also reacts to chip selection, pull to refresh and load errors.
 */
public final class ChannelsResponseHandler implements Response.Listener, Response.ErrorListener, ChipGroup.OnCheckedStateChangeListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Chosen at construction and read only by onResponse. It decides how the response object is
     * cast: JSONArray for 0, Channel for 4, JSONObject otherwise.
     */
    public final int mode;
    public final MainActivity activity;

    public ChannelsResponseHandler(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public void onResponse(Object obj) {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                JSONArray array = (JSONArray) obj;
                // The old list is cleared before parsing, so a refresh replaces channels instead
                // of appending duplicates.
                mainActivity.channels.clear();
                for (int index = 0; index < array.length(); index++) {
                    try {
                        // JSON null entries are skipped without an error.
                        if (!array.isNull(index)) {
                            JSONObject item = array.getJSONObject(index);
                            String id = item.optString("id", "");
                            // title, category, logo and stream are required; a missing key throws
                            // JSONException. Only that item is dropped and logged, and the loop
                            // continues with the next index. id is optional and defaults to an
                            // empty string.
                            String title = item.getString("title");
                            String category = item.getString("category");
                            String logo = item.getString("logo");
                            String stream = item.getString("stream");
                            // Only the exact string "1" marks a default channel. "true", "0" or a
                            // missing key all give false.
                            boolean isDefault = "1".equals(item.optString("is_default", "0"));
                            Channel channel = new Channel();
                            channel.id = id;
                            channel.title = title;
                            channel.logo = logo;
                            channel.category = category;
                            channel.stream = stream;
                            channel.isDefault = isDefault;
                            mainActivity.channels.add(channel);
                        }
                    } catch (JSONException e) {
                        Log.e("MainActivity", "Error parsing JSON", e);
                    }
                }
                // A HashSet keeps each category once, however many channels share it. Null and
                // empty categories get no chip.
                HashSet categories = new HashSet();
                Iterator iterator = mainActivity.channels.iterator();
                while (iterator.hasNext()) {
                    Channel channel = (Channel) iterator.next();
                    String category = channel.category;
                    if (category != null && !category.isEmpty()) {
                        categories.add(channel.category);
                    }
                }
                // The first chip is kept; the category chips after it are rebuilt
                for (int index = mainActivity.chipGroup.getChildCount() - 1; index > 0; index--) {
                    // Removing from the end keeps the indices of the chips not yet removed
                    // unchanged. With 4 children, indexes 3, 2 and 1 are removed and index 0
                    // stays.
                    mainActivity.chipGroup.removeViewAt(index);
                }
                ArrayList sortedCategories = new ArrayList(categories);
                // Categories are sorted in natural String order, which is case-sensitive, so "Zoo"
                // comes before "music".
                Collections.sort(sortedCategories);
                Iterator categoryIterator = sortedCategories.iterator();
                while (categoryIterator.hasNext()) {
                    String name = (String) categoryIterator.next();
                    Chip chip = new Chip(mainActivity, null);
                    chip.setText(name);
                    chip.setCheckable(true);
                    chip.setClickable(true);
                    chip.setChipBackgroundColorResource(R.color.chip_background);
                    chip.setTextColor(mainActivity.getResources().getColorStateList(R.color.chip_text, mainActivity.getTheme()));
                    chip.setCheckedIconVisible(false);
                    chip.setChipStrokeWidth(0.0f);
                    chip.setChipCornerRadius(mainActivity.getResources().getDimension(R.dimen.chip_corner_radius));
                    mainActivity.chipGroup.addView(chip);
                }
                // Filters are reapplied only after the list and chips are rebuilt, so the visible
                // cards match the new data.
                mainActivity.applyFilters();
                mainActivity.setLoading(false);
                // A channel is auto-opened only when none is selected yet. A refresh with a
                // selection already made therefore leaves playback alone.
                if (mainActivity.selectedChannel == null) {
                    int position = 0;
                    Channel defaultChannel = null;
                    // This finds the first channel whose isDefault is true. If none is found,
                    // position becomes -1 and defaultChannel stays null, so nothing is opened.
                    while (true) {
                        if (position < mainActivity.channels.size()) {
                            if (mainActivity.channels.get(position).isDefault) {
                                defaultChannel = mainActivity.channels.get(position);
                                break;
                            }
                            position++;
                        } else {
                            position = -1;
                            break;
                        }
                    }
                    if (defaultChannel != null && position != -1) {
                        // On a TV, the default channel opens full screen in DetailActivity, with a
                        // copy of the whole list and its index. Otherwise it goes to the inline
                        // preview.
                        if (mainActivity.isTv) {
                            Intent intent = new Intent(mainActivity, DetailActivity.class);
                            intent.putExtra("channelList", new ArrayList(mainActivity.channels));
                            intent.putExtra("currentChannelPosition", position);
                            mainActivity.startActivity(intent);
                            return;
                        }
                        mainActivity.showPreview(defaultChannel, position);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                // A tapped card: the channel opens at its index in the whole list, on a TV full
                // screen and otherwise in the inline preview.
                Channel tapped = (Channel) obj;
                // indexOf returns -1 when the channel is not in the current list, and that -1 is
                // passed on as is.
                int tappedIndex = mainActivity.channels.indexOf(tapped);
                if (mainActivity.isTv) {
                    Intent intent = new Intent(mainActivity, DetailActivity.class);
                    intent.putExtra("channelList", new ArrayList(mainActivity.channels));
                    intent.putExtra("currentChannelPosition", tappedIndex);
                    mainActivity.startActivity(intent);
                } else {
                    mainActivity.showPreview(tapped, tappedIndex);
                }
                return;
            default:
                JSONObject json = (JSONObject) obj;
                try {
                    int versionCode = json.getInt("latestVersionCode");
                    String versionName = json.getString("latestVersionName");
                    String updateMessage = json.getString("updateMessage");
                    boolean forceUpdate = json.getBoolean("forceUpdate");
                    String updateUrl = json.getString("updateUrl");
                    // The dialog appears only when latestVersionCode is greater than 8. For
                    // example, 9 shows it and 8 does not.
                    if (versionCode > 8) {
                        mainActivity.showUpdateDialog("Update Available (" + versionName + ")", updateMessage, updateUrl, forceUpdate);
                        return;
                    }
                    return;
                } catch (JSONException unused) {
                    return;
                }
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List checkedIds) {
        // An empty list, meaning no chip is checked, leaves selectedCategory and the filters
        // unchanged. Otherwise only the first checked id is used.
        if (!checkedIds.isEmpty()) {
            int checkedId = ((Integer) checkedIds.get(0)).intValue();
            MainActivity mainActivity = this.activity;
            // The chip is looked up through the activity. An id that no longer resolves, for
            // example after the chips were rebuilt, is ignored.
            Chip chip = mainActivity.findViewById(checkedId);
            if (chip != null) {
                mainActivity.selectedCategory = chip.getText().toString();
                mainActivity.applyFilters();
            }
        }
    }

    /**
     * Pull to refresh reloads the list; the chosen channel stays chosen.
     */
    @Override
    public void onRefresh() {
        this.activity.loadChannels();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MainActivity mainActivity = this.activity;
        // Loading is turned off before the message is chosen, so the spinner stops even when no
        // dialog can be shown.
        mainActivity.setLoading(false);
        // The message follows the first matching error type, checked in the order network, server,
        // timeout, parse. Any other error gets the generic text.
        String message = error instanceof NetworkError ? "Network unreachable. Please check your internet connection." : error instanceof ServerError ? "Server error. Please try again later." : error instanceof TimeoutError ? "Connection timed out. Please check your internet connection." : error instanceof ParseError ? "Error parsing data from the server." : "Failed to load data. Please check your connection.";
        // The alert is shown only while the activity is not finishing, because a dialog cannot be
        // shown on a window that is going away.
        if (!mainActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity).setTitle("Network Error");
            builder.setMessage(message);
            AlertDialog.Builder positiveButton = builder.setPositiveButton(android.R.string.ok, new DismissClickListener(0));
            positiveButton.setIcon(android.R.drawable.ic_dialog_alert);
            positiveButton.create().show();
        }
    }
}
