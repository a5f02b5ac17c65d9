/*
 * As the application's lifecycle callbacks, the singleton adds each activity when created and
 * drops it when destroyed. Only those two events are used, so the list order is creation order.
 * finishActivity also removes an activity before it is destroyed.
 */
package stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live activities in creation order, fed by the application's lifecycle callbacks.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * Copy-on-write because lifecycle callbacks add and remove while callers read copies.
     */
    private final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * A copy, so callers may finish activities while iterating.
     */
    public static List<Activity> getActivities() {
        return new ArrayList<>(INSTANCE.activities);
    }

    public Activity currentActivity() {
        List<Activity> list = getActivities();
        // Null when empty; otherwise the last created live activity, since only creation order is
        // tracked.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public boolean isActivityExist(Class<?> cls) {
        for (Activity activity : getActivities()) {
            // isInstance also matches subclasses of cls.
            if (cls.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    public void finishActivity(Activity activity) {
        // Removed at once, so currentActivity and isActivityExist stop seeing it before
        // onActivityDestroyed, which then finds nothing to remove.
        activities.remove(activity);
        // Skips activities that are already finishing, so finish is not requested twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAll() {
        // Loops over a copy, so the removals inside finishActivity do not affect the loop.
        for (Activity activity : getActivities()) {
            finishActivity(activity);
        }
    }

    public void exitApp() {
        finishAll();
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
