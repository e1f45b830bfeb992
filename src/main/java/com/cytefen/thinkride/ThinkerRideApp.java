package com.cytefen.thinkride;

import android.app.Application;

/**
 * The application: the one place that sets up what the app's singletons need.
 */
public class ThinkerRideApp extends Application {

    private static ThinkerRideApp instance;

    public static ThinkerRideApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
