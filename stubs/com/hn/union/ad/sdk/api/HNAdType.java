/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.ad.sdk.api;

public enum HNAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED
}
