/*
 * Normalizes version strings so the server's and the app's can be compared directly. formatVersion
 * trims the string and drops one leading v; getVersionName reads the app's own version.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version names: the app's own, and the server's written the same way.
 */
public class VersionUtils {

    /**
     * The server may write its version with a leading "v" ("v1.2.0"); the app's own version name
     * has none.
     */
    public static String formatVersion(String version) {
        // Null becomes an empty string. Only one prefix letter goes, so "vv2" becomes "v2".
        if (version == null) {
            return "";
        }
        String v = version.trim();
        if (v.startsWith("v") || v.startsWith("V")) {
            v = v.substring(1);
        }
        return v;
    }

    /**
     * The versionName of this app's package.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
