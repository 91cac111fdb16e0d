package brisalor.com.tbnpacificlive;

import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.M_2;
import androidx.viewpager.widget.ViewPager;

public final class TabPagerAdapter extends B0.a_2 {
	public final FragmentManager fragmentManager;
	public BackStackRecord curTransaction = null;

	public Fragment currentPrimary = null;

	/**
	 * The array length fixes the tab count at five, so positions 0 to 4 are the only valid pages.
	 */
	public final String[] titles;

	public boolean executingFinish;

	public TabPagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		titles = new String[]{"", "", "", "", ""};
	}

	// Page title
	@Override
	public final CharSequence d(int position) {
		// A position of five or more throws ArrayIndexOutOfBoundsException.
		return titles[position];
	}

	// Page count
	@Override
	public final int c() {
		return titles.length;
	}

	// Start of an update: fragment tags need the pager's view id
	@Override
	public final void h(ViewPager container) {

		// The fragment tags built in e embed this id, so a pager without one cannot be restored.
		if (container.getId() == View.NO_ID) {
			throw new IllegalStateException("ViewPager with adapter "
					+ this + " requires a view id");
		}
	}

	// Creates or re-attaches the fragment of a tab
	@Override
	public final Object e(ViewPager container, int position) {

		// One transaction is created lazily and reused by every e call until b commits it and
		// clears the field.
		final BackStackRecord transaction = this.curTransaction;

        if (transaction == null) {
            this.curTransaction = new BackStackRecord(this.fragmentManager);
        }

		long itemId = position;

		// Tag format is "android:switcher:<view id>:<position>"; for view id 100 and position 2
		// the tag is "android:switcher:100:2".
		Fragment fragment = this.fragmentManager
				.C("android:switcher:" + container.getId() + ":" + itemId);

		if (fragment != null) {
            this.curTransaction.b(new M_2(7, fragment));
        } else {
            switch (position) {
                case 0:
                    fragment = new WatchActivity();
                    break;
                case 1:
                    fragment = new GenreActivity();
                    break;
                case 2:
                    fragment = new SearchActivity();
                    break;
                case 3:
                    fragment = new MyListActivity();
                    break;
                case 4:
                    fragment = new VIPActivity();
                    break;
                // Unreachable while titles holds five entries.
                default:
                    fragment = new Fragment();
                    break;
            }
			this.curTransaction.e(container.getId(), fragment,
					"android:switcher:" + container.getId() + ":" + itemId, 1);
		}
		// Every page except the current primary gets the same treatment that g gives the page
		// losing primary status.
		if (fragment != this.currentPrimary) {
            if (fragment.R) {
                fragment.R = false;
            }
			fragment.L(false);
		}

		return fragment;
	}

	// Fragments are kept, nothing to remove
	@Override
	public final void a(ViewPager container, Object object) {
	}

	// Whether the page view belongs to the fragment
	@Override
	public final boolean f(View view, Object object) {
		return ((Fragment) object).U == view;
	}

	// Marks the fragment of the current page as the primary one
	@Override
	public final void g(Object object) {
		Fragment fragment = ((Fragment) object);
		// Re-selecting the current primary does nothing.
		if (fragment != this.currentPrimary) {
			if (this.currentPrimary != null) {
                if (this.currentPrimary.R) {
                    this.currentPrimary.R = false;
                }
				this.currentPrimary.L(false);
			}
			if (!fragment.R) {
                fragment.R = true;
            }
			fragment.L(true);
			this.currentPrimary = fragment;
		}
	}

	// End of an update: commits the pending transaction
	@Override
	public final void b() {

		// The executingFinish flag stops a nested b call from committing the same transaction
		// twice.
		final BackStackRecord transaction = this.curTransaction;

        if (transaction != null) {
            if (!this.executingFinish) {
                try {
                    this.executingFinish = true;
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.p.z(transaction, true);
                } finally {
                    // The flag is reset even when the commit throws.
                    this.executingFinish = false;
                }
            }
            // The field is cleared even when a nested call skipped the commit.
            this.curTransaction = null;
        }
	}
}
