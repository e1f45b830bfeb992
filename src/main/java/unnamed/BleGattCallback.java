/*
 * Generic callback reporting the start, connection with its gatt, success, failure status and
 * finish of a device operation.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

public interface BleGattCallback<T> {
    void onConnected(T device, BluetoothGatt gatt);

    void onFailure(T device, int status);

    void onFinish(T device);

    void onStart(T device);

    void onSuccess(T device);
}
