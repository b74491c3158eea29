/*
 * Lets a screen drop a standard banner ad into any FrameLayout. setad builds the banner on the
 * wrapped activity, takes its unit id from the banner_id string resource, attaches it to the
 * container and starts loading it.
 */
package ws.TalsaLix.learningRussiaWithSound;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyAdView {

    private Activity activity;

    public MyAdView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Puts a banner into the container and loads an ad into it.
     */
    public void setad(FrameLayout adContainer) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_id));
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
