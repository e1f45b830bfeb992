/*
 * Global logging gate. Each level method forwards to the shared LogPrinter only when isLoggable
 * passes, which needs a non-null logger, enabled set to true and a level at or above minLevel.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppLogger {

    /**
     * Can be replaced; setting it to null stops all output.
     */
    public static LogPrinter logger = new DefaultLogPrinter();

    public static boolean enabled;

    /**
     * Android's levels run from VERBOSE 2 to ASSERT 7, so the default of 10 blocks every call
     * until it is lowered; minLevel 5, for example, lets warn and error through.
     */
    public static int minLevel = 10;

    public static boolean isLoggable(int level) {
        return logger != null && enabled && level >= minLevel;
    }

    public static void verbose(@NonNull String tag, @NonNull String message) {
        if (isLoggable(Log.VERBOSE)) {
            logger.log(Log.VERBOSE, tag, message, null);
        }
    }

    public static void debug(@NonNull String tag, @NonNull String message) {
        if (isLoggable(Log.DEBUG)) {
            logger.log(Log.DEBUG, tag, message, null);
        }
    }

    public static void warn(@NonNull String tag, @NonNull String message) {
        if (isLoggable(Log.WARN)) {
            logger.log(Log.WARN, tag, message, null);
        }
    }

    public static void error(@NonNull String tag, @NonNull String message, @Nullable Throwable t) {
        if (isLoggable(Log.ERROR)) {
            logger.log(Log.ERROR, tag, message, t);
        }
    }
}
