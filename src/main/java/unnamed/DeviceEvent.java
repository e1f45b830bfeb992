/*
 * Immutable: the code is set once in the constructor and only read afterwards.
 */
package unnamed;

/**
 * A report from the head unit; code 0 means a device package is ready to install.
 */
public class DeviceEvent {
    private final int code;

    public DeviceEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
