package com.jalnerel.train.app;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens: BaseCompatActivity adds each screen when it is created and removes
 * it when it is destroyed, so that a screen can close another one that is still open.
 */
public class ActivitysManager {

    private static ActivitysManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivitysManager() {
    }

    public static synchronized ActivitysManager getAppManager() {
        if (instance == null) {
            instance = new ActivitysManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes the given screen if it is still open.
     */
    public void finishTargetActivity(Activity activity) {
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
