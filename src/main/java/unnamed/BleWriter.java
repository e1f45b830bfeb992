package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.com.heaton.blelibrary.ble.BleRequestImpl;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * The write request: writes to the device's writable characteristic and tells the write's
 * callback the result (onCharacteristicChanged when written, onStatusChanged with the failure
 * status otherwise).
 */
@ClassBinding(BleWriter.class)
public class BleWriter<T extends BleDevice> {
    private final Map<String, GattCallback2<T>> callbacks = new ConcurrentHashMap<>();

    public boolean write(T device, byte[] data, GattCallback2<T> callback) {
        if (callback != null) {
            callbacks.put(device.a(), callback);
        }
        boolean sent = BleRequestImpl.<T>A().writeCharacteristic(device.a(), data);
        if (!sent) {
            GattCallback2<T> pending = callbacks.remove(device.a());
            if (pending != null) {
                pending.onStatusChanged(device, BluetoothGatt.GATT_FAILURE);
            }
        }
        return sent;
    }

    public void onWriteResult(T device, BluetoothGattCharacteristic characteristic, int status) {
        GattCallback2<T> callback = callbacks.remove(device.a());
        if (callback == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            callback.onCharacteristicChanged(device, characteristic);
        } else {
            callback.onStatusChanged(device, status);
        }
    }
}
