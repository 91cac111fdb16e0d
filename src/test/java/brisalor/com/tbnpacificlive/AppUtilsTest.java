/*
 * Robolectric unit tests for AppUtils: logo-name mapping, date and time parsing, and which
 * transports count as online. setUp runs TestSupport before each test. The network test then
 * replaces the shadow ConnectivityManager's capabilities for the active network to try each case.
 */
package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import java.time.ZonedDateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void logoNamesFollowTheTitleChannelAndCategoryRules() {
        // Lower-cased, the title loses its quotes, apostrophe, full stop and hyphen; the double
        // space left by the hyphen shrinks, the colon goes and spaces become underscores. After
        // that "?", "!", "," and "/" are dropped, "&" becomes "and" and "ú" becomes "u".
        assertEquals("qanda_dr_does_ask_me_whynow_peru",
                AppUtils.toLogoResourceName("Q&A: Dr. Doe's \"Ask - Me\", Why?/Now! Perú", "Teaching", ""));
        assertEquals("a15_minutes", AppUtils.toLogoResourceName("15 Minutes", "Teaching", ""));
        // "50" is prefixed in the middle of the name too: "top_50_countdown" becomes
        // "top_a50_countdown".
        assertEquals("top_a50_countdown", AppUtils.toLogoResourceName("Top 50 Countdown", "Music", ""));
        assertEquals("a700_club_interactive", AppUtils.toLogoResourceName("700 Club Interactive", "Talk Show", ""));
        // Expects "tba" among the unavailable titles; the channel is not "tba_pacific", so the TBN
        // Pacific logo is chosen.
        assertEquals("tbn_pac", AppUtils.toLogoResourceName("TBA", "Teaching", "Noteworthy"));
        assertEquals("tbn_au", AppUtils.toLogoResourceName("To Be Advised", "TBA", "tba_pacific"));
        assertEquals("praise_ads", AppUtils.toLogoResourceName("Morning Glory", "Music", "Praise, Worship"));
        // The channel contains "Praise Special", so the Praise rule is skipped and the cleaned
        // title is kept.
        assertEquals("praise_night", AppUtils.toLogoResourceName("Praise Night", "Music", "Praise Special"));
        assertEquals("exclusive_live_broadcast",
                AppUtils.toLogoResourceName("Praise Night", "Exclusive Live Broadcast", "Praise"));
        assertEquals("tbn_logo_black", AppUtils.toLogoResourceName("TBA", "Special Report", ""));
    }

    @Test
    public void dateAndTimeTextParsesOrFails() {
        // The expected instant is built in TestSupport.MIDDAY's zone, so it matches only while
        // that is the default zone SimpleDateFormat parses in.
        assertEquals(ZonedDateTime.of(2024, 12, 25, 18, 30, 0, 0, TestSupport.MIDDAY.toZoneId()).toInstant(),
                AppUtils.parseDateTime("25/12/2024 18:30").toInstant());
        assertNull(AppUtils.parseDateTime("2024-12-25 18:30"));
        assertEquals(450, AppUtils.parseTimeToMinutes("07:30"));
        assertThrows(RuntimeException.class, () -> AppUtils.parseTimeToMinutes("0730"));
    }

    @Test
    public void onlyWifiOrCellularCountsAsANetwork() {
        Context app = TestSupport.app();
        // The first check relies on the network state TestSupport.setUp leaves, which must already
        // count as available.
        assertTrue(AppUtils.isNetworkAvailable(app));
        setTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        assertTrue(AppUtils.isNetworkAvailable(app));
        setTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        assertFalse(AppUtils.isNetworkAvailable(app));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null capabilities for the active network must read as offline.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        assertFalse(AppUtils.isNetworkAvailable(app));
    }

    /**
     * Replaces the active network's capabilities with ones that have a single transport.
     */
    private static void setTransport(int transport) {
        ConnectivityManager cm = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
