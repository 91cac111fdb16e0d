/*
 * Main screen: a ViewPager of five pages from TabPagerAdapter is linked to a TabLayout, and each
 * tab gets an icon, title and tint from the three arrays at the same index. Phones are held in
 * portrait and tablets in landscape, the running instance is published in the static field, and
 * the device subscribes to the push topics all and android.
 */
package brisalor.com.tbnpacificlive;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    /**
     * The running main screen; the VIP tab's menu button opens its side drawer.
     */
    public static MainActivity instance;
    public DrawerLayout menuDrawer;
    /**
     * tabIcons, tabTitles and tabColors are parallel arrays read by tab index; the first tab
     * starts white and the rest grey.
     */
    public final int[] tabIcons = new int[]{R.drawable.ic_watch_png, R.drawable.ic_genres_png, R.drawable.ic_search_png, R.drawable.ic_list_png, R.drawable.ic_vip_png};
    public final String[] tabTitles = new String[]{"Watch", "Genres", "Search", "My List", "VIP"};
    public final String[] tabColors = new String[]{"#FFFFFF", "#A2A2A2", "#A2A2A2", "#A2A2A2", "#A2A2A2"};
    public TabLayout tabLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        instance = this;
        this.menuDrawer = this.findViewById(R.id.drawer_layout);
        if (!AppUtils.isTablet(this)) {
            this.setRequestedOrientation(1);
        } else {
            this.setRequestedOrientation(0);
        }

        ViewPager viewPager = this.findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(this.getSupportFragmentManager()));
        this.tabLayout = this.findViewById(R.id.main_browse_fragment_tabs);
        this.tabLayout.setupWithViewPager(viewPager);

        int i;
        // The count of 5 must match the arrays and the pager's pages; a missing tab makes
        // requireNonNull throw NullPointerException.
        for (i = 0; i < 5; ++i) {
            // Tab icon
            TabLayout.Tab iconTab = this.tabLayout.getTabAt(i);
            Objects.requireNonNull(iconTab);
            int icon = this.tabIcons[i];
            iconTab.setIcon(icon);

            // Tab title
            TabLayout.Tab titleTab = this.tabLayout.getTabAt(i);
            Objects.requireNonNull(titleTab);
            String title = this.tabTitles[i];
            titleTab.setText(title);

            Drawable drawable = Objects.requireNonNull(this.tabLayout.getTabAt(i)).getIcon();
            Objects.requireNonNull(drawable);
            // SRC_IN paints the icon's shape in this one colour.
            drawable.setColorFilter(Color.parseColor(this.tabColors[i]), PorterDuff.Mode.SRC_IN);
        }

        TabIconTinter tinter = new TabIconTinter(this);
        // Added only after the initial tints are set.
        this.tabLayout.addOnTabSelectedListener(tinter);

        FirebaseMessaging firebaseMessaging;
        // Each instance is fetched while holding a lock on the FirebaseMessaging class.
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance();
        }

        // subscribeToTopic returns a Task that is not awaited, so onCreate carries on at once.
        firebaseMessaging.subscribeToTopic("all");

        FirebaseMessaging secondMessaging;
        synchronized (FirebaseMessaging.class) {
            secondMessaging = FirebaseMessaging.getInstance();
        }

        secondMessaging.subscribeToTopic("android");
    }
}
