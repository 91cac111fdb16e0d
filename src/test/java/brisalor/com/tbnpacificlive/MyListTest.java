/*
 * Robolectric test of the My List page, which is page 3 of MainActivity's pager. Programmes saved
 * through AppUtils.saveProgrammes must appear as rows. A synthetic left swipe must remove one row
 * and also persist the removal. Tapping a row must start InfoActivity with that show as
 * InfoActivity.selectedShow. The helpers read the visible row titles after idling, turn a stored
 * list back into titles, and build the swipe from raw MotionEvents. A second test checks that with
 * nothing saved the empty panel shows instead of the list.
 */
package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the My List tab shows the saved shows; a swipe left removes one. */
@RunWith(RobolectricTestRunner.class)
public class MyListTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Each element is cast to Program, so the list must hold only Programs; taking List<?> lets a
     * list of any declared type be passed.
     */
    static List<String> titles(List<?> programmes) {
        List<String> titles = new ArrayList<>();
        for (Object p : programmes) {
            titles.add(((Program) p).title);
        }
        return titles;
    }

    static List<String> rows(RecyclerView list) {
        // Idling first lets pending adapter changes and layout finish. Only attached child views
        // are read, so rows outside the visible area are not counted.
        TestSupport.idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.titleView)).getText().toString());
        }
        return texts;
    }

    /** A finger drags the row from its right side leftwards across most of the list and lifts. */
    static void swipeLeft(RecyclerView list, View row) {
        long down = SystemClock.uptimeMillis();
        // The touch starts 10 px inside the list's right edge, at the row's vertical centre.
        float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each 8% of the width, carry the finger 80% of the list width to
        // the left; on a 1000 px list x runs from 990 to 190.
        for (int step = 1; step <= 10; step++) {
            x -= list.getWidth() * 0.08f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y, 0));
        // Idling for a second lets delayed work the swipe starts, such as animations, finish
        // before the rows are read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void savedShowsAreListedASwipeRemovesOneAndARowOpensItsDetails() {
        List<Program> saved = new ArrayList<>();
        for (String title : new String[] {"Planetshakers", "Centerpoint", "Island Kitchen"}) {
            // All saved programmes share the same time and drawable, so only their titles tell the
            // rows apart.
            saved.add(new Program("12:00", title, "", R.drawable.placeholder));
        }
        AppConstants.myList = saved;
        AppUtils.saveProgrammes(TestSupport.app());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MyListActivity myList = TestSupport.page(main, 3);
        RecyclerView list = myList.recyclerView;
        assertEquals(Arrays.asList("Planetshakers", "Centerpoint", "Island Kitchen"), rows(list));
        assertEquals(View.INVISIBLE, myList.emptyLayout.getVisibility());

        // Swiping the middle row, Centerpoint, must leave the first and third rows.
        swipeLeft(list, list.getChildAt(1));
        assertEquals(Arrays.asList("Planetshakers", "Island Kitchen"), rows(list));
        // The in-memory list is cleared and reloaded from preferences, which proves the removal
        // was saved and not only shown.
        AppConstants.myList = new ArrayList();
        AppUtils.loadProgrammes(TestSupport.app());
        assertEquals(Arrays.asList("Planetshakers", "Island Kitchen"), titles(AppConstants.myList));

        // After the removal, position 1 is Island Kitchen, so the click must open InfoActivity for
        // that show.
        list.getChildAt(1).performClick();
        assertEquals(InfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Island Kitchen", InfoActivity.selectedShow.title);
    }

    @Test
    public void withNothingSavedTheEmptyPanelShows() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MyListActivity myList = TestSupport.page(main, 3);
        assertEquals(View.VISIBLE, myList.emptyLayout.getVisibility());
        assertEquals(View.INVISIBLE, myList.recyclerView.getVisibility());
    }
}
