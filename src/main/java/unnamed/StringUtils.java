/*
 * Version helpers for downloaded upgrade packages. isDownloaded picks the stored path and version
 * for a download type from AppPrefs and checks both. compareVersion orders dotted version strings
 * numerically.
 */
package unnamed;

import java.io.File;

public class StringUtils {

    /**
     * True when the package of this download type ("apk_package_download",
     * "ota_package_download", "system_package_download") stored in AppPrefs has this version and
     * its file is still there.
     */
    public static boolean isDownloaded(String version, String type) {
        String path;
        String storedVersion;
        if ("apk_package_download".equals(type)) {
            path = AppPrefs.getUpgradeApkPath();
            storedVersion = AppPrefs.getUpgradeApkVersion();
        } else if ("ota_package_download".equals(type)) {
            path = AppPrefs.getUpgradeOtaPath();
            storedVersion = AppPrefs.getUpgradeOtaVersion();
        } else {
            path = AppPrefs.getUpgradeSysPath();
            storedVersion = AppPrefs.getUpgradeSysVersion();
        }
        return version != null && version.equals(storedVersion) && path != null && new File(path).exists();
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is after "1.9"); a missing part
     * counts as 0 and a null version as "". Negative when v1 is older than v2.
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = (v1 == null ? "" : v1).split("\\.");
        String[] b = (v2 == null ? "" : v2).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? toNumber(a[i]) : 0;
            long y = i < b.length ? toNumber(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long toNumber(String part) {
        // Non-digits are dropped before parsing, so "2rc1" counts as 21, and "beta" or an empty
        // part counts as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
