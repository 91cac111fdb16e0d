/*
 * Robolectric tests of the app's entry screens and push handling. The splash screen must start
 * MainActivity and finish. MainActivity must build five tabs with only the selected tab's icon
 * tinted white, and must leave a default FirebaseApp set up. MyFirebaseMessagingService must turn
 * a notification message into a posted notification that reopens MainActivity, while a data-only
 * message posts nothing. The tint helper reads each colour back from the tab icon's
 * PorterDuffColorFilter.
 */
package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Runs before every test, so each test starts from the state TestSupport.setUp prepares rather
     * than from what an earlier test left.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void splashOpensTheMainScreenAndFinishes() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Idling lets any work the splash posted to the main looper run before the started intent
        // is read.
        TestSupport.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fiveTabsWithTheSelectedIconWhite() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.main_browse_fragment_tabs);
        String[] titles = {"Watch", "Genres", "Search", "My List", "VIP"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Tab 0 is selected at launch, so its icon must be tinted Color.WHITE and every other
            // icon the grey 0xFFA2A2A2.
            assertEquals(i == 0 ? Color.WHITE : 0xFFA2A2A2, tint(tabs, i));
        }
        // After page 2 is fetched, the assertions expect the pager on item 2 and the tints
        // swapped, with white on tab 2 and grey on tab 0.
        assertTrue(TestSupport.page(main, 2) instanceof SearchActivity);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(Color.WHITE, tint(tabs, 2));
        assertEquals(0xFFA2A2A2, tint(tabs, 0));
    }

    private static int tint(TabLayout tabs, int position) {
        // The cast assumes every tab icon carries a PorterDuffColorFilter; an icon with no filter
        // or another filter type fails here with an exception instead of a colour mismatch.
        return ((PorterDuffColorFilter) tabs.getTabAt(position).getIcon().getColorFilter()).getColor();
    }

    @Test
    public void mainScreenRegistersForPushWithTheRealFirebase() {
        Robolectric.setupActivity(MainActivity.class);
        // getInstance() returns the default app, so the project id check confirms that the default
        // app is the configured one and not just any registered app.
        assertFalse(FirebaseApp.getApps(TestSupport.app()).isEmpty());
        assertEquals("placeholder-project", FirebaseApp.getInstance().getOptions().getProjectId());
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheMainScreen() {
        Bundle data = new Bundle();
        // The gcm.notification.* keys give the message a notification title and body, not only
        // data; the next test drops them to get a data-only message.
        data.putString("gcm.notification.e", "1");
        data.putString("gcm.notification.title", "Live now");
        data.putString("gcm.notification.body", "Service starts at 7pm");
        // Building the service through Robolectric gives it a context, and onMessageReceived is
        // then called directly without any Firebase delivery.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));

        NotificationManager nm = (NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) finds the notification posted with id 0, so the service must post
        // under that id.
        Notification n = shadowOf(nm).getNotification(0);
        assertNotNull(n);
        assertEquals("Live now", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Service starts at 7pm", n.extras.getString(Notification.EXTRA_TEXT));
        // The content intent's saved Intent must target MainActivity, so tapping the notification
        // opens the main screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushWithDataOnlyPostsNothingAndOneWithoutATitleShowsItsBody() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager nm = (NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle data = new Bundle();
        data.putString("show", "Praise");
        // With only an app key the message is data-only, so nothing may be posted under id 0.
        service.onMessageReceived(new RemoteMessage(data));
        assertNull(shadowOf(nm).getNotification(0));

        // The same bundle now gets the notification keys and a body but no title, and the posted
        // text must be that body.
        data.putString("gcm.notification.e", "1");
        data.putString("gcm.notification.body", "Service starts at 7pm");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals("Service starts at 7pm", shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
