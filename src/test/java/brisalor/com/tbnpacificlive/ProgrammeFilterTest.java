/*
 * Unit tests of ProgrammeAdapter's ProgrammeFilter. A query is trimmed and compared ignoring case.
 * It keeps programmes whose title, category, subtitle, description, rating or tags contain it, and
 * a blank query keeps all of them. Both the adapter and AppConstants.slotD.allShows get their own
 * fresh copy of the same three sample programmes. The search helper runs the filter synchronously
 * and reads adapter.items. The second test reuses one adapter to show that each query searches the
 * whole set, not what the previous query left.
 */
package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgrammeFilterTest {
    private static Program programme(String title, String category, String subtitle, String description,
            String rating, String tags) {
        // Uses the no-argument constructor and sets only the fields the filter searches; every
        // other field keeps its default.
        Program p = new Program();
        p.title = title;
        p.category = category;
        p.subtitle = subtitle;
        p.description = description;
        p.rating = rating;
        p.tags = tags;
        return p;
    }

    private static ArrayList<Program> items() {
        return new ArrayList<>(Arrays.asList(
                programme("Morning Glory", "Teaching", "Episode 1", "Bible study", "PG", "Noteworthy"),
                programme("Island Kitchen", "Lifestyle", "Taro", "Cooking with coconut", "G", "Pacific"),
                programme("Praise", "Music", "Live", "Worship night", "MA", "Praise Special")));
    }

    /** Runs the adapter's filter on the Search tab's programmes, as the search box does, and returns what is left. */
    private static List<String> search(ProgrammeAdapter adapter, String query) {
        ProgrammeFilter filter = (ProgrammeFilter) adapter.getFilter();
        // Passing performFiltering's result straight to publishResults updates the adapter
        // synchronously, skipping the background thread Filter.filter would use.
        filter.publishResults(query, filter.performFiltering(query));
        return ((List<?>) adapter.items).stream().map(p -> ((Program) p).title).collect(Collectors.toList());
    }

    private static ProgrammeAdapter adapter() {
        // Each call to items() builds new Program objects, so filtering the adapter's list cannot
        // change slotD.allShows.
        AppConstants.slotD.allShows = items();
        return new ProgrammeAdapter(items(), RuntimeEnvironment.getApplication(), null);
    }

    private static List<String> search(String query) {
        return search(adapter(), query);
    }

    @Test
    public void queryMatchesAnySearchedFieldIgnoringCase() {
        // The padded upper-case query shows that matching trims the query and ignores case.
        assertEquals(Arrays.asList("Morning Glory"), search("  GLORY "));
        // Each of the following queries hits a single field in turn: category, subtitle,
        // description, rating, then tags. "news" matches nothing and leaves an empty list.
        assertEquals(Arrays.asList("Island Kitchen"), search("lifestyle"));
        assertEquals(Arrays.asList("Island Kitchen"), search("TARO"));
        assertEquals(Arrays.asList("Praise"), search("worship"));
        assertEquals(Arrays.asList("Morning Glory"), search("pg"));
        assertEquals(Arrays.asList("Island Kitchen"), search("PACIFIC"));
        assertEquals(Arrays.asList(), search("news"));
    }

    @Test
    public void blankQueryKeepsAllAndEachQuerySearchesThemAll() {
        List<String> all = Arrays.asList("Morning Glory", "Island Kitchen", "Praise");
        assertEquals(all, search(""));
        // A query of only spaces counts as blank once trimmed.
        assertEquals(all, search("   "));

        ProgrammeAdapter adapter = adapter();
        // "li" matches Lifestyle and Live, and "m" matches Music and the MA rating, but not Island
        // Kitchen.
        assertEquals(Arrays.asList("Island Kitchen", "Praise"), search(adapter, "li"));
        assertEquals(Arrays.asList("Morning Glory", "Praise"), search(adapter, "m")); // Morning Glory was hidden by "li"
        assertEquals(all, search(adapter, ""));
    }
}
