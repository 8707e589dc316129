/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.ad.sdk;

import android.util.Log;

public class Ut {
    public static void logD(String msg) {
        Log.d("HNUt", msg);
    }
}
