package com.google.android.gms.ads.interstitial;

/**
 * Stand-in for Google Mobile Ads' load callback (an ad service, not usable here).
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
