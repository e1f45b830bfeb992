/*
 * Turns the device's Wi-Fi hotspot on or off by reflectively calling setWifiApEnabled and
 * isWifiApEnabled on the SoftApManager obtained for the context. createConfig builds the
 * WifiConfiguration passed in. If a hotspot is already on, enableHotspot first turns Wi-Fi off and
 * disables the hotspot, then enables it with the given config. Every reflective failure is caught,
 * so callers see problems only as a false result from enableHotspot or isHotspotEnabled.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.android.server.wifi.SoftApManager;

import java.lang.reflect.Method;

@SuppressWarnings("WeakerAccess")
public class WifiHotspotHelper {

    public static boolean enableHotspot(Context context, WifiConfiguration wifiConfig) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Wi-Fi is switched off only when a hotspot is already on; otherwise the Wi-Fi state
            // is left unchanged.
            if (isHotspotEnabled(context)) {
                wifiManager.setWifiEnabled(false);
                disableHotspot(context);
            }
            Method method = SoftApManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // The flag is read again after the disable step, so a hotspot still reported as on is
            // asked to turn off rather than on.
            method.invoke(SoftApManager.get(context), wifiConfig, !isHotspotEnabled(context));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including reflection and invocation failures, prints its stack trace
            // and yields false.
            return false;
        }
        return true;
    }

    public static boolean isHotspotEnabled(Context context) {
        try {
            Method method = SoftApManager.class.getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(SoftApManager.get(context));
        } catch (Throwable ignored) {
            // Any Throwable, such as a missing method or a null result failing to unbox, is
            // reported as disabled.
            return false;
        }
    }

    public static void disableHotspot(Context context) {

        try {
            Method method = SoftApManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // A null config with false requests the hotspot off; any failure is dropped without
            // notice.
            method.invoke(SoftApManager.get(context), null, false);
        } catch (Throwable ignored) {
        }
    }

    public static WifiConfiguration createConfig(String ssid, String preSharedKey) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = ssid;

        // A null or empty key leaves an open configuration with only the SSID set. A key adds
        // WPA2-PSK with TKIP and CCMP ciphers and marks the SSID hidden.
        if (!TextUtils.isEmpty(preSharedKey)) {
            wifiConfig.preSharedKey = preSharedKey;
            wifiConfig.hiddenSSID = true;
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA2_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        }
        return wifiConfig;
    }

}
