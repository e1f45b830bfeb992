/*
 * get() makes a new helper on every call. Each one gets WifiManager from the application context,
 * so no activity context is held.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi station side.
 */
public class WifiManagerHelper {
    private final WifiManager wifiManager;

    private WifiManagerHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiManagerHelper get(Context context) {
        return new WifiManagerHelper(context);
    }

    /**
     * Leaves any Wi-Fi network and turns Wi-Fi off, so the phone can open its own hotspot.
     */
    public void reset() {
        wifiManager.disconnect();
        // The boolean results of both calls are ignored.
        wifiManager.setWifiEnabled(false);
    }
}
