/*
 * Wraps one private preferences file, reached again on every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytefen.thinkride.ThinkerRideApp;

/**
 * The app's SharedPreferences file. Putting a null value removes the key.
 */
public class PrefsStore {

    private static SharedPreferences prefs() {
        return ThinkerRideApp.getInstance().getSharedPreferences("thinkride_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        if (value == null) {
            // apply writes in the background, so a read right after already sees the change in
            // memory.
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // A primitive value cannot be null, so there is no removal branch here.
        prefs().edit().putBoolean(key, value).apply();
    }
}
