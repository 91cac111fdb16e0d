/*
 * Tests the Watch tab, MainActivity's first page, against the schedule TestSupport writes. The
 * page reads shows from the shared schedules in AppConstants, mostly slotB, to build up to five
 * section lists, a banner carousel and the live buttons. The tests check which sections and
 * banners appear, that reopening, reloading or recreating never lists an airing twice, what the
 * buttons and cards start, and the offline dialogs. Tests force a reload by setting canRefresh to
 * false before onRefresh; afterwards it is true again.
 */
package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private MainActivity main;
    private WatchActivity watch;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        main = Robolectric.setupActivity(MainActivity.class);
        watch = TestSupport.page(main, 0);
    }

    /**
     * Visible section titles in screen order; hidden rows are skipped.
     */
    private List<String> sectionsShown() {
        List<String> titles = new ArrayList<>();
        for (TextView title : watch.sectionTitles) {
            if (title.getVisibility() == View.VISIBLE) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private String started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The short class name is relative to the app's package, so it starts with a dot.
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void sectionsAndBannersShowTheDownloadedSchedule() {
        // Five sections from the six default shows; a category and tag with no section of their
        // own, Lifestyle and Cooking, add none.
        assertEquals(List.of("TODAY", "CHRISTMAS", "NOTEWORTHY", "NEWS & CULTURE", "LOCAL & ABROAD"), sectionsShown());
        RecyclerView today = watch.sectionLists.get(0);
        assertEquals(AppConstants.slotB.todayShows.size(), today.getAdapter().getItemCount());
        // The first of today's shows is the one on air now.
        assertTrue(AppConstants.slotB.todayShows.get(0).nowShowing);
        // Which show airs now, and so comes first, depends on the hour the test runs.
        assertEquals(Set.of("Dr John Doe", "Planetshakers"), AppConstants.slotB.noteworthyShows.stream().map(p -> p.title).collect(Collectors.toSet()));
        // Banners of shows airing today, at most four: three of the six shows have one.
        assertEquals(3, watch.bannerPager.getAdapter().getCount());
        assertTrue(watch.bannerNames.contains("dr_john_doe_tv_banner"));
    }

    /** Each opening reloads the shared schedule: a second one still lists each airing once. */
    @Test
    public void openingTheAppAgainListsEachAiringOnce() {
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        TestSupport.page(again, 0);
        // Each airing has its own slotKey, so equal counts mean the second load added no airing
        // twice.
        assertEquals(AppConstants.slotB.todayShows.size(), AppConstants.slotB.todayShows.stream().map(p -> p.slotKey).distinct().count());
        // day1Shows' elements are cast to Program to read their key.
        assertEquals(AppConstants.slotF.day1Shows.size(), AppConstants.slotF.day1Shows.stream().map(p -> ((Program) p).slotKey).distinct().count());
        // Search keeps one entry per programme, six here, however often the schedule is loaded.
        assertEquals(TestSupport.SHOWS.length, ((SearchActivity) TestSupport.page(again, 2)).items.size());
    }

    @Test
    public void forcedRefreshReloadsAndTheCarouselSteps() throws Exception {
        // One show every hour, so every row today is Late News, and only its category and tag give
        // sections.
        TestSupport.writeSchedule(new String[][] {{"Late News", "News & Culture", "Noteworthy"}});
        watch.canRefresh = false;
        watch.onRefresh();
        assertEquals("Late News", AppConstants.slotB.todayShows.get(0).title);
        assertEquals(List.of("TODAY", "NOTEWORTHY", "NEWS & CULTURE"), sectionsShown());
        assertTrue(watch.canRefresh);
        assertFalse(watch.refreshLayout.isRefreshing());

        // 12.5 s of looper time moves the carousel on by exactly one banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12500));
        assertEquals(1, watch.bannerPager.getCurrentItem());
    }

    /** Reloads drop placeholder sections, hide the rows left over and can fill every row again, five at most. */
    @Test
    public void eachReloadShowsItsOwnSections() throws Exception {
        // With these two shows, only Noteworthy yields a section besides TODAY, and the rows
        // filled before the reload are hidden.
        TestSupport.writeSchedule(new String[][] {{"Dr John Doe", "Teaching", "Noteworthy"}, {"Island Kitchen", "Lifestyle", "Cooking"}});
        watch.canRefresh = false;
        watch.onRefresh();
        assertEquals(List.of("TODAY", "NOTEWORTHY"), sectionsShown());

        String[][] shows = Arrays.copyOf(TestSupport.SHOWS, TestSupport.SHOWS.length + 1);
        shows[TestSupport.SHOWS.length] = new String[] {"Easter Hope", "Special", "Easter"};
        TestSupport.writeSchedule(shows);
        watch.canRefresh = false;
        watch.onRefresh();
        // Seven shows would fill six sections; EASTER comes first and LOCAL & ABROAD no longer
        // fits in the five.
        assertEquals(List.of("TODAY", "EASTER", "CHRISTMAS", "NOTEWORTHY", "NEWS & CULTURE"), sectionsShown());
    }

    /** The page is kept when its activity is recreated: its new view lists today's shows once. */
    @Test
    public void recreatedScreenFillsTheKeptPagesNewView() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WatchActivity page = TestSupport.page(controller.get(), 0);
        // Recreation keeps the fragment instance but gives it a new view, and the lists must
        // belong to that view.
        controller.recreate();
        main = controller.get();
        watch = TestSupport.page(main, 0);
        assertSame(page, watch);
        assertEquals(List.of("TODAY", "CHRISTMAS", "NOTEWORTHY", "NEWS & CULTURE", "LOCAL & ABROAD"), sectionsShown());
        // The first list must be the one in the new rootView, not one from the view before
        // recreation.
        assertSame(watch.rootView.findViewById(R.id.sectionList), watch.sectionLists.get(0));
        // todayPrograms matches todayShows in size, so refilling the kept page did not append a
        // second copy.
        assertEquals(AppConstants.slotB.todayShows.size(), watch.todayPrograms.size());
    }

    @Test
    public void liveButtonsOpenTheStreamAndTheGuides() {
        // The live button stores the live stream's address in streamUrl and starts the player.
        watch.rootView.findViewById(R.id.liveChannel0).performClick();
        assertEquals(".FullscreenVideoActivity", started());
        assertEquals("https://broadcast.stream-host.example:4430/stream/LiveTV/playlist.m3u8", FullscreenVideoActivity.streamUrl);
        watch.rootView.findViewById(R.id.liveChannel2).performClick();
        assertEquals(".TVScheduleActivity", started());
        // CATCH UP turns the schedule badge off; TV GUIDE turns it back on.
        assertFalse(ScheduleAdapter.showBadge);
        watch.rootView.findViewById(R.id.liveChannel1).performClick();
        assertEquals(".TVScheduleActivity", started());
        assertTrue(ScheduleAdapter.showBadge);
        // Cleared so that the next check shows the logo sets the address itself.
        FullscreenVideoActivity.streamUrl = null;
        watch.rootView.findViewById(R.id.tbnLogo).performClick();
        assertEquals(".FullscreenVideoActivity", started());
        assertEquals("https://broadcast.stream-host.example:4430/stream/LiveTV/playlist.m3u8", FullscreenVideoActivity.streamUrl);
    }

    @Test
    public void aCardOrBannerOpensItsShowAndOfflineSaysSo() {
        // Index 3 is NEWS & CULTURE, whose first card is Pacific Report.
        RecyclerView news = watch.sectionLists.get(3);
        news.getChildAt(0).performClick();
        assertEquals(".InfoActivity", started());
        assertEquals("Pacific Report", InfoActivity.selectedShow.title);

        // Every laid-out banner opens a show whose banner name is AppUtils.toLogoResourceName of
        // that show plus "_tv_banner".
        for (int i = 0; i < watch.bannerPager.getChildCount(); i++) {
            watch.bannerPager.getChildAt(i).performClick();
            assertEquals(".InfoActivity", started());
            Program shown = InfoActivity.selectedShow;
            assertTrue(watch.bannerNames.contains(
                    AppUtils.toLogoResourceName(shown.title, shown.category, shown.tags) + "_tv_banner"));
        }

        // Offline, a card shows a dialog instead of opening its show, and the menu button shows a
        // different dialog and sets offline.
        TestSupport.setOnline(false);
        news.getChildAt(0).performClick();
        assertEquals("Connection Offline: Please check your internet connection.", TestSupport.dialogText());
        watch.rootView.findViewById(R.id.menuButton).performClick();
        assertEquals("Connection Offline: Please try again later", TestSupport.dialogText());
        assertTrue(watch.offline);

        // Back online, the menu button clears offline.
        TestSupport.setOnline(true);
        watch.rootView.findViewById(R.id.menuButton).performClick();
        assertFalse(watch.offline);
    }
}
