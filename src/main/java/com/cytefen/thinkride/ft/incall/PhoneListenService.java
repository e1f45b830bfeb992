/*
 * Keeps a started, unbound background service that watches the phone's call state and reacts to
 * app-wide EventBus events. onCreate attaches a PhoneCallListener to the TelephonyManager and
 * registers the service on the default EventBus, and onDestroy undoes both. While it is
 * registered, a rescan event restarts the shared BLE scan off the main thread. A hangup event ends
 * the call through HangupHelper, and a time-sync event sends the current time through
 * NaviMessages.
 */
package com.cytefen.thinkride.ft.incall;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BleConnectionManager;
import unnamed.BleGlobals;
import unnamed.HangupEvent;
import unnamed.HangupHelper;
import unnamed.NaviMessages;
import unnamed.PhoneCallListener;
import unnamed.RescanEvent;
import unnamed.TimeSyncEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class PhoneListenService extends Service {

    public static final String TAG = PhoneListenService.class.getSimpleName();
    /**
     * Created once and reused across registerPhoneListener calls. onDestroy clears it, so a later
     * onCreate builds a fresh one.
     */
    public PhoneCallListener phoneStateListener;
    public TelephonyManager telephonyManager;

    /////////////////////////////////////////////////////////////////////////////////////////////
    // Public
    /////////////////////////////////////////////////////////////////////////////////////////////
    
    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneListenService.class);
        context.startService(intent);
    }

    public final void registerPhoneListener () {
        if (phoneStateListener == null)
            phoneStateListener = new PhoneCallListener(this);
        // The manager is looked up on every call. If it is null, no listener is attached and
        // onDestroy skips detaching.
        telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Runs on a background thread, so the 500 ms sleep below does not block the UI. The scan
     * restarts only if stopScan really left it stopped; if it still reports scanning, nothing is
     * restarted.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void needReScan(RescanEvent event) {
        BleGlobals mgr = BleGlobals.getInstance();

        if (mgr.isScanning()) {
            mgr.stopScan();
        }

        if (!mgr.isScanning()) {
            // The shared scan callback is cancelled before the pause and handed back to startScan
            // afterwards, so the same callback object receives results from the new scan.
            mgr.cancelCallback(BleConnectionManager.getInstance().getScanCallback());

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mgr.startScan(BleConnectionManager.getInstance().getScanCallback());
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    /////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through start().
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerPhoneListener();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readHangup(HangupEvent event) {
        HangupHelper.hangUp(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncTime(TimeSyncEvent event) {
        NaviMessages.sendCurrentTime();
    }

}
