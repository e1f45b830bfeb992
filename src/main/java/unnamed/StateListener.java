/*
 * Single-method callback, so a lambda can implement it.
 */
package unnamed;

/**
 * Told when the system Bluetooth turns on (true) or off (false).
 */
public interface StateListener {
    void onStateChanged(boolean on);
}
