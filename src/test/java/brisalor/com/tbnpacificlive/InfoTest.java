/*
 * Robolectric tests for InfoActivity, the details screen of one show, run against a three-show
 * schedule written before each test. They cover opening it from a Watch card, the episode and info
 * tabs, the next-airing text when nothing can be replayed, and adding and removing the show in My
 * List together with the saved preference. They also cover sharing the logo through the media
 * store and the DVR replay URL with its default lengths. open mimics a list tap by setting
 * InfoActivity's static selectedShow and showList before building the activity.
 */
package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    /** Three shows, one an hour; the Special Broadcast's category gives it the TBN logo. */
    static final String[][] SHOWS = {
        {"Dr John Doe", "Teaching", "Noteworthy"},
        {"Centerpoint", "Talk Show", "Pacific"},
        {"Pacific Games Live", "Special Broadcast", "Pacific"},
    };
    /**
     * Group 1 is the airing's start in Unix seconds and group 2 its length in seconds, as the
     * replay test reads them.
     */
    static final Pattern DVR = Pattern.compile(
            "https://broadcast\\.tv-stream\\.example:4430/LiveTV/live/playlist_dvr_range-(\\d+)-(\\d+)\\.m3u8");

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        TestSupport.writeSchedule(SHOWS);
    }

    @Test
    public void tappedCardOpensItsDetailsWithReplayableEpisodesAndTabs() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Page 0 of MainActivity is the Watch page; its first section's adapter positions are
        // expected to follow watch.todayPrograms.
        WatchActivity watch = TestSupport.page(main, 0);
        View card = watch.sectionLists.get(0).findViewHolderForAdapterPosition(1).itemView; // the one o'clock show
        card.performClick();
        Program tapped = watch.todayPrograms.get(1);
        // Built from the intent the card's click recorded, so the screen gets exactly what the app
        // passed.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals(tapped.title, info.titleView.getText().toString());
        assertEquals(resId(card.findViewById(R.id.poster)), resId(info.posterImage));
        int rows = info.episodeList.getAdapter().getItemCount();
        // The session count must equal the number of episode rows; PG is the rating in the written
        // schedule.
        assertEquals(rows + " Sessions | " + tapped.category + " | PG", info.subtitleView.getText().toString());
        View latest = row(info, 0); // three shows in turn: it last aired three hours before
        // The three shows rotate hourly, so a show at 13:00 last aired at 10:00. The row then
        // reads today's "EEE - dd/MM", then "10:00  |  60m", where 60m is the 3600-second length.
        assertEquals(new SimpleDateFormat("EEE - dd/MM").format(new Date()) + " "
                + java.time.LocalTime.parse(tapped.time).minusHours(3) + "  |  60m", text(latest));
        assertEquals(View.INVISIBLE, latest.findViewById(R.id.indicator).getVisibility()); // not live

        // The tabs swap which of the episode list and the description is visible.
        info.infoTab.performClick();
        assertEquals(View.INVISIBLE, info.episodeList.getVisibility());
        assertEquals(View.VISIBLE, info.descriptionView.getVisibility());
        assertEquals("About " + tapped.title, info.descriptionView.getText().toString());
        info.episodesTab.performClick();
        assertEquals(View.VISIBLE, info.episodeList.getVisibility());
        assertEquals(View.INVISIBLE, info.descriptionView.getVisibility());
    }

    @Test
    public void showWithNothingToReplayGivesItsNextAiringInstead() throws Exception {
        // The date three days ahead in Sydney, in the schedule's dd/MM/yyyy form. Renaming Dr John
        // Doe only on that day makes "New Series" a show with future airings and no past ones.
        String day = LocalDate.now(ZoneId.of("Australia/Sydney")).plusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        rewrite(line -> line.contains(day) ? line.replace("\tDr John Doe\t", "\tNew Series\t") : line); // not aired yet
        InfoActivity info = open(p -> p.title.equals("New Series"));
        // Element 3 of the first upcoming airing is its slot key, which parseDateTime reads as
        // dd/MM/yyyy HH:mm.
        Date next = AppUtils.parseDateTime((String) ((List<?>) InfoActivity.selectedShow.todayAirings.get(0)).get(3));
        assertEquals("0 Sessions | Teaching | PG", info.subtitleView.getText().toString());
        // The description still says "About Dr John Doe" because the rewrite changed only the
        // title column.
        assertEquals("Next Airing: " + new SimpleDateFormat("EEE HH:mm").format(next) + "\n\nAbout Dr John Doe",
                info.descriptionView.getText().toString());
        assertEquals(View.VISIBLE, info.descriptionView.getVisibility());
        // With nothing to replay, the episodes tab is removed from the layout, not just hidden.
        assertEquals(View.GONE, info.episodesTab.getVisibility());
    }

    @Test
    public void heartAddsTheShowToMyListAndRemovesItAgain() {
        InfoActivity info = open(p -> p.title.equals("Centerpoint"));
        assertEquals(R.drawable.ic_favorite_border_png, resId(info.favoriteButton));
        info.favoriteButton.performClick();
        assertEquals("Programmed Added: Centerpoint can now be found in 'My List'", TestSupport.dialogText());
        assertEquals(R.drawable.favorite_filled_icon, resId(info.favoriteButton));
        // The added entry goes to the front of My List.
        assertEquals("Centerpoint", ((Program) AppConstants.myList.get(0)).title);
        assertTrue(saved().contains("\"title\":\"Centerpoint\""));

        AppConstants.myList = new ArrayList(); // a restart: the list comes back from the saved preference
        // A fresh InfoActivity has to read the list back from the preference to show the show as
        // listed; that state uses ic_favorite_png, a different drawable from the
        // favorite_filled_icon the click sets.
        info = open(p -> p.title.equals("Centerpoint"));
        assertEquals(R.drawable.ic_favorite_png, resId(info.favoriteButton));
        info.favoriteButton.performClick();
        assertEquals("Programmed Removed: Centerpoint has been removed from 'My List'", TestSupport.dialogText());
        assertEquals(R.drawable.favorite_border_icon, resId(info.favoriteButton));
        assertTrue(AppConstants.myList.isEmpty());
        // "[]" is Gson's text for an empty list, so removing the show saves the list rather than
        // deleting the key.
        assertEquals("[]", saved());
    }

    @Test
    public void shareOffersTheShowsLogoAndText() throws Exception {
        InfoActivity info = open(p -> p.title.equals("Pacific Games Live"));
        Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"); // the media store's first image
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The registered stream lets the shadow content resolver accept the write to that URI and
        // keeps the bytes for comparison.
        shadowOf(info.getContentResolver()).registerOutputStream(image, stored);
        info.notifyButton.performClick();

        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Watch 'Pacific Games Live' on Sample Stream TV!", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        ByteArrayOutputStream logo = new ByteArrayOutputStream();
        // Pacific Games Live is a Special Broadcast, so its logo is tbn_logo_black. The expected
        // bytes are that drawable compressed the same way, as JPEG at quality 90.
        BitmapFactory.decodeResource(info.getResources(), R.drawable.tbn_logo_black).compress(Bitmap.CompressFormat.JPEG, 90, logo);
        assertArrayEquals(logo.toByteArray(), stored.toByteArray());

        // A show with no logo of its own shares the blank image its card shows.
        info = open(p -> p.title.equals("Centerpoint"));
        stored.reset();
        // The second share inserts the next media store row, /2.
        shadowOf(info.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), stored);
        info.notifyButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(info).getNextStartedActivity().getAction());
        logo.reset();
        BitmapFactory.decodeResource(info.getResources(), R.drawable.image_blank).compress(Bitmap.CompressFormat.JPEG, 90, logo);
        assertArrayEquals(logo.toByteArray(), stored.toByteArray());

        // When the media store takes no image, the text is shared alone.
        info = open(p -> p.title.equals("Dr John Doe"));
        info.notifyButton.performClick();
        send = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch 'Dr John Doe' on Sample Stream TV!", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tappedEpisodeReplaysThatAiringFromTheDvr() {
        InfoActivity info = open(p -> p.title.equals("Centerpoint"));
        // Row 1 is used so the check covers a row other than the latest one.
        View episode = row(info, 1);
        episode.performClick();

        assertEquals(FullscreenVideoActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        Matcher url = DVR.matcher(FullscreenVideoActivity.streamUrl);
        assertTrue(FullscreenVideoActivity.streamUrl, url.matches());
        // Group 1 holds seconds, so it is multiplied by 1000 for Date's milliseconds.
        Date start = new Date(Long.parseLong(url.group(1)) * 1000);
        // The row must show that same start, which ties the URL to the tapped row.
        assertEquals(new SimpleDateFormat("EEE - dd/MM HH:mm").format(start) + "  |  60m", text(episode));
        assertTrue(start.before(new Date()));
        // 3600 seconds is the 60m the row shows.
        assertEquals("3600", url.group(2));
    }

    @Test
    public void airingWithoutADurationReplaysItsTypesDefaultLength() throws Exception {
        String[] types = {"Series", "Interview", "Talk Show", "Testimony", "Seasonal Special", "Special", "Movie",
            "Special Broadcast", "Exclusive Live Broadcast", "Past Event", "Music"};
        // Each show's title and category are the type name, so open can pick it by category.
        TestSupport.writeSchedule(Arrays.stream(types).map(t -> new String[] {t, t, "Pacific"}).toArray(String[][]::new));
        // Every airing's length becomes 0, which forces the per-type default.
        rewrite(line -> line.replace("\tPG\t3600\t", "\tPG\t0\t"));
        List<String> lengths = new ArrayList<>();
        for (String type : types) {
            row(open(p -> p.category.equals(type)), 0).performClick();
            // Keeps only the last number before .m3u8, which is the length.
            lengths.add(FullscreenVideoActivity.streamUrl.replaceAll(".*-(\\d+)\\.m3u8", "$1"));
        }
        // Defaults in seconds: 3600 is 60 minutes, 5400 is 90, 7200 is 120, 9000 is 150 and 1800
        // is 30.
        assertEquals(Arrays.asList("3600", "3600", "3600", "3600", "5400", "5400", "7200", "9000", "9000", "9000", "1800"),
                lengths);
    }

    /** Opens a show's details as a list tap does: the show from the downloaded schedule, then InfoActivity. */
    private static InfoActivity open(Predicate<Program> which) {
        // The schedule is loaded into slotB only by building MainActivity and its Watch page;
        // later calls in the same test reuse it.
        if (AppConstants.slotB.allShows.isEmpty()) {
            TestSupport.page(Robolectric.setupActivity(MainActivity.class), 0);
        }
        // findFirst().get() throws when no show matches the predicate.
        InfoActivity.selectedShow = AppConstants.slotB.allShows.stream().filter(which).findFirst().get();
        InfoActivity.showList = AppConstants.slotB.allShows;
        return Robolectric.buildActivity(InfoActivity.class).setup().get();
    }

    /** Scrolls the episode list to a row, as the user does, and returns it. */
    private static View row(InfoActivity info, int position) {
        // Scrolling and then idling makes sure the row's view holder exists before it is looked
        // up.
        info.episodeList.scrollToPosition(position);
        TestSupport.idle();
        return info.episodeList.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Edits the schedule file, line by line, before the app downloads it. */
    private static void rewrite(UnaryOperator<String> edit) throws Exception {
        // schedule.url holds a file URI to the schedule the app downloads. The edited lines are
        // written back with a trailing newline.
        List<String> lines = Files.readAllLines(Paths.get(URI.create(System.getProperty("schedule.url"))));
        TestSupport.writeFile(lines.stream().map(edit).collect(Collectors.joining("\n", "", "\n")));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.schedule_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.subtitle)).getText();
    }

    private static int resId(View image) {
        // Compares drawables by the resource id Robolectric recorded when it created them.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static String saved() {
        // The raw My List JSON as saveProgrammes stored it, or "" when nothing has been saved.
        return PreferenceManager.getDefaultSharedPreferences(TestSupport.app()).getString("programmes", "");
    }
}
