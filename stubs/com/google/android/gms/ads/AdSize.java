package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner size (an ad service, not usable here).
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize();
}
