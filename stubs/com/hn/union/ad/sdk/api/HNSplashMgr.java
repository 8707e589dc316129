/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

/**
 * Shows the splash ad over the splash activity, closes it after a short countdown and then starts
 * the entry activity.
 */
public class HNSplashMgr {
    private static final String TAG = "HNSplashMgr";
    private static final long COUNTDOWN_MS = 2000;
    private static final HNSplashMgr INSTANCE = new HNSplashMgr();

    private IHNAdListener listener;
    private String entryClsNm;
    private Activity activity;

    public static HNSplashMgr getInstance() {
        return INSTANCE;
    }

    void attach(Activity activity) {
        this.activity = activity;
    }

    public void createSplash(IHNAdListener listener) {
        Log.i(TAG, "createSplash");
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String entryClsNm) {
        Log.i(TAG, "setSplashEntryClsNm " + entryClsNm);
        this.entryClsNm = entryClsNm;
    }

    public void showSplash(String id) {
        Log.i(TAG, "showSplash " + id);
        if (TextUtils.isEmpty(id)) {
            listener.onAdFailed(new HNAdError("splash: empty ad id"));
            enter();
            return;
        }
        TextView view = new TextView(activity);
        view.setText("SPLASH " + id);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(106, 27, 154));
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onAdDismissed();
            enter();
        }, COUNTDOWN_MS);
    }

    private void enter() {
        activity.startActivity(new Intent().setClassName(activity, entryClsNm));
        activity.finish();
    }
}
