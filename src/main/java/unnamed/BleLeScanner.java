/*
 * Scans with BluetoothLeScanner using default settings and no filters. Each result's device, RSSI
 * and raw advertisement bytes go to the task that the base startScan set.
 */
package unnamed;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

/**
 * The platform scanner from API 21 on (BluetoothLeScanner); BleLegacyScanner is the older one.
 */
public class BleLeScanner extends BleBase {
    /**
     * Kept in a field because stopScan must receive the same callback instance that startScan got.
     */
    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            // Passes the raw record bytes, or null when the result has no record, the same shape
            // the legacy callback delivers.
            scanTask.onLeScan(result.getDevice(), result.getRssi(), record != null ? record.getBytes() : null);
        }
    };

    @Override
    public void startScan(BleTask task) {
        super.startScan(task);
        // The LE scanner is null while Bluetooth is off; then no platform scan is started.
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
    }

    @Override
    public void stopScan() {
        super.stopScan();
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        // Stopping needs the same callback object that was passed to startScan.
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }
}
