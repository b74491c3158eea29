/*
 * Broadcast receiver run by the daily alarm. It opens the database and takes the first row of the
 * cursor from getItemNotify. It posts that row as a notification whose title is the Russian text
 * and whose body is the English one. The cursor and the helper are closed in finally, even if
 * posting throws.
 */
package ws.TalsaLix.learningRussiaWithSound.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ws.TalsaLix.learningRussiaWithSound.ActivityMain;
import ws.TalsaLix.learningRussiaWithSound.R;
import ws.TalsaLix.learningRussiaWithSound.data.DatabaseHelper;

/**
 * The daily reminder: posts a random phrase, Russian and English, that opens ActivityMain.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DatabaseHelper db = new DatabaseHelper(context);
        db.openDataBase();
        // In the shipped data this cursor covers all 14 items, as the database test counts; only
        // its first row is used.
        Cursor cursor = db.getItemNotify();
        try {
            // Columns of items: 3 is en, 9 is rus.
            if (cursor.moveToFirst()) {
                showNotification(context, cursor.getString(9), cursor.getString(3));
            }
        } finally {
            // Both are closed whether or not the cursor had a row.
            cursor.close();
            db.close();
        }
    }

    private static void showNotification(Context context, String title, String content) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms; tapping
        // the notification opens ActivityMain.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, ActivityMain.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26 on; creating a channel with an id that already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("Reminder", "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The channel id passed here must match the Reminder channel created above; setAutoCancel
        // dismisses the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Reminder")
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // Id 1, apart from the push's 0.
        manager.notify(1, builder.build());
    }
}
