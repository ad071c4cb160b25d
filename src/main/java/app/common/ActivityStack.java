/*
 * Keeps one process-wide stack of open activities, pushed in order through addActivity, so code
 * can reach or finish the top one, those of a given class, or all of them. Every instance and
 * static method works on the same static stack, and getInstance hands out one lazily built
 * instance.
 */
package app.common;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private static final Stack<Activity> activities = new Stack<>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Throws NoSuchElementException when the stack is empty.
     */
    public static Activity getTopActivity() {
        return activities.lastElement();
    }

    public static void finishActivityOfClass(Class<?> cls) {
        Activity targetActivity = null;
        // The loop ends on the last match, so the topmost activity of that class is finished; with
        // no match, null reaches finishActivity, which then does nothing.
        for (Activity activity : activities)
            if (activity.getClass().equals(cls))
                targetActivity = activity;
        finishActivity(targetActivity);
    }

    public static void finishAll() {
        for (int i = 0; i < activities.size(); i++)
            if (null != activities.get(i))
                activities.get(i).finish();
        activities.clear();
    }

    public static void finishTopActivity() {
        Activity activity = activities.lastElement();
        activity.finish();
        activities.pop();
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            if (activities.contains(activity))
                activities.remove(activity);
            activity.finish();
        }
    }

    public static int countActivitiesOfClass(Class<?> cls) {
        int count = 0;
        for (Activity activity : activities) {
            // Only an exact class match counts; subclasses are not counted.
            if (activity.getClass().equals(cls))
                count++;
        }

        return count;
    }

    public static final ActivityStack getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final ActivityStack instance = new ActivityStack();
    }

    private ActivityStack() {
    }
}
