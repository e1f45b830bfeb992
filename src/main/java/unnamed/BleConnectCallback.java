package unnamed;

import android.bluetooth.BluetoothGatt;

/**
 * Connection callback. d: the connection state changed (connecting, connected, disconnected);
 * b: the connection attempt failed with a GATT status; c: it timed out; a: it was cancelled;
 * f: the services were discovered; e: the device is ready for notify and write.
 */
public abstract class BleConnectCallback<T> {
    public abstract void d(T device);

    public void a(T device) {
    }

    public void b(T device, int errorCode) {
    }

    public void c(T device) {
    }

    public void e(T device) {
    }

    public void f(T device, BluetoothGatt gatt) {
    }
}
