/*
 * Carries a BLE status code and its BleDevice. The shorter constructors delegate to the
 * four-argument one with -1 and null defaults, and that constructor keeps only status and device.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class BleEvent {
    public int status;
    public BleDevice device;

    public BleEvent(int status, BleDevice device) {
        this(status, device, -1, null);
    }

    public BleEvent(int status, BleDevice device, int state) {
        this(status, device, state, null);
    }

    public BleEvent(int status, BleDevice device, BluetoothGatt gatt) {
        this(status, device, -1, gatt);
    }

    public BleEvent(int status, BleDevice device, int state, BluetoothGatt gatt) {
        this.status = status;
        this.device = device;
    }
}
