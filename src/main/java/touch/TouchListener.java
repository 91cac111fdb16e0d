/*
 * Called for every event of a gesture, so down, move and up all clear the focus; focus goes as
 * soon as a finger lands. Returning false lets the view go on with its own handling.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import brisalor.com.tbnpacificlive.SearchActivity;

/**
 * A touch on the search results takes the focus off the search box, which hides the keyboard. The
 * touch itself is left to the list.
 */
public final class TouchListener implements View.OnTouchListener {
    public final SearchActivity activity;

    public TouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.activity.searchView.clearFocus();
        return false;
    }
}
