/*
 * Static registry of open activities shared across the app: callers add and remove them, and
 * finisAll finishes every one not already finishing and empties the list.
 */
package com.soltenix.cfdweather.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的 Activity（BaseActivity 在 onCreate/onDestroy 中登记）
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice stays listed once.
        activities.remove(activity);
    }

    //关闭所有 Activity
    public static void finisAll() {
        // Loops over a copy, so a removeActivity call made during finishing cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
