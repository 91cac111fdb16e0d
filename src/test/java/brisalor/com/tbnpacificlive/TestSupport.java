/*
 * Shared setup for the Robolectric tests. setUp fixes the time zone, starts Firebase's init
 * provider, clears the six shared schedules in AppConstants, resets the static flags the screens
 * keep and marks the device online. It then writes a schedule file and points schedule.url at it.
 * Tests call setUp before building any activity, because the screens read these statics and
 * download the schedule when they start. writeSchedule and writeFile can be called again later to
 * give a following reload different data; page reaches one of MainActivity's tab fragments, and
 * idle and dialogText help read results.
 */
package brisalor.com.tbnpacificlive;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.provider.FirebaseInitProvider;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** What every test does first: the host's part, a clean app state and a schedule to download. */
final class TestSupport {
    /**
     * A local time zone in which it is now about midday, fixed for the run, so that the rules that
     * depend on the hour (today's trimming, wrap-around) behave the same whenever the tests run.
     */
    static final TimeZone MIDDAY = TimeZone.getTimeZone(
            String.format("GMT%+03d:00", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour()));

    /** title, category, tags: one show an hour, cycling, through every day of the schedule. */
    static final String[][] SHOWS = {
        {"Dr John Doe", "Teaching", "Noteworthy"},
        {"Planetshakers", "Music", "Noteworthy, Worship"},
        {"Pacific Report", "News & Culture", "Pacific"},
        {"Centerpoint", "Talk Show", "Pacific"},
        {"Carols by the Bay", "Special", "Christmas"},
        {"Island Kitchen", "Lifestyle", "Cooking"},
    };

    /**
     * Only static helpers; no instances are made.
     */
    private TestSupport() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void setUp() throws IOException {
        // Set first, since the schedules and screens read the default zone to find today. The zone
        // is GMT plus 12 minus the UTC hour: at 03:xx UTC it is GMT+09:00, and at 20:xx UTC it is
        // GMT-08:00; both give a local hour of 12.
        TimeZone.setDefault(MIDDAY);
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                "brisalor.com.tbnpacificlive.firebaseinitprovider");
        // These schedules are static and shared by every screen, so they are emptied and given
        // this test's application; otherwise shows from the previous test would remain.
        for (ScheduleManager s : new ScheduleManager[] {AppConstants.slotA, AppConstants.slotB,
                AppConstants.slotC, AppConstants.slotD, AppConstants.slotE, AppConstants.slotF}) {
            s.clearAll();
            s.context = app();
        }
        // The statics the screens change (saved list, badge flag, loaded flag, stream address) are
        // reset to their starting values for the same reason.
        AppConstants.myList = new ArrayList();
        ScheduleAdapter.showBadge = true;
        ProgrammeAdapter.loaded = false;
        FullscreenVideoActivity.streamUrl = null;
        // Online by default; tests that need to be offline call setOnline(false) before building
        // activities.
        setOnline(true);
        writeSchedule(SHOWS);
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Offline means a network without any transport type, not the absence of a network.
        if (online) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Writes the broadcaster's tab-separated file: a header, then an hour-long airing every hour
     * (Sydney time) from seven days before today to eight days after, the shows taken in turn.
     */
    static void writeSchedule(String[][] shows) throws IOException {
        StringBuilder tsv = new StringBuilder("Day\tDate\tTime\tTitle\tCategory\tSubtitle\tDescription\tRating\tDuration\tTags\n");
        // Dates are taken in Sydney, so this today can differ by a day from today in MIDDAY.
        LocalDate today = LocalDate.now(ZoneId.of("Australia/Sydney"));
        int n = 0;
        // Sixteen days of 24 rows, 384 rows in all, covering the catch-up week behind and the
        // guide week ahead.
        for (int day = -7; day <= 8; day++) {
            LocalDate date = today.plusDays(day);
            for (int hour = 0; hour < 24; hour++) {
                // n grows by one per row, and 24 is a multiple of six, so with SHOWS every day
                // starts with the first show and hour h airs SHOWS[h % 6]: 14:00 airs the third,
                // Pacific Report. With a single show, every row is that show.
                String[] show = shows[n++ % shows.length];
                // n is already incremented here, so episode numbers start at 1.
                tsv.append(date.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH))).append('\t')
                        .append(date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))).append('\t')
                        .append(String.format("%02d:00", hour)).append('\t')
                        .append(show[0]).append('\t').append(show[1]).append('\t')
                        .append("Episode ").append(n).append('\t')
                        .append("About ").append(show[0]).append('\t')
                        .append("PG\t3600\t").append(show[2]).append('\n');
            }
        }
        writeFile(tsv.toString());
    }

    /** Points the schedule.url setting at a file holding this text. */
    static void writeFile(String text) throws IOException {
        // Each call makes a new temporary file, deleted when the JVM exits, so an earlier file
        // stays readable until then.
        File file = File.createTempFile("schedule", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        System.setProperty("schedule.url", file.toURI().toString());
    }

    /**
     * Runs the tasks posted to the main looper that are due now; delayed ones need idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects tab position of the main screen, as a tap on it does, and returns its page. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.main_browse_fragment_tabs);
        // select() and then idle, so the pager switches and creates the page before it is looked
        // up.
        tabs.getTabAt(position).select();
        idle();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id, ":" and the
        // position; the cast is unchecked, so the caller's type must match the page at that
        // position.
        return (T) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog's title and message, joined by ": " as the tests compare them.
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }
}
