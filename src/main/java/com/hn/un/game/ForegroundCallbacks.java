/*
 * Reports the app moving to the foreground and back by counting resumed activities: each resume
 * adds one, each pause takes one away, and the listener hears only the crossings between zero and
 * one. The other lifecycle callbacks are left empty.
 */
package com.hn.un.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the foreground and when it goes to the background, counted by the
 * activities that are resumed. An activity that opens another one pauses before the other
 * resumes, so GameMainActivity's launch from the splash is reported as its foreground event.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface OnAppStatusListener {
        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);
    }

    private final OnAppStatusListener listener;
    private int resumedCount;

    public ForegroundCallbacks(OnAppStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The post-increment compares the old count, so only the resume that lifts 0 to 1 reports;
        // with a already resumed, b's resume adds nothing.
        if (resumedCount++ == 0) {
            listener.onBecameForeground(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The pre-decrement reports when the count lands on 0; a pause that takes 2 to 1, with
        // another activity still resumed, stays silent.
        if (--resumedCount == 0) {
            listener.onBecameBackground(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
