/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public class HNSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HNSplashMgr.getInstance().attach(this);
    }
}
