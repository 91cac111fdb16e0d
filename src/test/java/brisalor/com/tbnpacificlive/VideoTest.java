/*
 * Tests the fullscreen player, FullscreenVideoActivity, which plays the address left in its static
 * streamUrl. The test sets that field before building the activity and fires the prepared callback
 * by hand. It then stops and restarts the activity to check that playback resumes where it was,
 * and checks that Back finishes the activity only when the key is released.
 */
package brisalor.com.tbnpacificlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * A replay playlist address, which the player must pass on unchanged.
     */
    static final String REPLAY =
            "https://broadcast.tv-stream.example:4430/LiveTV/live/playlist_dvr_range-1797375600-3600.m3u8";

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void playerPlaysTheGivenStreamKeepsItsPlaceAndLeavesOnBack() {
        FullscreenVideoActivity.streamUrl = REPLAY;
        // setup() runs create, start and resume, so the player has already been given its path.
        ActivityController<FullscreenVideoActivity> controller = Robolectric.buildActivity(FullscreenVideoActivity.class).setup();
        FullscreenVideoActivity player = controller.get();
        VideoView video = player.findViewById(R.id.videoView);
        View spinner = player.findViewById(R.id.progressBar_video);
        assertEquals(REPLAY, shadowOf(video).getVideoPath());
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // Robolectric's VideoView never prepares by itself; calling the listener stands for the
        // server's answer.
        shadowOf(video).getOnPreparedListener().onPrepared(null); // the stream server answered
        assertEquals(View.GONE, spinner.getVisibility());
        assertTrue(video.isPlaying());

        video.seekTo(42_000); // watched 42 s, then the user leaves the app and comes back
        controller.pause().stop();
        // Moving to 0 while stopped means the check below passes only if the activity itself seeks
        // back to the kept 42 000 ms on restart.
        video.seekTo(0); // a stopped player is released and would start over
        controller.restart().resume();
        assertEquals(42_000, video.getCurrentPosition());

        // Key down is consumed but leaves the activity open; key up finishes it.
        assertTrue(player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(player.isFinishing());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }
}
