package brisalor.com.tbnpacificlive;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class TabPagerAdapter extends PagerAdapter {
	public final FragmentManager fragmentManager;
	public FragmentTransaction curTransaction = null;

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
	public final CharSequence getPageTitle(int position) {
		// A position of five or more throws ArrayIndexOutOfBoundsException.
		return titles[position];
	}

	// Page count
	@Override
	public final int getCount() {
		return titles.length;
	}

	// Start of an update: fragment tags need the pager's view id
	@Override
	public final void startUpdate(ViewGroup container) {

		// The fragment tags built in instantiateItem embed this id, so a pager without one cannot be restored.
		if (container.getId() == View.NO_ID) {
			throw new IllegalStateException("ViewPager with adapter "
					+ this + " requires a view id");
		}
	}

	// Creates or re-attaches the fragment of a tab
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {

		// One transaction is created lazily and reused by every instantiateItem call until finishUpdate commits it and
		// clears the field.
		final FragmentTransaction transaction = this.curTransaction;

        if (transaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }

		long itemId = position;

		// Tag format is "android:switcher:<view id>:<position>"; for view id 100 and position 2
		// the tag is "android:switcher:100:2".
		Fragment fragment = this.fragmentManager
				.findFragmentByTag("android:switcher:" + container.getId() + ":" + itemId);

		if (fragment != null) {
            this.curTransaction.attach(fragment);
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
			this.curTransaction.add(container.getId(), fragment,
					"android:switcher:" + container.getId() + ":" + itemId);
		}
		// Every page except the current primary gets the same treatment that setPrimaryItem gives the page
		// losing primary status.
		if (fragment != this.currentPrimary) {
            fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}

		return fragment;
	}

	// Fragments are kept, nothing to remove
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
	}

	// Whether the page view belongs to the fragment
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	// Marks the fragment of the current page as the primary one
	@Override
	public final void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = ((Fragment) object);
		// Re-selecting the current primary does nothing.
		if (fragment != this.currentPrimary) {
			if (this.currentPrimary != null) {
                this.currentPrimary.setMenuVisibility(false);
				this.currentPrimary.setUserVisibleHint(false);
			}
			fragment.setMenuVisibility(true);
			fragment.setUserVisibleHint(true);
			this.currentPrimary = fragment;
		}
	}

	// End of an update: commits the pending transaction
	@Override
	public final void finishUpdate(ViewGroup container) {

		// The executingFinish flag stops a nested finishUpdate call from committing the same transaction
		// twice.
		final FragmentTransaction transaction = this.curTransaction;

        if (transaction != null) {
            if (!this.executingFinish) {
                try {
                    this.executingFinish = true;
                    transaction.commitNowAllowingStateLoss();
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
