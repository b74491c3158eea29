/*
 * Robolectric tests of the favorites screen. Favorites are marked directly in the database, and
 * the screen is opened from ActivityMain. The tests then check the list order, the placeholder,
 * the intent a tap sends and the DetailsActivity that intent leads to.
 */
package ws.TalsaLix.learningRussiaWithSound.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ws.TalsaLix.learningRussiaWithSound.ActivityMainTest.assertPlays;
import static ws.TalsaLix.learningRussiaWithSound.ActivityMainTest.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import ws.TalsaLix.learningRussiaWithSound.ActivityMainTest;
import ws.TalsaLix.learningRussiaWithSound.R;
import ws.TalsaLix.learningRussiaWithSound.activity.details.DetailsActivity;
import ws.TalsaLix.learningRussiaWithSound.data.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ActivityFavoriteTest {

    @Test
    public void listsFavoritesHighestIdFirstAndATapOpensTheDetails() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.openDataBase();
        // Marked before the screen opens, so the screen reads both favorites when it is created.
        db.UpdateFav(1, "3");
        db.UpdateFav(1, "12");

        ActivityFavorite favorite = ActivityMainTest.open(R.id.Favorite, ActivityFavorite.class);
        RecyclerView list = favorite.findViewById(R.id.List);
        assertEquals(View.GONE, favorite.findViewById(R.id.noResult).getVisibility());
        // Row 0 is item 12 and row 1 is item 3, since favorites are listed by id descending.
        assertEquals("Один билет, пожалуйста", text(list.getChildAt(0), R.id.rus));
        assertEquals("Добрый вечер", text(list.getChildAt(1), R.id.rus));
        assertEquals("Good evening", text(list.getChildAt(1), R.id.trans));

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(favorite).getNextStartedActivity();
        // ItemID carries the row position, 1, not the item id, 3.
        assertEquals(1, intent.getIntExtra("ItemID", -1));
        assertEquals("Favorites", intent.getStringExtra("type"));

        // Built from the recorded intent, as the system would start it.
        Activity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        View page = details.getWindow().getDecorView();
        assertEquals("Добрый вечер", text(page, R.id.rus));
        assertEquals("Good evening", text(page, R.id.trans));
        details.findViewById(R.id.Play).performClick();
        // The clip id is 3, the item's own id, even though ItemID was 1.
        assertPlays(details, "3");
    }

    @Test
    public void withNoFavoriteThePlaceholderShows() {
        ActivityFavorite favorite = ActivityMainTest.open(R.id.Favorite, ActivityFavorite.class);
        // No favorites are marked in this test, so the list is empty.
        assertEquals(View.VISIBLE, favorite.findViewById(R.id.noResult).getVisibility());
        assertEquals(0, ((RecyclerView) favorite.findViewById(R.id.List)).getAdapter().getItemCount());
    }
}
