/*
 * Forwards the application's create, configuration, terminate and low-memory events to
 * HNCUnionSDK, and hooks it in from attachBaseContext as well. It also registers a
 * ForegroundCallbacks listener that calls GameMainActivity.showInterstitialAd3 whenever
 * GameMainActivity is reported in the foreground, except the first time. Background events are
 * ignored.
 */
package com.hn.un.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.hn.union.hnu.pub.HNCUnionSDK;

public class GameApp extends Application {

    /**
     * Starts true so the first foreground report for GameMainActivity only clears it and shows no
     * ad. Every later report shows the interstitial.
     */
    private boolean firstSkip = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called before onCreate, so the SDK sees the base context before onApplicationCreate.
        HNCUnionSDK.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HNCUnionSDK.onApplicationCreate(this);

        registerActivityLifecycleCallbacks(new ForegroundCallbacks(new ForegroundCallbacks.OnAppStatusListener() {
            @Override
            public void onBecameForeground(Activity activity) {
                // Compares fully qualified class names, so only GameMainActivity itself matches
                // and not a subclass.
                if (GameMainActivity.class.getName().equals(activity.getClass().getName())) {
                    if(!firstSkip) {
                        GameMainActivity.showInterstitialAd3();
                    } else {
                        firstSkip = false;
                    }
                }
            }

            @Override
            public void onBecameBackground(Activity activity) {

            }
        }));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HNCUnionSDK.onApplicationTerminate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        HNCUnionSDK.onApplicationLowMemory(this);
    }
}
