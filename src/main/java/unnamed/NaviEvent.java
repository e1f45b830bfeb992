/*
 * Immutable event carrying one state value, which both getType and getCode return.
 */
package unnamed;

/**
 * Navigation and projection state: 0 start, 1 stop (navigation pages and ProjectionControlActivity),
 * 10 device connected, 11 device waiting (ProjectionService). Type and code are the same value.
 */
public class NaviEvent {
    private final int type;

    public NaviEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return type;
    }
}
