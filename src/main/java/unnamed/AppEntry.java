/*
 * Holds an app's package name, label, timestamp, icon and a selection flag, and orders entries by
 * label, then by timestamp.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class AppEntry implements Comparable<AppEntry> {

    public String packageName;
    public String label;
    public long timestamp;
    public Drawable icon;
    public boolean selected = false;

    /**
     * Labels use String.compareTo, so the order is case-sensitive and label must be non-null.
     * Equal labels put the larger timestamp first, e.g. 500 before 200.
     */
    @Override
    public int compareTo(AppEntry appInfo) {
        if (label.compareTo(appInfo.label) == 0) {
            if (timestamp < appInfo.timestamp) {
                return 1;
            } else if (timestamp == appInfo.timestamp) {
                return 0;
            } else {
                return -1;
            }

        } else {
            return label.compareTo(appInfo.label);
        }
    }
}
