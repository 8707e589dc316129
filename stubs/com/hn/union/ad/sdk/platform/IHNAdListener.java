/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.ad.sdk.platform;

public interface IHNAdListener {
    void onAdFailed(HNAdError error);

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
