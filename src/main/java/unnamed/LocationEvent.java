package unnamed;

/**
 * Posted when a new location fix has been recorded.
 */
public class LocationEvent {
}
