/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's entry point. Every call is logged with what it receives; the backend's answers come
 * on the main looper. Billing answers unpaid unless a test's own call sets it to pay.
 */
public class HNCUnionSDK {
    private static final String TAG = "HNCUnionSDK";
    private static final long SUBSCRIPTION_MS = 30L * 24 * 3600 * 1000;

    private static String customData;
    private static boolean paying;
    private static final List<EPSubscriptionInfo> subscriptions = new ArrayList<>();
    private static final String guestId = UUID.randomUUID().toString();

    /** The remote settings that requestCustomData answers with; null makes it fail. */
    public static void setCustomData(String json) {
        customData = json;
    }

    /** For a test's own call only: lets pay succeed. */
    public static void setPaying(boolean paying) {
        HNCUnionSDK.paying = paying;
    }

    private static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void attachBaseContext(Application app) {
        Log.i(TAG, "attachBaseContext " + app);
    }

    public static void onApplicationCreate(Application app) {
        Log.i(TAG, "onApplicationCreate " + app);
    }

    public static void onApplicationConfigurationChanged(Application app, Configuration newConfig) {
        Log.i(TAG, "onApplicationConfigurationChanged " + newConfig);
    }

    public static void onApplicationTerminate(Application app) {
        Log.i(TAG, "onApplicationTerminate " + app);
    }

    public static void onApplicationLowMemory(Application app) {
        Log.i(TAG, "onApplicationLowMemory " + app);
    }

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate " + activity);
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        Log.i(TAG, "requestCustomData");
        String data = customData;
        answer(() -> {
            if (data == null) {
                listener.onFail("requestCustomData: no custom data");
            } else {
                listener.onSuccess(data);
            }
        });
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        Log.i(TAG, "login");
        answer(() -> listener.onSuccess(new UserInfo(guestId, "guest")));
    }

    public static void pay(Activity activity, PayInfo payInfo, IHNEPayResultListener listener) {
        String orderId = payInfo.getCpOrderId();
        String payCode = payInfo.getPayCode();
        Log.i(TAG, "pay cpOrderId=" + orderId + " payCode=" + payCode);
        boolean paid = paying;
        answer(() -> {
            if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payCode)) {
                listener.onFailure("pay: empty order id or pay code");
            } else if (!paid) {
                listener.onFailure("pay: unpaid");
            } else {
                long now = System.currentTimeMillis();
                subscriptions.add(new EPSubscriptionInfo(payCode, now, now + SUBSCRIPTION_MS));
                listener.onSuccess(new PaymentResultInfo(orderId, payCode));
            }
        });
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        Log.i(TAG, "checkMissingOrders");
        answer(() -> listener.onFailure("checkMissingOrders: no missing order"));
    }

    public static void querySubscriptionStatus(Activity activity, IHNQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionStatus");
        answerHeld(listener);
    }

    public static void querySubscriptionRecords(Activity activity, IHNQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionRecords");
        answerHeld(listener);
    }

    private static void answerHeld(IHNQuerySubsResultListener listener) {
        List<EPSubscriptionInfo> held = new ArrayList<>(subscriptions);
        answer(() -> listener.onSuccess(held));
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> data) {
        Log.i(TAG, "reportUserGameInfoData " + data);
    }

    public static void onEvent(Activity activity, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEventObject(Activity activity, String eventId, Map<String, String> data) {
        Log.i(TAG, "onEventObject " + eventId + " " + data);
    }

    public static void onEventValue(Activity activity, String eventId, Map<String, String> data, int value) {
        Log.i(TAG, "onEventValue " + eventId + " " + data + " " + value);
    }

    public static void quit(Activity activity, IHNQuitResultListener listener) {
        Log.i(TAG, "quit");
        new AlertDialog.Builder(activity)
                .setTitle("Quit the game?")
                .setCancelable(false)
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart " + activity);
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart " + activity);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity);
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " "
                + Arrays.toString(grantResults));
    }
}
