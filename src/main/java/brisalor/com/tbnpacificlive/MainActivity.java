package brisalor.com.tbnpacificlive;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.measurement.D1_2;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Launch screen with five tabs bound to a ViewPager.
 */
public class MainActivity extends f.i_2 {
    /**
     * These three arrays are indexed by tab position. Each needs five entries to match the loop
     * bound below.
     */
    public final int[] tabIcons = new int[]{R.drawable.ic_watch_png, R.drawable.ic_genres_png, R.drawable.ic_search_png, R.drawable.ic_list_png, R.drawable.ic_vip_png};
    public final String[] tabTitles = new String[]{"Watch", "Genres", "Search", "My List", "VIP"};
    /**
     * The first tab starts white as the selected one; the rest are grey.
     */
    public final String[] tabColors = new String[]{"#FFFFFF", "#A2A2A2", "#A2A2A2", "#A2A2A2", "#A2A2A2"};
    public TabLayout tabLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        if (!AppUtils.isTablet(this)) {
            this.setRequestedOrientation(1);
        } else {
            this.setRequestedOrientation(0);
        }

        ViewPager viewPager = this.findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(((androidx.fragment.app.s_2) F.p).s));
        this.tabLayout = this.findViewById(R.id.main_browse_fragment_tabs);
        this.tabLayout.setupWithViewPager(viewPager);

        int i;
        // The bound of 5 must match the number of tabs. requireNonNull fails if a tab at that
        // index is absent.
        for (i = 0; i < 5; ++i) {
            // Tab icon
            c2.g iconTab = this.tabLayout.e(i);
            Objects.requireNonNull(iconTab);
            int icon = this.tabIcons[i];
            TabLayout parent = iconTab.e;
            // A tab must belong to a TabLayout before its icon can be set.
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            iconTab.a = D1_2.n(parent.getContext(), icon);
            if (parent.O == 1 || parent.R == 2) {
                parent.k(true);
            }
            c2.j_2 iconView = iconTab.f;
            if (iconView != null) {
                iconView.e();
            }

            // Tab title
            c2.g titleTab = this.tabLayout.e(i);
            Objects.requireNonNull(titleTab);
            String title = this.tabTitles[i];
            // TextUtils.isEmpty(null) is always true, so any non-empty title also becomes the
            // content description.
            if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(title)) {
                titleTab.f.setContentDescription(title);
            }
            titleTab.b = title;
            c2.j_2 titleView = titleTab.f;
            if (titleView != null) {
                titleView.e();
            }

            // Tints the icon just assigned. requireNonNull fails if the tab has no icon.
            Drawable drawable = Objects.requireNonNull(this.tabLayout.e(i)).a;
            Objects.requireNonNull(drawable);
            drawable.setColorFilter(Color.parseColor(this.tabColors[i]), PorterDuff.Mode.SRC_IN);
        }

        TabIconTinter tinter = new TabIconTinter(this);
        ArrayList listeners = this.tabLayout.d0;
        // Checking first keeps a single tinter in the listener list.
        if (!listeners.contains(tinter)) {
            listeners.add(tinter);
        }

        D0.b_2 messagingStore = FirebaseMessaging.l;
        FirebaseMessaging firebaseMessaging;
        // The shared FirebaseMessaging instance is fetched under the class lock.
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance(j2.g.b());
        }

        // Registers a callback on the messaging task, with its own continuation. A second one
        // follows below on the same executor.
        D1.q_2 task = firebaseMessaging.h_2;
        B2.g listener = new B2.g(3);
        D1.p_2 executor = D1.j_2.a;
        D1.q_2 continuation = new D1.q_2();
        D1.m_2 callback = new D1.m_2(executor, listener, continuation);
        task.b.f(callback);
        task.o();

        FirebaseMessaging secondMessaging;
        synchronized (FirebaseMessaging.class) {
            secondMessaging = FirebaseMessaging.getInstance(j2.g.b());
        }

        D1.q_2 secondTask = secondMessaging.h_2;
        B2.g secondListener = new B2.g(4);
        D1.q_2 secondContinuation = new D1.q_2();
        D1.m_2 secondCallback = new D1.m_2(executor, secondListener, secondContinuation);
        secondTask.b.f(secondCallback);
        secondTask.o();
    }
}
