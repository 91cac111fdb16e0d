package brisalor.com.tbnpacificlive;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Objects;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void c(G2.v_2 remoteMessage) {
        Bundle data = remoteMessage.o;
        // The notification part is built from the data bundle only when it is not already set.
        if (remoteMessage.p == null && I2.c_2.u(data)) {
            remoteMessage.p = new G2.i_2(new I2.c_2(data));
        }

        G2.i_2 notification = remoteMessage.p;
        Objects.requireNonNull(notification);
        String title = (String) notification.a;
        Objects.requireNonNull(title);
        data = remoteMessage.o;
        if (remoteMessage.p == null && I2.c_2.u(data) == true) {
            remoteMessage.p = new G2.i_2(new I2.c_2(data));
        }

        String message = (String) remoteMessage.p.b;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("pushNotification", "true");
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP reuses a running MainActivity instead
        // of stacking a new one.
        intent.setFlags(67108864 | 536870912);
        // Request code 0 with FLAG_UPDATE_CURRENT means each new message replaces the extras of
        // the previous pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 134217728);
        B.k_2 builder = new B.k_2(this, null);

        builder.g = pendingIntent;
        Notification notification1 = builder.s;
        notification1.icon = R.drawable.ic_notification_small_png;
        builder.o = Color.parseColor("#000000");
        builder.e = B.k_2.b(title);
        builder.f = B.k_2.b(message);

        builder.c(16, true);
        // Alternating delay and vibrate times in ms: wait 1 s, vibrate 1 s, pause 1 s, vibrate 1
        // s, pause 1 s.
        long[] pattern = new long[]{1000L, 1000L, 1000L, 1000L, 1000L};
        notification1.vibrate = pattern;
        builder.c(8, true);
        builder.p = 1;
        builder.c(2, true);
        builder.i = 0;
        NotificationManager notificationManager = (NotificationManager) this.getSystemService("notification");
        Objects.requireNonNull(notificationManager);
        // The fixed id 0 makes each message replace the notification already shown rather than
        // adding another.
        notificationManager.notify(0, builder.a());
    }
}
