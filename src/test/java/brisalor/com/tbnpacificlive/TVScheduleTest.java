/*
 * Tests the schedule screen that the Watch tab's two guide buttons open: as TV GUIDE for the
 * coming week and as CATCH UP for the past one. setUp builds MainActivity on the Watch page. open
 * clicks a button, checks that the recorded intent targets TVScheduleActivity and builds that
 * activity from it, so each call yields a new screen reading the schedules shared in AppConstants.
 * labels and weekdays compare the seven day buttons with the weekdays expected from today, and row
 * reads a laid-out row's title. The tests cover choosing a day, opening a show, pull to refresh,
 * and that reopening or reloading neither repeats shows nor loses labels.
 */
package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the TV GUIDE and CATCH UP screens the Watch tab's buttons open. */
@RunWith(RobolectricTestRunner.class)
public class TVScheduleTest {
    /**
     * The day buttons in order: position i is the i-th day from today, the same index
     * selectedIndex holds.
     */
    static final int[] DAY_BUTTONS = {R.id.day_0_button, R.id.day_1_button, R.id.day_2_button,
        R.id.day_3_button, R.id.day_4_button, R.id.day_5_button, R.id.day_6_button};

    MainActivity main;
    WatchActivity watch;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        main = Robolectric.setupActivity(MainActivity.class);
        watch = TestSupport.page(main, 0);
    }

    /** Taps the Watch tab's button and starts the screen from the intent it sent. */
    TVScheduleActivity open(int button) {
        // The click only records the intent; the screen is built from it below.
        watch.rootView.findViewById(button).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TVScheduleActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TVScheduleActivity.class, started).setup().get();
    }

    static List<String> labels(TVScheduleActivity screen) {
        List<String> labels = new ArrayList<>();
        for (int id : DAY_BUTTONS) {
            labels.add(((Button) screen.findViewById(id)).getText().toString());
        }
        return labels;
    }

    /** Upper-case short weekday names of the seven days from today, forwards or backwards. */
    static List<String> weekdays(int step) {
        List<String> names = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            names.add(LocalDate.now().plusDays((long) day * step).getDayOfWeek()
                    .getDisplayName(TextStyle.SHORT, Locale.getDefault()).toUpperCase(Locale.ROOT));
        }
        return names;
    }

    /** The title of the row at this position of the laid-out list. */
    static String row(TVScheduleActivity screen, int position) {
        // Lays the list out first; position counts laid-out children, not adapter items.
        TestSupport.idle();
        return ((TextView) screen.recyclerView.getChildAt(position).findViewById(R.id.titleView)).getText().toString();
    }

    @Test
    public void tvGuideShowsADayPerButtonOpensAShowAndRefreshes() throws Exception {
        TVScheduleActivity guide = open(R.id.liveChannel1);
        assertEquals("TV GUIDE", ((TextView) guide.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(weekdays(1), labels(guide));

        guide.findViewById(R.id.day_3_button).performClick();
        // The date of the fourth button, in the schedule file's dd/MM/yyyy form.
        String day3 = LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertFalse(guide.currentItems.isEmpty());
        for (Program show : guide.currentItems) {
            assertEquals(day3, show.date);
        }
        assertEquals(guide.currentItems.get(1).title, row(guide, 1));
        guide.recyclerView.getChildAt(1).performClick();
        assertEquals(InfoActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // assertSame shows that the details screen receives the very Program held in currentItems.
        assertSame(guide.currentItems.get(1), InfoActivity.selectedShow);

        // Pull to refresh downloads the schedule again and keeps the chosen day open.
        TestSupport.writeSchedule(new String[][] {{"Fresh Show", "Music", "Worship"}});
        // onRefresh is called directly, so the spinner a pull would start is set by hand, and the
        // test checks that the reload turns it off.
        guide.swipeRefresh.setRefreshing(true); // the pull shows the spinner
        guide.onRefresh();
        assertFalse(guide.swipeRefresh.isRefreshing());
        assertEquals(3, guide.selectedIndex);
        assertEquals(day3, guide.currentItems.get(0).date);
        assertEquals("Fresh Show", row(guide, 0));
        assertEquals(weekdays(1), labels(guide));
    }

    /** When the guide starts at yesterday's last show, opening it again shows that show once. */
    @Test
    public void reopenedGuideListsYesterdaysLastShowOnce() throws Exception {
        // One show yesterday evening, two today and one tomorrow.
        TestSupport.writeFile(ScheduleManagerTest.HEADER + ScheduleManagerTest.row(-1, "20:00", "Yday", "", "")
                + ScheduleManagerTest.row(0, "09:00", "Morning", "", "") + ScheduleManagerTest.row(0, "11:00", "Noon", "", "")
                + ScheduleManagerTest.row(1, "09:00", "Tomorrow", "", ""));
        // setUp already loaded the default schedule; the screens are rebuilt so they load this
        // file instead.
        main = Robolectric.setupActivity(MainActivity.class);
        watch = TestSupport.page(main, 0);
        open(R.id.liveChannel1);
        List<String> titles = new ArrayList<>();
        // The second opening's first day must still list yesterday's last show once, ahead of
        // today's two.
        open(R.id.liveChannel1).dayLists.get(0).forEach(p -> titles.add(p.title));
        assertEquals(List.of("Yday", "Morning", "Noon"), titles);
    }

    @Test
    public void reopeningCatchUpAndTheGuideAfterAWatchReloadKeepsSevenLabels() {
        watch.canRefresh = false; // a forced reload empties slotB's labels first
        watch.onRefresh();
        // Three rounds, because each opening builds its labels from the shared schedules, and a
        // wrong count would only show on a later opening.
        for (int time = 1; time <= 3; time++) {
            TVScheduleActivity catchUp = open(R.id.liveChannel2);
            assertEquals("CATCH UP", ((TextView) catchUp.findViewById(R.id.title_tv)).getText().toString());
            assertEquals(weekdays(-1), labels(catchUp));
            assertEquals(weekdays(1), labels(open(R.id.liveChannel1)));
        }
        // Also after a pull to refresh on the catch-up screen.
        open(R.id.liveChannel2).onRefresh();
        // After a pull to refresh on the catch-up screen, a new catch-up screen still shows the
        // past seven weekdays.
        assertEquals(weekdays(-1), labels(open(R.id.liveChannel2)));
    }
}
