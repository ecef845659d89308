/* Stand-in for the maker's unserved com.velridex.library AppManager: only the members this app calls. */
package com.velridex.library.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Stack of the open activities, oldest first. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager $() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        mStack.remove(activity);
        mStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mStack.remove(activity);
    }

    /** Takes the activity off the stack and finishes it unless it is already finishing. */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) return;
        mStack.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }

    public synchronized void finishAllActivity() {
        List<Activity> all = new ArrayList<>(mStack);
        mStack.clear();
        for (Activity a : all) {
            if (!a.isFinishing()) a.finish();
        }
    }

    /** The activity below the top one, or null when there is none. */
    public synchronized Activity preActivity() {
        return mStack.size() < 2 ? null : mStack.get(mStack.size() - 2);
    }
}
