/*
 * Fans each Bluetooth LE device event out to two listeners: a notify callback set through
 * enableNotify, and a global listener captured at construction. Connect, disconnect and change
 * events reach the notify callback first, as success, cancel and change, then pass unchanged to
 * the global listener; a null listener is skipped.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.BleRequestImpl;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

@ClassBinding(BleDeviceCallbackDispatcher.class)
public class BleDeviceCallbackDispatcher<T extends BleDevice> implements BleCallback<T> {

    public NotifyCallback<T> primaryCallback;
    public BleCallback<T> secondaryCallback;

    public BleDeviceCallbackDispatcher() {
        // The global listener is read once here, so one assigned there later never reaches this
        // instance.
        secondaryCallback = BleGlobals.getInstance().eventListener;
    }

    public void enableNotify(T bleDevice, boolean enable, NotifyCallback<T> primaryCallback) {
        // Stored before the request so events that follow it reach this callback; a later call
        // replaces it.
        this.primaryCallback = primaryCallback;
        BleRequestImpl.getBleRequest().setCharacteristicNotification(bleDevice.getBleAddress(), enable);
    }

    @Override
    public void onDeviceConnected(final T device) {
        if (primaryCallback != null) {
            primaryCallback.onNotifySuccess(device);
        }
        if (secondaryCallback != null) {
            secondaryCallback.onDeviceConnected(device);
        }
    }

    @Override
    public void onDeviceDisconnected(final T device) {
        if (primaryCallback != null) {
            primaryCallback.onNotifyCanceled(device);
        }
        if (secondaryCallback != null) {
            secondaryCallback.onDeviceDisconnected(device);
        }
    }

    @Override
    public void onCharacteristicChanged(T device, BluetoothGattCharacteristic characteristic) {
        if (primaryCallback != null) {
            primaryCallback.onChanged(device,characteristic);
        }
        if (secondaryCallback != null) {
            secondaryCallback.onCharacteristicChanged(device,characteristic);
        }
    }

}
