/*
 * Publishes itself through a static field that is set in onCreate, so getInstance returns null to
 * any code that runs before then.
 */
package com.zenbefen.android.factory.base;

import android.app.Application;

import com.zenbefen.android.factory.variable.Variable;

/**
 * The app's Application: gives the modules a context and records the screen width at start.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Read once at start; a later rotation or resize does not update it.
        Variable.WIDTH = getResources().getDisplayMetrics().widthPixels;
    }
}
