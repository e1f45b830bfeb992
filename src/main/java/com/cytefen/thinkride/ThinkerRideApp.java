package com.cytefen.thinkride;

import android.app.Application;

import com.cytefen.thinkride.ft.home.HomeActivity;

/**
 * The application: the one place that sets up what the app's singletons need.
 */
public class ThinkerRideApp extends Application {

    private static ThinkerRideApp instance;

    /**
     * The home screen while it exists.
     */
    public HomeActivity homeActivity;

    public static ThinkerRideApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
