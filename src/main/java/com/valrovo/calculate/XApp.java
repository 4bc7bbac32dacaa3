/*
 * Keeps the running Application in a static field at start-up; the field stays null until onCreate
 * runs.
 */
package com.valrovo.calculate;

import android.app.Application;

/**
 * Application named in the manifest. instance is set when the app starts, so screens can reach
 * the application's resources.
 */
public class XApp extends Application {

    public static XApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
