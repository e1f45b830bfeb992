// Stand-in for cn.com.heaton.blelibrary.ble.model.BleDevice (BLE library, not served): one remote
// BLE device by address and name with its connection state, under the member names the app calls.
package cn.com.heaton.blelibrary.ble.model;

import android.bluetooth.BluetoothProfile;

public class BleDevice {
    private final String address;
    private String name;
    private volatile int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    public BleDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    /** The device address. */
    public String getBleAddress() {
        return address;
    }

    /** The device name; null when the device did not give one. */
    public String getBleName() {
        return name;
    }

    public boolean isConnected() {
        return connectionState == BluetoothProfile.STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return connectionState == BluetoothProfile.STATE_CONNECTING;
    }

    public boolean isDisconnected() {
        return connectionState == BluetoothProfile.STATE_DISCONNECTED;
    }

    /** Sets the name. */
    public void setBleName(String name) {
        this.name = name;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }
}
