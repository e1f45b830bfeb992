/*
 * Stores the chosen package names as one comma-joined preference string and rebuilds the list from
 * it on each read. add and remove save only when the list actually changes. Every save notifies
 * each registered listener with a list read back fresh from storage.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The apps whose notifications are forwarded to the bike, by package name. The choice is kept in
 * the preferences and every change is handed to the listeners.
 */
public class AppCheckManager {

    private static final String KEY_CHECKED_APPS = "key_checked_apps";

    private static AppCheckManager instance;

    private final List<AppListListener> listeners = new ArrayList<>();

    public static synchronized AppCheckManager getInstance() {
        if (instance == null) {
            instance = new AppCheckManager();
        }
        return instance;
    }

    public interface AppListListener {
        void onAppListChanged(List<String> appInfoList);
    }

    public List<String> getCheckedPackages() {
        String stored = PrefsStore.getString(KEY_CHECKED_APPS, null);
        // A missing or empty stored value means no apps are chosen.
        if (TextUtils.isEmpty(stored)) {
            return new ArrayList<>();
        }
        // Example: "a,b" splits into [a, b]; the ArrayList wrapper makes the result changeable,
        // which add and remove rely on.
        return new ArrayList<>(Arrays.asList(stored.split(",")));
    }

    public void add(String packageName) {
        List<String> packages = getCheckedPackages();
        // A duplicate is not added, and no save or notification follows.
        if (!packages.contains(packageName)) {
            packages.add(packageName);
            save(packages);
        }
    }

    public void remove(String packageName) {
        List<String> packages = getCheckedPackages();
        if (packages.remove(packageName)) {
            save(packages);
        }
    }

    public void addListener(AppListListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AppListListener listener) {
        listeners.remove(listener);
    }

    private void save(List<String> packages) {
        PrefsStore.putString(KEY_CHECKED_APPS, TextUtils.join(",", packages));
        // The copy lets a listener add or remove itself during the callback without disturbing the
        // loop.
        for (AppListListener listener : new ArrayList<>(listeners)) {
            listener.onAppListChanged(getCheckedPackages());
        }
    }
}
