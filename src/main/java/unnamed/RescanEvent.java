package unnamed;

/**
 * Asks PhoneListenService to scan for the head unit again.
 */
public class RescanEvent {
}
