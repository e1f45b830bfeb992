package unnamed;

/**
 * A BLE scan ended with no device connected.
 */
public class DeviceNotFoundEvent {
}
