/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): the activity stack. */
package com.jkl.mymvp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The stack of live activities (the activity base adds each in onCreate and removes it in onDestroy). */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The most recently created activity that is not finishing, or null when there is none. */
    public synchronized Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** The main screen has just been created: every other activity below it is finished. */
    public synchronized void onMainActivityCreated() {
        Activity main = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != main) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    public synchronized void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
