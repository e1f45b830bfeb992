package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Both methods are abstract, so every subclass must handle state changes and characteristic
 * notifications.
 */
public abstract class GattCallback2<T> {
    public abstract void onStatusChanged(T device, int newState);

    public abstract void onCharacteristicChanged(T device,
                                                 BluetoothGattCharacteristic characteristic);
}
