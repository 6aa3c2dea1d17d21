/*
 * sortAscending is read on every compare call, so one instance serves both directions: flipping
 * the flag and sorting again reverses the list.
 */
package sorting;

import app.ui.Channel;

import java.util.Comparator;

import net.talmeren.MainActivity;

/**
 * Title order, ignoring case, that follows the activity's sortAscending at each comparison.
 */
public final class ChannelComparator implements Comparator<Channel> {
    public final MainActivity activity;
    public final int mode;

    public ChannelComparator(MainActivity mainActivity, int mode) {
        this.activity = mainActivity;
        this.mode = mode;
    }

    @Override
    public final int compare(Channel first, Channel second) {
        int order = first.title.compareToIgnoreCase(second.title);
        // Negating swaps the sign. For example, "alpha kids" against "Bravo News" gives a negative
        // order; descending turns it positive, so Bravo comes first.
        return this.activity.sortAscending ? order : -order;
    }
}
