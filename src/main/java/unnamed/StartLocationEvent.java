package unnamed;

/**
 * Asks AmapLocationService to start location updates.
 */
public class StartLocationEvent {
}
