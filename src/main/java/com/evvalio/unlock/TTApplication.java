/*
 * Keeps the running Application in a static field so code without a Context can reach it; it is
 * null until onCreate runs.
 */
package com.evvalio.unlock;

import android.app.Application;

public class TTApplication extends Application {
    private static TTApplication ttApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        ttApplication = this;
    }

    public static TTApplication getTTApplication() {
        return ttApplication;
    }
}
