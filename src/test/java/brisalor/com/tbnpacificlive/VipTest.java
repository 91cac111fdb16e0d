/*
 * Tests the VIP tab, MainActivity's fifth page, which shows the broadcaster's page in a WebView or
 * an offline panel. The first test follows loading, then going back through the page's history
 * with WebViewBackKeyListener, then a video entering and leaving fullscreen through the page's
 * WebChromeClient. The second checks that the page of a recreated activity keeps its clients and
 * JavaScript. The third checks that the offline panel's menu button opens the navigation drawer.
 */
package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * The address the page must load.
     */
    static final String VIP = "https://www.broadcaster.example/vip/vip";

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void vipPageLoadsGoesBackInItsHistoryAndPlaysVideoFullscreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        VIPActivity vip = TestSupport.page(main, 4);
        WebView web = vip.rootView.findViewById(R.id.webView);
        View progress = vip.rootView.findViewById(R.id.progressBar);
        // Loading starts when the page is created; the spinner stays until onPageFinished.
        assertEquals(VIP, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, vip.rootView.findViewById(R.id.activityLayout).getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Robolectric loads nothing, so the client's finish callback is invoked by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, VIP);
        assertEquals(View.GONE, progress.getVisibility());

        // Two history entries: Back moves from the second to the first, and a second Back has
        // nowhere to go.
        shadowOf(web).pushEntryToHistory(VIP); // the user followed a link on the page
        shadowOf(web).pushEntryToHistory(VIP + "/events");
        // The key listener VIPActivity sets on the page: Robolectric's WebView does not pass keys on to it.
        View.OnKeyListener keys = new WebViewBackKeyListener();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
        assertEquals(VIP, web.getUrl());
        assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, back)); // no history left: the app handles Back

        View video = new View(main); // the page's video asks for fullscreen, then leaves it
        // A one-element array, because the lambda can only change a value reached through an
        // effectively final variable.
        boolean[] hidden = {false};
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        // The fullscreen view is added to the activity's decor view, covering the whole window.
        assertSame(main.getWindow().getDecorView(), video.getParent());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        // Leaving fullscreen calls the callback given on entry, which tells the page that the
        // video has left fullscreen.
        assertTrue(hidden[0]);
    }

    @Test
    public void pageRestoredAfterARecreationKeepsItsClientsAndScript() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.page(controller.get(), 4);
        // Recreation builds a new activity, so the page is looked up again afterwards.
        controller.recreate();
        VIPActivity vip = TestSupport.page(controller.get(), 4);
        WebView web = vip.rootView.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getWebViewClient() instanceof VipWebViewClient);
        assertTrue(shadowOf(web).getWebChromeClient() instanceof FullscreenChromeClient);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void offlineVipTabShowsAPanelWhoseMenuButtonOpensTheDrawer() {
        TestSupport.setOnline(false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        VIPActivity vip = TestSupport.page(main, 4);
        assertEquals(View.VISIBLE, vip.rootView.findViewById(R.id.activityLayout).getVisibility());
        assertEquals(View.INVISIBLE, vip.rootView.findViewById(R.id.webView).getVisibility());

        vip.rootView.findViewById(R.id.menuButton).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer opens with an animation; a second of looper time runs its steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the slide (Robolectric draws no frames)
        TestSupport.idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }
}
