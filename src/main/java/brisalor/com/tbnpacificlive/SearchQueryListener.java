/*
 * Keeps SearchActivity's results in step with the query text. Every change is passed to the
 * results filter. Empty text reloads items with all of AppConstants.slotD.allShows and shows
 * primaryText, and any other text shows secondaryText instead. ProgrammeAdapter.loaded is true
 * exactly when the query is non-empty.
 */
package brisalor.com.tbnpacificlive;

import android.view.View;
import android.widget.SearchView;

import java.util.ArrayList;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchActivity activity;

    public SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        ProgrammeAdapter.loaded = !query.isEmpty();
        // Returning false leaves the default submit handling to the SearchView.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        ArrayList<Program> programmeList = activity.items;
        activity.resultsAdapter.filter.filter(newText);

        if (newText.isEmpty()) {
            ProgrammeAdapter.loaded = false;
            // Retrieve all relevant shows from AppConstants.slotD
            programmeList.clear();
            programmeList.addAll(AppConstants.slotD.allShows);

            // Refresh the results list
            activity.resultsAdapter.notifyDataSetChanged();

            activity.primaryText.setVisibility(View.VISIBLE);
            activity.secondaryText.setVisibility(View.INVISIBLE);
        } else {
            ProgrammeAdapter.loaded = true;

            activity.primaryText.setVisibility(View.INVISIBLE);
            activity.secondaryText.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
