/*
 * The swiped row's position is used directly as an index into AppConstants.myList, so the
 * adapter's positions must follow list order. The removal happens before refreshList redraws.
 */
package listeners;

import brisalor.com.tbnpacificlive.AppConstants;
import brisalor.com.tbnpacificlive.MyListActivity;

/**
 * Removes the My List programme whose row was swiped away, then refreshes (and so saves) the list.
 */
public final class SwipeActionListener {
    public final MyListActivity activity;

    public SwipeActionListener(MyListActivity activity) {
        this.activity = activity;
    }

    public final void onSwiped(int position) {
        AppConstants.myList.remove(position);
        this.activity.refreshList();
    }
}
