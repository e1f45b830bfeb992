/*
 * Carries one altitude reading over the event bus.
 */
package unnamed;

/**
 * Altitude of the latest location fix, in metres.
 */
public class AltitudeEvent {
    public final double altitude;

    public AltitudeEvent(double altitude) {
        this.altitude = altitude;
    }
}
