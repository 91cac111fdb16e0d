package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void watchTabShowsTheDownloadedSchedule() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        WatchActivity watch = TestSupport.page(main, 0);
        List<String> titles = new ArrayList<>();
        for (TextView title : watch.sectionTitles) {
            if (title.getVisibility() == View.VISIBLE) {
                titles.add(title.getText().toString());
            }
        }
        System.out.println(titles + " " + watch.bannerNames + " " + AppConstants.slotB.todayShows.get(0).title);
    }
}
