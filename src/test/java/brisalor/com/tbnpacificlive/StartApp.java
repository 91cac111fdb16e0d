/*
 * Launches the app as a device would, outside the test suite, and saves a picture of the main
 * screen. It first sets up what the platform normally supplies: a schedule address, Firebase's
 * init provider and an active Wi-Fi network. It then starts SplashActivity, builds MainActivity
 * from the intent the splash screen sent, and draws the decor view into a PNG. The schedule server
 * must already be listening, unless schedule.url is set on the command line.
 */
package brisalor.com.tbnpacificlive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import com.google.firebase.provider.FirebaseInitProvider;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The app's start, not a test: does the host's part (Firebase's init provider, a Wi-Fi network,
 * the schedule setting pointed at stubs' server) and launches SplashActivity as the launcher
 * would, then saves the main screen as target/screenshots/start.png.
 * Run: java stubs/ScheduleServer.java 8089 &amp; mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // A value given with -Dschedule.url wins; otherwise the local stub server is used.
        System.setProperty("schedule.url", System.getProperty("schedule.url", "http://127.0.0.1:8089/app/ios.txt"));
        // Robolectric runs no content providers by itself, so Firebase's is created here before
        // any activity uses Firebase.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "brisalor.com.tbnpacificlive.firebaseinitprovider");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Gives the active network Wi-Fi transport, so the app's connectivity check finds it
        // online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);

        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Runs what the splash screen posted to the main looper, including the start of the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity is built from the recorded intent, because Robolectric records started
        // activities without launching them.
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = main.getWindow().getDecorView();
        // The NATIVE graphics mode and the fixed screen qualifiers above give the decor view a
        // real size and real pixels to draw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot.dir", "target"), "start.png");
        // The output folder may not exist yet; mkdirs creates it and any missing parents.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Main screen saved to " + out.getAbsolutePath());
    }
}
