/*
 * Pairs each write with its callback by the device's BLE address. write stores the callback and
 * asks BleRequestImpl to send; onWriteResult later takes the callback out and reports success or
 * the status. Because the callback is removed on every path, a stored callback hears at most once.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.com.heaton.blelibrary.ble.BleRequestImpl;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * The write request: writes to the device's writable characteristic and tells the write's
 * callback the result (onWriteSuccess when written, onWriteFailed with the failure
 * status otherwise).
 */
@ClassBinding(BleWriter.class)
public class BleWriter<T extends BleDevice> {
    /**
     * Holds one pending callback per address, so a second write to the same device before its
     * result replaces the first callback, which then never hears. The concurrent map lets write
     * and onWriteResult run on different threads without locking.
     */
    private final Map<String, BleWriteCallback<T>> callbacks = new ConcurrentHashMap<>();

    public boolean write(T device, byte[] data, BleWriteCallback<T> callback) {
        if (callback != null) {
            callbacks.put(device.getBleAddress(), callback);
        }
        boolean sent = BleRequestImpl.<T>getBleRequest().writeCharacteristic(device.getBleAddress(), data);
        // Sending failed. Whatever callback is stored for this address is removed and told
        // GATT_FAILURE before write returns false, including an older one when this call passed
        // null.
        if (!sent) {
            BleWriteCallback<T> pending = callbacks.remove(device.getBleAddress());
            if (pending != null) {
                pending.onWriteFailed(device, BluetoothGatt.GATT_FAILURE);
            }
        }
        return sent;
    }

    public void onWriteResult(T device, BluetoothGattCharacteristic characteristic, int status) {
        BleWriteCallback<T> callback = callbacks.remove(device.getBleAddress());
        // No callback was registered, or it was already told, so the result is dropped.
        if (callback == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            callback.onWriteSuccess(device, characteristic);
        } else {
            callback.onWriteFailed(device, status);
        }
    }
}
