/*
 * Keeps a reference to the most recently resumed activity by registering itself for the
 * application's activity lifecycle callbacks. Only onActivityResumed does anything, and the other
 * callbacks are empty. getInstance shares one instance per application, creating and registering a
 * new one when none exists or when the context belongs to a different application.
 */
package com.pdragon.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tracks the activity on top, the one most recently resumed, from the application's activity
 * lifecycle callbacks.
 */
public class ActivityLifecycleCallbackUtils implements Application.ActivityLifecycleCallbacks {
    private static ActivityLifecycleCallbackUtils instance;
    private final Application application;
    /**
     * Null until the first activity resumes. Pause and destroy never clear it, so it keeps the
     * last resumed activity even after that activity has finished.
     */
    private Activity topAct;

    private ActivityLifecycleCallbackUtils(Application application) {
        this.application = application;
    }

    /**
     * Registers the callbacks on the application the first time it is asked for.
     */
    public static synchronized ActivityLifecycleCallbackUtils getInstance(Context ctx) {
        Application app = (Application) ctx.getApplicationContext();
        // Calls with the same application reuse the instance and do not register again. A
        // different application object gets a fresh, registered instance.
        if (instance == null || instance.application != app) {
            instance = new ActivityLifecycleCallbackUtils(app);
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public Activity getTopAct() {
        return topAct;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topAct = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
