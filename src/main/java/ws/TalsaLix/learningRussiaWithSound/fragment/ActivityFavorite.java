/*
 * Shows the items whose fav flag is '1' as a one-column list, with a placeholder view when there
 * are none. The list is read once in onCreate, after openDataBase has ensured the database file
 * exists. Tapping a row opens DetailsActivity with the row's position and the type Favorites, and
 * counts toward the shared interstitial counter. A banner is placed into the adView container at
 * the end of onCreate.
 */
package ws.TalsaLix.learningRussiaWithSound.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

import ws.TalsaLix.learningRussiaWithSound.MyAdView;
import ws.TalsaLix.learningRussiaWithSound.MyAd_Class;
import ws.TalsaLix.learningRussiaWithSound.R;
import ws.TalsaLix.learningRussiaWithSound.activity.details.DetailsActivity;
import ws.TalsaLix.learningRussiaWithSound.adapter.FavAdapter;
import ws.TalsaLix.learningRussiaWithSound.data.DatabaseHelper;
import ws.TalsaLix.learningRussiaWithSound.model.Item;
import ws.TalsaLix.learningRussiaWithSound.utils.Constant;

public class ActivityFavorite extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView ToolbarTitle;

    private View view;
    private RecyclerView List;
    private LinearLayout noResult;

    private FavAdapter mAdapter;
    private List<Item> data;
    private DatabaseHelper db;
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorite);
        setupToolbar();
        db = new DatabaseHelper(this);
        // This must come before getFavorite, because it copies the asset database if the file is
        // not there yet.
        db.openDataBase();

        // The same list object goes to the adapter and to validateItemCount, so both see identical
        // contents.
        data = db.getFavorite();
        MyAd_Class.LoadinterstitalAd(this);

        noResult = findViewById(R.id.noResult);
        List = findViewById(R.id.List);
        // A GridLayoutManager with span count 1 lays the rows out like a vertical list.
        List.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        List.setHasFixedSize(true);
        List.setNestedScrollingEnabled(false);

        //set data and list adapter
        mAdapter = new FavAdapter(getApplicationContext(), R.layout.item_fav, data);
        List.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new FavAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Item obj, int pos) {
                MyAd_Class.LoadinterstitalAd(ActivityFavorite.this);
                Intent i = new Intent(getApplicationContext(), DetailsActivity.class);
                // ItemID carries the adapter position in this DESC-ordered favourite list, not the
                // item's _id.
                i.putExtra("ItemID", pos);
                i.putExtra("type", "Favorites");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                // Counts this tap toward the interstitial interval.
                showInter();
            }
        });

        validateItemCount();

        FrameLayout adContainer = findViewById(R.id.adView);
        MyAdView myAdView = new MyAdView(this);
        myAdView.setad(adContainer);

    }

    // Method ToolBar///////////////////////////
    private void setupToolbar() {
        // The window goes fullscreen only on API 22 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        toolbar = findViewById(R.id.toolbar);
        ToolbarTitle = findViewById(R.id.toolbar_title);
        ToolbarTitle.setText("Favorite List");

        setSupportActionBar(toolbar);
        // This is non-null because setSupportActionBar has just installed the toolbar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    // Method Check Internet
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline. A
        // network that is still connecting counts as available.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        else return false;
    }

    private void showInter() {
        // adCount is static in Constant and ActivityRandom increments it too, so the interval
        // spans both screens. With an adShow of 3, the 3rd, 6th and 9th counted events call
        // AdShow.
        Constant.adCount++;
        if (Constant.adCount % Constant.adShow == 0) {
            MyAd_Class.AdShow(this);
        }
    }

    private void validateItemCount() {
        // An empty list shows noResult, and at least one favourite hides it.
        if (data.isEmpty()){
            noResult.setVisibility(View.VISIBLE);
        }else {
            noResult.setVisibility(View.GONE);
        }
    }

}
