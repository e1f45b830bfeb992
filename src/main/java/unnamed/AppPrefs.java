/*
 * Named getters and setters over PrefsStore for the cached user profile and token, for downloaded
 * upgrade files of three kinds (apk, ota, sys), and for a BLE name and address. It also holds
 * three notification switches, a course flag and a selected uuid. Each upgrade kind keeps a path
 * and a version under two keys that are always written together, and the clear methods pass null
 * for both. String getters default to null. The notification switches default to true and the
 * course flag to false, so a switch that was never set reads as on.
 */
package unnamed;

/**
 * SharedPreference保存的用户信息，这与具体的业务逻辑相关
 */
public class AppPrefs {
    public static String getAvatarCached() {
        // Null when nothing was ever stored under this key.
        return PrefsStore.getString("key_avatar_cached", null);
    }

    public static void setAvatarCached(String data) {
        PrefsStore.putString("key_avatar_cached", data);
    }

    public static String getMobileCached() {
        return PrefsStore.getString("key_mobile_cached", null);
    }

    public static void setMobileCached(String data) {
        PrefsStore.putString("key_mobile_cached", data);
    }

    public static String getNickNameCached() {
        return PrefsStore.getString("key_nick_name_cached", null);
    }

    public static void setNickNameCached(String data) {
        PrefsStore.putString("key_nick_name_cached", data);
    }

    public static String getTokenCached() {
        return PrefsStore.getString("key_token_cached", null);
    }

    public static void setTokenCached(String data) {
        PrefsStore.putString("key_token_cached", data);
    }

    public static String getUpgradeSysVersion() {
        return PrefsStore.getString("key_upgrade_sys_file_version", null);
    }

    /**
     * Path and version are stored as a pair, so getUpgradeSysPath and getUpgradeSysVersion
     * describe the same file; clearUpgradeSys passes null for both.
     */
    public static void setUpgradeSysInfo(String path, String version) {
        PrefsStore.putString("key_upgrade_sys_file_path", path);
        PrefsStore.putString("key_upgrade_sys_file_version", version);
    }

    public static String getUpgradeSysPath() {
        return PrefsStore.getString("key_upgrade_sys_file_path", null);
    }

    public static String getUpgradeOtaVersion() {
        return PrefsStore.getString("key_upgrade_ota_file_version", null);
    }

    /**
     * Same pairing as the sys entries, under the ota keys.
     */
    public static void setUpgradeOtaInfo(String path, String version) {
        PrefsStore.putString("key_upgrade_ota_file_path", path);
        PrefsStore.putString("key_upgrade_ota_file_version", version);
    }

    public static String getUpgradeOtaPath() {
        return PrefsStore.getString("key_upgrade_ota_file_path", null);
    }

    public static String getUpgradeApkVersion() {
        return PrefsStore.getString("key_upgrade_apk_version", null);
    }

    /**
     * AboutPresenter calls this when an apk download finishes, before it posts its UpgradeEvent;
     * getUpgradeApkPath is then read back when an already downloaded version is found.
     */
    public static void setUpgradeApkInfo(String path, String version) {
        PrefsStore.putString("key_upgrade_apk_path", path);
        PrefsStore.putString("key_upgrade_apk_version", version);
    }

    public static String getUpgradeApkPath() {
        return PrefsStore.getString("key_upgrade_apk_path", null);
    }

    public static void clearUpgradeApk() {
        AppPrefs.setUpgradeApkInfo(null, null);
    }

    public static void clearUpgradeOta() {
        AppPrefs.setUpgradeOtaInfo(null, null);
    }

    public static void clearUpgradeSys() {
        AppPrefs.setUpgradeSysInfo(null, null);
    }

    public static void clearToken() {
        setTokenCached(null);
    }

    /**
     * Covers all three upgrade kinds, each a path and version pair.
     */
    public static void clearUpgradeAll() {
        clearUpgradeApk();
        clearUpgradeOta();
        clearUpgradeSys();
    }

    /**
     * Only mobile, avatar, nickname and token are cleared. Upgrade entries, the BLE name and
     * address, the notification switches, the course flag and the selected uuid are left as they
     * are.
     */
    public static void clearUserInfo() {
        setMobileCached(null);
        setAvatarCached(null);
        setNickNameCached(null);
        clearToken();
    }

    public static String getBleName() {
        return PrefsStore.getString("key_ble_name", null);
    }

    public static void setBleName(String bleName) {
        PrefsStore.putString("key_ble_name", bleName);
    }

    public static String getBleAddress() {
        return PrefsStore.getString("key_ble_address", null);
    }

    public static void setBleAddress(String bleAddress) {
        PrefsStore.putString("key_ble_address", bleAddress);
    }

    public static boolean isCourseLearned() {
        // Defaults to false, so the course counts as not learned until setCourseLearned(true) is
        // stored.
        return PrefsStore.getBoolean("key_course_has_learned", false);
    }

    public static void setCourseLearned(boolean learned) {
        PrefsStore.putBoolean("key_course_has_learned", learned);
    }

    public static boolean isInCallNotify() {
        // Defaults to true, so this notification stays on until it is turned off explicitly.
        return PrefsStore.getBoolean("key_in_call_notify", true);
    }

    public static void setInCallNotify(boolean notify) {
        PrefsStore.putBoolean("key_in_call_notify", notify);
    }

    public static boolean isMmsNotify() {
        // Defaults to true, like the in-call switch.
        return PrefsStore.getBoolean("key_mms_notify", true);
    }

    public static void setMmsNotify(boolean notify) {
        PrefsStore.putBoolean("key_mms_notify", notify);
    }

    public static boolean isAppNotifySwitch() {
        // Defaults to true, so the app notification switch reads as on until it is set.
        return PrefsStore.getBoolean("key_app_notify_switch", true);
    }

    public static void setAppNotifySwitch(boolean on) {
        PrefsStore.putBoolean("key_app_notify_switch", on);
    }

    public static void setSelectedUuid(String uuid) {
        PrefsStore.putString("key_selected_uuid", uuid);
    }

    public static String getSelectedUuid() {
        return PrefsStore.getString("key_selected_uuid", null);
    }
}
