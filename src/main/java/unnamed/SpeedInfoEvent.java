/*
 * Immutable holder of three speed values, stored as the constructor gets them with no unit
 * conversion or range check, and read back only through the getters.
 */
package unnamed;

/**
 * Speeds reported by the head unit (NaviMessages item 1).
 */
public class SpeedInfoEvent {
    private final int currentSpeed;
    private final int maxSpeed;
    private final int averageSpeed;

    public SpeedInfoEvent(int currentSpeed, int maxSpeed, int averageSpeed) {
        this.currentSpeed = currentSpeed;
        this.maxSpeed = maxSpeed;
        this.averageSpeed = averageSpeed;
    }

    public int getCurrentSpeed() {
        return currentSpeed;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }
}
