/*
 * Listener that BleConnector calls for each connection event of a device of type T. Only
 * onConnectionChanged must be implemented; every other hook does nothing by default.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

/**
 * Connection callback: the connection state changed (connecting, connected, disconnected), the
 * attempt was cancelled, failed with a GATT status or timed out, the services were discovered, or
 * the device is ready for notify and write.
 */
public abstract class BleConnectCallback<T> {
    public abstract void onConnectionChanged(T device);

    public void onConnectCancel(T device) {
    }

    public void onConnectException(T device, int errorCode) {
    }

    public void onConnectTimeOut(T device) {
    }

    public void onReady(T device) {
    }

    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
    }
}
