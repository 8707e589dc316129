/*
 * Launches the app under Robolectric the way Android would and offers the helpers every test uses.
 * These build the backend's custom data, reach the page's GameNative bridge, read the ad views and
 * dialog on screen, click dialog buttons, read logs by tag, read and set GameMainActivity fields
 * by reflection, and advance the paused main looper. The launch passes through the splash's fixed
 * timing and checks it on the way, so every test starts from a loaded page.
 */
package com.hn.un.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.union.hnu.pub.HNCUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The start: launches the app under Robolectric as Android would, from the manifest's launcher
 * activity, and prints what it reached. README: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() {
        // A null reply leaves every AD_n at its default.
        GameMainActivity main = launchWith(null).get();
        System.out.println("reached " + main.getClass().getName() + ", page " + shadowOf(page(main)).getLastLoadedUrl());
        assertEquals("file:///android_asset/index.html", shadowOf(page(main)).getLastLoadedUrl());
    }

    /**
     * Starts the launcher activity with the backend's custom data, shows the health notice for 3 s
     * and the splash ad until it closes, then opens the activity that the splash starts, with
     * Android's lifecycle order. The times of the last videos start at 0, as in a new process.
     */
    static ActivityController<GameMainActivity> launchWith(String customData) {
        // The custom data is held statically and read during the launch, so it is set before any
        // activity starts.
        HNCUnionSDK.setCustomData(customData);
        // These last-show times are static fields, hence target null, and survive between
        // launches; without the reset the 3-second guard could drop a test's first video.
        for (String time : new String[]{"mRewardVideoTime", "mRewardVideoTime2", "mFullVideoTime"}) {
            setField(null, time, 0L);
        }
        // Lines logged before this launch are skipped by splashLog.
        int logged = logs("GameSplashActivity").size();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the first activity is whichever one is
        // declared there.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume.
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup();
        ImageView healthNotice = splash.get().findViewById(R.id.health_notice);
        assertNotNull("health notice", healthNotice.getDrawable());

        // The splash ad appears at 3000 ms, not at 2900, once the health notice has had its 3
        // seconds, and closes 2000 ms later.
        idleFor(2900);
        assertEquals("[]", splashLog(logged));
        idleFor(100);
        assertEquals("[splash onAdShow]", splashLog(logged));
        idleFor(2000);
        assertEquals("[splash onAdShow, splash onAdDismissed]", splashLog(logged));
        assertTrue(splash.get().isFinishing());

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GameMainActivity.class, activityClass(next));
        // The splash pauses before the main activity resumes and stops after it, as in Android, so
        // ForegroundCallbacks sees its count drop to 0 and rise again.
        splash.pause();
        ActivityController<GameMainActivity> main = Robolectric.buildActivity(GameMainActivity.class, next).setup();
        splash.stop().destroy();
        // Runs what the main activity posted while starting.
        idleFor(0);
        return main;
    }

    /** Launches the app with the backend's custom data: every rate 0, but for the given ids and values. */
    static ActivityController<GameMainActivity> launch(Object... idValues) {
        return launchWith(rates(idValues));
    }

    static String rates(Object... idValues) {
        Map<String, Object> values = new LinkedHashMap<>();
        // AD_5 and AD_7 are left out, so they keep their defaults unless given.
        for (int n : new int[]{0, 1, 2, 3, 4, 6, 8, 9, 10, 11, 12, 13}) {
            values.put("AD_" + n, 0);
        }
        // A given id replaces its zero in place or is appended, and the LinkedHashMap keeps that
        // order; rates("AD_7", 30) gives twelve zeros and then AD_7 with 30.
        for (int i = 0; i < idValues.length; i += 2) {
            values.put((String) idValues[i], idValues[i + 1]);
        }
        StringBuilder events = new StringBuilder();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            events.append(events.length() == 0 ? "" : ",").append(event(e.getKey(), true, e.getValue()));
        }
        return "{\"customEvents\":[" + events + "]}";
    }

    static String event(String id, boolean on, Object value) {
        // The value is always written as a JSON string, so event("AD_1", true, 33) gives
        // eventValue "33".
        return "{\"eventId\":\"" + id + "\",\"eventSwitch\":" + on + ",\"eventValue\":\"" + value + "\"}";
    }

    static GameWebActivity.GameNative bridge(Activity activity) {
        // The object registered on the page as GameNative, so tests call it as the page would,
        // though on the test thread.
        return (GameWebActivity.GameNative) shadowOf(page(activity)).getJavascriptInterface("GameNative");
    }

    /** The ad views that show over the content and the title of the dialog that shows. */
    static String shown(Activity activity) {
        List<String> shown = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the web view, so ad views start at 1; hidden ones are skipped, and each is
        // named by the text of its first child.
        for (int i = 1; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                shown.add(((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog still showing and made for this activity counts, so one left by an earlier
        // launch in the same test is ignored.
        if (dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
            shown.add(shadowOf(dialog).getTitle().toString());
        }
        return String.join(", ", shown);
    }

    /** Clicks a button of the dialog that shows, and runs what the click posts. */
    static void click(int button) {
        // Acts on the latest dialog, so the one to click must be the last created.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idleFor(0);
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    static long count(String tag, String msg) {
        // Only exact matches count.
        return logs(tag).stream().filter(msg::equals).count();
    }

    static Object field(Object target, String name) {
        try {
            // Fields are looked up on GameMainActivity; target null reads a static field, and a
            // wrong name fails the test.
            Field field = GameMainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void setField(Object target, String name, Object value) {
        try {
            Field field = GameMainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static WebView page(Activity activity) {
        // The web view is the first child of the content view.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; 0 runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String splashLog(int logged) {
        List<String> logs = logs("GameSplashActivity");
        return logs.subList(logged, logs.size()).toString();
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Resolves the activity class named by the intent's component.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
