package unnamed;

/**
 * Asks PhoneListenService to send the current time to the head unit.
 */
public class TimeSyncEvent {
}
