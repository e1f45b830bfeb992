/*
 * Scans with the older BluetoothAdapter.startLeScan call and forwards each sighting unchanged to
 * the task.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BleLegacyScanner extends BleBase {
    /**
     * Kept in a field because stopLeScan must receive the same callback instance that startLeScan
     * got.
     */
    public BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            scanTask.onLeScan(device, rssi, scanRecord);
        }
    };

    @Override
    public void startScan(BleTask task) {
        // Base state is set first, before any scan result can reach scanCallback.
        super.startScan(task);
        bluetoothAdapter.startLeScan(scanCallback);
    }

    @Override
    public void stopScan() {
        super.stopScan();
        // The base stopScan does nothing; the platform scan ends only through stopLeScan with this
        // same callback.
        bluetoothAdapter.stopLeScan(scanCallback);
    }
}
