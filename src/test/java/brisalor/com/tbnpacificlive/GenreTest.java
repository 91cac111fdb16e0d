/*
 * Robolectric tests for the Genres page, page 1 of MainActivity. They check which tiles appear and
 * in what order for a given schedule, that a tile opens GenreProgrammesActivity listing its shows,
 * that a show opens InfoActivity, that tiles are not duplicated when the page's view is rebuilt,
 * and the offline state.
 */
package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** Job 9: the Genres tab, its tiles, a genre's shows and a show's details. */
@RunWith(RobolectricTestRunner.class)
public class GenreTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** The texts of the rows the list has laid out, in screen order. */
    static List<String> rows(RecyclerView list, int textId) {
        // Idling first lets pending adapter updates be laid out. getChildCount counts only
        // attached rows, so a list longer than the screen would come back cut short.
        TestSupport.idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aTileListsItsShowsAndAShowOpensItsDetails() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GenreActivity genres = TestSupport.page(main, 1);
        // TestSupport's shows fill every category but Educational, Special Broadcast,
        // Entertainment and Praise; the seasonal Christmas tile goes first.
        assertEquals(Arrays.asList("CHRISTMAS", "NOTEWORTHY", "NEWS & CULTURE", "LOCAL & ABROAD",
                "TEACHING", "TALK SHOWS", "MUSIC & WORSHIP", "LIFESTYLE"),
                rows(genres.recyclerView, R.id.genre_title));

        // Child 3 is the fourth tile, LOCAL & ABROAD, in the order asserted above.
        genres.recyclerView.getChildAt(3).performClick();
        // The click only records the intent with the shadow; the screen is then built from that
        // intent, so its extras reach GenreProgrammesActivity.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GenreProgrammesActivity.class.getName(), started.getComponent().getClassName());
        GenreProgrammesActivity screen = Robolectric.buildActivity(GenreProgrammesActivity.class, started)
                .setup().get();
        assertEquals("Local & Abroad",
                ((TextView) screen.findViewById(R.id.genre_programmes_title)).getText().toString());
        RecyclerView shows = screen.findViewById(R.id.genre_programmes_list);
        List<String> titles = rows(shows, R.id.programme_title);
        // Compared as sets, so the order of the rows is not asserted.
        assertEquals(new TreeSet<>(Arrays.asList("Centerpoint", "Pacific Report")), new TreeSet<>(titles));

        // indexOf turns the title into the child position among the rows read above.
        shows.getChildAt(titles.indexOf("Centerpoint")).performClick();
        assertEquals(InfoActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // selectedShow is static and is set by the click before the details screen is built.
        assertEquals("Centerpoint", InfoActivity.selectedShow.title);
    }

    /** Without Noteworthy shows Praise takes their tile, once; a rebuilt page lists its tiles once. */
    @Test
    public void eachTileIsListedOnce() throws Exception {
        // Only two shows, one News & Culture on Pacific and one Promotion on a Praise Special
        // channel.
        TestSupport.writeSchedule(new String[][] {{"Pacific Report", "News & Culture", "Pacific"},
            {"Praise Night", "Promotion", "Praise Special"}});
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GenreActivity genres = TestSupport.page(main, 1);
        assertEquals(Arrays.asList("NEWS & CULTURE", "LOCAL & ABROAD", "PRAISE"), rows(genres.recyclerView, R.id.genre_title));

        // Detaching and re-attaching recreates the fragment's view; the adapter must still hold 3
        // tiles, not 6.
        main.getSupportFragmentManager().beginTransaction().detach(genres).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(genres).commitNow();
        assertEquals(3, genres.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void offlineThePageBuildsEmptyAndRetrySaysOffline() {
        // Set before the activity is created, so the first build already sees no network.
        TestSupport.setOnline(false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GenreActivity genres = TestSupport.page(main, 1);
        assertEquals(0, genres.recyclerView.getChildCount());

        genres.rootView.findViewById(R.id.button_retry).performClick();
        assertEquals("Connection Offline: Please try again later", TestSupport.dialogText());
    }
}
