package unnamed;

/**
 * Receives a device's status events with their codes.
 */
public interface DeviceStatusListener<T> {
    void onDeviceStatus(T device, int event, int code);
}
