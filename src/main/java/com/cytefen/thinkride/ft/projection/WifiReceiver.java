/*
 * Turns the hotspot state broadcast into a bus event with a single enabled flag, so subscribers
 * need not read the extra.
 */
package com.cytefen.thinkride.ft.projection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import org.greenrobot.eventbus.EventBus;

import unnamed.EnabledHolder;

/**
 * Receives the hotspot state broadcast (android.net.wifi.WIFI_AP_STATE_CHANGED) and posts it as
 * an EnabledHolder: true once the hotspot is on, false once it is off. The passing states
 * (enabling, disabling, failed) are not posted.
 */
public class WifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the state extra reads as FAILED and posts nothing.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_FAILED);
        if (state == WifiManager.WIFI_AP_STATE_ENABLED || state == WifiManager.WIFI_AP_STATE_DISABLED) {
            // Enabled maps to true and disabled to false.
            EventBus.getDefault().post(new EnabledHolder(state == WifiManager.WIFI_AP_STATE_ENABLED));
        }
    }
}
