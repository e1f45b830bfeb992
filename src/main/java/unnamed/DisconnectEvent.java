package unnamed;

/**
 * The BLE connection to the head unit was released.
 */
public class DisconnectEvent {
}
