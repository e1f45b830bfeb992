/*
 * Builds the list of installed user apps for a picker. The ticked set comes from AppCheckManager
 * and is read once, then each kept package becomes an AppEntry with its label, first install time
 * and icon.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the installed user apps (system apps left out), sorted, each ticked when its
 * notifications are chosen for forwarding.
 */
public class AppScanner {

    public static List<AppEntry> scanApps(PackageManager pm) {
        // Read once before the loop, so all entries are ticked against the same list.
        List<String> checked = AppCheckManager.getInstance().getCheckedPackages();
        List<AppEntry> entries = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // Packages with no application info, and any package carrying the system flag, are
            // skipped.
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppEntry entry = new AppEntry();
            entry.packageName = info.packageName;
            entry.label = pm.getApplicationLabel(app).toString();
            entry.timestamp = info.firstInstallTime;
            entry.icon = pm.getApplicationIcon(app);
            entry.selected = checked.contains(info.packageName);
            entries.add(entry);
        }
        // Sorted by AppEntry's natural ordering, in place, after all entries are built.
        Collections.sort(entries);
        return entries;
    }
}
