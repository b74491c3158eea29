/*
 * Robolectric tests of the random phrases screen, opened from ActivityMain before each test. They
 * check the pager against the activity's own data list, autoplay on open and on paging, and the
 * wrap rules of Next and Prev. They also cover copying, play and pause, releasing the players on
 * close and the favorite toggle. The private fields data, songPlayer and enMedia are read by
 * reflection, so those names must stay.
 */
package ws.TalsaLix.learningRussiaWithSound.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ws.TalsaLix.learningRussiaWithSound.ActivityMainTest.assertPlays;
import static ws.TalsaLix.learningRussiaWithSound.ActivityMainTest.text;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import ws.TalsaLix.learningRussiaWithSound.ActivityMainTest;
import ws.TalsaLix.learningRussiaWithSound.R;
import ws.TalsaLix.learningRussiaWithSound.data.DatabaseHelper;
import ws.TalsaLix.learningRussiaWithSound.model.Item;

@RunWith(RobolectricTestRunner.class)
public class ActivityRandomTest {

    private ActivityRandom random;
    private ViewPager viewPager;
    /**
     * The activity's own item list in pager order, so the expectations hold whatever random order
     * was drawn.
     */
    private List<Item> data;

    @Before
    public void open() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        random = ActivityMainTest.open(R.id.Random, ActivityRandom.class);
        viewPager = random.findViewById(R.id.viewPager);
        // Taken after setup, so it is the list the pager was filled from.
        data = ReflectionHelpers.getField(random, "data");
    }

    /**
     * Clicks a button and returns the page the pager shows afterwards.
     */
    private int click(int button) {
        random.findViewById(button).performClick();
        return viewPager.getCurrentItem();
    }

    @Test
    public void showsPlaysPagesAndCopies() {
        View firstPage = viewPager.getChildAt(0);
        assertEquals(data.get(0).getRus(), text(firstPage, R.id.rus));
        // The translation shown is en because no language is saved in Settings.
        assertEquals(data.get(0).getEn(), text(firstPage, R.id.trans));
        // The first item's clip is already playing on open, without any tap.
        assertPlays(random, data.get(0).getId());
        // The banner is the first child of the adView frame.
        assertTrue(((FrameLayout) random.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);

        viewPager.setCurrentItem(data.size() - 1);
        // Next on the last page wraps to page 0 and plays that page's clip.
        assertEquals(0, click(R.id.Next));
        assertPlays(random, data.get(0).getId());

        viewPager.setCurrentItem(4);
        click(R.id.Copy);
        ClipboardManager clipboard = (ClipboardManager) random.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy put page 4's English text on the clipboard.
        assertEquals(data.get(4).getEn(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(random.getString(R.string.copy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextAndPrevFollowTheWrapRules() {
        int last = data.size() - 1;
        assertEquals(1, click(R.id.Next));
        assertEquals(0, click(R.id.Prev));
        // Prev on page 0 stays at 0; unlike Next, it does not wrap.
        assertEquals(0, click(R.id.Prev));
        viewPager.setCurrentItem(5);
        assertEquals(4, click(R.id.Prev));
        assertPlays(random, data.get(4).getId());
        viewPager.setCurrentItem(last);
        // From the last page, Prev simply steps back one.
        assertEquals(last - 1, click(R.id.Prev));
    }

    @Test
    public void playPausesAClipAndClosingReleasesThePlayers() {
        MediaPlayer first = ReflectionHelpers.getField(random, "songPlayer");
        MediaPlayer en = ReflectionHelpers.getField(random, "enMedia");
        FloatingActionButton play = random.findViewById(R.id.Play);
        click(R.id.Play);
        // The first Play click pauses the clip that started on open and switches the icon to play.
        assertFalse(first.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(R.id.Play);
        assertPlays(random, data.get(0).getId());
        // The second click released the old player and created a new one for the same clip.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // enMedia is the same object across plays.
        assertSame(en, ReflectionHelpers.getField(random, "enMedia"));

        // A second screen is built directly, so release on destroy is checked apart from the
        // screen opened through ActivityMain.
        ActivityController<ActivityRandom> screen = Robolectric.buildActivity(ActivityRandom.class).setup();
        MediaPlayer player = ReflectionHelpers.getField(screen.get(), "songPlayer");
        screen.destroy();
        // Runs pending main-thread work for a second, so any release posted during destroy has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(screen.get(), "enMedia")).getState());
    }

    @Test
    public void favTogglesTheRowInTheDatabase() {
        viewPager.setCurrentItem(2);
        String id = data.get(2).getId();
        ImageButton fav = random.findViewById(R.id.Fav);

        click(R.id.Fav);
        // A fresh helper reads what the Fav click wrote, which shows the toggle reached the
        // database and not just the icon.
        List<Item> favorites = new DatabaseHelper(random).getFavorite();
        assertEquals(1, favorites.size());
        assertEquals(id, favorites.get(0).getId());
        // The icon turns solid and a toast confirms the add.
        assertEquals(R.drawable.ic_fav_solid, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(random.getString(R.string.addFav), ShadowToast.getTextOfLatestToast());

        // A second click on the same page unmarks it: the favorites list is empty and the outline
        // icon is back.
        click(R.id.Fav);
        assertEquals(0, new DatabaseHelper(random).getFavorite().size());
        assertEquals(R.drawable.ic_fav_outline, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(random.getString(R.string.removeFav), ShadowToast.getTextOfLatestToast());
    }
}
