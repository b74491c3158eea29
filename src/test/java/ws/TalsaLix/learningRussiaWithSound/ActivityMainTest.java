/*
 * Robolectric tests and shared helpers for launching screens the way a user would. open clicks an
 * entry on ActivityMain, checks which activity the intent names and builds that activity from the
 * same intent. text and assertPlays are reused by the Random and Favorite tests to read a view's
 * text and to check the activity's player.
 */
package ws.TalsaLix.learningRussiaWithSound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import ws.TalsaLix.learningRussiaWithSound.fragment.ActivityFavorite;
import ws.TalsaLix.learningRussiaWithSound.fragment.ActivityRandom;
import ws.TalsaLix.learningRussiaWithSound.fragment.ActivitySettings;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * Clicks the entry in ActivityMain and starts the screen that it asked for.
     */
    public static <T extends Activity> T open(int entry, Class<T> screen) {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        main.findViewById(entry).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and started by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent keeps any extras the entry put on it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The activity's songPlayer is playing the clip raw/ru<id>.
     */
    public static void assertPlays(Activity activity, String id) {
        // Read by reflection, so the tested activity must keep a field named songPlayer.
        MediaPlayer player = ReflectionHelpers.getField(activity, "songPlayer");
        assertTrue(player.isPlaying());
        Uri clip = Uri.parse("android.resource://" + activity.getPackageName() + "/raw/ru" + id);
        // Compares data sources, so the check rests on the clip uri rather than on which
        // MediaPlayer object plays it.
        assertEquals(DataSource.toDataSource(activity, clip), shadowOf(player).getDataSource());
    }

    @Test
    public void entriesOpenEachScreenOnTheShippedData() {
        // Every data source gets 500 ms of media info; the shadow player needs media info for a
        // source before it can prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));

        ActivityRandom random = open(R.id.Random, ActivityRandom.class);
        // 14 is the number of items in the shipped table, and the pager holds one page for each.
        assertEquals(14, ((ViewPager) random.findViewById(R.id.viewPager)).getAdapter().getCount());

        ActivityFavorite favorite = open(R.id.Favorite, ActivityFavorite.class);
        // A fresh database has no favorites, so the placeholder shows.
        assertEquals(View.VISIBLE, favorite.findViewById(R.id.noResult).getVisibility());

        ActivitySettings settings = open(R.id.Settings, ActivitySettings.class);
        assertEquals("Version 2.2", text(settings.getWindow().getDecorView(), R.id.txt_version));
    }
}
