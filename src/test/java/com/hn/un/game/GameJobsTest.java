/*
 * Drives the whole app under Robolectric, one test per behaviour. Each test launches it through
 * GameStart, pokes it through the page's GameNative bridge, static GameMainActivity calls, keys or
 * dialog buttons, then advances the main looper. It checks the ad views and dialog on screen, the
 * web view, and the lines logged under the SDK, activity and HNAd tags. Calls into HNAd and
 * HNCUnionSDK are checked only through the lines logged under their own tags.
 */
package com.hn.un.game;

import static com.hn.un.game.GameStart.bridge;
import static com.hn.un.game.GameStart.click;
import static com.hn.un.game.GameStart.count;
import static com.hn.un.game.GameStart.field;
import static com.hn.un.game.GameStart.idleFor;
import static com.hn.un.game.GameStart.launch;
import static com.hn.un.game.GameStart.logs;
import static com.hn.un.game.GameStart.page;
import static com.hn.un.game.GameStart.setField;
import static com.hn.un.game.GameStart.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.hnu.pub.HNCUnionSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** One test for each thing the app does, run as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * Log tags whose lines the tests read back.
     */
    private static final String SDK = "HNCUnionSDK";
    private static final String MAIN = "GameMainActivity";

    @After
    public void tearDown() {
        // The no-fill and paying switches are static, so they are reset after every test to keep
        // one test's setting out of the next.
        HNAd.setNoFill(false);
        HNCUnionSDK.setPaying(false);
    }

    @Test
    public void launchAttachesSdkShowsHealthNoticeThenSplashAdThenGamePage() {
        // launch() has already checked the health notice and the splash ad, so only the page and
        // the application's SDK calls are left to check here.
        GameMainActivity main = launch().get();
        assertEquals("file:///android_asset/index.html", shadowOf(page(main)).getLastLoadedUrl());
        // The first two SDK lines come from the application, before any activity is created.
        assertTrue(logs(SDK).get(0).startsWith("attachBaseContext"));
        assertTrue(logs(SDK).get(1).startsWith("onApplicationCreate"));
    }

    @Test
    public void mainStartRegistersAppliesCustomDataCreatesSlotsAndLogsIn() {
        // AD_7 is given 30 in the custom data, and the activity's AD_7 field shows it was applied.
        GameMainActivity main = launch("AD_7", 30).get();
        assertEquals(30, field(main, "AD_7"));
        // Index 2 follows the two application calls checked in the first test.
        assertTrue(logs(SDK).get(2).startsWith("onMainActivityCreate"));
        assertTrue(logs(SDK).containsAll(Arrays.asList("requestCustomData", "login")));
        // Seven loads in slot order; the fourth interstitial has an empty id, which later makes
        // its load fail.
        assertEquals(Arrays.asList("INTERSTITIAL loadAd 1000003149", "INTERSTITIAL loadAd 1000003424",
                "INTERSTITIAL loadAd 1000003423", "INTERSTITIAL loadAd ", "REWARDVIDEO loadAd 1000003148",
                "REWARDVIDEO loadAd 1000003268", "FULLVIDEO loadAd 1000003143"), loads());
        assertTrue(logs(MAIN).contains("login onSuccess "));
        assertTrue(logs(MAIN).contains("fullVideo onAdReady"));
    }

    @Test
    public void startPanelShowsBannerFeed2AndInterstitial3OnceAndItsHideHidesTheFeed() {
        // A rate of 100 always passes the random check, so AD_8 at 100 makes the StartPanel ads
        // certain.
        GameMainActivity main = launch("AD_8", 100).get();
        bridge(main).onHandleInGame("view/StartPanel.json", true);
        idleFor(0);
        assertEquals("BANNER 1000003145, FEED 1000003425, INTERSTITIAL 1000003423", shown(main));
        int before = logs("HNAd").size();
        bridge(main).onHandleInGame("view/StartPanel.json", true);
        // A second show of the same panel adds no HNAd line at all, so its ads run only once per
        // launch.
        assertEquals(before, logs("HNAd").size());

        click(AlertDialog.BUTTON_NEGATIVE);
        GameMainActivity.setFeedShow(true);
        idleFor(0);
        bridge(main).onHandleInGame("view/StartPanel.json", false);
        // After the hide only the banner and feed 1000003425 remain, so whatever setFeedShow(true)
        // put up is gone.
        assertEquals("BANNER 1000003145, FEED 1000003425", shown(main));
    }

    @Test
    public void stagePanelsLoopInterstitial3EveryAd7SecondsUntilTheSettleView() {
        // AD_7 at 20 sets the loop to 20 seconds, that is 20000 ms of looper time.
        GameMainActivity main = launch("AD_6", 100, "AD_7", 20).get();
        bridge(main).onHandleInGame("裁剪阶段", true);
        idleFor(19999);
        assertEquals(0, count(MAIN, "interstitial3 onAdShow"));
        // Nothing at 19999 ms, then one show at exactly 20000 ms.
        idleFor(1);
        assertEquals(1, count(MAIN, "interstitial3 onAdShow"));
        // Each interstitial is closed before the next turn, or the one-at-a-time rule would block
        // it.
        click(AlertDialog.BUTTON_NEGATIVE);
        // A second stage panel keeps the loop going, with its next show another 20000 ms on.
        bridge(main).onHandleInGame("缝纫阶段", true);
        idleFor(20000);
        assertEquals(2, count(MAIN, "interstitial3 onAdShow"));
        click(AlertDialog.BUTTON_NEGATIVE);

        bridge(main).onHandleInGame("view/SettleView.json", true);
        idleFor(0);
        click(AlertDialog.BUTTON_NEGATIVE);
        // A full minute after SettleView, three loop periods, brings no new interstitial 3.
        idleFor(60000);
        assertEquals(2, count(MAIN, "interstitial3 onAdShow"));
    }

    @Test
    public void eachPanelTakesItsAdActions() {
        String[][] cases = {
                {"金币不足", "true", "FEED 1000003144, INTERSTITIAL 1000003424"},
                {"金币不足", "false", "BANNER 1000003145"},
                {"view/SalonPanel.json", "true", "INTERSTITIAL 1000003424"},
                {"view/SkinView.json", "true", "INTERSTITIAL 1000003424"},
                {"view/SkinView.json", "false", ""},
                {"view/SignView.json", "true", "FEED 1000003144, INTERSTITIAL 1000003424"},
                {"view/SettingView.json", "true", "INTERSTITIAL 1000003149"},
                {"view/GoldView.json", "true", "FEED 1000003144"},
                {"view/GoldView.json", "false", "BANNER 1000003145"},
                {"view/SettleView.json", "true", "FEED 1000003144, FULLVIDEO 1000003143"},
                {"view/SettleView2.json", "true", "FEED 1000003144, INTERSTITIAL 1000003149"},
                {"view/SkinLockView.json", "true", "FEED 1000003144, INTERSTITIAL 1000003424"},
                {"view/TrainView.json", "true", "FEED 1000003144, INTERSTITIAL 1000003424"},
                {"view/Unknown.json", "true", ""},
        };
        for (String[] c : cases) {
            // Every case launches afresh, since some panels act only once per launch; ids 0, 1, 3,
            // 4, 9, 10 and 11 at 100 make every random check pass.
            GameMainActivity main = launch("AD_0", 100, "AD_1", 100, "AD_3", 100, "AD_4", 100, "AD_9", 100,
                    "AD_10", 100, "AD_11", 100).get();
            bridge(main).onHandleInGame(c[0], Boolean.parseBoolean(c[1]));
            idleFor(0);
            // The message names the panel and flag, so a failing case is clear.
            assertEquals(c[0] + " " + c[1], c[2], shown(main));
        }
    }

    @Test
    public void bannerLoadsOnShowAndTheLastStateWinsWhileAHideNeverLoads() {
        GameMainActivity main = launch().get();
        GameMainActivity.setBannerShow(true);
        GameMainActivity.setBannerShow(false);
        GameMainActivity.setFeedShow(false);
        // Show, hide and a feed hide are queued before the looper runs; a single banner load
        // follows, and nothing is visible because the last banner state was hide.
        idleFor(0);
        // Entries 0 to 6 are the seven startup loads.
        assertEquals(Arrays.asList("BANNER loadAd 1000003145"), loads().subList(7, loads().size()));
        assertEquals("", shown(main));
        GameMainActivity.setBannerShow(true);
        // With the banner already loaded, showing it again needs no idle.
        assertEquals("BANNER 1000003145", shown(main));
    }

    @Test
    public void failedBannerRetries15SecondsLaterSixTimesAtMost() {
        launch();
        HNAd.setNoFill(true);
        GameMainActivity.setBannerShow(true);
        // No fill fails the first try at once; the second try comes at 15000 ms, not at 14999.
        idleFor(14999);
        assertEquals(1, count(MAIN, "banner onAdFailed: HNAdError{BANNER: no fill}"));
        idleFor(1);
        assertEquals(2, count(MAIN, "banner onAdFailed: HNAdError{BANNER: no fill}"));
        // 150 more seconds would allow ten retries, yet the count stops at 7: the first try plus
        // six retries.
        idleFor(15000 * 10);
        assertEquals(7, count(MAIN, "banner onAdFailed: HNAdError{BANNER: no fill}"));
    }

    @Test
    public void feed2AsksToShowAgain45SecondsAfterAClickOrAClose() {
        GameMainActivity main = launch().get();
        GameMainActivity.setFeedShow2(true);
        idleFor(0);
        // Child 0 of the content is the web view, so child 1 is the first ad view added, here feed
        // 2.
        ViewGroup feed2 = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(1);
        // A click inside the feed hides it at once, and it comes back after 45000 ms, not 44999.
        feed2.getChildAt(1).performClick();
        assertEquals("", shown(main));
        idleFor(44999);
        assertEquals("", shown(main));
        idleFor(1);
        assertEquals("FEED 1000003425", shown(main));

        // Even after setFeedShow2(false), a click on its other child still brings it back 45 s
        // later.
        GameMainActivity.setFeedShow2(false);
        feed2.getChildAt(0).performClick();
        idleFor(45000);
        assertEquals("FEED 1000003425", shown(main));
    }

    @Test
    public void interstitialsShowWhenReadyOneAtATimeReloadAfterCloseAndAnEmptyIdFails() {
        GameMainActivity main = launch().get();
        GameMainActivity.showInterstitialAd();
        // The second call is dropped while interstitial 1 shows.
        GameMainActivity.showInterstitialAd3();
        assertEquals("INTERSTITIAL 1000003149", shown(main));
        click(AlertDialog.BUTTON_NEGATIVE);
        // Two loads of 1000003149: the startup one and the reload after the close.
        assertEquals(2, count("HNAd", "INTERSTITIAL loadAd 1000003149"));

        bridge(main).showInterstitialAd4();
        idleFor(0);
        assertTrue(logs(MAIN).contains("加载插屏4---->"));
        // Two failures for the empty id: the startup load and the load from this call.
        assertEquals(2, count(MAIN, "interstitial4 onAdFailed: HNAdError{INTERSTITIAL: empty ad id}"));
        // The failure has freed the one-at-a-time rule, so interstitial 3 can show.
        GameMainActivity.showInterstitialAd3();
        assertEquals("INTERSTITIAL 1000003423", shown(main));
    }

    @Test
    public void rewardVideoAskedByThePageEndsWithOnRewarded() {
        GameMainActivity main = launch().get();
        assertTrue(bridge(main).showRewardVideoAd());
        // Closing at 2999 ms gives no reward; the next run waits the full 3000 ms and gets one.
        idleFor(2999);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("onRewarded(false)", shadowOf(page(main)).getLastEvaluatedJavascript());

        // A last show time of 1 ms is far in the past, so the 3-second guard against a repeat lets
        // the next ask through.
        setField(null, "mRewardVideoTime", 1L);
        assertTrue(bridge(main).showRewardVideoAd());
        idleFor(3000);
        // No fill is switched on before the close, so the reload after it fails and the video is
        // not ready for the third ask.
        HNAd.setNoFill(true);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("onRewarded(true)", shadowOf(page(main)).getLastEvaluatedJavascript());

        setField(null, "mRewardVideoTime", 1L);
        // An ask with nothing ready returns false and tells the page onRewarded(false) at once;
        // the toast appears only after the looper runs.
        assertFalse(bridge(main).showRewardVideoAd());
        assertEquals("onRewarded(false)", shadowOf(page(main)).getLastEvaluatedJavascript());
        idleFor(0);
        assertEquals("暂无广告，请稍等。", ShadowToast.getTextOfLatestToast());
        assertEquals(4, count("HNAd", "REWARDVIDEO loadAd 1000003148"));
    }

    @Test
    public void fullVideoShowsWhenReadyElseLoadsAndThePagePreloadsVideos() {
        GameMainActivity main = launch().get();
        GameMainActivity.showFullVideoAd();
        assertEquals("FULLVIDEO 1000003143", shown(main));
        HNAd.setNoFill(true);
        click(AlertDialog.BUTTON_NEGATIVE);
        // No fill before the close leaves the reload empty, and resetting mFullVideoTime gets past
        // the 3-second guard, so the next show finds nothing ready.
        setField(null, "mFullVideoTime", 1L);
        GameMainActivity.showFullVideoAd();
        assertTrue(logs(MAIN).contains("full video ad is not ready"));

        bridge(main).loadFullVideoAd();
        bridge(main).loadRewardVideoAd();
        bridge(main).loadRewardVideoAd2();
        List<String> loads = loads();
        // The last five loads end with the page's three preloads, in call order.
        assertEquals(Arrays.asList("FULLVIDEO loadAd 1000003143", "FULLVIDEO loadAd 1000003143",
                "FULLVIDEO loadAd 1000003143", "REWARDVIDEO loadAd 1000003148", "REWARDVIDEO loadAd 1000003268"),
                loads.subList(loads.size() - 5, loads.size()));
    }

    @Test
    public void backRollsRewardVideo2WhoseCloseGoesOnToTheQuitDialogAndQuitEndsTheApp() {
        // AD_12 and AD_13 at 100 make the back-key roll pass every time.
        GameMainActivity main = launch("AD_12", 100, "AD_13", 100).get();
        // The key-down is consumed and shows reward video 2, 1000003268, instead of the quit
        // dialog.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("REWARDVIDEO 1000003268", shown(main));
        // Closing the video leads on to a full video and to the SDK's quit call.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(logs(MAIN).contains("fullVideo onAdShow"));
        assertTrue(logs(SDK).contains("quit"));

        SecurityManager old = System.getSecurityManager();
        // System.exit would end the test JVM, so this manager turns an exit into an exception
        // carrying the status and allows every other permission check.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(AlertDialog.BUTTON_POSITIVE);
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The old manager is restored whatever happens, so the exit block does not outlive
            // this test.
            System.setSecurityManager(old);
        }
        // Quitting finishes the activity and kills the process as well as exiting with 0.
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backWithoutTheRollExitsAtOnceCancelKeepsTheAppAndOtherKeysGoToTheSystem() {
        GameMainActivity main = launch().get();
        // A key-up of back and any other key are not consumed, so the system handles them.
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(logs(SDK).contains("quit"));
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // With every rate at 0 the back key-down skips the video and shows the quit dialog
        // straight away.
        assertEquals("Quit the game?", shown(main));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        assertEquals(0, count(MAIN, "rewardVideo2 onAdShow"));
    }

    @Test
    public void returnToTheForegroundShowsInterstitial3ButTheLaunchDoesNot() {
        ActivityController<GameMainActivity> main = launch();
        // The launch also passes a foreground event, as the splash pauses before the main activity
        // resumes, yet it must not show interstitial 3.
        assertEquals(0, count(MAIN, "加载插屏3---->"));
        // A real trip to the background and back does show it.
        main.pause().stop().restart().resume();
        assertEquals("INTERSTITIAL 1000003423", shown(main.get()));
    }

    @Test
    public void payGivesAnOrderIdOfTimeAndFiveDigitsAndLogsTheUnpaidOutcome() {
        GameMainActivity main = launch().get();
        bridge(main).pay();
        idleFor(0);
        // 22 digits, which the test name reads as a time followed by five digits; payCode test1 is
        // fixed.
        assertTrue(logs(SDK).stream().anyMatch(l -> l.matches("pay cpOrderId=\\d{22} payCode=test1")));
        // Paying is off, so the outcome logged is the failure.
        assertTrue(logs(MAIN).contains("pay onFailure errMsg=pay: unpaid"));
    }

    @Test
    public void checkMissingOrdersLogsTheOutcome() {
        GameMainActivity main = launch().get();
        bridge(main).checkMissingOrders();
        idleFor(0);
        assertTrue(logs(MAIN).contains("checkMissingOrders onFailure errMsg=checkMissingOrders: no missing order"));
    }

    @Test
    public void loginWhenCalledLogsTheUser() {
        launch();
        GameMainActivity.login();
        idleFor(0);
        // The login at launch and this one make two successes; the user line, logged last, carries
        // the name guest.
        assertEquals(2, count(MAIN, "login onSuccess "));
        assertTrue(logs(MAIN).get(logs(MAIN).size() - 1).matches("UserInfo\\{userId=\\S+, userName=guest}"));
    }

    @Test
    public void specialAreaGameInfoAndEventsReachTheSdk() {
        GameMainActivity main = launch().get();
        bridge(main).jumpSpecialArea();
        bridge(main).reportUserGameInfoData();
        bridge(main).onEvent("e1");
        bridge(main).onEventObject("e2");
        bridge(main).onEventValue("e3", 7);
        List<String> sdk = logs(SDK);
        // The five calls are the last five SDK lines, in call order.
        sdk = sdk.subList(sdk.size() - 5, sdk.size());
        assertEquals("jumpSpecialArea", sdk.get(0));
        // The game info line must carry all eight keys, whatever their values.
        for (String key : new String[]{"roleId", "roleName", "roleLevel", "areaId", "areaName", "chapter",
                "combatValue", "pointValue"}) {
            assertTrue(key, sdk.get(1).startsWith("reportUserGameInfoData {") && sdk.get(1).contains(key + "="));
        }
        // onEventObject sends a map holding ss=1, and onEventValue an empty map followed by the
        // value.
        assertEquals(Arrays.asList("onEvent e1", "onEventObject e2 {ss=1}", "onEventValue e3 {} 7"),
                sdk.subList(2, 5));
    }

    @Test
    public void subscriptionQueriesWalkWhatTheSdkHolds() {
        GameMainActivity main = launch().get();
        // Paying on makes the pay succeed before the subscription queries run.
        HNCUnionSDK.setPaying(true);
        bridge(main).pay();
        idleFor(0);
        assertTrue(logs(MAIN).stream().anyMatch(l -> l.startsWith("pay onSuccess PaymentResultInfo")));
        bridge(main).querySubscriptionStatus();
        bridge(main).querySubscriptionRecords();
        idleFor(0);
        assertTrue(logs(SDK).containsAll(Arrays.asList("querySubscriptionStatus", "querySubscriptionRecords")));
    }

    @Test
    public void metaDataReadsOneApplicationEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("channel", "c1");
        metaData.putString("empty", "");
        metaData.putInt("number", 123);
        // The meta-data is written into the package info that Robolectric holds for the app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("c1", GameMainActivity.getMetaDataFromApplication(app, "channel", "d"));
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(app, "missing", "d"));
        // An empty value falls back to the default just like a missing one, while an int comes
        // back as its text.
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(app, "empty", "d"));
        assertEquals("123", GameMainActivity.getMetaDataFromApplication(app, "number", "d"));
        // A null context or an empty key gives an empty string, not the default; so does a missing
        // meta-data bundle below.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "channel", "d"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(app, "", "d"));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = null;
        assertEquals("", GameMainActivity.getMetaDataFromApplication(app, "channel", "d"));
    }

    @Test
    public void lifecycleCallsReachTheSdkAndEverySlot() {
        ActivityController<GameMainActivity> main = launch();
        // The opposite orientation makes a real configuration change.
        Configuration turned = new Configuration(main.get().getResources().getConfiguration());
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        // Clearing the log makes the counts below start from here.
        ShadowLog.clear();
        main.pause().stop().restart().resume().newIntent(new Intent()).saveInstanceState(new Bundle())
                .configurationChange(turned);
        main.get().onActivityResult(1, 2, null);
        main.get().onRequestPermissionsResult(3, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        main.destroy();
        for (String call : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onSaveInstanceState", "onConfigurationChanged", "onDestroy"}) {
            // Each call gives 11 HNAd lines whose second word is the call's name.
            assertEquals(call, 11, logs("HNAd").stream().filter(l -> l.split(" ")[1].equals(call)).count());
        }
        // The SDK gets the same calls except onSaveInstanceState, with codes, permissions and
        // grant results written out; PERMISSION_GRANTED shows as 0.
        for (String call : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onConfigurationChanged", "onDestroy", "onActivityResult 1 2", "onRequestPermissionsResult 3 [p] [0]"}) {
            assertTrue(call, logs(SDK).stream().anyMatch(l -> l.startsWith(call)));
        }

        Application app = RuntimeEnvironment.getApplication();
        // Application callbacks reach the SDK too, as its last three lines in this order.
        app.onConfigurationChanged(turned);
        app.onLowMemory();
        app.onTerminate();
        assertEquals(Arrays.asList("onApplicationConfigurationChanged", "onApplicationLowMemory",
                "onApplicationTerminate"), logs(SDK).subList(logs(SDK).size() - 3, logs(SDK).size()).stream()
                .map(l -> l.split(" ")[0]).collect(Collectors.toList()));
    }

    /**
     * HNAd lines that record a load, in log order.
     */
    private static List<String> loads() {
        return logs("HNAd").stream().filter(l -> l.contains(" loadAd ")).collect(Collectors.toList());
    }
}
