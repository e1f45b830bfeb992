/*
 * Gives the listener a hook; refresh has an empty body, so calling it changes nothing.
 */
package unnamed;

/**
 * Called when the notification listener connects. Forwarding keeps no state of its own: the
 * switches (AppPrefs) and the chosen apps (AppCheckManager) are read again for every notification,
 * so a new connection has nothing to reload.
 */
public class NotificationHelper {

    public static void refresh() {
    }
}
