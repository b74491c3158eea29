/*
 * Robolectric tests of the settings screen's daily reminder and push switches, checked through the
 * shadow alarm and notification managers held in fields. The reminder tests turn timerSwitch on,
 * read the single repeating alarm, and fire it. They then check that the notification shows a
 * phrase from the database, and that a time picked in the dialog is stored and rescheduled. The
 * push test hands a message straight to the FCM service. It checks that a notification and a local
 * "new_notification" broadcast appear only while push_switch is on. settings() idles the main
 * looper after opening, so that posted setup work has run before a test clicks.
 */
package ws.TalsaLix.learningRussiaWithSound.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ws.TalsaLix.learningRussiaWithSound.ActivityMain;
import ws.TalsaLix.learningRussiaWithSound.ActivityMainTest;
import ws.TalsaLix.learningRussiaWithSound.R;
import ws.TalsaLix.learningRussiaWithSound.data.DatabaseHelper;
import ws.TalsaLix.learningRussiaWithSound.fcm.FCM;
import ws.TalsaLix.learningRussiaWithSound.fragment.ActivitySettings;
import ws.TalsaLix.learningRussiaWithSound.model.Item;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * These fields are built for each test instance, so each test reads the shadows of its own
     * application's alarm and notification managers.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
    private final ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));

    private static ActivitySettings settings() {
        ActivitySettings settings = ActivityMainTest.open(R.id.Settings, ActivitySettings.class);
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * Asserts that exactly one alarm is scheduled, that it repeats daily, and that it fires at
     * hour:min local time. The times are compared as unpadded "H:M" strings, so 8 and 0 give
     * "8:0", which matches Calendar's integer fields. The alarm is returned so that a test can
     * fire it.
     */
    private ShadowAlarmManager.ScheduledAlarm dailyAlarmAt(int hour, int min) {
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour + ":" + min, at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        return alarm;
    }

    @Test
    public void reminderOnSchedulesAPhraseAndOffCancelsIt() {
        ActivitySettings settings = settings();
        TextView time = settings.findViewById(R.id.reminder_time);
        // Turning the switch on with no time picked schedules the 8:00 alarm checked below and
        // makes the time label fully opaque.
        settings.findViewById(R.id.timerSwitch).performClick();
        assertEquals(1f, time.getAlpha(), 0);

        // Firing the alarm and idling lets the notification be posted. Its title and text must
        // equal the Russian and English of some row returned by getItemBy for "2" or "10". The
        // loop ORs over all rows, so a match on any one row passes.
        alarms.fireAlarm(dailyAlarmAt(8, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = notifications.getAllNotifications().get(0);
        List<Item> rows = new ArrayList<>(new DatabaseHelper(context).getItemBy("2"));
        rows.addAll(new DatabaseHelper(context).getItemBy("10"));
        boolean shipped = false;
        for (Item row : rows) {
            shipped |= row.getRus().equals(shadowOf(notification).getContentTitle().toString())
                    && row.getEn().equals(shadowOf(notification).getContentText().toString());
        }
        assertTrue(shipped);
        // Tapping the notification opens the main activity.
        assertEquals(ActivityMain.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Turning the switch off cancels the alarm and dims the label to 0.4 alpha.
        settings.findViewById(R.id.timerSwitch).performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0.4f, time.getAlpha(), 0);
    }

    @Test
    public void aPickedTimeIsShownStoredAndScheduled() {
        ActivitySettings settings = settings();
        // While the switch is off, the Set_Time row opens no dialog.
        settings.findViewById(R.id.Set_Time).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        settings.findViewById(R.id.timerSwitch).performClick();
        settings.findViewById(R.id.Set_Time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting 14:05 and pressing OK shows the time in 12-hour form as "02:05 PM" and
        // reschedules the single daily alarm for 14:05.
        picker.updateTime(14, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("02:05 PM", ((TextView) settings.findViewById(R.id.reminder_time)).getText().toString());
        dailyAlarmAt(14, 5);

        // A freshly opened settings screen shows the same time, so the time is read back from
        // storage and not only held by the first screen.
        assertEquals("02:05 PM", ((TextView) settings().findViewById(R.id.reminder_time)).getText().toString());
    }

    @Test
    public void pushesShowOnlyWhileTheSwitchIsOn() {
        // A one-element array lets the anonymous receiver count broadcasts, since a captured local
        // must be effectively final.
        final int[] broadcasts = {0};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("new_notification"));
        // The push carries title, message and url data. The notification takes its title from
        // title and opens url when tapped.
        RemoteMessage push = new RemoteMessage.Builder("to").addData("title", "New phrases")
                .addData("message", "Ten more").addData("url", "https://example.com/new").build();

        ActivitySettings settings = settings();
        // Opening settings leaves NotificationPref true, so the first push is shown.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("NotificationPref", false));
        // setupService creates the FCM service through its lifecycle, and the message is then
        // handed to it directly instead of arriving from a server.
        Robolectric.setupService(FCM.class).onMessageReceived(push);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("New phrases", shadowOf(notification).getContentTitle().toString());
        assertEquals(Uri.parse("https://example.com/new"), shadowOf(notification.contentIntent).getSavedIntent().getData());
        assertEquals(1, broadcasts[0]);

        // Clicking push_switch turns pushes off. cancelAll clears the first notification, so a
        // count of 0 means the second push posted nothing, and the broadcast count staying at 1
        // means it sent no broadcast either.
        settings.findViewById(R.id.push_switch).performClick();
        context.getSystemService(NotificationManager.class).cancelAll();
        Robolectric.setupService(FCM.class).onMessageReceived(push);
        assertEquals(0, notifications.size());
        assertEquals(1, broadcasts[0]);
    }
}
