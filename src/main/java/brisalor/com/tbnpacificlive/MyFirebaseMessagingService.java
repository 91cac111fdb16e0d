/*
 * Turns each incoming push message that has a notification part into a system notification that,
 * when tapped, opens MainActivity with a pushNotification extra. Every message is posted under id
 * 0, so a newer one replaces the one already shown.
 */
package brisalor.com.tbnpacificlive;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A message with data only carries nothing to show; one without a title shows its body.
        if (notification == null) return;
        String title = notification.getTitle();
        String message = notification.getBody();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("pushNotification", "true");
        // FLAG_ACTIVITY_CLEAR_TOP combined with FLAG_ACTIVITY_SINGLE_TOP: an existing MainActivity
        // is reused rather than stacked again.
        intent.setFlags(67108864 | 536870912);
        // FLAG_UPDATE_CURRENT keeps one pending intent for request code 0 and updates its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 134217728);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, (String) null);

        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_notification_small_png);
        builder.setColor(Color.parseColor("#000000"));
        builder.setContentTitle(title);
        builder.setContentText(message);

        builder.setAutoCancel(true);
        // The first value is the delay before vibrating; after it, on and off alternate, each
        // lasting one second.
        long[] pattern = new long[]{1000L, 1000L, 1000L, 1000L, 1000L};
        builder.setVibrate(pattern);
        // Only the first post under id 0 alerts; later replacements made while it is still shown
        // stay silent.
        builder.setOnlyAlertOnce(true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // An ongoing notification cannot be swiped away; auto-cancel removes it when tapped.
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService("notification");
        Objects.requireNonNull(notificationManager);
        notificationManager.notify(0, builder.build());
    }
}
