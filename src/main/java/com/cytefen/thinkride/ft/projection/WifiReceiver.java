package com.cytefen.thinkride.ft.projection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import unnamed.EnabledHolder;

/**
 * Receives the hotspot state broadcast (android.net.wifi.WIFI_AP_STATE_CHANGED) and posts it as
 * an EnabledHolder: true once the hotspot is on, false once it is off. The passing states
 * (enabling, disabling, failed) are not posted.
 */
public class WifiReceiver extends BroadcastReceiver {
    // WifiManager's hidden EXTRA_WIFI_AP_STATE, WIFI_AP_STATE_DISABLED and WIFI_AP_STATE_ENABLED.
    private static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    private static final int WIFI_AP_STATE_DISABLED = 11;
    private static final int WIFI_AP_STATE_ENABLED = 13;

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(EXTRA_WIFI_AP_STATE, -1);
        if (state == WIFI_AP_STATE_ENABLED || state == WIFI_AP_STATE_DISABLED) {
            EventBus.getDefault().post(new EnabledHolder(state == WIFI_AP_STATE_ENABLED));
        }
    }
}
