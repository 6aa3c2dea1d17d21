/*
 * Each test serves the sample list and waits for it to load. It then works the screen through its
 * real widgets (cards, chips, search view, sort button, refresh listener), or calls
 * ChannelsResponseHandler directly with a crafted array or a Volley error. Results are read from
 * filteredChannels, the chip texts in order, the selection and the visibility of the grid and the
 * empty-state view. The helpers turn these into lists, so that one assertEquals checks order and
 * content together. The served order is delta, Bravo, alpha, Charlie, while the grid shows them
 * sorted.
 */
package net.talmeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.Channel;
import app.ui.ChannelsResponseHandler;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.material.chip.Chip;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The channel grid and what filters, sorts and reloads it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppFixture {
    static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        // filteredChannels is what the grid shows, already filtered and sorted.
        for (Channel channel : activity.filteredChannels) titles.add(channel.title);
        return titles;
    }

    static List<String> chips(MainActivity activity) {
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < activity.chipGroup.getChildCount(); i++) {
            chips.add(((Chip) activity.chipGroup.getChildAt(i)).getText().toString());
        }
        return chips;
    }

    static Chip chip(MainActivity activity, String text) {
        // A missing text gives indexOf -1, and getChildAt returns null for that, so the caller's
        // click fails with a NullPointerException.
        return (Chip) activity.chipGroup.getChildAt(chips(activity).indexOf(text));
    }

    @Test
    public void startStacksBarCardChipsDividerAndGrid() throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        // Phone layout: three columns, the first chip (All) checked and the toolbar title filled
        // in.
        assertEquals(3, ((GridLayoutManager) activity.channelGrid.getLayoutManager()).getSpanCount());
        assertTrue(((Chip) activity.chipGroup.getChildAt(0)).isChecked());
        assertTrue(((TextView) activity.findViewById(R.id.c_fly_title)).getText().length() > 0);
        View bar = activity.findViewById(R.id.category_bar);
        View divider = activity.findViewById(R.id.category_divider);
        // Preview, category bar, divider and refresh area are stacked edge to edge, and the last
        // one reaches the bottom of the root view. A top above zero shows that something sits
        // above the preview.
        assertEquals(activity.playerContainer.getBottom(), bar.getTop());
        assertTrue(activity.playerContainer.getTop() > 0);
        assertEquals(bar.getBottom(), divider.getTop());
        assertEquals(divider.getBottom(), activity.swipeRefresh.getTop());
        assertEquals(activity.rootView.getHeight(), activity.swipeRefresh.getBottom());
    }

    @Test
    public void loadsSortedChannelsChipsAndOpensTheDefault() throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        // Sorting ignores case, so lowercase "alpha kids" comes before "Bravo News". The chips are
        // All followed by the distinct categories in order.
        assertEquals(List.of("alpha kids", "Bravo News", "Charlie News", "delta sports"), titles(activity));
        assertEquals(List.of("All", "Kids", "News", "Sports"), chips(activity));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // Bravo News is the default. selectedIndex is its position in channels, which keeps the
        // served order, where it is 1.
        assertEquals("Bravo News", activity.selectedChannel.title);
        assertEquals(1, activity.selectedIndex);
        // All four channels reach the adapter.
        assertEquals(4, activity.channelGrid.getAdapter().getItemCount());
    }

    @Test
    public void loadErrorShowsNetworkErrorDialog() {
        // With the server stopped before launch, the load cannot connect, which maps to the
        // network-unreachable message.
        server.stop();
        MainActivity activity = launch().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Network unreachable. Please check your internet connection.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The progress bar is hidden on failure as well as on success.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal that the button posted run before the check.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tappingACardPreviewsThatChannel() throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        // Grid position 3 is delta sports, and the selection records its served index, 0, not its
        // grid position.
        activity.channelGrid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("delta sports", activity.selectedChannel.title);
        assertEquals(0, activity.selectedIndex);
    }

    @Test
    public void searchFiltersByTitleIgnoringCase() throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        // setQuery with submit false still fires onQueryTextChange, and matching ignores case, so
        // "NEWS" finds both News titles.
        activity.searchView.setQuery("NEWS", false);
        assertEquals(List.of("Bravo News", "Charlie News"), titles(activity));
    }

    @Test
    public void chipsFilterByCategoryAndAllShowsEverything() throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        // A chip click narrows the grid to that category, and All clears the narrowing again.
        chip(activity, "News").performClick();
        assertEquals(List.of("Bravo News", "Charlie News"), titles(activity));
        chip(activity, "All").performClick();
        assertEquals(4, titles(activity).size());
    }

    @Test
    public void sortButtonFlipsOrderAndIcon() throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        // The first click flips to descending and swaps the icon resource; the second restores
        // ascending and its icon.
        activity.sortButton.performClick();
        assertEquals(List.of("delta sports", "Charlie News", "Bravo News", "alpha kids"), titles(activity));
        assertEquals(R.drawable.ic_sort_descending, shadowOf(activity.sortButton.getDrawable()).getCreatedFromResId());
        activity.sortButton.performClick();
        assertEquals("alpha kids", titles(activity).get(0));
        assertEquals(R.drawable.ic_sort_ascending, shadowOf(activity.sortButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyStateShowsWhenNothingMatches() throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        // No title contains "zzz", so the empty view shows in place of the grid.
        activity.searchView.setQuery("zzz", false);
        assertEquals(View.VISIBLE, activity.emptyStateView.getVisibility());
        assertEquals(View.GONE, activity.channelGrid.getVisibility());
    }

    @Test
    public void pullToRefreshReloadsAndKeepsTheChosenChannel() throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        // Selects alpha kids (grid position 0, id 3) before the list changes.
        activity.channelGrid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The new list keeps alpha kids and brings a default of its own, echo; the assertions
        // expect the current selection to win over the new default.
        serve("channels.json", "[" + entry("3", "alpha kids", "Kids", false) + "," + entry("5", "echo", "Music", true) + "]");
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection and called directly, in place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        // A size of two shows that the reloaded list has replaced the old one.
        waitFor(() -> activity.channels.size() == 2);
        assertEquals(List.of("alpha kids", "echo"), titles(activity));
        assertEquals("alpha kids", activity.selectedChannel.title);
        // The chips are rebuilt from the new categories; the old News and Sports chips are gone.
        assertEquals(List.of("All", "Kids", "Music"), chips(activity));
    }

    @Test
    public void parsingDropsBadEntriesAndChipsAreDeduplicatedAndSorted() throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        // The crafted array holds a null element, an entry without id, one without stream, one
        // whose default flag is "true" and a plain one. It replaces the served list on an activity
        // that already has Bravo News selected.
        new ChannelsResponseHandler(activity, 0).onResponse(new JSONArray("[null,"
                + "{\"title\":\"no id\",\"category\":\"news\",\"logo\":\"l\",\"stream\":\"s\"},"
                + "{\"id\":\"7\",\"title\":\"no stream\",\"category\":\"News\",\"logo\":\"l\"},"
                + "{\"id\":\"8\",\"title\":\"flag true\",\"category\":\"Zeta\",\"logo\":\"l\",\"stream\":\"s\",\"is_default\":\"true\"},"
                + "{\"id\":\"9\",\"title\":\"twin\",\"category\":\"Zeta\",\"logo\":\"l\",\"stream\":\"s\"}]"));
        // Three survive: the null and the stream-less entry are dropped, and the entry without id
        // is kept with an empty id.
        assertEquals(3, activity.channels.size());
        assertEquals("", activity.channels.get(0).id);
        // A flag of "true" is not taken as default, unlike the "1" that entry writes.
        for (Channel channel : activity.channels) assertFalse(channel.isDefault);
        // Chips keep their case and drop repeats. News is gone with its entry, Zeta appears once
        // though two entries carry it, and the order is case-sensitive: uppercase Z (90) sorts
        // before lowercase n (110).
        assertEquals(List.of("All", "Zeta", "news"), chips(activity));
        // The new list has no default, so the earlier selection of Bravo News is kept.
        assertEquals("Bravo News", activity.selectedChannel.title);
    }

    @Test
    public void categoryMatchesExactlyAndEmptyStateNeedsChannels() throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        // Category matching is case-sensitive: "news" matches neither News channel.
        activity.selectedCategory = "news";
        activity.applyFilters();
        assertTrue(activity.filteredChannels.isEmpty());
        assertEquals(View.VISIBLE, activity.emptyStateView.getVisibility());
        // With no channels at all, the empty view stays hidden and the grid stays shown; the empty
        // state appears only when channels exist and none of them match.
        activity.channels.clear();
        activity.applyFilters();
        assertEquals(View.GONE, activity.emptyStateView.getVisibility());
        assertEquals(View.VISIBLE, activity.channelGrid.getVisibility());
    }

    @Test
    public void eachErrorTypeHasItsMessage() throws Exception {
        serveSample();
        MainActivity activity = launchLoaded();
        VolleyError[] errors = {new NoConnectionError(), new ServerError(), new TimeoutError(), new ParseError(), new VolleyError()};
        String[] messages = {"Network unreachable. Please check your internet connection.", "Server error. Please try again later.",
                "Connection timed out. Please check your internet connection.", "Error parsing data from the server.",
                "Failed to load data. Please check your connection."};
        for (int i = 0; i < errors.length; i++) {
            // Each Volley error type gets its own message under the same Network Error title; the
            // base VolleyError falls through to the generic message. The dialogs pile up, and only
            // the latest is checked each round.
            new ChannelsResponseHandler(activity, 1).onErrorResponse(errors[i]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Network Error", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            assertEquals(messages[i], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        }
    }
}
