/*
 * Robolectric tests that open the settings screen through ActivityMainTest.open, click its rows,
 * and check what it shows, stores and starts. The language test picks a row in the language dialog
 * and confirms it. It then reopens settings and opens the random screen to check that the saved
 * choice carries through. The other tests follow the intents started by the privacy and rate rows.
 * The last one checks the consent row's text and button, which depend on the on-device answers
 * that ConsentSDK keeps in shared preferences. The first assertions of each test assume that no
 * language or EEA flag is stored yet.
 */
package ws.TalsaLix.learningRussiaWithSound.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ws.TalsaLix.learningRussiaWithSound.ActivityMainTest.text;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import ws.TalsaLix.learningRussiaWithSound.ActivityMain;
import ws.TalsaLix.learningRussiaWithSound.ActivityMainTest;
import ws.TalsaLix.learningRussiaWithSound.R;
import ws.TalsaLix.learningRussiaWithSound.activity.ActivityPrivacy;
import ws.TalsaLix.learningRussiaWithSound.model.Item;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {

    /**
     * Clicking the Languages row opens a dialog, and the latest dialog shown is taken to be that
     * AlertDialog. So this must run before any other dialog appears, and callers can fetch the
     * same dialog again for its OK button.
     */
    private static ListView languages(Activity settings) {
        settings.findViewById(R.id.Languages).performClick();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void aChosenLanguageIsSavedShownAndTranslates() {
        // Each media data source reports a 500 ms clip with no preparation delay, so screens that
        // play sound, such as the random screen opened below, can prepare their clips under the
        // shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivitySettings settings = ActivityMainTest.open(R.id.Settings, ActivitySettings.class);
        // Before any choice, the select_lang label shows the placeholder and the list has no
        // checked row.
        assertEquals("No language selected", text(settings.getWindow().getDecorView(), R.id.select_lang));
        ListView list = languages(settings);
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());

        // Clicking position 2 checks that row, which the assertions below show is German. Idling
        // the main looper runs the posted work before the saved choice, the label and the started
        // activity are read.
        list.performItemClick(null, 2, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("German", ActivitySettings.GetSaveChoice(settings));
        assertEquals("German", text(settings.getWindow().getDecorView(), R.id.select_lang));
        // Confirming a language also starts the main activity.
        assertEquals(ActivityMain.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Reopened, OK keeps the preselected row.
        settings = ActivityMainTest.open(R.id.Settings, ActivitySettings.class);
        // The reopened dialog preselects row 2 from the stored choice, and OK without a new click
        // keeps "German" stored and shown.
        assertEquals(2, languages(settings).getCheckedItemPosition());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("German", ActivitySettings.GetSaveChoice(settings));
        assertEquals("German", text(settings.getWindow().getDecorView(), R.id.select_lang));

        // The random screen follows the stored language: the first page's translation equals the
        // German field of the first item in its private data list, which is read by reflection.
        ActivityRandom random = ActivityMainTest.open(R.id.Random, ActivityRandom.class);
        List<Item> data = ReflectionHelpers.getField(random, "data");
        View firstPage = ((ViewPager) random.findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals(data.get(0).getDe(), text(firstPage, R.id.trans));
    }

    @Test
    public void privacyOpensThePolicyPage() {
        ActivitySettings settings = ActivityMainTest.open(R.id.Settings, ActivitySettings.class);
        settings.findViewById(R.id.Ly_policy).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The privacy activity is built from the very intent the policy row started. Its WebView,
        // the first child of the content frame, must have last loaded the policy URL resource.
        Activity privacy = Robolectric.buildActivity(ActivityPrivacy.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getString(R.string.PrivacyPolicyURL), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void rateOpensTheMarketOrElseItsWebPage() {
        ActivitySettings settings = ActivityMainTest.open(R.id.Settings, ActivitySettings.class);
        String details = "details?id=" + settings.getPackageName();
        settings.findViewById(R.id.Ly_Rate).performClick();
        // By default the shadow lets any intent start, so the first click records the market:
        // link.
        assertEquals(Uri.parse("market://" + details), shadowOf(settings).getNextStartedActivity().getData());

        // Only a browser: the market: link finds no app.
        shadowOf(settings.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(browser, web);
        settings.findViewById(R.id.Ly_Rate).performClick();
        assertEquals(Uri.parse("http://play.google.com/store/apps/" + details), shadowOf(settings).getNextStartedActivity().getData());
    }

    @Test
    public void consentRowFollowsTheUsersLocation() throws Exception {
        ActivitySettings settings = ActivityMainTest.open(R.id.Settings, ActivitySettings.class);
        // With no EEA flag stored, the consent stub reports the user as outside the EEA, so the
        // non-EEA message shows and the consent button is hidden.
        assertEquals(settings.getString(R.string.user_not_within_eea_msg), text(settings.getWindow().getDecorView(), R.id.message));
        assertEquals(View.GONE, settings.findViewById(R.id.consent_setting_btn).getVisibility());

        // The flag is stored before settings is reopened, so the new screen reads it on creation:
        // it shows the stub's non-personalized answer and makes the button visible.
        ConsentSDK.setUserLocationWithinEea(settings, true);
        settings = ActivityMainTest.open(R.id.Settings, ActivitySettings.class);
        TextView message = settings.findViewById(R.id.message);
        assertEquals("Non-Personalize", message.getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.consent_setting_btn).getVisibility());
        // The text is cleared before the click, so the matching text afterwards proves that the
        // click itself asks for consent again and rewrites the message.
        message.setText("");
        settings.findViewById(R.id.consent_setting_btn).performClick();
        assertEquals("Non-Personalize", message.getText().toString());
    }
}
