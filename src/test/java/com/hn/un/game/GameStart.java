package com.hn.un.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: launches the app under Robolectric as Android would, from the manifest's launcher
 * activity, and prints what it reached. README: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() {
        GameMainActivity main = launch().get();
        System.out.println("reached " + main.getClass().getName() + ", page " + shadowOf(page(main)).getLastLoadedUrl());
        assertEquals("file:///android_asset/index.html", shadowOf(page(main)).getLastLoadedUrl());
    }

    /**
     * Starts the launcher activity, shows the health notice for 3 s and the splash ad until it
     * closes, then opens the activity that the splash starts, with Android's lifecycle order.
     */
    static ActivityController<GameMainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup();
        ImageView healthNotice = splash.get().findViewById(R.id.health_notice);
        assertNotNull("health notice", healthNotice.getDrawable());

        idleFor(2900);
        assertEquals("[]", splashLog());
        idleFor(100);
        assertEquals("[splash onAdShow]", splashLog());
        idleFor(2000);
        assertEquals("[splash onAdShow, splash onAdDismissed]", splashLog());
        assertTrue(splash.get().isFinishing());

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GameMainActivity.class, activityClass(next));
        splash.pause();
        ActivityController<GameMainActivity> main = Robolectric.buildActivity(GameMainActivity.class, next).setup();
        splash.stop().destroy();
        idleFor(0);
        return main;
    }

    static WebView page(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String splashLog() {
        return ShadowLog.getLogsForTag("GameSplashActivity").stream().map(l -> l.msg).toList().toString();
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
