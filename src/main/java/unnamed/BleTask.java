/*
 * Called once per reported advertisement, with its signal strength and raw record bytes.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

/**
 * Takes the raw scan results of a platform scanner.
 */
public interface BleTask {
    void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
}
