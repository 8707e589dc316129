/*
 * Drives ad display and platform-service calls for the game's main screen, reacting to the panel
 * show and hide events that the web layer reports through onHandleInGame. On creation it registers
 * with the union SDK, fetches remote settings that can overwrite the AD_ percentage and interval
 * fields, builds the ad objects in initAd, and logs in. Each panel event draws against one of
 * those percentages with randomSuccessRate, then toggles the banner or a feed, or shows an
 * interstitial or full-screen video. Shared flags and timestamps keep a single interstitial up at
 * a time and throttle repeated requests. Static helpers reach the instance through
 * mGameMainActivity, and lifecycle callbacks are forwarded to the SDK, the ad objects, or both.
 */
package com.hn.un.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that owns every HNAd instance and the flags deciding which one is visible; it relies on
 * the superclass for the web game view, onHandleInGame and onRewarded.
 */
public class GameMainActivity extends GameWebActivity {
    /**
     * Log tag shared by the instance code and the static helpers, which have no instance of their
     * own.
     */
    private static final String TAG = GameMainActivity.class.getSimpleName();

    /**
     * Set in onCreate and read by every static helper, so those helpers must only run after
     * onCreate; each of them dereferences this field without a null check.
     */
    public static GameMainActivity mGameMainActivity;
    /**
     * Bound to the main looper, so the in-match interstitial loop always runs on the UI thread
     * whichever thread posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Self-rescheduling loop used during match stages: each pass may show interstitial 3, then
     * queues itself again, so it keeps running until someone removes it from the handler.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            //检测是否启用插屏广告
            if (randomSuccessRate(AD_6)) {
                // AD_6 is the chance for this pass; with AD_6 = 10, about one pass in ten shows
                // the ad, and a pass that is skipped still reschedules below.
                showInterstitialAd3();
            }
            // AD_7 is read again on every pass, so a value updated by the remote settings takes
            // effect from the next cycle; 60 becomes 60 * 1000L = 60000 ms.
            handler.postDelayed(this, AD_7 * 1000L);
        }
    };

    /**
     * Eleven ad slots, each created once in initAd; the lifecycle methods null-check every one
     * before forwarding.
     */
    private HNAd bannerAd, interstitialAd, interstitialAd2, interstitialAd3, interstitialAd4, feedAd, feedAd2, feedAd3, rewardVideoAd, rewardVideoAd2, fullVideoAd;
    /**
     * Desired visibility for the banner and each feed, written before any load starts so the
     * matching onAdReady callback can re-apply it once the ad arrives.
     */
    private boolean mBannerIsShow, mFeedIsShow, mFeedIsShow2, mFeedIsShow3;
    /**
     * Whether the start panel is currently shown; besides deduplicating start panel events, it
     * chooses between banner and feed handling in the skin and sign views.
     */
    private boolean isShowMain;
    /**
     * Feed visibility saved when the skin view opens off the main panel, restored when that view
     * closes.
     */
    private boolean mFeedIsShowBeforeSkin;
    /**
     * Whether a match stage is shown; it stops repeated events from queuing the loop twice and is
     * cleared by the settle view so the next stage restarts the loop.
     */
    private boolean isShowGaming;

    /**
     * Last reward-video request time, in ms since the epoch; it is static, so the 3 second
     * debounce also spans activity instances.
     */
    private static long mRewardVideoTime = 0L;
    private static long mRewardVideoTime2 = 0L;
    private static long mFullVideoTime = 0L;

    /**
     * Shared by all four interstitial listeners: set on show and cleared on failure or dismissal,
     * so every showInterstitialAd variant returns early while any interstitial is up.
     */
    private boolean isShowInter;

    /**
     * Time of the last interstitial 2 attempt; it starts at 0, so the first attempt always passes
     * the AD_5 interval check.
     */
    private long inter2ShowIntervalCurTimeMs;
    private long inter3ShowIntervalCurTimeMs;
    private boolean showInterOrFullVideo;

    /**
     * Order matters here: the instance field is set before anything else, so the SDK calls,
     * listeners and login that follow can use the static helpers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameMainActivity = this;
        // Registers this activity with the union SDK before any request goes through it.
        HNCUnionSDK.onMainActivityCreate(this);

        //请求后台自定义数据接口
        requestCustomData(this, new IHNCustomListener() {
            // Parses the remote settings; a null or empty result changes nothing, and a JSON
            // object without a customEvents array also leaves every AD_ value at its default.
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "custom data str : " + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        JSONArray customEvents = jsonObject.optJSONArray("customEvents");
                        if (customEvents == null) {
                            return;
                        }
                        // Each entry is matched by eventId; unknown ids are ignored, and when an
                        // id appears twice the later entry wins because the same field is written
                        // again.
                        for (int i = 0; i < customEvents.length(); i++) {
                            JSONObject customJsonObj = customEvents.getJSONObject(i);
                            boolean eventSwitch = customJsonObj.optBoolean("eventSwitch");
                            String eventId = customJsonObj.optString("eventId");

                            // Only AD_0, AD_12 and AD_13 are forced to 0 when their switch is off;
                            // for the other ids a switched-off entry keeps the current value.
                            if ("AD_0".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        // A missing eventValue falls back to "10"; a value that
                                        // fails to parse, such as "abc", throws inside this try
                                        // and leaves AD_0 unchanged.
                                        String eventValue = customJsonObj.optString("eventValue", "10");
                                        AD_0 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // With 0, randomSuccessRate always returns false, so the
                                    // settle screen always falls back to an interstitial instead
                                    // of the full video.
                                    AD_0 = 0;
                                }
                            } else if ("AD_1".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        String eventValue = customJsonObj.optString("eventValue", "10");
                                        AD_1 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("AD_2".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        String eventValue = customJsonObj.optString("eventValue", "10");
                                        AD_2 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("AD_3".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        String eventValue = customJsonObj.optString("eventValue", "10");
                                        AD_3 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("AD_4".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        String eventValue = customJsonObj.optString("eventValue", "10");
                                        AD_4 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("AD_5".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        // AD_5 is an interval in seconds rather than a percentage,
                                        // so its fallback is 5 seconds.
                                        String eventValue = customJsonObj.optString("eventValue", "5");
                                        AD_5 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("AD_6".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        String eventValue = customJsonObj.optString("eventValue", "10");
                                        AD_6 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("AD_7".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        // AD_7 is the loop period in seconds; a missing value
                                        // falls back to 60.
                                        String eventValue = customJsonObj.optString("eventValue", "60");
                                        AD_7 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("AD_8".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        String eventValue = customJsonObj.optString("eventValue", "10");
                                        AD_8 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("AD_9".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        String eventValue = customJsonObj.optString("eventValue", "10");
                                        AD_9 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("AD_10".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        String eventValue = customJsonObj.optString("eventValue", "10");
                                        AD_10 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("AD_11".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        String eventValue = customJsonObj.optString("eventValue", "10");
                                        AD_11 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("AD_12".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        // AD_12 gates the rewarded video offered on the back key;
                                        // its fallback is 5 percent.
                                        String eventValue = customJsonObj.optString("eventValue", "5");
                                        AD_12 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Disabling this entry means the back key never offers a video
                                    // and goes straight to exitGame.
                                    AD_12 = 0;
                                }
                            } else if ("AD_13".equals(eventId)) {
                                if (eventSwitch) {
                                    try {
                                        String eventValue = customJsonObj.optString("eventValue", "5");
                                        AD_13 = Integer.parseInt(eventValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    AD_13 = 0;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any malformed JSON stops the loop at that entry; values applied from
                        // earlier entries stay in place.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String fail) {
                // On failure only a log is written, so every AD_ field keeps its compiled default.
                Log.i(TAG, fail);
            }
        });

        // initAd and login run right after the settings request is started; the draws in later
        // panel events read whatever AD_ values are current at that moment.
        initAd();

        login();
    }

    /**
     * Percent values are drawn by randomSuccessRate, where 0 disables the placement and 100 always
     * succeeds; remote settings in onCreate may overwrite any of these.
     */
    private int AD_0 = 10;//结算界面全屏视频接入概率 0为禁用
    private int AD_1 = 10;//签到/碎片/训练界面插屏接入概率 0为禁用
    private int AD_2 = 10;//未使用
    private int AD_3 = 10;//金币不足弹窗插屏接入概率 0为禁用
    private int AD_4 = 10;//沙龙界面/皮肤界面插屏接入概率 0为禁用
    private int AD_5 = 5;//插屏显示频率控制，单位秒 0为无间隔限制
    private int AD_6 = 10;//对局中循环插屏接入概率 0为禁用
    private int AD_7 = 60;//对局中循环插屏刷新间隔，单位秒
    private int AD_8 = 10;//主界面插屏接入概率 0为禁用
    private int AD_9 = 10;//签到/金币不足弹窗feed广告接入概率 0为禁用
    private int AD_10 = 10;//训练界面/碎片界面feed广告接入概率 0为禁用
    private int AD_11 = 10;//结算界面feed广告接入概率 0为禁用
    private int AD_12 = 5;//返回键退出激励视频接入概率 0为禁用
    private int AD_13 = 5;//退出时全屏视频接入概率 0为禁用

    //0-100 随机成功几率
    static boolean randomSuccessRate(int successRate) {
        // Only rates from 1 to 100 are drawn; 0, negative values and values above 100 return false
        // without drawing.
        if (successRate > 0 && successRate <= 100) {
            int rateMaxNum = 100;
            // Math.random() is in [0, 1), so the expression lies in [1, 101) and the cast gives a
            // whole number from 1 to 100.
            int randomNum = (int) (Math.random() * rateMaxNum + 1);
            Ut.logD("传入的成功概率是：" + successRate + ", 算是的结果为：" + randomNum);
            // Succeeds when the draw is at or below the rate: with a rate of 10, draws 1 to 10
            // succeed, which is 10 of the 100 equally likely outcomes.
            return successRate >= randomNum;
        }
        return false;
    }

    /**
     * 请求自定义数据
     *
     * @param activity
     * @param listener
     */
    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        // Thin pass-through; the result arrives through the listener that onCreate supplies.
        HNCUnionSDK.requestCustomData(activity, listener);
    }

    /**
     * Builds each ad object only when its field is still null, so calling this again does not
     * replace ads that already exist; the interstitials, reward videos and full video also get
     * their first loadAd here.
     */
    public void initAd() {
        if (bannerAd == null) {
            bannerAd = new HNAd(this, new IHNAdListener() {
                // Retry counter owned by this banner listener; it is never reset, so at most six
                // retries happen over the activity's life.
                private int reload = 0;

                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                    // After a failure the banner is requested again in 15 s (1000 * 15 ms); with
                    // six retries that covers the first 90 s of failures.
                    if (reload < 6) {
                        reload++;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Forces the desired banner state to shown even if a panel hid the
                                // banner during the wait.
                                setBannerShow(true);
                            }
                        }, 1000 * 15);
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Re-applies the state recorded before loading, so a banner that arrives after
                    // its panel has closed is kept hidden.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    // Clearing the flag keeps a later onAdReady from showing a banner the user
                    // dismissed.
                    mBannerIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }
        if (interstitialAd == null) {
            interstitialAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                    // Blocks every other interstitial request until this one fails or is
                    // dismissed.
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    // Clearing the flag and requesting the next ad at once means a later
                    // showInterstitialAd call can find one ready.
                    isShowInter = false;
                    if (interstitialAd != null) {
                        interstitialAd.loadAd("1000003149");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd.loadAd("1000003149");
        }
        if (interstitialAd2 == null) {
            interstitialAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial2 onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial2 onAdFailed: " + error.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial2 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial2 onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd2 != null) {
                        interstitialAd2.loadAd("1000003424");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial2 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd2.loadAd("1000003424");
        }
        if (interstitialAd3 == null) {
            interstitialAd3 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial3 onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial3 onAdFailed: " + error.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial3 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial3 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial3 onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd3 != null) {
                        interstitialAd3.loadAd("1000003423");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial3 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd3.loadAd("1000003423");
        }
        if (interstitialAd4 == null) {
            interstitialAd4 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial4 onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial4 onAdFailed: " + error.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial4 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial4 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial4 onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd4 != null) {
                        interstitialAd4.loadAd("");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial4 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd4.loadAd("");
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new HNAd(this, new IHNAdListener() {
                // Records whether the reward callback fired during the current video; it is read
                // and reset on dismissal.
                private boolean isReward;

                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd("1000003148");
                    }
                    // The reward outcome is reported only when the video is closed, then cleared
                    // so the next video starts from false.
                    onRewarded(isReward);
                    isReward = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    isReward = true;
                }
            }, HNAdType.REWARDVIDEO);
            rewardVideoAd.loadAd("1000003148");
        }
        if (rewardVideoAd2 == null) {
            rewardVideoAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo2 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "rewardVideo2 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo2 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo2 onAdDismissed");
                    if (rewardVideoAd2 != null) {
                        rewardVideoAd2.loadAd("1000003268");
                    }
                    // This video is the one offered on the back key, so closing it continues to
                    // the exit flow either way, rewarded or not.
                    exitGame();
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo2 onAdReward");
                }
            }, HNAdType.REWARDVIDEO);
            rewardVideoAd2.loadAd("1000003268");
        }

        if (fullVideoAd == null) {
            fullVideoAd = new HNAd(this, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd("1000003143");
                    }
                }

                @Override
                public void onAdReward() {
                    // The log label reads rewardVideo, but this callback belongs to the
                    // full-screen video.
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, HNAdType.FULLVIDEO);
            fullVideoAd.loadAd("1000003143");
        }
        if (feedAd == null) {
            feedAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Applies the last requested feed state, so a feed whose panel closed during
                    // loading is kept hidden.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }
        if (feedAd2 == null) {
            feedAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed2 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed2 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed2 onAdReady");
                    setFeedShow2(mFeedIsShow2);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed2 onAdClick");

                    // Clicking the second feed queues a request to show it again 45 s later,
                    // whatever panel is up by then.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setFeedShow2(true);
                        }
                    }, 1000 * 45);
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed2 onAdDismissed");
                    mFeedIsShow2 = false;

                    // A dismissed second feed is likewise requested again after 45 s (1000 * 45
                    // ms), so it keeps returning on its own.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setFeedShow2(true);
                        }
                    }, 1000 * 45);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed2 onAdReward");
                }
            }, HNAdType.FEED);
        }
        if (feedAd3 == null) {
            feedAd3 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed3 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed3 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed3 onAdReady");
                    setFeedShow3(mFeedIsShow3);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed3 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed3 onAdDismissed");
                    mFeedIsShow3 = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed3 onAdReward");
                }
            }, HNAdType.FEED);
        }
    }

    @Override
    public void onHandleInGame(String curPanelPath, boolean isShow) {
        super.onHandleInGame(curPanelPath, isShow);

        // Panel events are matched by the exact path or name string the web layer sends; unmatched
        // values only reach the superclass.
        if ("view/StartPanel.json".equals(curPanelPath)) {
            // Only a real change of start-panel state goes further, so a repeated show or hide
            // event does nothing.
            if (isShowMain == isShow) {//防止重复调用
                return;
            }
            isShowMain = isShow;
            if (isShow) {
                setBannerShow(true);
                // The start panel uses the banner and the second feed; hiding it closes only the
                // first feed.
                setFeedShow2(true);
                //显示插屏广告 根据概率来决定时候显示
                if (randomSuccessRate(AD_8)) {//检测是否启用插屏广告
                    showInterstitialAd3();
                }
            } else {
                setFeedShow(false);
            }
        } else if ("裁剪阶段".equals(curPanelPath) || "缝纫阶段".equals(curPanelPath)) {
            if (isShowGaming == isShow) {//防止重复调用
                return;
            }
            // Stage events only start the loop; hiding a stage leaves it running, as the note
            // below explains.
            isShowGaming = isShow;
            if (isShow) {
                // Removing before posting keeps exactly one loop queued when a stage is shown
                // again. Hiding a stage does not stop the loop; only the settle view and onDestroy
                // remove it.
                handler.removeCallbacks(runnable);
                // The first loop pass comes one full AD_7 period after the stage is shown, not at
                // once.
                handler.postDelayed(runnable, AD_7 * 1000L);
            }
        } else if ("金币不足".equals(curPanelPath)) {
            if (isShow) {
                // The shortage popup swaps the banner for the first feed, then restores the banner
                // when it closes.
                setBannerShow(false);
                //显示feed广告
                if (randomSuccessRate(AD_9)) {//检测是否启用feed广告
                    setFeedShow(true);
                }

                //显示广告
                if (randomSuccessRate(AD_3)) {//检测是否启用插屏广告
                    // Interstitial 2 is also limited by the AD_5 interval, so a popup reopened
                    // within that time shows no interstitial.
                    showInterstitialAd2();
                }
            } else {
                setBannerShow(true);
                setFeedShow(false);
            }
        } else if ("view/SalonPanel.json".equals(curPanelPath)) {
            if (isShow) {
                // The salon panel hides the first feed on open and changes nothing on close.
                setFeedShow(false);
                //显示广告
                if (randomSuccessRate(AD_4)) {//检测是否启用插屏广告
                    showInterstitialAd2();
                }
            }
        } else if ("view/SkinView.json".equals(curPanelPath)) {
            if (isShow) {
                // The skin view hides whichever ad the current screen uses: the banner on the main
                // panel, the feed elsewhere. On close it restores the same one, the feed only if it
                // was shown.
                if (isShowMain) {
                    setBannerShow(false);
                } else {
                    // The saved state is read back on close, so a feed that was hidden stays
                    // hidden after the skin view.
                    mFeedIsShowBeforeSkin = mFeedIsShow;
                    setFeedShow(false);
                }
                //显示广告
                if (randomSuccessRate(AD_4)) {//检测是否启用插屏广告
                    showInterstitialAd2();
                }
            } else {
                if (isShowMain) {
                    setBannerShow(true);
                } else {
                    setFeedShow(mFeedIsShowBeforeSkin);
                }
            }
        } else if ("view/SignView.json".equals(curPanelPath)) {
            if (isShow) {
                // The banner is hidden only when the sign view opens over the start panel;
                // elsewhere it is left as is.
                if (isShowMain) {
                    setBannerShow(false);
                }
                //显示feed广告
                if (randomSuccessRate(AD_9)) {//检测是否启用feed广告
                    setFeedShow(true);
                }
                //显示广告
                if (randomSuccessRate(AD_1)) {//检测是否启用插屏广告
                    showInterstitialAd2();
                }
            } else {
                // On close the first feed is hidden only when the start panel is under the sign
                // view; otherwise it stays as it was.
                if (isShowMain) {
                    setBannerShow(true);
                    setFeedShow(false);
                }
            }
        } else if ("view/SettingView.json".equals(curPanelPath)) {
            // The settings view shows interstitial 1 with no draw, limited only by the shared
            // isShowInter flag.
            if (isShow) {
                //显示广告
                showInterstitialAd();
            }
        } else if ("view/GoldView.json".equals(curPanelPath)) {
            if (isShow) {
                setBannerShow(false);
                // The gold view always shows the first feed, with no draw, and restores the banner
                // on close.
                setFeedShow(true);
            } else {
                setBannerShow(true);
                setFeedShow(false);
            }
        } else if ("view/SettleView.json".equals(curPanelPath)) {
            if (isShow) {
                // Clearing the stage flag as well as removing the loop lets the next stage event
                // pass the duplicate check and restart the loop.
                isShowGaming = false;
                handler.removeCallbacks(runnable);
                setBannerShow(false);
                //显示feed广告
                if (randomSuccessRate(AD_11)) {//检测是否启用feed广告
                    setFeedShow(true);
                }
                //显示广告
                if (randomSuccessRate(AD_0)) {//检测是否启用全屏视频广告，否则显示插屏
                    // Either the full-screen video or interstitial 1 is requested on each settle,
                    // never both; with AD_0 = 10, about one settle in ten takes the video.
                    showFullVideoAd();
                } else {
                    showInterstitialAd();
                }
            } else {
                setFeedShow(false);
            }
        } else if ("view/SettleView2.json".equals(curPanelPath)) {
            // The second settle view neither stops the loop nor hides the banner, and on close it
            // hides nothing.
            if (isShow) {
                //显示feed广告
                if (randomSuccessRate(AD_11)) {//检测是否启用feed广告
                    setFeedShow(true);
                }
                //显示广告
                showInterstitialAd();
            }
        } else if ("view/SkinLockView.json".equals(curPanelPath)) {
            // The skin-lock and train views share a pattern: the feed draws on AD_10, interstitial
            // 2 on AD_1, and the feed is hidden on close.
            if (isShow) {
                //显示feed广告
                if (randomSuccessRate(AD_10)) {//检测是否启用feed广告
                    setFeedShow(true);
                }
                //显示广告
                if (randomSuccessRate(AD_1)) {//检测是否启用插屏广告
                    showInterstitialAd2();
                }
            } else {
                setFeedShow(false);
            }
        } else if ("view/TrainView.json".equals(curPanelPath)) {
            if (isShow) {
                //显示feed广告
                if (randomSuccessRate(AD_10)) {//检测是否启用feed广告
                    setFeedShow(true);
                }
                //显示广告
                if (randomSuccessRate(AD_1)) {//检测是否启用插屏广告
                    showInterstitialAd2();
                }
            } else {
                setFeedShow(false);
            }
        }
    }

    /**
     * Requests the first feed through showAd; setFeedShow calls this when the feed is not ready
     * yet.
     */
    public static void loadFeedAd() {
        Log.i(TAG,"加载feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd("1000003144");
        }
    }

    public static void loadFeedAd2() {
        Log.i(TAG,"加载feed广告2---->");
        if (mGameMainActivity.feedAd2 != null) {
            mGameMainActivity.feedAd2.showAd("1000003425");
        }
    }

    public static void loadFeedAd3() {
        Log.i(TAG,"加载feed广告3---->");
        if (mGameMainActivity.feedAd3 != null) {
            mGameMainActivity.feedAd3.showAd("");
        }
    }

    /**
     * The desired state is stored before the null check, so it is kept even when the feed does not
     * exist yet; hiding takes effect at once, while showing either reveals a ready feed or
     * requests one and leaves onAdReady to reveal it.
     */
    public static void setFeedShow(boolean hasShow) {
        mGameMainActivity.mFeedIsShow = hasShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG,"设置feed广告Visibility：" + hasShow);
            if (hasShow) {
                if (mGameMainActivity.feedAd.isReady()) {
                    mGameMainActivity.feedAd.setVisibility(true);
                } else {
                    loadFeedAd();
                }
            } else {
                mGameMainActivity.feedAd.setVisibility(hasShow);
            }
        }
    }

    /**
     * Same flow as setFeedShow for the second feed, whose listener also calls this on a 45 s timer
     * after a click or dismissal.
     */
    public static void setFeedShow2(boolean hasShow) {
        mGameMainActivity.mFeedIsShow2 = hasShow;
        if (mGameMainActivity.feedAd2 != null) {
            Log.i(TAG,"设置feed广告2Visibility：" + hasShow);
            if (hasShow) {
                if (mGameMainActivity.feedAd2.isReady()) {
                    mGameMainActivity.feedAd2.setVisibility(true);
                } else {
                    loadFeedAd2();
                }
            } else {
                mGameMainActivity.feedAd2.setVisibility(hasShow);
            }
        }
    }

    /**
     * Same flow as setFeedShow for the third feed; no panel event in onHandleInGame calls it.
     */
    public static void setFeedShow3(boolean hasShow) {
        mGameMainActivity.mFeedIsShow3 = hasShow;
        if (mGameMainActivity.feedAd3 != null) {
            Log.i(TAG,"设置feed广告3Visibility：" + hasShow);
            if (hasShow) {
                if (mGameMainActivity.feedAd3.isReady()) {
                    mGameMainActivity.feedAd3.setVisibility(true);
                } else {
                    loadFeedAd3();
                }
            } else {
                mGameMainActivity.feedAd3.setVisibility(hasShow);
            }
        }
    }

    /**
     * Requests the full video with the same slot string that showFullVideoAd uses.
     */
    public static void loadFullVideoAd() {
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG,"加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("1000003143");
        }
    }

    /**
     * Debounced: a call within 3 s of the last accepted call is dropped; with the last call at t =
     * 10000 ms, a call at t = 12500 ms has dt = 2500 and is ignored.
     */
    public static void showFullVideoAd() {
        long curShowTime = System.currentTimeMillis();
        boolean canShow = true;
        if (0 != mFullVideoTime) {
            long dt = curShowTime - mFullVideoTime;
            if (dt <= 3 * 1000) {
                canShow = false; //连点导致重复点击限制，3秒内不继续调用
            }
        }
        if (canShow) {
            // The time is stored before the ready check, so a call that only starts a load still
            // opens a new 3 s window.
            mFullVideoTime = curShowTime;
            if (mGameMainActivity.fullVideoAd != null) {
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG,"展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd("1000003143");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    // When no video is ready this only requests one; the caller gets no signal and
                    // the video is not shown later on its own.
                    mGameMainActivity.fullVideoAd.loadAd("1000003143");
                }
            }
        }
    }

    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG,"加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("1000003148");
        }
    }

    public static void loadRewardVideoAd2() {
        if (mGameMainActivity.rewardVideoAd2 != null) {
            Log.i(TAG,"加载激励视频2广告---->");
            mGameMainActivity.rewardVideoAd2.loadAd("1000003268");
        }
    }

    /**
     * Returns true only when a ready video was shown; a debounced call returns false without
     * calling onRewarded, while a call with no ready video reports no reward at once.
     */
    public static boolean showRewardVideoAd() {
        long curShowTime = System.currentTimeMillis();
        boolean canShow = true;
        if (0 != mRewardVideoTime) {
            long dt = curShowTime - mRewardVideoTime;
            if (dt <= 3 * 1000) {
                canShow = false; //连点导致重复点击限制，3秒内不继续调用
            }
        }
        if (canShow) {
            mRewardVideoTime = curShowTime;
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG,"展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd("1000003148");
                    return true;
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    mGameMainActivity.rewardVideoAd.loadAd("1000003148");
                    // Reports a failed reward at once so the game does not wait for a dismissal
                    // that will never come.
                    mGameMainActivity.onRewarded(false);
                    // The toast is posted to the main looper, so it is shown on the UI thread even
                    // if this method was called from another thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mGameMainActivity, "暂无广告，请稍等。", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }

        return false;
    }

    /**
     * Same 3 s debounce as the first reward video but with its own timestamp; false here tells the
     * back key handler to exit right away.
     */
    public static boolean showRewardVideoAd2() {
        long curShowTime = System.currentTimeMillis();
        boolean canShow = true;
        if (0 != mRewardVideoTime2) {
            long dt = curShowTime - mRewardVideoTime2;
            if (dt <= 3 * 1000) {
                canShow = false; //连点导致重复点击限制，3秒内不继续调用
            }
        }
        if (canShow) {
            mRewardVideoTime2 = curShowTime;
            if (mGameMainActivity.rewardVideoAd2 != null) {
                if (mGameMainActivity.rewardVideoAd2.isReady()) {
                    Log.i(TAG,"展示激励视频2广告...");
                    mGameMainActivity.rewardVideoAd2.showAd("1000003268");
                    return true;
                } else {
                    Log.i(TAG, "reward video ad2 is not ready");
                    mGameMainActivity.rewardVideoAd2.loadAd("1000003268");
                }
            }
        }

        return false;
    }

    /**
     * Interstitial 1 has no time limit; only the shared isShowInter flag stops it while any
     * interstitial is up.
     */
    public static void showInterstitialAd() {
        if (mGameMainActivity.isShowInter) {
            return;
        }
        if (mGameMainActivity.interstitialAd != null) {
            if (mGameMainActivity.interstitialAd.isReady()) {
                Log.i(TAG,"展示插屏---->");
                mGameMainActivity.interstitialAd.showAd("1000003149");
            } else {
                Log.i(TAG,"加载插屏---->");
                mGameMainActivity.interstitialAd.loadAd("1000003149");
            }
        }
    }

    public static void showInterstitialAd2() {
        if (mGameMainActivity.isShowInter) {
            return;
        }
        long curShowTime = System.currentTimeMillis();
        // AD_5 sets the minimum gap in seconds: with AD_5 = 5 and the last attempt at t = 1000 ms,
        // a call at t = 4000 ms has a 3000 ms gap, below 5000, and returns; with AD_5 = 0 the gap
        // can never be below 0, so there is no limit.
        if (curShowTime - mGameMainActivity.inter2ShowIntervalCurTimeMs < 1000L * mGameMainActivity.AD_5) {
            return;
        }
        // The time is stored before the ready check, so a call that only starts a load also starts
        // a new interval.
        mGameMainActivity.inter2ShowIntervalCurTimeMs = System.currentTimeMillis();
        if (mGameMainActivity.interstitialAd2 != null) {
            if (mGameMainActivity.interstitialAd2.isReady()) {
                Log.i(TAG,"展示插屏2---->");
                mGameMainActivity.interstitialAd2.showAd("1000003424");
            } else {
                Log.i(TAG,"加载插屏2---->");
                mGameMainActivity.interstitialAd2.loadAd("1000003424");
            }
        }
    }

    /**
     * Used both by the match-stage loop and by the start panel; only the shared isShowInter flag
     * limits it.
     */
    public static void showInterstitialAd3() {
        if (mGameMainActivity.isShowInter) {
            return;
        }
        if (mGameMainActivity.interstitialAd3 != null) {
            if (mGameMainActivity.interstitialAd3.isReady()) {
                Log.i(TAG,"展示插屏3---->");
                mGameMainActivity.interstitialAd3.showAd("1000003423");
            } else {
                Log.i(TAG,"加载插屏3---->");
                mGameMainActivity.interstitialAd3.loadAd("1000003423");
            }
        }
    }

    public static void showInterstitialAd4() {
        if (mGameMainActivity.isShowInter) {
            return;
        }
        if (mGameMainActivity.interstitialAd4 != null) {
            if (mGameMainActivity.interstitialAd4.isReady()) {
                Log.i(TAG,"展示插屏4---->");
                mGameMainActivity.interstitialAd4.showAd("");
            } else {
                Log.i(TAG,"加载插屏4---->");
                mGameMainActivity.interstitialAd4.loadAd("");
            }
        }
    }

    /**
     * Requests the banner through showAd; setBannerShow calls this when the banner is not ready.
     */
    public static void loadBanner() {
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG,"展示banner---->");
            mGameMainActivity.bannerAd.showAd("1000003145");
        }
    }

    /**
     * Same flow as setFeedShow: the desired state is stored first, hiding is immediate, and
     * showing either reveals a ready banner or requests one for onAdReady to reveal.
     */
    public static void setBannerShow(boolean hasShow) {
        mGameMainActivity.mBannerIsShow = hasShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG,"设置banner广告Visibility：" + hasShow);
            if (hasShow) {
                if (mGameMainActivity.bannerAd.isReady()) {
                    mGameMainActivity.bannerAd.setVisibility(true);
                } else {
                    loadBanner();
                }
            } else {
                mGameMainActivity.bannerAd.setVisibility(hasShow);
            }
        }
    }

    /*********************************  服务功能start *********************************/

    /**
     * 支付接口
     */
    public static void pay() {
        // Builds the order from a time-based id and a fixed pay code; each outcome is only logged,
        // and no game state changes here.
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");
        HNCUnionSDK.pay(mGameMainActivity, payInfo, new IHNEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                //支付成功
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String result) {
                //支付失败
                Log.i(TAG, "pay onFailure errMsg=" + result);
            }

            @Override
            public void onCancel() {
                //支付取消
            }
        });
    }

    /**
     * 获取按时间的随机单号
     *
     * @return
     */
    public static String getOrderIdByTime() {
        // The pattern gives 17 characters: year, month, day, 12-hour hour, minutes, seconds and
        // milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        // nextInt() % 100000 lies in -99999..99999, and the next line drops the sign; for example
        // -42 becomes 42.
        int randomNum = new SecureRandom().nextInt() % 100000;
        randomNum = randomNum < 0 ? -randomNum : randomNum;
        // %05d pads the number to five digits, so 42 becomes 00042 and the id is always 22
        // characters long.
        return String.format("%s%05d", sdf.format(new Date()), randomNum);
    }

    /**
     * 手动补单
     */
    public static void checkMissingOrders() {
        // Asks the SDK to re-deliver unfinished purchases; success and failure are only logged.
        HNCUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                //补单完成
                Log.i(TAG, "checkMissingOrders onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String result) {
                //补单错误
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + result);
            }
        });
    }

    /**
     * 登录
     */
    public static void login() {
        // Called once from onCreate and also public for the game side; a null user on success is
        // skipped, and failure is only logged.
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if (null != userInfo) {
                    Log.i(TAG, userInfo.toString());
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {//用户id
                        userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {//用户名
                        userInfo.getUserName();
                    }
                }

            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * 跳转专区
     */
    public static void jumpSpecialArea() {
        // Pass-through to the SDK, using the stored activity instance.
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /**
     * 上报用户游戏信息
     */
    public static void reportUserGameInfoData() {
        // Every key is sent with an empty value as written; game code would fill these in before
        // the report is meaningful.
        Map map = new HashMap<String, String>();
        //角色对局内唯一ID
        map.put("roleId", "");

        //角色的名称
        map.put("roleName", "");

        //角色等级
        map.put("roleLevel", "");

        //大区的唯一ID
        map.put("areaId", "");

        //大区的名称
        map.put("areaName", "");

        //副本的名称
        map.put("chapter", "");

        //角色战力
        map.put("combatValue", "");

        //角色点券
        map.put("pointValue", "");

        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, map);
    }


    /**
     * 自定义事件埋点
     *
     * @param eventId 事件id
     */
    public static void onEvent(String eventId) {
        // Pass-through of a bare event id to the SDK, with no extra parameters.
        HNCUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    /**
     * 自定义对象事件埋点
     *
     * @param eventId   事件id
     */
    public static void onEventObject(String eventId) {
        // Sends the event with one fixed key-value pair attached.
        Map map = new HashMap<String, String>();
        map.put("ss", "1");
        HNCUnionSDK.onEventObject(mGameMainActivity, eventId, map);
    }

    /**
     * 自定义事件带参数埋点
     *
     * @param eventId 事件id
     * @param value   事件参数
     */
    public static void onEventValue(String eventId, int value) {
        // Sends the numeric value with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        HNCUnionSDK.onEventValue(mGameMainActivity, eventId, map, value);
    }


    /**
     * 查询订阅状态
     */
    public static void querySubscriptionStatus() {
        // A null list on success is skipped; each entry's fields are read in turn, and failure is
        // only logged.
        HNCUnionSDK.querySubscriptionStatus(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> epSubscriptionInfoList) {
                if (null != epSubscriptionInfoList) {
                    for (int i = 0; i < epSubscriptionInfoList.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = epSubscriptionInfoList.get(i);

                        epSubscriptionInfo.getPayCode(); //订阅id
                        epSubscriptionInfo.isSubsValid(); //是否有效
                        epSubscriptionInfo.getPurchaseTime(); //订阅时间
                        epSubscriptionInfo.getExpirationDate(); //过期时间
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    /**
     * 查询订阅记录
     */
    public static void querySubscriptionRecords(){
        // Same flow as querySubscriptionStatus, but through the records query and without reading
        // the validity flag.
        HNCUnionSDK.querySubscriptionRecords(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> epSubscriptionInfoList) {
                if (null != epSubscriptionInfoList) {
                    for (int i = 0; i < epSubscriptionInfoList.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = epSubscriptionInfoList.get(i);

                        epSubscriptionInfo.getPayCode(); //订阅id
                        epSubscriptionInfo.getPurchaseTime(); //订阅时间
                        epSubscriptionInfo.getExpirationDate(); //过期时间
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }


    /*********************************  服务功能end *********************************/

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is handled; its up event and every other key go to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Short-circuit order matters: the video is attempted only when the AD_12 draw
            // succeeds, and exit waits for that video's dismissal only when showRewardVideoAd2
            // returns true.
            if (!randomSuccessRate(AD_12) || !showRewardVideoAd2()) {
                exitGame();
            }

            // Consuming the event keeps the superclass from also handling the back press.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called directly from the back key or from the second reward video's dismissal; it may start
     * a full video, then asks the SDK to confirm the exit.
     */
    private void exitGame() {
        // The full video is requested without waiting for it, so the quit prompt is requested
        // straight after.
        if (randomSuccessRate(AD_13)) {
            showFullVideoAd();
        }
        Log.i(TAG,"调用退出接口---->");
        //退出
        HNCUnionSDK.quit(GameMainActivity.this, new IHNQuitResultListener() {
            @Override
            public void onQuit() {
                //退出应用
                GameMainActivity.this.finish();
                // After finish the process is killed and the VM exited, so nothing after these
                // calls runs; cancelling the prompt keeps the game open.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onCancel() {
                //取消退出
            }
        });
    }

    /**
     * Each lifecycle method forwards to the SDK first, then to each non-null ad in the same fixed
     * order as initAd.
     */
    @Override
    protected void onStart() {
        super.onStart();
        HNCUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onStart();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onStart();
        }
        if (interstitialAd4 != null) {
            interstitialAd4.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (feedAd2 != null) {
            feedAd2.onStart();
        }
        if (feedAd3 != null) {
            feedAd3.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HNCUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onRestart();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onRestart();
        }
        if (interstitialAd4 != null) {
            interstitialAd4.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (feedAd2 != null) {
            feedAd2.onRestart();
        }
        if (feedAd3 != null) {
            feedAd3.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HNCUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onResume();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onResume();
        }
        if (interstitialAd4 != null) {
            interstitialAd4.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (feedAd2 != null) {
            feedAd2.onResume();
        }
        if (feedAd3 != null) {
            feedAd3.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        HNCUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onPause();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onPause();
        }
        if (interstitialAd4 != null) {
            interstitialAd4.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (feedAd2 != null) {
            feedAd2.onPause();
        }
        if (feedAd3 != null) {
            feedAd3.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HNCUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onStop();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onStop();
        }
        if (interstitialAd4 != null) {
            interstitialAd4.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (feedAd2 != null) {
            feedAd2.onStop();
        }
        if (feedAd3 != null) {
            feedAd3.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is removed first so no queued pass can run against ads that are being
        // destroyed; super.onDestroy runs last, after every ad has been told.
        handler.removeCallbacks(runnable);
        HNCUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onDestroy();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onDestroy();
        }
        if (interstitialAd4 != null) {
            interstitialAd4.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (feedAd2 != null) {
            feedAd2.onDestroy();
        }
        if (feedAd3 != null) {
            feedAd3.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Forwards the new intent to the SDK and to every non-null ad.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HNCUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onNewIntent(intent);
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onNewIntent(intent);
        }
        if (interstitialAd4 != null) {
            interstitialAd4.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (feedAd2 != null) {
            feedAd2.onNewIntent(intent);
        }
        if (feedAd3 != null) {
            feedAd3.onNewIntent(intent);
        }
    }

    //保存活动的状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the ad objects receive the saved state; the SDK is not passed it here.
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onSaveInstanceState(outState);
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onSaveInstanceState(outState);
        }
        if (interstitialAd4 != null) {
            interstitialAd4.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (feedAd2 != null) {
            feedAd2.onSaveInstanceState(outState);
        }
        if (feedAd3 != null) {
            feedAd3.onSaveInstanceState(outState);
        }
    }

    /**
     * Forwards the configuration change to the SDK and to every non-null ad.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onConfigurationChanged(newConfig);
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onConfigurationChanged(newConfig);
        }
        if (interstitialAd4 != null) {
            interstitialAd4.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (feedAd2 != null) {
            feedAd2.onConfigurationChanged(newConfig);
        }
        if (feedAd3 != null) {
            feedAd3.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the SDK only; no ad object receives them.
        super.onActivityResult(requestCode, resultCode, data);
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the SDK only, after the superclass has handled them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HNCUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 从 AndroidManifest.xml 读自定义参数
     *
     * @param ctx
     * @param key
     * @param defValue
     * @return
     */
    public static String getMetaDataFromApplication(Context ctx, String key, String defValue) {

        // Returns an empty string for a null context or empty key, defValue when the key is
        // missing or holds an empty string, and otherwise the value as text, so an integer 5
        // becomes "5".
        String value = "";
        if (ctx == null || TextUtils.isEmpty(key)) {
            return value;
        }
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);

            if (ai != null) {
                // When the app has no meta-data bundle this line throws, and the catch below
                // returns the empty string rather than defValue.
                Object temp = ai.metaData.get(key);
                if (temp == null) {
                    value = defValue;
                } else if (temp instanceof String) {
                    value = (String) temp;
                    if (value.isEmpty()) {
                        value = defValue;
                    }
                } else {
                    value = String.valueOf(temp);
                }
            }
        } catch (Exception e) {
            // A failed package lookup is also caught here, so the method returns its initial empty
            // value instead of throwing.
            e.printStackTrace();
        }
        return value;
    }
}
