/*
 * Common state of the two platform scanners: the default adapter and the task that receives
 * results.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * A platform scanner: startScan hands every result to the task until stopScan.
 */
public abstract class BleBase {
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    public BleTask scanTask;

    public void startScan(BleTask task) {
        // Subclasses call this before starting the platform scan, so scanTask is set when the
        // first result arrives.
        scanTask = task;
    }

    public void stopScan() {
    }
}
