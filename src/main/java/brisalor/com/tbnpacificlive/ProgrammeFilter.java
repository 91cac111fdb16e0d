package brisalor.com.tbnpacificlive;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

// Filters the adapter's programmes by text across their fields
public final class ProgrammeFilter extends Filter {
    public final ProgrammeAdapter adapter;


    public ProgrammeFilter(ProgrammeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {

        // A separate list, so clearing the adapter's items in publishResults cannot also empty the
        // results.
        final ArrayList filteredList = new ArrayList();

        final ProgrammeAdapter usr = this.adapter;

        if (constraint != null && constraint.length() != 0) {

            // Trimming happens after the length check, so a whitespace-only query becomes empty
            // and matches every programme.
            final String filterPattern = constraint.toString().toLowerCase().trim();

            // Search content
            for (final Program item : AppConstants.slotD.allShows) {
                // Every searched field must be non-null, or toLowerCase throws.
                if (item.title.toLowerCase().contains(filterPattern.toLowerCase()) || item.category.toLowerCase().contains(filterPattern.toLowerCase()) ||
                        item.subtitle.toLowerCase().contains(filterPattern.toLowerCase()) || item.description.toLowerCase().contains(filterPattern.toLowerCase()) || item.rating.toLowerCase().contains(filterPattern.toLowerCase()) || item.category.toLowerCase().contains(filterPattern.toLowerCase()) || item.tags.toLowerCase().contains(filterPattern.toLowerCase())) {
                    filteredList.add(item);
                }
            }
        } else {

            // No constraint: keep every item
            filteredList.addAll(AppConstants.slotD.allShows);
        }

        // Return filtered list
        final FilterResults results = new FilterResults();
        results.values = filteredList;
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {

        // Replace the adapter's items with the filtered results
        final ProgrammeAdapter usr = adapter;

        // Items are replaced in place; each query searches every programme in slotD again.
        usr.items.clear();
        usr.items.addAll((List) results.values);
        usr.notifyDataSetChanged();

    }

}
