/*
 * Gets the outcome of one BleWriter write; T is the device type.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * The result of one write: onWriteSuccess with the written characteristic, or onWriteFailed with
 * the failure status. Both methods are abstract, so every subclass must handle both.
 */
public abstract class BleWriteCallback<T> {
    /**
     * BleWriter passes GATT_FAILURE here when the write could not even be sent.
     */
    public abstract void onWriteFailed(T device, int status);

    public abstract void onWriteSuccess(T device,
                                        BluetoothGattCharacteristic characteristic);
}
