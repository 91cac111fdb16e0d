package brisalor.com.tbnpacificlive;

import android.media.MediaPlayer;

/**
 * Returning true marks the error handled, so MediaPlayer won't then call an OnCompletionListener.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener
{
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra)
    {
        // Report every playback error as handled
        return true;
    }
}
