/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.utils.ActivityStack): the
 * list of live activities, which BaseFragmentActivity adds itself to in onCreate and removes
 * itself from in onDestroy; the last one added is the top.
 */
package com.meltavex.mobile.android.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public synchronized int getSize() {
        return activities.size();
    }

    /**
     * The most recently added activity that is still in the list, or null when it is empty.
     */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Empties the list and finishes every activity that was in it, top first.
     */
    public void finishAll() {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<Activity>(activities);
            activities.clear();
        }
        for (int i = copy.size() - 1; i >= 0; i--) {
            Activity activity = copy.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Used after starting a new task that clears the old one: the old activities are finished
     * here too, so none of them stays behind where the task flag is not honoured.
     */
    public void clearActivities() {
        finishAll();
    }
}
