/*
 * Plays streamUrl full screen in a VideoView with standard media controls, and uses a fixed stream
 * address when the static field is still null at launch. A spinner centred on the display shows
 * while the stream prepares, and VideoPreparedListener receives this activity. onPause records the
 * playback position, onResume seeks back to it, and onStop stops playback.
 */
package brisalor.com.tbnpacificlive;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class FullscreenVideoActivity extends AppCompatActivity {
    public static String streamUrl;
    public VideoView videoView;
    public int savedPosition;
    public ProgressBar progressBar;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The back key's down event is consumed and its up event calls onBackPressed, so one press
        // triggers the exit once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fullscreen_video_view);


        if (streamUrl == null) {
            streamUrl = "https://broadcast.example:4430/stream/ChannelTV/playlist.m3u8";
        }

        // Display progress spinner
        final Display display = this.getWindowManager().getDefaultDisplay();
        Objects.requireNonNull(display);
        // Get active display dimensions
        final Point size = new Point();
        display.getSize(size);

        progressBar = findViewById(R.id.progressBar_video);
        progressBar.setVisibility(View.VISIBLE);
        // The spinner is 140x140 px, so subtracting half of that (70) centres it. On a 1080x1920
        // display, x = 540 - 70 = 470 and y = 960 - 70 = 890. size.x / 2 is integer division done
        // before the float subtraction.
        progressBar.getLayoutParams().width = 140;
        progressBar.getLayoutParams().height = 140;
        progressBar.setX(size.x / 2 - 70.0f);
        progressBar.setY(size.y / 2 - 70.0f);

        videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(streamUrl);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        videoView.requestFocus();
        videoView.setOnErrorListener(new VideoErrorListener());
        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        // VideoView holds the start request until the stream is prepared.
        videoView.start();
	}

    @Override
    public final void onPause() {
        super.onPause();
        videoView.pause();
        // For the one playlist compared here, no position is recorded, so onResume seeks to
        // whatever savedPosition already held (0 if never set).
        if (!streamUrl.equals("https://broadcast.example:4430/ChannelTV/live/playlist.m3u8")) {
            savedPosition = videoView.getCurrentPosition();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        videoView.seekTo(savedPosition);
    }

    @Override
    public final void onStop() {
        super.onStop();
        videoView.stopPlayback();
    }

}
