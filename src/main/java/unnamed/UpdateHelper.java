/*
 * Opens the package saved in AppPrefs with the system installer, and does nothing when no path is
 * stored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands the downloaded app package to the system package installer.
 */
public class UpdateHelper {

    public static final int requestCode = 1001;

    public static void startUpdate(Activity activity) {
        String path = AppPrefs.getUpgradeApkPath();
        if (path == null) {
            return;
        }
        // The file is exposed through the app's FileProvider authority, its package name plus
        // ".fileprovider", and the read-grant flag lets the installer open it.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
