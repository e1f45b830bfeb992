/*
 * Answers a single question about the device: whether location services are switched on.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

public class LocationUtil {
    /**
     * Whether the system location switch is on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A context with no location service counts as off, and the compat call gives the same
        // answer on old and new API levels.
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }
}
