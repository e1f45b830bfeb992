/*
 * Only onChanged must be implemented; the success and cancel hooks default to doing nothing, and T
 * is the device type passed back.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Notification callback: onNotifySuccess once the device sends notifications, onChanged for each
 * value it sends, onNotifyCanceled once they are switched off.
 */
public abstract class NotifyCallback<T> {
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);

    public void onNotifySuccess(T device) {
    }

    public void onNotifyCanceled(T device) {
    }
}
