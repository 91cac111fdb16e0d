/*
 * Starts playback in the fullscreen video activity once the MediaPlayer is ready, and hides its
 * progress bar so the spinner shows only during loading.
 */
package brisalor.com.tbnpacificlive;

import android.media.MediaPlayer;
import android.view.View;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    public final FullscreenVideoActivity activity;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer)
    {
        activity.videoView.start();
        activity.progressBar.setVisibility(View.GONE);
    }

    public VideoPreparedListener(FullscreenVideoActivity fullscreenVideoActivity)
    {
        activity = fullscreenVideoActivity;
    }
}
