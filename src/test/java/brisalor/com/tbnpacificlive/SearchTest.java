/*
 * Robolectric tests of the search page, the main screen's third tab, run against the six-show
 * schedule TestSupport writes before each test. Each test builds MainActivity and selects the page
 * with TestSupport.page. It then drives the page through type, which sets the query and drains the
 * loopers so that the background filter and the UI update both finish, then reads back the titles
 * of the rows laid out. The tests cover matching by title or tag, clearing the query, opening a
 * result's details, the offline panel and a schedule with nothing today.
 */
package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 10: the Search tab filters the week's programmes by text. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Resets the time zone, the shared schedules, the static flags and the network, and writes a
     * fresh schedule, so each test starts from the same data.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** Types text as the user does, lets the filter's worker thread finish, returns the rows shown. */
    static List<String> type(SearchActivity search, String text) {
        search.searchView.setQuery(text, false);
        // The filter runs off the main thread, so every looper Robolectric knows is drained first;
        // the main looper is then idled again to apply what the worker posted back.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        TestSupport.idle();
        // Only the children the RecyclerView has laid out are read, so the result is the rows on
        // screen, not the adapter's count.
        RecyclerView list = search.rootView.findViewById(R.id.search_rv);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.titleView)).getText().toString());
        }
        return titles;
    }

    @Test
    public void typingFiltersClearingRestoresAndAResultOpensItsDetails() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        SearchActivity search = TestSupport.page(main, 2);
        // A lower-case query against titles and tags written with capitals, so this also checks
        // that matching ignores case.
        List<String> found = type(search, "pacific");
        // The title of one, the tag of both.
        assertEquals(new TreeSet<>(Arrays.asList("Centerpoint", "Pacific Report")), new TreeSet<>(found));
        assertEquals(View.VISIBLE, search.secondaryText.getVisibility());

        RecyclerView list = search.rootView.findViewById(R.id.search_rv);
        // The row is found by its title's place among the laid-out children, since its position in
        // the list is not fixed.
        list.getChildAt(found.indexOf("Centerpoint")).performClick();
        assertEquals(InfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Centerpoint", InfoActivity.selectedShow.title);

        // An empty query shows no rows, while items still holds six entries, one per show in
        // TestSupport.SHOWS.
        assertEquals(Arrays.asList(), type(search, ""));
        assertEquals(6, search.items.size());
        assertEquals(View.VISIBLE, search.primaryText.getVisibility());
        // Only one show carries the tag Cooking.
        assertEquals(Arrays.asList("Island Kitchen"), type(search, "cooking"));
        // The next query searches every programme again, not only what this one found.
        assertEquals(new TreeSet<>(Arrays.asList("Centerpoint", "Pacific Report")), new TreeSet<>(type(search, "pacific")));
    }

    @Test
    public void offlineShowsTheOfflinePanel() {
        // Set before the activity is built, because the page chooses between the list and the
        // offline panel when it is created.
        TestSupport.setOnline(false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        SearchActivity search = TestSupport.page(main, 2);
        assertEquals(View.VISIBLE, search.rootView.findViewById(R.id.search_empty_layout).getVisibility());
        assertEquals(View.INVISIBLE, search.searchView.getVisibility());
    }

    @Test
    public void withNoShowsTodayTheSearchBoxIsLocked() throws Exception {
        // A header with no rows: the download succeeds but yields no shows, which is a different
        // state from being offline.
        TestSupport.writeFile("Day\tDate\tTime\tTitle\tCategory\tSubtitle\tDescription\tRating\tDuration\tTags\n");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        SearchActivity search = TestSupport.page(main, 2);
        assertEquals(View.VISIBLE, search.hintText.getVisibility());
        assertEquals(InputType.TYPE_NULL, search.searchView.getInputType());
        // The offline panel stays hidden here, so the two empty states can be told apart.
        assertEquals(View.INVISIBLE, search.rootView.findViewById(R.id.search_empty_layout).getVisibility());
    }
}
