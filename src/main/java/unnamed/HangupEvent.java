package unnamed;

/**
 * Asks PhoneListenService to end the current call.
 */
public class HangupEvent {
}
