package ws.TalsaLix.learningRussiaWithSound.utils;

public class Constant {

    /**
     * Ad events counted by every screen together.
     */
    public static int adCount = 0;

    /**
     * Every adShow-th counted event shows an interstitial.
     */
    public static final int adShow = 3;
}
