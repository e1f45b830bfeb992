/*
 * T is the device type; event and code are plain ints.
 */
package unnamed;

/**
 * Takes a device event with its code.
 */
public interface DeviceEventHandler<T> {
    void onDeviceEvent(T device, int event, int code);
}
