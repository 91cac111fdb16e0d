/*
 * Shows the splash layout, then posts a LaunchRunnable on a main-thread Handler with a delay of
 * FLAG_NONE, zero milliseconds, so it runs after onCreate returns.
 */
package brisalor.com.tbnpacificlive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import launch.LaunchRunnable;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    public static final int FLAG_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity);

        new Handler().postDelayed(new LaunchRunnable(this), FLAG_NONE);
    }
}
