/*
 * Receives Firebase data messages and, when the NotificationPref setting allows, turns each one
 * into a system notification whose tap opens the message's url. It then sends a local broadcast so
 * in-app screens can react. The preference defaults to true, so a user who never changed it gets
 * notifications.
 */
package ws.TalsaLix.learningRussiaWithSound.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import ws.TalsaLix.learningRussiaWithSound.R;

public class FCM extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with an empty data map are ignored. A missing title, message or url key gives
        // null, and a null url leaves the tap intent without data.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();

            SharedPreferences defaultSharePrefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean isSwitchOn = defaultSharePrefs.getBoolean("NotificationPref",true);
            if (isSwitchOn){
                showNotification(getApplication(),
                        data.get("title"), data.get("message"), data.get("url"));
                broadcastNewNotification();
            }
        }
    }

    public static void showNotification(Context context, String title, String message, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (url != null) {
            intent.setData(Uri.parse(url));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
        // notification replaces the url of the previous one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating the channel on every call is harmless, because for an existing Push id the
        // system keeps settings such as importance from the first creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("Push", context.getResources().getString(R.string.push_notification), importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            manager.createNotificationChannel(notificationChannel);
        }

        // On Android O and later the channel decides the sound, so setSound(null) only takes
        // effect on older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Push")
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setSound(null)
                .setAutoCancel(true);

        // The fixed id 0 means a new notification replaces one still shown instead of stacking
        // beside it.
        manager.notify(0, builder.build());
    }

    private void broadcastNewNotification() {
        // This is a local broadcast, so only receivers in this app's process that are registered
        // for new_notification get it.
        Intent intent = new Intent("new_notification");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
