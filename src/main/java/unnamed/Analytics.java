/*
 * Logs page creation and resumption under one tag, keyed by the activity's simple class name. It
 * also switches the status bar icon mode for pages that need it.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Page hooks the screens call from onCreate/onResume: records the page in the log; the light and
 * dark variants also set the status bar mode for the page (dark icons on a light page, light icons
 * on a dark one).
 */
public class Analytics {
    public static final String TAG = "Analytics";

    public static void attach(Activity activity) {
        Log.d(TAG, "page created: " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "page resumed: " + activity.getClass().getSimpleName());
    }

    public static void onLightPageResume(Activity activity) {
        // The status bar mode is set before the resume is logged; the logging itself matches that
        // of a plain page.
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
        onResume(activity);
    }

    public static void onDarkPageResume(Activity activity) {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        onResume(activity);
    }
}
