/*
 * Immutable holder of three status values, stored as given with no unit conversion or range check.
 */
package unnamed;

/**
 * Vehicle status reported by the head unit (NaviMessages item 3).
 */
public class VehicleStatusEvent {
    public final int tirePressure;
    public final int remainingOil;
    public final int endurance;

    public VehicleStatusEvent(int tirePressure, int remainingOil, int endurance) {
        this.tirePressure = tirePressure;
        this.remainingOil = remainingOil;
        this.endurance = endurance;
    }
}
