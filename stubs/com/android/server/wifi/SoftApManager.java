// Stand-in for the system's Wi-Fi hotspot (soft AP) behind the hidden WifiManager calls
// setWifiApEnabled/isWifiApEnabled, which SDK 35 no longer has: same two calls on an object of its
// own. It keeps the hotspot's state, hands the configuration to WifiManager.setWifiApConfiguration
// and sends the WIFI_AP_STATE_CHANGED broadcasts the system sends (enabling -> enabled, disabling
// -> disabled).
package com.android.server.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

public class SoftApManager {
    /** The hotspot's state, which belongs to the system rather than to one caller. */
    private static int state = WifiManager.WIFI_AP_STATE_DISABLED;

    private final Context context;

    private SoftApManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SoftApManager get(Context context) {
        return new SoftApManager(context);
    }

    /**
     * Starts the hotspot with the configuration (null keeps the last one) or stops it.
     */
    public boolean setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (enabled) {
            if (wifiConfig != null) {
                wifiManager.setWifiApConfiguration(wifiConfig);
            }
            setState(WifiManager.WIFI_AP_STATE_ENABLING);
            setState(WifiManager.WIFI_AP_STATE_ENABLED);
        } else if (state != WifiManager.WIFI_AP_STATE_DISABLED) {
            setState(WifiManager.WIFI_AP_STATE_DISABLING);
            setState(WifiManager.WIFI_AP_STATE_DISABLED);
        }
        // Always true and never WIFI_AP_STATE_FAILED, with both states sent at once; the system's
        // hotspot starts asynchronously and can fail.
        return true;
    }

    public boolean isWifiApEnabled() {
        return state == WifiManager.WIFI_AP_STATE_ENABLED;
    }

    private void setState(int newState) {
        int previous = state;
        state = newState;
        Intent intent = new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_WIFI_AP_STATE, newState);
        intent.putExtra(WifiManager.EXTRA_PREVIOUS_WIFI_AP_STATE, previous);
        context.sendBroadcast(intent);
    }
}
