/*
 * Background service behind screen projection. onCreate starts or re-targets the server thread and
 * registers for EventBus events and the Wi-Fi hotspot state broadcast. Messages reaching the
 * main-looper handler turn into startNavi (what 1) or stopNavi (what 5). Start takes a screen
 * capture encoder, runs a StreamThread that writes to the server's channel and posts NaviEvent 10;
 * stop ends that thread, drops the encoder and posts 11. NaviEvent 0 and 1 set and clear the
 * static connected flag.
 */
package com.cytefen.thinkride.ft.projection.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.cytefen.thinkride.ThinkerRideApp;
import com.cytefen.thinkride.ft.projection.WifiReceiver;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EnabledHolder;
import unnamed.NaviEvent;
import unnamed.NaviMessages;
import unnamed.ScreenCaptureEncoder;
import unnamed.ServerThread;
import unnamed.StreamThread;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class ProjectionService extends Service {
    /**
     * Static so the server outlives one service instance. onCreate reuses it while it is still
     * running, so no second thread is created on port 15456, and hands it this instance's handler.
     */
    public static ServerThread serverThread;
    /**
     * Set to the simple class name each time an instance is created.
     */
    public static String serviceName;
    public static boolean connected;
    public WifiReceiver wifiReceiver;
    public ScreenCaptureEncoder projectionDevice;
    public StreamThread streamThread;
    public boolean started = false;
    public Handler handler;
    public LocalBinder binder = new LocalBinder();

    public static boolean isConnected() {
        return connected;
    }

    public class LocalBinder extends Binder {
        public ProjectionService getService() {
            return ProjectionService.this;
        }
    }

    /**
     * Returning true for every code, known or not, marks the message as handled, so the Handler's
     * own handleMessage is never invoked.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                startNavi();
                break;
            case 5:
                stopNavi();
                break;

        }
        return true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceName = getClass().getSimpleName();
        // Uses the main looper, so startNavi and stopNavi run on the UI thread whichever thread
        // sends the message.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        if (serverThread == null || !serverThread.isRunning()) {
            serverThread = new ServerThread(15456, handler, this);
            serverThread.start();
        } else {
            serverThread.setHandler(handler);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerWifiReceiver();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(wifiReceiver);
        super.onDestroy();
    }

    /**
     * Keeps the receiver in a field so onDestroy can unregister the same instance; the filter
     * matches only the hotspot state change action.
     */
    public final void registerWifiReceiver() {
        wifiReceiver = new WifiReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public boolean isDeviceReady() {
        return projectionDevice != null;
    }

    public boolean isStarted() {
        return started;
    }

    // control status
    public final void startNavi() {
        started = true;
        // Falls back to the home activity's encoder when none was set. A StreamThread starts only
        // when none is still streaming.
        if (projectionDevice == null && ThinkerRideApp.getInstance().homeActivity != null) {
            projectionDevice = ThinkerRideApp.getInstance().homeActivity.projectionEncoder;
            // The home screen's encoder is started on first use only.
            if (projectionDevice.codec == null) {
                projectionDevice.createVirtualDisplay();
            }
        }
        // Repeated starts while a stream is alive reuse it. With no encoder nothing streams, yet
        // started is still set and event 10 is still posted.
        if (projectionDevice != null && (streamThread == null || !streamThread.isAlive())) {
            streamThread = new StreamThread(projectionDevice, serverThread.getChannel(), this.handler);
            streamThread.start();
        }
        EventBus.getDefault().post(new NaviEvent(10));
    }

    public final void stopNavi() {
        started = false;
        // Ends the stream that startNavi began, so the next start sends a new header.
        if (streamThread != null) {
            streamThread.end();
        }
        // Clearing the encoder makes the next startNavi fetch one again from the home activity,
        // unless setProjectionDevice supplies one first.
        projectionDevice = null;
        EventBus.getDefault().post(new NaviEvent(11));
    }

    public void setProjectionDevice(ScreenCaptureEncoder encoder) {
        this.projectionDevice = encoder;
    }

    /**
     * Service-side counterpart of the control screen's buttons: type 0 sets connected and 1 clears
     * it, while 10 and 11, which this service posts, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectionEvent(NaviEvent event) {
        switch (event.getType()) {
            case 0:
                connected = true;
                break;
            case 1:
                connected = false;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiApEnable(EnabledHolder enabledHolder) {
        boolean enabled = enabledHolder.getEnabled();
        // Only a disabled hotspot triggers an action; an enabled one is ignored.
        if (!enabled) {
            NaviMessages.disableWifiAp();
        }
    }
}
