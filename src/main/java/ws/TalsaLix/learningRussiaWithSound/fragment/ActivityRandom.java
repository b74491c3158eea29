/*
 * Runs a swipeable practice deck of up to 100 items drawn in random order from the database, and
 * plays each item's raw clip named ru plus its id. The data list and the ViewPager share indices,
 * so every button reads data.get(viewPager.getCurrentItem()). songPlayer is released and replaced
 * for each new clip, and mUpdateTimeTask polls it every 100 ms only while it plays. Page changes
 * and favourite toggles feed the shared interstitial counter through showInter, and the page
 * transformer dims, lifts and shrinks pages by their distance from the centre.
 */
package ws.TalsaLix.learningRussiaWithSound.fragment;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

import ws.TalsaLix.learningRussiaWithSound.MyAdView;
import ws.TalsaLix.learningRussiaWithSound.MyAd_Class;
import ws.TalsaLix.learningRussiaWithSound.R;
import ws.TalsaLix.learningRussiaWithSound.adapter.RandomAdapter;
import ws.TalsaLix.learningRussiaWithSound.data.DatabaseHelper;
import ws.TalsaLix.learningRussiaWithSound.model.Item;
import ws.TalsaLix.learningRussiaWithSound.utils.Constant;
import ws.TalsaLix.learningRussiaWithSound.utils.sFunction;

public class ActivityRandom extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView ToolbarTitle;
    private View view;

    private MediaPlayer songPlayer;
    private MediaPlayer enMedia;

    private ViewPager viewPager;
    /**
     * Refreshed from the pager at the start of each Prev and Next click, before the target index
     * is computed.
     */
    private int currentPosition = 0;

    /**
     * Static, so it holds the last index of the most recent deck: 99 when 100 items were loaded,
     * and less when the table has fewer rows.
     */
    private static int LAST_POSITION = 0;

    private FloatingActionButton Play;
    private ImageButton Fav, Copy, Next, Prev;
    /**
     * Created during construction on the main thread, so mUpdateTimeTask runs on that thread too.
     */
    private Handler mHandler = new Handler();
    private RandomAdapter mAdapter;

    private List<Item> data;
    private DatabaseHelper db;
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);

        setupToolbar();
        db = new DatabaseHelper(this);
        // This must come before getRandomItems so that the asset database is copied on first
        // launch.
        db.openDataBase();
        MyAd_Class.LoadinterstitalAd(this);

        Fav = findViewById(R.id.Fav);
        Copy = findViewById(R.id.Copy);
        Play = findViewById(R.id.Play);

        Prev = findViewById(R.id.Prev);
        Next = findViewById(R.id.Next);

        viewPager = findViewById(R.id.viewPager);

        // LIMIT 100 caps the deck. With fewer rows the deck is shorter, and LAST_POSITION follows
        // its size.
        data = db.getRandomItems(100);
        mAdapter = new RandomAdapter(this, data);
        viewPager.setAdapter(mAdapter);

        // An empty player gives StartPlay something to release on its first call.
        songPlayer = new MediaPlayer();
        LAST_POSITION = data.size() - 1;

        // Runs for page 0, the pager's first item, since no page-change event fires for it.
        CheckFav();
        EditPgView();

        Fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFav();
            }
        });

        Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the en text of the page currently shown.
                sFunction.Copy(getApplicationContext(), data.get(viewPager.getCurrentItem()).getEn());
                TastyToast.makeText(getApplicationContext(), getResources().getString(R.string.copy), 1, 1);
            }
        });

        // Plays page 0's clip as soon as the screen opens.
        StartPlay();
        Prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = viewPager.getCurrentItem();
                int prev;
                // The first page stays on 0. With 100 items, Prev on 99 goes to 98 and on 5 goes
                // to 4.
                if ((currentPosition - 1) == -1) {
                    prev = 0;
                } else {
                    prev = currentPosition - 1;
                }
                // The clip plays before the pager moves. On page 0, setCurrentItem(0) changes
                // nothing, so onPageSelected does not fire and no ad count is added.
                PlayAction(data.get(prev).getId());
                viewPager.setCurrentItem(prev);
            }
        });

        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartPlay();
            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int next;
                currentPosition = viewPager.getCurrentItem();
                // The deck wraps around: with 100 items, Next on 99 goes to 0 and on 5 goes to 6.
                if (currentPosition == LAST_POSITION) {
                    next = 0;
                } else {
                    next = currentPosition + 1;
                }
                PlayAction(data.get(next).getId());
                // Moving the pager fires onPageSelected, which refreshes the favourite icon and
                // counts toward an interstitial.
                viewPager.setCurrentItem(next);
            }
        });

        MyAd_Class.LoadinterstitalAd(this);

        FrameLayout adContainer = findViewById(R.id.adView);
        MyAdView myAdView = new MyAdView(this);
        myAdView.setad(adContainer);

    }

    @Override
    protected void onDestroy() {
        // Stops the 100 ms check before the player it reads is freed.
        mHandler.removeCallbacks(mUpdateTimeTask);
        songPlayer.release();
        if (enMedia != null) {
            enMedia.release();
        }
        // Closes the helper currently assigned, which is the one setFav last built if a toggle
        // ran.
        db.close();
        super.onDestroy();
    }

    // Method ToolBar///////////////////////////
    private void setupToolbar() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        toolbar = findViewById(R.id.toolbar);
        ToolbarTitle = findViewById(R.id.toolbar_title);
        ToolbarTitle.setText("Random Phrases");

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // The task does nothing but reschedule itself every 100 ms while playing, and it stops
            // once playback ends or pauses.
            if (songPlayer.isPlaying()) {
                mHandler.postDelayed(this, 100);
            }
        }
    };

    private void StartPlay(){
        // The clip is picked from the current page's id, so id 12 gives the raw resource ru12.
        Uri soundsUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/ru" + data.get(viewPager.getCurrentItem()).getId());
        Uri enUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/v");
        // A playing clip is paused. Otherwise the old player is freed and the current page's clip
        // gets a new one.
        if (!songPlayer.isPlaying()) {
            songPlayer.release();
            songPlayer = MediaPlayer.create(getApplicationContext(), soundsUri);
        }
        if (enMedia == null) {
            enMedia = MediaPlayer.create(getApplicationContext(), enUri);
        }
        // A paused player is not playing, so it was already replaced above. Pressing Play after a
        // pause therefore starts the clip from the beginning.
        if (songPlayer.isPlaying()) {
            songPlayer.pause();
            Play.setImageResource(R.drawable.ic_play);
        } else {
            songPlayer.start();
            Play.setImageResource(R.drawable.ic_pause);
            // Starts the 100 ms polling loop along with playback.
            mHandler.post(mUpdateTimeTask);
        }
    }

    /**
     * Unlike StartPlay, this always restarts: it frees the current player and starts the clip for
     * the given id. The completion listener sets the icon back to play when the clip ends.
     */
    private void PlayAction(String ID) {
        songPlayer.release();
        // The task is posted before the new player exists. The Handler runs it later on the main
        // thread, after create and start have finished, so it sees the new player.
        mHandler.post(mUpdateTimeTask);
        Uri soundsUri = Uri.parse("android.resource://" + getPackageName() + "/raw/ru" + ID);
        songPlayer = MediaPlayer.create(this, soundsUri);
        songPlayer.start();
        songPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Play.setImageResource(R.drawable.ic_play);
            }
        });
    }

    // Method Check Internet
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        else return false;
    }

    private void showInter() {
        Constant.adCount++;
        if (Constant.adCount % Constant.adShow == 0) {
            MyAd_Class.AdShow(this);
        }
    }

    private void CheckFav(){
        // matches is a whole-string regex test, so these patterns check for exactly '0' or '1'.
        // Any other value leaves the icon unchanged.
        if(data.get(viewPager.getCurrentItem()).getFav().matches("0")){
            Fav.setImageResource(R.drawable.ic_fav_outline);
        }
        else  if(data.get(viewPager.getCurrentItem()).getFav().matches("1")) {
            Fav.setImageResource(R.drawable.ic_fav_solid);
        }
    }

    //Add Favorite
    private void setFav() {
        // Each toggle replaces the helper from onCreate with a new one, and onDestroy closes
        // whichever was assigned last.
        db = new DatabaseHelper(this);
        if (data.get(viewPager.getCurrentItem()).getFav().matches("0")) {
            Fav.setImageResource(R.drawable.ic_fav_solid);
            // Both the database and the in-memory item are updated, so CheckFav shows the new
            // state when the page is revisited without a reload.
            db.UpdateFav(1, data.get(viewPager.getCurrentItem()).getId());
            data.get(viewPager.getCurrentItem()).setFav("1");
            TastyToast.makeText(getApplicationContext(), getResources().getString(R.string.addFav), 1, 1);

        } else if (data.get(viewPager.getCurrentItem()).getFav().matches("1")) {
            Fav.setImageResource(R.drawable.ic_fav_outline);
            db.UpdateFav(0, data.get(viewPager.getCurrentItem()).getId());
            data.get(viewPager.getCurrentItem()).setFav("0");
            TastyToast.makeText(getApplicationContext(), getResources().getString(R.string.removeFav), 1, 3);
        }
        // Every toggle, in either direction, counts toward the interstitial interval.
        showInter();
    }

    // set ViewPage Listener
    private void EditPgView() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CheckFav();
                showInter();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // Leaves a 100 px gap between adjacent pages.
        viewPager.setPageMargin(100);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
                int pageHeight = viewPager.getHeight();
                int paddingLeft = viewPager.getPaddingLeft();
                // Gives the page's offset from the visible area in page widths: 0 when centred, -1
                // one page to the left and 1 one page to the right.
                float transformPos = (float) (page.getLeft() - (viewPager.getScrollX() + paddingLeft)) / pageWidth;
                // Alpha is |(|pos| - 1)| + 0.8. A pos of 0 gives 1.8, 0.5 gives 1.3 and 1 gives
                // 0.8, so neighbouring pages are dimmer than the centred one.
                page.setAlpha(Math.abs(Math.abs(transformPos) - 1) + 0.8f);

                // This is integer division: a pager 1500 px tall gives -15, so the centred page
                // sits 15 px higher and a page at 0.5 sits 7.5 px higher.
                int normalHeight = -pageHeight / 100;

                if (transformPos < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setScaleY(0.7f);
                    page.setTranslationY(0);
                } else if (transformPos <= 1) { // [-1,1]
                    page.setScaleY(1f);
                    page.setTranslationY(normalHeight * (1 - Math.abs(transformPos)));
                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setTranslationY(0);
                    page.setScaleY(0.7f);
                }
            }
        });
    }

}
