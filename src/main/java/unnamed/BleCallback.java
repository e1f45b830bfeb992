/*
 * Receives connect and disconnect events and characteristic changes for a device of whatever type
 * T the implementer chooses.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

//定义事件通知接口
public interface BleCallback<T> {
    public void onDeviceConnected(T device);

    public void onCharacteristicChanged(T device, BluetoothGattCharacteristic characteristic);

    public void onDeviceDisconnected(T device);
}
