/*
 * Sends each device event to two listeners: first deviceListener, set by callers, then the
 * statusListener taken from BleGlobals options at construction. A null listener is skipped.
 */
package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

@ClassBinding(DeviceCallbackProxy.class)
public class DeviceCallbackProxy<T extends BleDevice> implements DeviceEventHandler<T> {

    public DeviceStatusListener<T> deviceCallback;
    public BleResultCallback<T> deviceListener;

    public DeviceCallbackProxy() {
        deviceCallback = BleGlobals.getOptions().statusListener;
    }

    @Override
    public void onDeviceEvent(T device, int event, int code) {
        if (deviceListener != null) {
            deviceListener.onResult(device, event, code);
        }
        if (deviceCallback != null) {
            deviceCallback.onDeviceStatus(device, event, code);
        }
    }
}
