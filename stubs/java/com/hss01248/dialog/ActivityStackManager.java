/*
 * Stand-in for the dialog library's activity tracker (the DialogUtil library is not served): the
 * application reports each created and destroyed activity, and the loading dialog opens on the
 * newest one.
 */
package com.hss01248.dialog;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }
}
