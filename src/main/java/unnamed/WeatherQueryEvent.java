package unnamed;

/**
 * Asks AmapLocationService to query the weather with the next fix.
 */
public class WeatherQueryEvent {
}
