/*
 * Encoding uses Java's default double text, so the value reads back exactly and the separator is
 * always '.', never a locale comma.
 */
package unnamed;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

/**
 * Stores a point as "latitude,longitude" text (the ride records keep points in text columns).
 * A null point encodes to null; null, empty or unreadable text decodes to null.
 */
public final class LatLngCodec {
    public static String encode(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return latLng.latitude + "," + latLng.longitude;
    }

    public static LatLng decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] parts = text.split(",");
        // "28.1,113.0" splits into two parts; text with a third value or with no comma decodes to
        // null.
        if (parts.length != 2) {
            return null;
        }
        try {
            // Spaces around either number are allowed.
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
