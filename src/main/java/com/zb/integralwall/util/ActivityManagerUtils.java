/*
 * Holds one shared registry: the list of activities and the current one. removeActivity also
 * clears the current slot when that activity leaves, so a removed activity is never kept as
 * current.
 */
package com.zb.integralwall.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the created activities and the one resumed last, fed by MyApplication's lifecycle
 * callbacks.
 */
public class ActivityManagerUtils {

    private static final ActivityManagerUtils INSTANCE = new ActivityManagerUtils();

    /**
     * Duplicates are allowed, and remove takes out only the first match.
     */
    private final List<Activity> activityList = new ArrayList<>();
    private Activity currentActivity;

    public static ActivityManagerUtils getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
