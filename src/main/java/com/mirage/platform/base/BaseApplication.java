package com.mirage.platform.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import config.AppConfig;
import stack.ActivityStack;
import util.LocaleUtils;

/**
 * The app's Application: a static handle to it, the activity stack and the app language.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }

    /** Switches the app language to the dictionary key, keeps it for the next start and applies it to the resources. */
    public static void setLanguage(String language) {
        AppConfig.appLanguage = language;
        instance.getSharedPreferences("app", MODE_PRIVATE).edit().putString("language", language).apply();
        LocaleUtils.applyLanguage(instance);
    }

    /** The app language kept by setLanguage, or null before the first choice. */
    public static String getLanguage() {
        return instance.getSharedPreferences("app", MODE_PRIVATE).getString("language", null);
    }

    /** Runs the task on the main thread after delayMillis. */
    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
