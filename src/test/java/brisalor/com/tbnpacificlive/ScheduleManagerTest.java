/*
 * Robolectric tests of ScheduleManager. It reads a tab-separated schedule file written in Sydney
 * time and shifts each row to the device zone. It then splits programmes into today's shows, the
 * coming days, a catch-up week and category lists. row() builds rows from day offsets to local
 * today, so the expectations hold on any run date. load() writes HEADER plus the rows and calls
 * the manager's steps in a fixed order, each step reading lists the earlier steps filled. Results
 * rely on TestSupport.MIDDAY fixing now near local midday, and a day or category with no shows
 * holds one NA placeholder.
 */
package brisalor.com.tbnpacificlive;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleManagerTest {
    /**
     * The ten header columns; loadRows skips this first line, as the first test checks.
     */
    static final String HEADER = "Day\tDate\tTime\tTitle\tCategory\tSubtitle\tDescription\tRating\tDuration\tTags\n";
    /**
     * Title of the placeholder programme that stands in for an empty day or category.
     */
    private static final String NA = "EPG Data Unavailable";

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private static LocalDate localDay(int days) {
        // Local today is taken in MIDDAY's zone, so day offsets agree with the zone the manager
        // runs in.
        return LocalDate.now(TestSupport.MIDDAY.toZoneId()).plusDays(days);
    }

    /** A row airing at local time {@code time}, {@code days} after local today, written in Sydney time. */
    static String row(int days, String time, String title, String category, String tags) {
        // Converts the local wall-clock time to the same instant in Sydney, and writes day, date
        // and time as the first three columns. Locale.ENGLISH keeps day names such as "Mon"
        // whatever the device locale. The remaining columns are fixed: subtitle Sub, rating PG,
        // duration 1800.
        return localDay(days).atTime(LocalTime.parse(time)).atZone(TestSupport.MIDDAY.toZoneId())
                .withZoneSameInstant(ZoneId.of("Australia/Sydney"))
                .format(DateTimeFormatter.ofPattern("EEE\tdd/MM/yyyy\tHH:mm", Locale.ENGLISH))
                + "\t" + title + "\t" + category + "\tSub\tAbout " + title + "\tPG\t1800\t" + tags + "\n";
    }

    /** Runs the reload the way WatchActivity.refreshEpg does, up to loadWeek. */
    private static ScheduleManager load(String rows) throws IOException {
        TestSupport.writeFile(HEADER + rows);
        ScheduleManager s = new ScheduleManager(); // takes the local time zone set in setUp
        s.context = TestSupport.app();
        // Steps run in the order the app uses, each on lists the earlier ones filled;
        // categorizeShows and fillCategoryPlaceholders are left for each test to call.
        s.clearAll();
        s.loadRows();
        s.updateClock();
        s.normalizeRows();
        s.loadToday();
        s.updateNowShowing();
        s.loadWeek();
        return s;
    }

    private static List<String> titles(List<?> shows) {
        return shows.stream().map(p -> ((Program) p).title).collect(Collectors.toList());
    }

    private static List<Object> dates(List<?> airings) { // column 1 of each airing is its date
        return airings.stream().map(a -> ((List<?>) a).get(1)).collect(Collectors.toList());
    }

    private static String date(int days) {
        return localDay(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** Now is 12:00-13:59 local (TestSupport.MIDDAY), so Noon (11:00) is airing. */
    private static String week() {
        // Days -7 and -1 feed the catch-up week, and day 0 has shows before, at and after now.
        // Days +1 and +7 are coming days, while +8 falls outside every list. Later airs on days
        // -1, 0 and +1, so merging by title can be checked.
        return row(-7, "08:00", "Old1", "", "") + row(-7, "09:00", "Old2", "", "")
                + row(-1, "10:00", "Later", "Promotion", "")
                + row(-1, "18:00", "Yday", "Talk Show", "Live Music, Praise Special")
                + row(0, "07:00", "Early", "Musical", "")
                + row(0, "09:00", "Morning", "Music", "Pacific, Noteworthy")
                + row(0, "11:00", "Noon", "Music", "Noteworthy")
                + row(0, "15:00", "Later", "Promotion", "")
                + row(0, "20:00", "Praise", "Talk Show", "")
                + row(1, "09:00", "Later", "Promotion", "")
                + row(7, "10:00", "Week", "Teaching", "")
                + row(8, "10:00", "Beyond", "Teaching", "");
    }

    @Test
    public void rowsAreShiftedFromSydneyToLocalTimeAndCleaned() throws Exception {
        // A zone never at Sydney's offset: 15 h behind it (16 h in Sydney summer), so Sydney
        // mornings land on the local day before.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        // The four data rows cover an error-filled row with no title, a row of only four columns,
        // a row with an eleventh column, and a row after a blank line that must never be read.
        TestSupport.writeFile(HEADER
                + "Wed\t15/01/2025\t10:00\t\terror\tERROR\t\t\terror\terror\n"
                + "Tue\t15/07/2025\t02:00\tShort\n"
                + "Tue\t15/07/2025\t20:00\tLong\tMusic\tSub\tDesc\tPG\t1800\tWorship\tExtra\n"
                + "\nWed\t16/07/2025\t20:00\tAfter the blank line\n");
        ScheduleManager s = new ScheduleManager();
        s.context = TestSupport.app();
        s.loadRows();
        s.normalizeRows();

        // Every raw row is padded or cut to the header's ten columns, so Short gains empty columns
        // and Long loses Extra.
        for (Object r : s.rows) {
            assertEquals(10, ((List<?>) r).size());
        }
        assertEquals(3, s.schedule.size()); // header skipped, the read stops at the blank line
        // Wed 15/01 10:00 in Sydney summer (UTC+11) is 23:00 UTC on 14 Jan, which is 18:00 on
        // Tuesday at GMT-5. The cleaned row puts the date before the day and turns empty or error
        // values into "To Be Advised" or "TBA" depending on the column. It also blanks the tags
        // and appends a display label and a "dd/MM/yyyy HH:mm" key.
        assertEquals(asList("14/01/2025", "Tue", "18:00", "To Be Advised", "TBA", "To Be Advised",
                "To Be Advised", "TBA", "TBA", "", "Tue 14 Jan - 18:00", "14/01/2025 18:00"), s.schedule.get(0));
        List<?> shortRow = (List<?>) s.schedule.get(1);
        // 15/07 02:00 in Sydney winter (UTC+10) is 16:00 UTC, which is 11:00 on Monday 14/07 at
        // GMT-5; the missing description at index 6 becomes To Be Advised.
        assertEquals(asList("14/07/2025", "Mon", "11:00", "Short"), shortRow.subList(0, 4));
        assertEquals("To Be Advised", shortRow.get(6));
        // 20:00 in Sydney is 05:00 on the same date at GMT-5, and the extra eleventh column is
        // dropped.
        assertEquals(asList("15/07/2025", "Tue", "05:00", "Long", "Music", "Sub", "Desc", "PG", "1800",
                "Worship", "Tue 15 Jul - 05:00", "15/07/2025 05:00"), s.schedule.get(2));
    }

    @Test
    public void showsGoToTodayTheComingDaysAndTheCatchUpWeek() throws Exception {
        ScheduleManager s = load(week());

        // Noon is the last show to start before now, so it leads today's list flagged nowShowing;
        // Early and Morning started earlier and appear only in the catch-up week.
        assertEquals(asList("Noon", "Later", "Praise"), titles(s.todayShows));
        assertTrue(s.todayShows.get(0).nowShowing);
        assertFalse(s.todayShows.get(1).nowShowing);
        assertFalse(s.wrapAround);
        // Day 1 holds only Later, and day 2 has no rows, so it holds the NA placeholder. Day 7
        // holds Week, while day 8's Beyond appears in no coming-day list.
        assertEquals(asList("Later"), titles(s.day1Shows));
        assertEquals(asList(NA), titles(s.day2Shows));
        assertEquals(asList("Week"), titles(s.day7Shows));

        assertEquals("Noon", s.currentTitle);
        // weekDay1 and weekDay2 list today's aired shows and yesterday's shows latest first, while
        // weekDay8, a week back, keeps Old1 before Old2.
        assertEquals(asList("Morning", "Early"), titles(s.weekDay1Shows));
        assertEquals(asList("Yday", "Later"), titles(s.weekDay2Shows));
        assertEquals(asList(NA), titles(s.weekDay3Shows));
        assertEquals(asList("Old1", "Old2"), titles(s.weekDay8Shows));
        assertEquals(asList("Morning", "Early", "Yday", "Later", "Old1"), titles(s.upcomingShows));
    }

    @Test
    public void airingsMergeByTitleAndFillTheCategoryLists() throws Exception {
        ScheduleManager s = load(week());
        s.categorizeShows();
        s.fillCategoryPlaceholders();

        // Later airs on three days yet appears once in allShows: today's and tomorrow's airings go
        // to todayAirings and yesterday's to weekAirings.
        assertEquals(1, s.allShows.stream().filter(p -> p.title.equals("Later")).count());
        Program later = s.allShows.get(s.indexOfShow("Later"));
        assertEquals(asList(date(0), date(1)), dates(later.todayAirings));
        assertEquals(asList(date(-1)), dates(later.weekAirings));
        assertEquals(asList(date(0)), dates(s.allShows.get(0).todayAirings)); // the first one merged, Noon

        // Noon airs only today, Early's category is not exactly "Music", Yday's tags contain it.
        assertEquals(asList("Morning", "Yday"), titles(s.musicShows));
        assertEquals(asList("Morning"), titles(s.noteworthyShows));
        assertEquals(asList("Morning"), titles(s.pacificShows));
        // Praise and Yday, both Talk Show, join Later, a Promotion, in the promotion list.
        assertEquals(asList("Praise", "Yday", "Later"), titles(s.promotionShows));
        // No row has a news category or tag, so the list holds only the NA entry after
        // fillCategoryPlaceholders.
        assertEquals(asList(NA), titles(s.newsShows));

        // With nothing today, the week's first show is merged first and still joins its categories.
        s = load(row(-1, "10:00", "Yday", "Music", "Noteworthy") + row(-2, "10:00", "Older", "Music", ""));
        s.categorizeShows();
        // Yday's only airing was yesterday, so it lands in weekAirings, yet it still joins
        // noteworthyShows.
        assertEquals(asList(date(-1)), dates(s.allShows.get(s.indexOfShow("Yday")).weekAirings));
        assertEquals(asList("Yday"), titles(s.noteworthyShows));
    }

    @Test
    public void oneShowLeftTodayWrapsAroundToYesterdaysLastShow() throws Exception {
        // Noon is the only show left today, so wrapAround is set and the lists shift back a day.
        // Today's list holds yesterday's last show, Yday2, day1 holds today's shows, and day2
        // holds tomorrow's.
        ScheduleManager s = load(row(-1, "10:00", "Yday1", "", "") + row(-1, "20:00", "Yday2", "", "")
                + row(0, "09:00", "Morning", "", "") + row(0, "11:00", "Noon", "", "")
                + row(1, "09:00", "Tomorrow", "", ""));

        assertTrue(s.wrapAround);
        assertEquals(asList("Yday2"), titles(s.todayShows));
        assertEquals(asList("Morning", "Noon"), titles(s.day1Shows));
        assertEquals(asList("Tomorrow"), titles(s.day2Shows));
        // The first day name must be yesterday's short name, from now minus 86,400,000 ms, one
        // day.
        assertEquals(AppUtils.formatDate(new Date(System.currentTimeMillis() - 86_400_000L), "E"), s.todayDayNames.get(0));

        s.categorizeShows();
        // After categorizeShows, Yday2 is the only programme flagged nowShowing.
        assertTrue(s.todayShows.get(0).nowShowing);
        assertEquals(asList("Yday2"), titles(s.allShows.stream().filter(p -> p.nowShowing).collect(Collectors.toList())));

        // With no rows for yesterday, today's only show stays the one now showing.
        s = load(row(0, "09:00", "Morning", "", "") + row(0, "11:00", "Noon", "", "") + row(1, "09:00", "Tomorrow", "", ""));
        assertTrue(s.wrapAround);
        assertEquals(asList("Noon"), titles(s.todayShows));
        s.categorizeShows();
        assertEquals(asList("Noon"), titles(s.allShows.stream().filter(p -> p.nowShowing).collect(Collectors.toList())));
    }

    @Test
    public void anUnreachableOrEmptyScheduleGivesPlaceholders() throws Exception {
        // Offline with a real row and online with only the header must end the same: an empty
        // schedule, no upcoming shows, and NA alone in every day and category list.
        for (boolean online : new boolean[] {false, true}) {
            TestSupport.setOnline(online);
            // Offline a real schedule goes unread; online the file holds only the header.
            ScheduleManager s = load(online ? "" : row(0, "11:00", "Noon", "Music", "Noteworthy"));
            s.categorizeShows();
            s.fillCategoryPlaceholders();
            assertTrue(s.schedule.isEmpty());
            assertTrue(s.upcomingShows.isEmpty());
            for (List<?> list : asList(s.todayShows, s.day1Shows, s.day7Shows, s.weekDay1Shows,
                    s.weekDay2Shows, s.weekDay8Shows, s.noteworthyShows, s.promotionShows)) {
                assertEquals(asList(NA), titles(list));
            }
        }
    }
}
