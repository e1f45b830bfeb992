package unnamed;

/**
 * Asks AmapLocationService to stop location updates.
 */
public class StopLocationEvent {
}
