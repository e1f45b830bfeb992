/*
 * Immutable holder of the link state; other values pass through unchecked.
 */
package unnamed;

/**
 * Wi-Fi link to the head unit: state 0 connected, 1 disconnected.
 */
public class WifiConnectEvent {
    private final int state;

    public WifiConnectEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
