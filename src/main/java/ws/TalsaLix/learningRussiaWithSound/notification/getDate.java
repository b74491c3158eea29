/*
 * Reads and writes the reminder settings in the app's default SharedPreferences, under the keys
 * hour, min and ReminderStatus; each setter writes asynchronously with apply.
 */
package ws.TalsaLix.learningRussiaWithSound.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The daily reminder's hour, minute and on/off, kept in the default preferences.
 */
public class getDate {

    private SharedPreferences preferences;

    public getDate(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int get_hour() {
        // Defaults to 8, and get_min to 0, so the time reads as 8:00 until one is saved.
        return preferences.getInt("hour", 8);
    }

    public int get_min() {
        return preferences.getInt("min", 0);
    }

    public void set_hour(int hour) {
        preferences.edit().putInt("hour", hour).apply();
    }

    public void set_min(int min) {
        preferences.edit().putInt("min", min).apply();
    }

    public boolean getReminderStatus() {
        // The reminder counts as off until a status is saved.
        return preferences.getBoolean("ReminderStatus", false);
    }

    public void setReminderStatus(boolean status) {
        preferences.edit().putBoolean("ReminderStatus", status).apply();
    }
}
