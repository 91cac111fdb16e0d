package brisalor.com.tbnpacificlive;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import java.util.Objects;

/**
 * Recolours the bottom-tab icons: the tab passed to a() is tinted white, and b() turns all five
 * tabs grey. SRC_IN keeps each icon's shape and alpha but replaces its colour.
 */
public final class TabIconTinter implements c2.c_2 {
    public final MainActivity activity;

    public TabIconTinter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c2.g tab) {
        // Only indexes 0–4 are handled; any other tab index leaves the icons unchanged. A missing
        // tab or icon throws NullPointerException instead of being skipped.
        if (tab.c == 0) {
            c2.g tabView = this.activity.tabLayout.e(0);
            Objects.requireNonNull(tabView);
            Drawable icon = tabView.a;
            Objects.requireNonNull(icon);
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else if (tab.c == 1) {
            c2.g tabView = this.activity.tabLayout.e(1);
            Objects.requireNonNull(tabView);
            Drawable icon = tabView.a;
            Objects.requireNonNull(icon);
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else if (tab.c == 2) {
            c2.g tabView = this.activity.tabLayout.e(2);
            Objects.requireNonNull(tabView);
            Drawable icon = tabView.a;
            Objects.requireNonNull(icon);
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else if (tab.c == 3) {
            c2.g tabView = this.activity.tabLayout.e(3);
            Objects.requireNonNull(tabView);
            Drawable icon = tabView.a;
            Objects.requireNonNull(icon);
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else if (tab.c == 4) {
            c2.g tabView = this.activity.tabLayout.e(4);
            Objects.requireNonNull(tabView);
            Drawable icon = tabView.a;
            Objects.requireNonNull(icon);
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public final void b() {
        // Assumes the layout has at least five tabs. A missing tab or icon throws
        // NullPointerException.
        for (int i = 0; i < 5; i++) {
            c2.g tab = this.activity.tabLayout.e(i);
            Objects.requireNonNull(tab);
            Drawable icon = tab.a;
            Objects.requireNonNull(icon);
            icon.setColorFilter(Color.parseColor("#A2A2A2"), PorterDuff.Mode.SRC_IN);
        }
    }
}
