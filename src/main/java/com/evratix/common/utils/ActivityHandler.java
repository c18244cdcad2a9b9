/*
 * A single shared lifecycle callback that keeps every created Activity in a list in creation
 * order. Screens are added in onActivityCreated and removed in onActivityDestroyed, and the other
 * callbacks do nothing. The finish helpers only call finish(); a screen leaves the list later,
 * when it is destroyed.
 */
package com.evratix.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, newest last (the application registers it).
 */
public class ActivityHandler implements Application.ActivityLifecycleCallbacks {
    private static final ActivityHandler INSTANCE = new ActivityHandler();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityHandler getInstance() {
        return INSTANCE;
    }

    /** Finishes every open screen but the newest. */
    public void finishAllActivityEcepteCurrent() {
        // Stops at size - 1 to spare the last created screen; with 0 or 1 screens the loop does
        // nothing.
        for (int i = 0; i < activities.size() - 1; i++) {
            activities.get(i).finish();
        }
    }

    /** Finishes the open screens of this class. */
    public void removeActivity(Class<?> screen) {
        // finish() does not change the list, so the loop visits every entry; only exact class
        // matches are finished, not subclasses.
        for (Activity activity : activities) {
            if (activity.getClass() == screen) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
