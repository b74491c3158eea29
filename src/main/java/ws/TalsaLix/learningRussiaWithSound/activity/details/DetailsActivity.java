/*
 * Detail screen for one phrase. It reads the favorites list from the database and picks the entry
 * at the intent's ItemID position. It shows that entry's Russian text and the translation chosen
 * in Settings, and plays the entry's audio clip on each tap of Play. One MediaPlayer field is
 * replaced on each play and released when the screen is destroyed.
 */
package ws.TalsaLix.learningRussiaWithSound.activity.details;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import ws.TalsaLix.learningRussiaWithSound.R;
import ws.TalsaLix.learningRussiaWithSound.data.DatabaseHelper;
import ws.TalsaLix.learningRussiaWithSound.model.Item;
import ws.TalsaLix.learningRussiaWithSound.utils.sFunction;

/**
 * Shows the item at position "ItemID" of the list named by "type", and plays its clip.
 */
public class DetailsActivity extends AppCompatActivity {

    /**
     * Player for the latest Play tap: null until the first tap, replaced on each later one.
     */
    private MediaPlayer songPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        DatabaseHelper db = new DatabaseHelper(this);
        db.openDataBase();
        List<Item> data = null;
        if (getIntent().getStringExtra("type").equals("Favorites")) {
            data = db.getFavorite();
        }
        // The helper is closed right after the read, while the Items stay in the returned list.
        db.close();
        // ItemID is a position in the list, not a row id: with favorites 12 and 3 listed in that
        // order, position 1 is item 3, as the favorites test shows.
        final Item item = data.get(getIntent().getIntExtra("ItemID", 0));

        ((TextView) findViewById(R.id.rus)).setText(item.getRus());
        ((TextView) findViewById(R.id.trans)).setText(sFunction.Translation(this, item));

        findViewById(R.id.Play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous player is released first, so repeated taps do not keep several
                // players alive.
                if (songPlayer != null) {
                    songPlayer.release();
                }
                // The clip is the raw resource named ru followed by the item's id, so item 3 plays
                // raw/ru3.
                Uri soundsUri = Uri.parse("android.resource://" + getPackageName() + "/raw/ru" + item.getId());
                songPlayer = MediaPlayer.create(DetailsActivity.this, soundsUri);
                songPlayer.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The player exists only if Play was tapped at least once.
        if (songPlayer != null) {
            songPlayer.release();
        }
        super.onDestroy();
    }
}
