/*
 * Checks whether this app holds notification-listener access. If it does, it re-applies its
 * listener service component; if not, it opens the system screen that grants access. The check
 * parses the secure setting that lists enabled listeners, and requestNotificationAccess calls it
 * first to choose a path.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.cytefen.thinkride.ft.notification.MyNotificationListenerService;

public class NotificationListenerHelper {

    private static class InstanceHolder {
        private static final NotificationListenerHelper INSTANCE = new NotificationListenerHelper();

        public static NotificationListenerHelper getInstance() {
            return INSTANCE;
        }
    }

    public static NotificationListenerHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean isNotificationListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        // The value is a colon-separated list of flattened component names. For example,
        // "p.a/p.a.S:p.b/p.b.T" splits into two entries; a null or empty value returns false.
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    // Only the package is compared, so any enabled listener from this app counts
                    // as access.
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void requestNotificationAccess(Context context) {
        if (isNotificationListenerEnabled(context)) {
            // 已授权时，先禁用再启用监听服务组件
            toggleListenerComponent(context);
        } else {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            context.startActivity(intent);
        }

    }

    public void toggleListenerComponent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Disabling then enabling leaves the component enabled after two setting changes;
        // DONT_KILL_APP keeps the app's process alive through each change.
        packageManager.setComponentEnabledSetting(new ComponentName(context, MyNotificationListenerService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(new ComponentName(context, MyNotificationListenerService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED , PackageManager.DONT_KILL_APP);
    }
}
