/*
 * Holds the process-wide application object and sets up the app-wide services once, when the
 * process starts. onCreate stores the instance that getInstance returns. It registers the BLE
 * request classes with the service locator before the BLE library is initialised, then binds the
 * head unit's device service through AppConfig.
 */
package com.cytefen.thinkride;

import android.app.Application;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;

import unnamed.AppConfig;
import unnamed.BleConnector;
import unnamed.BleDeviceCallbackDispatcher;
import unnamed.BleGlobals;
import unnamed.BleScanner;
import unnamed.BleWriter;
import unnamed.DeviceCallbackProxy;
import unnamed.ServiceLocator;

import com.cytefen.thinkride.ft.home.HomeActivity;

/**
 * The application: the one place that sets up what the app's singletons need.
 */
public class ThinkerRideApp extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static ThinkerRideApp instance;

    /**
     * The home screen while it exists.
     */
    public HomeActivity homeActivity;

    public static ThinkerRideApp getInstance() {
        return instance;
    }

    /**
     * The one navigation engine of the app.
     */
    public AMapNavi getNavi() {
        try {
            return AMapNavi.getInstance(this);
        } catch (AMapException e) {
            // AMapException is wrapped in an unchecked exception, so callers need no try block,
            // but a failed engine creation propagates to them.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else so code run by the later init calls can already reach
        // getInstance.
        instance = this;
        // The BLE library's requests (one instance each), then the library itself.
        ServiceLocator.register(BleScanner.class, BleConnector.class, BleWriter.class,
                BleDeviceCallbackDispatcher.class, DeviceCallbackProxy.class);
        BleGlobals.getInstance().init(this);
        // The head unit's TCP link (device upgrade) lives as long as the app.
        AppConfig.INSTANCE.bindDeviceService(this);
    }
}
