/*
 * Starts MainActivity from the stored activity and then finishes that activity, so pressing Back
 * on the main screen does not return to the splash.
 */
package launch;

import android.app.Activity;
import android.content.Intent;

import brisalor.com.tbnpacificlive.MainActivity;

/**
 * The splash screen's delayed step: opens the main screen and closes the splash.
 */
public final class LaunchRunnable implements Runnable {
    public final Activity activity;

    public LaunchRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }
}
