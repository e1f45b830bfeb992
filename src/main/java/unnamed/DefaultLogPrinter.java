/*
 * The level is an android.util.Log priority such as Log.DEBUG; a throwable's stack trace follows
 * the message on new lines.
 */
package unnamed;

import android.util.Log;

/**
 * Prints to logcat at the given level, with the throwable's stack trace when there is one.
 */
public class DefaultLogPrinter implements LogPrinter {
    @Override
    public void log(int level, String tag, String message, Throwable t) {
        Log.println(level, tag, t == null ? message : message + '\n' + Log.getStackTraceString(t));
    }
}
