/*
 * Keeps the five bottom-tab icons coloured to show which tab is current, acting on TabLayout
 * selection callbacks through the activity's tabLayout field. When the selection moves, the
 * unselected callback greys every icon and the selected callback whitens the new one, so the order
 * of those two calls decides the final colours.
 */
package brisalor.com.tbnpacificlive;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

/**
 * Recolours the bottom-tab icons: onTabSelected tints its tab white, and onTabUnselected turns all five
 * tabs grey. SRC_IN keeps each icon's shape and alpha but replaces its colour.
 */
public final class TabIconTinter implements TabLayout.OnTabSelectedListener {
    /**
     * Read on every callback for its tabLayout; the listener keeps no other state of its own.
     */
    public final MainActivity activity;

    public TabIconTinter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Each branch handles one position from 0 to 4 and tints the tab at that same index, so a
        // tab at position 5 or beyond keeps its current colour.
        if (tab.getPosition() == 0) {
            TabLayout.Tab tabView = this.activity.tabLayout.getTabAt(0);
            // Throws NullPointerException if the layout has no tab at this index or the tab has no
            // icon.
            Objects.requireNonNull(tabView);
            Drawable icon = tabView.getIcon();
            Objects.requireNonNull(icon);
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else if (tab.getPosition() == 1) {
            TabLayout.Tab tabView = this.activity.tabLayout.getTabAt(1);
            Objects.requireNonNull(tabView);
            Drawable icon = tabView.getIcon();
            Objects.requireNonNull(icon);
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else if (tab.getPosition() == 2) {
            TabLayout.Tab tabView = this.activity.tabLayout.getTabAt(2);
            Objects.requireNonNull(tabView);
            Drawable icon = tabView.getIcon();
            Objects.requireNonNull(icon);
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else if (tab.getPosition() == 3) {
            TabLayout.Tab tabView = this.activity.tabLayout.getTabAt(3);
            Objects.requireNonNull(tabView);
            Drawable icon = tabView.getIcon();
            Objects.requireNonNull(icon);
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else if (tab.getPosition() == 4) {
            TabLayout.Tab tabView = this.activity.tabLayout.getTabAt(4);
            Objects.requireNonNull(tabView);
            Drawable icon = tabView.getIcon();
            Objects.requireNonNull(icon);
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab unselected) {
        // Greys all five indices, not only the unselected tab, so the layout must hold at least
        // five tabs with icons or requireNonNull throws.
        for (int i = 0; i < 5; i++) {
            TabLayout.Tab tab = this.activity.tabLayout.getTabAt(i);
            Objects.requireNonNull(tab);
            Drawable icon = tab.getIcon();
            Objects.requireNonNull(icon);
            icon.setColorFilter(Color.parseColor("#A2A2A2"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Reselecting changes nothing, so the tab keeps the white tint from its earlier selection.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
