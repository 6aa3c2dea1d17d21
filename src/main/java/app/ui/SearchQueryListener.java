/*
 * Submitting and typing take the same path: the text is stored in MainActivity.searchQuery and
 * applyFilters runs, so the grid is rebuilt on every keystroke.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

import net.talmeren.MainActivity;

/**
 * Mode 23: the search box's query listener. Every change of the text filters the grid by title.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;
    public final int mode;

    public SearchQueryListener(MainActivity mainActivity, int mode) {
        this.activity = mainActivity;
        this.mode = mode;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        this.activity.searchQuery = newText;
        this.activity.applyFilters();
        // True tells SearchView that the change has been handled.
        return true;
    }
}
