/*
 * Checks the rules beneath the app's behaviour: how custom data sets the fourteen AD_n values, the
 * random rate check, the 3-second guard on videos, the interval and one-at-a-time rules for
 * interstitials, and the counting in ForegroundCallbacks. Each rule is tried at its edge values.
 * Time is moved by setting fields through reflection instead of waiting.
 */
package com.hn.un.game;

import static com.hn.un.game.GameStart.click;
import static com.hn.un.game.GameStart.count;
import static com.hn.un.game.GameStart.event;
import static com.hn.un.game.GameStart.field;
import static com.hn.un.game.GameStart.idleFor;
import static com.hn.un.game.GameStart.launch;
import static com.hn.un.game.GameStart.launchWith;
import static com.hn.un.game.GameStart.logs;
import static com.hn.un.game.GameStart.setField;
import static com.hn.un.game.GameStart.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules that what the app does rests on. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private static final String MAIN = "GameMainActivity";
    /**
     * Values of AD_0 to AD_13 when custom data sets nothing, index n holding AD_n.
     */
    private static final int[] DEFAULTS = {10, 10, 10, 10, 10, 5, 10, 60, 10, 10, 10, 10, 5, 5};

    @Test
    public void customDataSetsEachAdValueAndKeepsTheDefaultsOnABadReply() {
        StringBuilder on = new StringBuilder();
        StringBuilder off = new StringBuilder();
        int[] values = new int[14];
        int[] switchedOff = DEFAULTS.clone();
        for (int n = 0; n < 14; n++) {
            // Switched on, each AD_n takes 20 + n; switched off, the value 77 is never used.
            on.append(n == 0 ? "" : ",").append(event("AD_" + n, true, 20 + n));
            off.append(n == 0 ? "" : ",").append(event("AD_" + n, false, "77"));
            values[n] = 20 + n;
        }
        // Switching off zeroes AD_0, AD_12 and AD_13 and leaves every other id at its default.
        switchedOff[0] = switchedOff[12] = switchedOff[13] = 0;
        assertArrayEquals(values, ads("{\"customEvents\":[" + on + "]}"));
        assertArrayEquals(switchedOff, ads("{\"customEvents\":[" + off + "]}"));

        int[] expected = DEFAULTS.clone();
        expected[1] = 33;
        expected[2] = 41;
        // AD_7 ends at its default 60 although 30 came first, as a later entry for it has no
        // value; AD_1 keeps 33 past the non-number x; AD_2 takes the later 41.
        assertArrayEquals(expected, ads("{\"customEvents\":[" + event("AD_7", true, "30") + ","
                + "{\"eventId\":\"AD_7\",\"eventSwitch\":true}," + event("AD_1", true, "33") + ","
                + event("AD_1", true, "x") + "," + event("AD_2", true, "40") + "," + event("AD_2", true, "41") + "]}"));

        // A null, empty, empty-object or cut-off reply keeps every default.
        for (String reply : new String[]{null, "", "{}", "{"}) {
            assertArrayEquals(String.valueOf(reply), DEFAULTS, ads(reply));
        }
    }

    @Test
    public void rateOutside1To100NeverPassesAnd100AlwaysPasses() {
        // The check is random, so 1000 runs give the edges many chances to fail: 0, -5 and 101
        // never pass and 100 always does.
        for (int i = 0; i < 1000; i++) {
            assertFalse(GameMainActivity.randomSuccessRate(0));
            assertFalse(GameMainActivity.randomSuccessRate(-5));
            assertFalse(GameMainActivity.randomSuccessRate(101));
            assertTrue(GameMainActivity.randomSuccessRate(100));
        }
    }

    @Test
    public void videosDropASecondShowWithin3Seconds() {
        launch();
        Object[][] videos = {
                {"mRewardVideoTime", (Runnable) GameMainActivity::showRewardVideoAd, "展示激励视频广告..."},
                {"mFullVideoTime", (Runnable) GameMainActivity::showFullVideoAd, "展示全屏视频广告..."},
                {"mRewardVideoTime2", (Runnable) GameMainActivity::showRewardVideoAd2, "展示激励视频2广告..."},
        };
        for (Object[] video : videos) {
            Runnable show = (Runnable) video[1];
            show.run();
            click(AlertDialog.BUTTON_NEGATIVE);
            // Shown again at once, the video is dropped, so its log line appears only once.
            show.run();
            assertEquals(1, count(MAIN, (String) video[2]));
            // Moving the last show 3001 ms back lets the third show through.
            setField(null, (String) video[0], System.currentTimeMillis() - 3001);
            show.run();
            assertEquals(2, count(MAIN, (String) video[2]));
        }
    }

    @Test
    public void interstitial2ShowsAtMostOncePerAd5Seconds() {
        // AD_5 at 5 gives a 5-second interval.
        GameMainActivity main = launch("AD_5", 5).get();
        GameMainActivity.showInterstitialAd2();
        click(AlertDialog.BUTTON_NEGATIVE);
        GameMainActivity.showInterstitialAd2();
        assertEquals(1, count(MAIN, "展示插屏2---->"));
        // The last show is set 5001 ms back, just past the interval.
        setField(main, "inter2ShowIntervalCurTimeMs", System.currentTimeMillis() - 5001);
        GameMainActivity.showInterstitialAd2();
        assertEquals(2, count(MAIN, "展示插屏2---->"));

        // AD_5 at 0 lifts the limit: both calls show, and the log, kept across launches in this
        // test, reaches 4.
        launch("AD_5", 0);
        GameMainActivity.showInterstitialAd2();
        click(AlertDialog.BUTTON_NEGATIVE);
        GameMainActivity.showInterstitialAd2();
        assertEquals(4, count(MAIN, "展示插屏2---->"));
    }

    @Test
    public void oneInterstitialAtATimeUntilAFailOrACloseFreesThem() {
        GameMainActivity main = launch().get();
        // Interstitial 4 has an empty id; its pending call blocks every later call until the
        // looper runs its failure, so nothing new is logged.
        GameMainActivity.showInterstitialAd4();
        GameMainActivity.showInterstitialAd();
        int logged = logs(MAIN).size();
        GameMainActivity.showInterstitialAd();
        GameMainActivity.showInterstitialAd2();
        GameMainActivity.showInterstitialAd3();
        GameMainActivity.showInterstitialAd4();
        assertEquals(logged, logs(MAIN).size());

        // Idling runs that failure, which frees the way for interstitial 3; its close then frees
        // it for interstitial 2.
        idleFor(0);
        GameMainActivity.showInterstitialAd3();
        assertEquals("INTERSTITIAL 1000003423", shown(main));
        click(AlertDialog.BUTTON_NEGATIVE);
        GameMainActivity.showInterstitialAd2();
        assertEquals("INTERSTITIAL 1000003424", shown(main));
    }

    @Test
    public void foregroundAndBackgroundAreReportedOnTheTransitionsOnly() {
        Activity a = new Activity();
        Activity b = new Activity();
        List<String> events = new ArrayList<>();
        ForegroundCallbacks callbacks = new ForegroundCallbacks(new ForegroundCallbacks.OnAppStatusListener() {
            @Override
            public void onBecameForeground(Activity activity) {
                events.add("foreground " + (activity == a ? "a" : "b"));
            }

            @Override
            public void onBecameBackground(Activity activity) {
                events.add("background " + (activity == a ? "a" : "b"));
            }
        });
        callbacks.onActivityResumed(a);
        callbacks.onActivityResumed(b);
        // a pauses while b is resumed, so the count falls to 1 and nothing is reported; b's pause
        // then drops it to 0.
        callbacks.onActivityPaused(a);
        callbacks.onActivityPaused(b);
        callbacks.onActivityResumed(b);
        assertEquals("[foreground a, background b, foreground b]", events.toString());
    }

    private static int[] ads(String reply) {
        // Reads the fourteen AD_n instance fields of a fresh launch with the given reply.
        GameMainActivity main = launchWith(reply).get();
        int[] ads = new int[14];
        for (int n = 0; n < 14; n++) {
            ads[n] = (int) field(main, "AD_" + n);
        }
        return ads;
    }
}
