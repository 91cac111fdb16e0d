/*
 * Robolectric tests of My List persistence. AppUtils.saveProgrammes stores AppConstants.myList in
 * the default SharedPreferences, and loadProgrammes reads the "programmes" key back into that
 * static list. refreshSchedule swaps saved shows for the matching Program objects from the freshly
 * loaded schedule. Between saving and loading, each test clears the in-memory list, so only the
 * stored copy can supply the result. The last test pins the edge cases: an absent, empty or "null"
 * value loads an empty list, and JSON followed by extra text throws.
 */
package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: My List is saved as JSON in the default preferences and refreshed from the schedule. */
@RunWith(RobolectricTestRunner.class)
public class SavedListTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Fixes the time, the third field and the drawable, so only the title and category vary
     * between shows.
     */
    static Program show(String title, String category) {
        Program show = new Program("12:00", title, "", R.drawable.placeholder);
        show.category = category;
        return show;
    }

    @Test
    public void myListSurvivesARestartWithItsAirings() {
        Program show = show("Centerpoint", "Talk Show");
        // An airing is a list of six strings; the test only needs it to come back equal after the
        // round trip.
        show.weekAirings.add(Arrays.asList("Mon", "01/01/2024", "Mon 1 Jan - 09:00", "01/01/2024 09:00", "09:00", "3600"));
        AppConstants.myList = new ArrayList<>(Arrays.asList(show, show("Planetshakers", "Music")));
        AppUtils.saveProgrammes(TestSupport.app());

        // The raw new ArrayList() empties the in-memory list, so the loaded values can only come
        // from preferences.
        AppConstants.myList = new ArrayList();
        AppUtils.loadProgrammes(TestSupport.app());
        List<?> loaded = AppConstants.myList;
        assertEquals(2, loaded.size());
        Program first = (Program) loaded.get(0);
        assertEquals("Centerpoint", first.title);
        assertEquals("Talk Show", first.category);
        assertEquals(show.weekAirings, first.weekAirings);
        // todayAirings must load as an empty list, not null, or isEmpty would throw.
        assertTrue(first.todayAirings.isEmpty());
        assertEquals("Planetshakers", ((Program) loaded.get(1)).title);
    }

    @Test
    public void refreshingTheScheduleSwapsSavedShowsForTheirFreshCopies() {
        AppConstants.myList = new ArrayList<>(Arrays.asList(show("Centerpoint", "Old"), show("Gone Show", "Old")));
        AppUtils.saveProgrammes(TestSupport.app());
        // Clearing myList before the refresh means refreshSchedule must read the saved list
        // itself, since both entries are back afterwards.
        AppConstants.myList = new ArrayList();

        AppUtils.refreshSchedule(TestSupport.app());
        Program fresh = AppConstants.slotA.allShows.get(AppConstants.slotA.indexOfShow("Centerpoint"));
        assertSame(fresh, AppConstants.myList.get(0));
        // Gone Show has no match in the schedule, so its saved copy with category "Old" is kept.
        assertEquals("Old", ((Program) AppConstants.myList.get(1)).category);
        AppUtils.loadProgrammes(TestSupport.app());
        // Reloading yields the fresh Talk Show category, which proves the refresh also saved the
        // swapped list.
        assertEquals("Talk Show", ((Program) AppConstants.myList.get(0)).category);
    }

    @Test
    public void anEmptyPreferenceLoadsAnEmptyListAndTrailingTextFails() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TestSupport.app());
        // A null value removes the key, "" is empty text, and "null" is the JSON literal; all
        // three must give an empty list, never null.
        for (String stored : new String[] {null, "", "null"}) {
            prefs.edit().putString("programmes", stored).commit();
            // Nulling the list before each load proves the empty list comes from loadProgrammes.
            AppConstants.myList = null;
            AppUtils.loadProgrammes(TestSupport.app());
            assertEquals(Arrays.asList(), AppConstants.myList);
        }
        // A valid array followed by other text must be rejected as a whole, not loaded up to the
        // end of the array.
        prefs.edit().putString("programmes", "[{\"title\":\"Centerpoint\"}] trailing").commit();
        try {
            AppUtils.loadProgrammes(TestSupport.app());
            fail("trailing text was accepted");
        } catch (JsonSyntaxException expected) {
            // the whole load fails
        }
    }
}
