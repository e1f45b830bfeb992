/*
 * Abstract receiver for typed results, reported either with an int status code or with the
 * BluetoothGattDescriptor they concern.
 */
package unnamed;

import android.bluetooth.BluetoothGattDescriptor;

public abstract class GattCallback<T> {
    public abstract void onResult(T result, int statusCode);
    public abstract void onDescriptorResult(T result, BluetoothGattDescriptor descriptor);
}
