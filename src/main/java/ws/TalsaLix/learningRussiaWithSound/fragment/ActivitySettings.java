/*
 * Builds the settings screen and connects its controls to stored preferences and to the reminder
 * scheduler. onCreate reads the reminder time and switch states through getDate and the default
 * SharedPreferences, fills the views, and then attaches listeners. The reminder switch and the
 * time picker call NotificationScheduler with the hour and minute held by getDate, and the push
 * switch writes NotificationPref. The language row opens a single-choice dialog that saves to the
 * separate SaveLang preferences and then starts ActivityMain. The consent section builds a
 * ConsentSDK instance, which must exist before checkConsent or requestConsent run.
 */
package ws.TalsaLix.learningRussiaWithSound.fragment;

import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import ws.TalsaLix.learningRussiaWithSound.ActivityMain;
import ws.TalsaLix.learningRussiaWithSound.R;
import ws.TalsaLix.learningRussiaWithSound.activity.ActivityPrivacy;
import ws.TalsaLix.learningRussiaWithSound.notification.AlarmReceiver;
import ws.TalsaLix.learningRussiaWithSound.notification.NotificationScheduler;
import ws.TalsaLix.learningRussiaWithSound.notification.getDate;

public class ActivitySettings extends AppCompatActivity {

    /**
     * Stays null until initConsentSDK runs in onCreate, and both consent calls below dereference
     * it.
     */
    private ConsentSDK consentSDK = null;
    private TextView messageTxt;
    private SharedPreferences preferences;

    private String[] LangDialog;
    private ClipboardManager myClipboard;
    private LinearLayout Ly_Rate, Ly_policy, Languages,Set_Time;

    private TextView txt_version, select_lang;

    /**
     * Pending dialog choice, shared between the row click listeners and the OK button of the
     * language dialog.
     */
    private String single_choice_selected;
    private getDate getDate;
    /**
     * Copied once in onCreate for the initial label; later code reads getDate directly instead of
     * these fields.
     */
    private int hour, min;

    private TextView reminder_time,reminder_time_label;
    private SwitchCompat timerSwitch,push_switch;

    private ImageView ic_timer;

    private AdView adView;

    private Toolbar toolbar;
    private TextView ToolbarTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();

        getDate=new getDate(ActivitySettings.this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is created here and reused by the push switch listener on every toggle.
        SharedPreferences.Editor editor=preferences.edit();
        LangDialog = getResources().getStringArray(R.array.Languages);

        myClipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);

        Set_Time = findViewById(R.id.Set_Time);
        Ly_policy = findViewById(R.id.Ly_policy);
        Languages = findViewById(R.id.Languages);
        Ly_Rate = findViewById(R.id.Ly_Rate);
        select_lang = findViewById(R.id.select_lang);
        txt_version = findViewById(R.id.txt_version);


        reminder_time = findViewById(R.id.reminder_time);
        reminder_time_label=findViewById(R.id.reminder_time_label);
        ic_timer=findViewById(R.id.ic_timer);

        timerSwitch =findViewById(R.id.timerSwitch);
        push_switch =findViewById(R.id.push_switch);

        /* Get hour (int) and min (int) */
        hour= getDate.get_hour();
        min= getDate.get_min();

        // SetTime is written only after the user confirms a time in the picker, so until then the
        // label shows the placeholder string even though getDate already returns an hour and
        // minute.
        if ( preferences.contains("SetTime")) {
            reminder_time.setText(getFormatedTime(hour, min));
        }
        else {
            reminder_time.setText(getApplicationContext().getResources().getString(R.string.time_noti_content));
        }
        // The checked state is set before the listener is attached further down, so restoring it
        // here does not schedule or cancel anything.
        timerSwitch.setChecked(getDate.getReminderStatus());

        // A dimmed label at 40% opacity marks the reminder as off; the switch listener switches
        // between 1 and 0.4.
        if (getDate.getReminderStatus() == false) {
            reminder_time.setAlpha(0.4f);
        }

        // A stored value is mirrored onto the switch, and a missing key leaves it off for now.
        if (preferences.contains("NotificationPref")) {
            boolean Notif_Permission = preferences.getBoolean("NotificationPref", false);
            if (Notif_Permission == true) {
                push_switch.setChecked(true);
            }
            else {
                push_switch.setChecked(false);
            }
        }
        else {
            push_switch.setChecked(false);
        }

        // On first run the check is posted to run after onCreate returns, when the listener below
        // is already attached, so it fires and stores NotificationPref as true; a direct
        // setChecked here would run before the listener exists and save nothing.
        if(!preferences.contains("NotificationPref")){
            push_switch.post(new Runnable()
            {
                @Override
                public void run()
                {
                    push_switch.setChecked(true);
                }
            });
        }

        push_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes the new state with apply, which commits to disk in the
                // background.
                if (isChecked) {
                    editor.putBoolean("NotificationPref",true);
                    editor.apply();
                }
                else {
                    editor.putBoolean("NotificationPref",false);
                    editor.apply();
                }
            }
        });

        timerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The status is stored first, so the time row's click check sees the new value
                // straight away.
                getDate.setReminderStatus(isChecked);

                if (isChecked == true) {

                    // Scheduling uses the time last stored in getDate, not anything shown in the
                    // label.
                    NotificationScheduler.setReminder(getApplicationContext(), AlarmReceiver.class, getDate.get_hour(), getDate.get_min());
                    reminder_time.setAlpha(1);
                }
                else{
                    NotificationScheduler.cancelReminder(getApplicationContext(), AlarmReceiver.class);
                    reminder_time.setAlpha(0.4f);
                }
            }
        });

        Set_Time.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Tapping the time row while reminders are off does nothing; otherwise the picker
                // opens at the stored time.
                if (getDate.getReminderStatus() == true) {
                    showTimePickerDialog(getDate.get_hour(), getDate.get_min());
                }
            }
        });

        // GetSaveChoice yields "0" when no language has ever been saved.
        String loadChoice = GetSaveChoice(getApplicationContext());
        if (loadChoice != "0") {
            select_lang.setText(loadChoice);
        } else {
            select_lang.setText("No language selected");
        }
        Languages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleChoiceDialog();
            }
        });

        Ly_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityPrivacy.class);
                startActivity(intent);
            }
        });

        txt_version.setText(getResources().getString(R.string.version) + " 2.2");
        Ly_Rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens the store app; if no app handles it, the web store
                    // page with the same package id is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });
        // Must run before checkConsent below, since consentSDK is null until this call.
        initConsentSDK(getApplicationContext());
        // The callback ignores its result; the state shown next is read through the static
        // ConsentSDK queries.
        consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
            @Override
            public void onResult(boolean isRequestLocationInEeaOrUnknown) {

            }
        });

        messageTxt = findViewById(R.id.message);
        String msg = "";
        boolean inEea = ConsentSDK.isUserLocationWithinEea(getApplicationContext());
        if (inEea) {
            final boolean isPersonalized = ConsentSDK.isConsentPersonalized(getApplicationContext());
            if (isPersonalized) {
                msg = "Personalize";
            } else {
                msg = "Non-Personalize";
            }

            // The consent button is wired only inside the EEA branch; outside it the button is
            // hidden.
            findViewById(R.id.consent_setting_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    consentSDK.requestConsent(new ConsentSDK.ConsentStatusCallback() {
                        @Override
                        public void onResult(boolean isRequestLocationInEeaOrUnknown, int userPrefersAdFree) {
                            String msg = "";
                            // -1: error, 0: non-personalized, 1: personalized
                            switch (userPrefersAdFree) {
                                case -1: {
                                    msg = "Error accrued";
                                    break;
                                }
                                case 0: {
                                    msg = "Non-Personalize";
                                    break;
                                }

                                case 1: {
                                    msg = "Personalized";
                                    break;
                                }

                            }

                            messageTxt.setText(msg);

                        }
                    });
                }
            });
            // Shows the stored consent state; a later requestConsent result replaces it.
            messageTxt.setText(msg);
        } else {
            messageTxt.setText(getString(R.string.user_not_within_eea_msg));
            findViewById(R.id.consent_setting_btn).setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        // On API 22 and below the window is made fullscreen before the toolbar is set up.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        toolbar = findViewById(R.id.toolbar);
        ToolbarTitle = findViewById(R.id.toolbar_title);
        // The title goes in a custom TextView, so the default action bar title is turned off at
        // the end to avoid showing two.
        ToolbarTitle.setText("General Settings");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }


    private void showSingleChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // For example, with nothing saved GetSaveChoice returns "0", which is not in the array, so
        // the pending choice starts as null.
        single_choice_selected = Arrays.asList(LangDialog).contains(GetSaveChoice(this)) ? GetSaveChoice(this) : null;

        // Each saved name maps to a fixed row index from 0 to 6, which checks the right row only
        // if R.array.Languages lists the languages in that order; any other value, including "0",
        // uses -1 so that no row is checked.
        if (GetSaveChoice(this).equals("French")) {
            builder.setSingleChoiceItems(LangDialog, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Tapping a row only records the choice; nothing is saved until OK is pressed.
                    single_choice_selected = LangDialog[which];
                }
            });

        } else if(GetSaveChoice(this).equals("Spanish")) {
            builder.setSingleChoiceItems(LangDialog, 1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDialog[which];
                }
            });

        } else if(GetSaveChoice(this).equals("German")){
            builder.setSingleChoiceItems(LangDialog, 2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDialog[which];
                }
            });

        }else if(GetSaveChoice(this).equals("Italian")){
            builder.setSingleChoiceItems(LangDialog, 3, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDialog[which];
                }
            });

        }else if(GetSaveChoice(this).equals("English")){
            builder.setSingleChoiceItems(LangDialog, 4, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDialog[which];
                }
            });

        }else if(GetSaveChoice(this).equals("Turkish")){
            builder.setSingleChoiceItems(LangDialog, 5, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDialog[which];
                }
            });

        }else if(GetSaveChoice(this).equals("Arabic")){
            builder.setSingleChoiceItems(LangDialog, 6, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDialog[which];
                }
            });

        }else{
            builder.setSingleChoiceItems(LangDialog, -1, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDialog[which];
                }
            });
        }

        // If OK is pressed without tapping an item, single_choice_selected is the preselected
        // language, or null when no row is preselected.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A null choice passed to putString removes the key, so GetSaveChoice returns "0"
                // again and the label is set to null text.
                SaveChoice(single_choice_selected);
                select_lang.setText(single_choice_selected);

                // ActivityMain is started on top; this activity is not finished here.
                RestartActivity();
            }
        });
        // Cancel only dismisses the dialog, leaving the saved language unchanged.
        builder.setNegativeButton("CANCEL", null);

        builder.show();
    }

    private void SaveChoice(String Choice) {
        // The language is kept in its own SaveLang preferences file, not in the default
        // preferences used for the reminder and notification keys.
        SharedPreferences save_pref = getSharedPreferences("SaveLang", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save_pref.edit();
        editor.putString("ChoiceLang", Choice);
        editor.apply();
    }

    /**
     * Static, so it can be called with any Context, and it returns "0" when ChoiceLang has never
     * been written.
     */
    public static String GetSaveChoice(Context context) {

        SharedPreferences save_pref = context.getSharedPreferences("SaveLang", Context.MODE_PRIVATE);
        return (save_pref.getString("ChoiceLang", "0"));
    }

    private void initConsentSDK(Context context) {

        // The privacy policy URL and publisher id come from string resources.
        consentSDK = new ConsentSDK.Builder(context)
                .addCustomLogTag("ID_LOG")
                .addPrivacyPolicy(getResources().getString(R.string.PrivacyPolicyURL))
                .addPublisherId(getResources().getString(R.string.PublisherID))
                .build();
    }

    private void showTimePickerDialog(int hourz, int minz) {

        // The same default preferences file that onCreate checks for SetTime.
        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(this);
        View TitleView = getLayoutInflater().inflate(R.layout.timepicker_header, null);

        // The false argument selects the 12-hour picker, matching the "hh:mm a" label format.
        TimePickerDialog tpd = new TimePickerDialog(this, R.style.DialogTheme,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {

                        // The picked time is stored in getDate first, because the scheduling call
                        // below reads it back from there.
                        getDate.set_hour(hour);
                        getDate.set_min(minute);

                        reminder_time.setText(
                                getFormatedTime(
                                        hour,
                                        minute
                                )
                        );

                        // Rescheduling here makes the new time take effect at once; the picker
                        // only opens while the reminder status is on.
                        NotificationScheduler.setReminder(getApplicationContext(), AlarmReceiver.class, getDate.get_hour(), getDate.get_min());
                        SharedPreferences.Editor editor=prefs.edit();
                        // Marks that a time was chosen, so the next onCreate shows the formatted
                        // time instead of the placeholder.
                        editor.putBoolean("SetTime",true);
                        editor.apply();

                    }
                }, hourz, minz,
                false);

        tpd.setCustomTitle(TitleView);

        tpd.show();
    }

    /**
     * The hour is 0-23. For example, (14, 5) builds "14:5", which parses as 14:05 and is shown as
     * "02:05 PM", with the AM/PM marker in the current locale. If parsing fails, an empty string is
     * returned.
     */
    public String getFormatedTime(int hour, int minute) {

        String sTime = (hour + ":" + minute);

        Date date = null;
        String time = "";
        try {

            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", getCurrentLocale());
            date = parseFormat.parse(sTime);

            // The same formatter, given the display pattern once parsing is finished.
            parseFormat.applyPattern("hh:mm a");
            time = parseFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    public Locale getCurrentLocale()
    {
        // API 24 and later return the first entry of the configured locale list; older versions
        // read the single deprecated locale field.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            return getResources().getConfiguration().getLocales().get(0);
        else
            return getResources().getConfiguration().locale;
    }

    //Restart Main Activity
    public void RestartActivity() {
        // Opens ActivityMain so that it picks up the newly saved language.
        Intent intent=new Intent(ActivitySettings.this, ActivityMain.class);
        startActivity(intent);
    }
}
