/*
 * Immutable event carrying the ride-state code, read through the field or getValue.
 */
package unnamed;

/**
 * Posted by AppSession when a ride starts (0) or stops (1).
 */
public class RideStateEvent {

    /**
     * Final, so the value never changes after construction.
     */
    public final int value;

    public RideStateEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
