/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String result);

    void onFail(String fail);
}
