/*
 * Launcher screen: after inflating activity_main, it gives each of three buttons a click listener
 * that starts one screen (Random, Favorite or Settings) with a plain explicit intent that carries
 * no extras.
 */
package ws.TalsaLix.learningRussiaWithSound;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ws.TalsaLix.learningRussiaWithSound.fragment.ActivityFavorite;
import ws.TalsaLix.learningRussiaWithSound.fragment.ActivityRandom;
import ws.TalsaLix.learningRussiaWithSound.fragment.ActivitySettings;

/**
 * The launcher: one entry each for Random phrases, Favorites and Settings.
 */
public class ActivityMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the open calls, because open looks each button up by id
        // and would get null otherwise.
        setContentView(R.layout.activity_main);
        open(R.id.Random, ActivityRandom.class);
        open(R.id.Favorite, ActivityFavorite.class);
        open(R.id.Settings, ActivitySettings.class);
    }

    /**
     * One listener per button; screen is final so the anonymous listener can use it when the tap
     * comes.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityMain.this, screen));
            }
        });
    }
}
