/*
 * Shows the bundled game page in a WebView and gives its scripts the GameNative object. GameNative
 * moves panel changes onto the UI thread for onHandleInGame and hands every ad, payment, event and
 * subscription request straight to static methods of GameMainActivity. Results come back to the
 * page only through onRewarded, which runs a script call in it.
 */
package com.hn.un.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Hosts the game page in a web view. The page reaches the app through the JavaScript interface
 * GameNative, and gets reward results back through its onRewarded function.
 */
public class GameWebActivity extends Activity {
    private static final String TAG = GameWebActivity.class.getSimpleName();

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // Without JavaScript the page could not reach the GameNative object at all.
        webView.getSettings().setJavaScriptEnabled(true);
        // The page calls the object by this global name, and the tests look it up by the same
        // name.
        webView.addJavascriptInterface(new GameNative(), "GameNative");
        setContentView(webView);
        webView.loadUrl("file:///android_asset/index.html");
    }

    /**
     * Called when a panel of the game is shown or hidden.
     */
    public void onHandleInGame(String curPanelPath, boolean isShow) {
        Log.i(TAG, "onHandleInGame " + curPanelPath + " " + isShow);
    }

    /**
     * Hands the reward video result to the page.
     */
    public void onRewarded(final boolean isReward) {
        // WebView calls must run on the UI thread, and this public method may be reached from
        // other threads, so the call is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Concatenating the boolean gives the script onRewarded(true) or
                // onRewarded(false); the null callback ignores the script's result.
                webView.evaluateJavascript("onRewarded(" + isReward + ")", null);
            }
        });
    }

    /**
     * The calls that the page makes.
     */
    class GameNative {
        @JavascriptInterface
        public void onHandleInGame(final String curPanelPath, final boolean isShow) {
            // JavaScript interface methods run on a WebView background thread, so the panel change
            // is moved onto the UI thread before it reaches the activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameWebActivity.this.onHandleInGame(curPanelPath, isShow);
                }
            });
        }

        /**
         * The answer goes back to the page as the call's return value, while the call itself still
         * runs on the bridge thread; the methods below likewise run there as they are.
         */
        @JavascriptInterface
        public boolean showRewardVideoAd() {
            return GameMainActivity.showRewardVideoAd();
        }

        @JavascriptInterface
        public void showInterstitialAd4() {
            GameMainActivity.showInterstitialAd4();
        }

        @JavascriptInterface
        public void setFeedShow3(boolean hasShow) {
            GameMainActivity.setFeedShow3(hasShow);
        }

        @JavascriptInterface
        public void loadFullVideoAd() {
            GameMainActivity.loadFullVideoAd();
        }

        @JavascriptInterface
        public void loadRewardVideoAd() {
            GameMainActivity.loadRewardVideoAd();
        }

        @JavascriptInterface
        public void loadRewardVideoAd2() {
            GameMainActivity.loadRewardVideoAd2();
        }

        @JavascriptInterface
        public void pay() {
            GameMainActivity.pay();
        }

        @JavascriptInterface
        public void checkMissingOrders() {
            GameMainActivity.checkMissingOrders();
        }

        @JavascriptInterface
        public void jumpSpecialArea() {
            GameMainActivity.jumpSpecialArea();
        }

        @JavascriptInterface
        public void reportUserGameInfoData() {
            GameMainActivity.reportUserGameInfoData();
        }

        @JavascriptInterface
        public void onEvent(String eventId) {
            GameMainActivity.onEvent(eventId);
        }

        @JavascriptInterface
        public void onEventObject(String eventId) {
            GameMainActivity.onEventObject(eventId);
        }

        @JavascriptInterface
        public void onEventValue(String eventId, int value) {
            GameMainActivity.onEventValue(eventId, value);
        }

        @JavascriptInterface
        public void querySubscriptionStatus() {
            GameMainActivity.querySubscriptionStatus();
        }

        @JavascriptInterface
        public void querySubscriptionRecords() {
            GameMainActivity.querySubscriptionRecords();
        }
    }
}
