/*
 * Opens the system app-details page for the caller's own package, addressed as a package URI built
 * from the context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsHelper {
    /**
     * Opens this app's page in the system settings (permissions and so on).
     */
    public static void open(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
