/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

/**
 * One ad slot. A banner or feed is a plain view naming its slot over the activity's content; an
 * interstitial, full video or reward video is a plain dialog naming its slot.
 */
public class HNAd {
    private static final String TAG = "HNAd";
    private static final long REWARD_AFTER_MS = 3000;

    private static boolean noFill;

    private final Activity activity;
    private final IHNAdListener listener;
    private final HNAdType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;
    private String adId;
    private LinearLayout view;
    private AlertDialog dialog;
    private final Runnable reward = this::reward;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    /** For a test's own call only: every load that runs from now on fails as with no ad to fill. */
    public static void setNoFill(boolean noFill) {
        HNAd.noFill = noFill;
    }

    public void loadAd(String id) {
        log("loadAd " + id);
        handler.post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onAdFailed(new HNAdError(type + ": empty ad id"));
                return;
            }
            if (noFill) {
                listener.onAdFailed(new HNAdError(type + ": no fill"));
                return;
            }
            adId = id;
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String id) {
        log("showAd " + id);
        if (!ready) {
            loadAd(id);
        } else if (type == HNAdType.BANNER || type == HNAdType.FEED) {
            setVisibility(true);
        } else {
            activity.runOnUiThread(this::showDialog);
        }
    }

    public void setVisibility(boolean visible) {
        log("setVisibility " + visible);
        activity.runOnUiThread(() -> {
            if (!visible) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            } else if (ready && (view == null || view.getVisibility() != View.VISIBLE)) {
                if (view == null) {
                    addView();
                }
                view.setVisibility(View.VISIBLE);
                listener.onAdShow();
            }
        });
    }

    private void addView() {
        view = new LinearLayout(activity);
        view.setBackgroundColor(type == HNAdType.BANNER ? Color.rgb(255, 193, 7) : Color.rgb(79, 195, 247));
        TextView label = new TextView(activity);
        label.setText(type + " " + adId);
        label.setTextColor(Color.BLACK);
        label.setOnClickListener(v -> listener.onAdClick());
        view.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            view.setVisibility(View.GONE);
            ready = false;
            listener.onAdDismissed();
        });
        view.addView(close);
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, type == HNAdType.BANNER ? Gravity.BOTTOM : Gravity.CENTER));
    }

    private void showDialog() {
        ready = false;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(type + " " + adId)
                .setCancelable(false)
                .setNegativeButton("Close", (d, which) -> {
                    handler.removeCallbacks(reward);
                    dialog = null;
                    listener.onAdDismissed();
                })
                .show();
        listener.onAdShow();
        if (type == HNAdType.REWARDVIDEO) {
            handler.postDelayed(reward, REWARD_AFTER_MS);
        }
    }

    private void reward() {
        log("onAdReward " + adId);
        listener.onAdReward();
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
        handler.removeCallbacksAndMessages(null);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged");
    }

    private void log(String msg) {
        Log.i(TAG, type + " " + msg);
    }
}
