/*
 * A singleton activity-lifecycle callback that turns the number of visible activities into
 * background and foreground events on RxBus. init registers it once with the current
 * BaseApplication; after that, each started activity goes into a set and each stop removes it.
 * When a stop empties the set while the foreground flag is on, it posts AppStateInfo(1) and marks
 * the app as in background. The next start clears that mark and posts AppStateInfo(0), so each
 * background event is followed by at most one foreground event.
 */
package com.ralmelia.line.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.entity.AppStateInfo;

import java.util.HashSet;
import java.util.Set;

import bus.RxBus;

/**
 * Started by the main screen. While the main screen has set the foreground flag, it posts
 * AppStateInfo(1) on the bus when the app's last visible activity stops, and AppStateInfo(0)
 * when an activity starts again after that.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    /**
     * Holds the activities between onStart and onStop; being a set, an activity counts once
     * however often it starts.
     */
    private final Set<Activity> startedActivities = new HashSet<>();
    private Application application;
    private boolean inForeground;
    /**
     * True only between a background post and the next start; this keeps ordinary starts from
     * posting 0.
     */
    private boolean inBackground;

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Registers once per application instance.
        if (application == BaseApplication.getInstance()) {
            return;
        }
        application = BaseApplication.getInstance();
        // A new application instance starts with an empty set and no pending background mark, so
        // nothing left from an earlier instance triggers an event.
        startedActivities.clear();
        inBackground = false;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Read at each stop; while it is false, the last stop posts nothing and so no foreground post
     * follows either.
     */
    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.add(activity);
        if (inBackground) {
            inBackground = false;
            RxBus.getInstance().post(new AppStateInfo(0));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only activities seen starting count, so screens started before init are ignored.
        if (startedActivities.remove(activity) && startedActivities.isEmpty() && inForeground) {
            // Example: with the flag on and only the main screen visible, pressing Home stops it,
            // the set empties and 1 is posted; reopening starts it and 0 is posted.
            inBackground = true;
            RxBus.getInstance().post(new AppStateInfo(1));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
