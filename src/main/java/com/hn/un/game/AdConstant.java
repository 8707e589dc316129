/*
 * Holds the ad placement IDs as string constants. Of the files here, only GameSplashActivity reads
 * one of them: it passes SPLASH_ID to the splash manager. Each value is a compile-time constant,
 * so changing one requires rebuilding every class that uses it.
 */
package com.hn.un.game;

public class AdConstant {
    public static final String FULLVIDEO_ID = "YOUR_FULLVIDEO_ID";
    public static final String FEED_ID = "YOUR_FEED_ID";
    public static final String SPLASH_ID = "YOUR_SPLASH_ID";
    public static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_ID";
    public static final String BANNER_ID = "YOUR_BANNER_ID";
    public static final String REWARDVIDEO_ID = "YOUR_REWARDVIDEO_ID";

    public static final String FEED_ID2 = "YOUR_FEED_ID2";

    public static final String INTERSTITIAL_ID2 = "YOUR_INTERSTITIAL_ID2";
    public static final String INTERSTITIAL_ID3 = "YOUR_INTERSTITIAL_ID3";

    public static final String REWARDVIDEO_ID2 = "YOUR_REWARDVIDEO_ID2";

    public static final String FEED_ID3 = "";
    public static final String INTERSTITIAL_ID4 = "";
}
