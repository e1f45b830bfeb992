/*
 * Runs one platform scan at a time and keeps one BleDevice per address, handed to the current
 * DataCallback. scan sets the callback, checks Bluetooth, starts the platform scanner with itself
 * as the task and posts a timeout on the BleGlobals handler. Both stopScan and that timeout end in
 * onStop, which clears the flag and the timeout and tells the callback.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * The scan request: one scan at a time for one callback, stopped by stopScan or after the scan
 * period. Each address keeps one device object, so its connection state is shared by all callers.
 */
@ClassBinding(BleScanner.class)
public class BleScanner<T extends BleDevice> implements BleTask {
    /**
     * Chosen once per instance by API level: the LE scanner from Lollipop on, the legacy adapter
     * call before it.
     */
    private final BleBase scanner = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? new BleLeScanner() : new BleLegacyScanner();
    /**
     * Keyed by MAC address, guarded by synchronized blocks and never cleared, so a device seen in
     * one scan is the same object in later scans.
     */
    private final Map<String, T> devices = new HashMap<>();
    /**
     * Volatile, so a change made on one thread is seen when results are handled on another.
     */
    private volatile DataCallback<T> callback;
    private volatile boolean scanning;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * A call during a running scan only hands its results to the new callback.
     */
    public void scan(DataCallback<T> callback, long scanTimeout) {
        // Replaced before any check, so even a call that returns early redirects results and the
        // stop event.
        this.callback = callback;
        if (scanning) {
            return;
        }
        // With Bluetooth off, the callback gets onScanFailed with STATE_OFF as its code, and
        // scanning stays false.
        if (!BleGlobals.getInstance().isBleEnabled()) {
            if (callback != null) {
                callback.onScanFailed(BluetoothAdapter.STATE_OFF);
            }
            return;
        }
        // Set before the platform scan starts, so the first results pass the scanning check in
        // onLeScan.
        scanning = true;
        if (callback != null) {
            callback.onScanStarted();
        }
        scanner.startScan(this);
        // A timeout of zero or less leaves the scan running until stopScan.
        if (scanTimeout > 0) {
            BleGlobals.getInstance().handler.postDelayed(timeoutTask, scanTimeout);
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        scanner.stopScan();
        onStop();
    }

    /**
     * The scan has ended (stopped, timed out or Bluetooth went off).
     */
    public void onStop() {
        scanning = false;
        BleGlobals.getInstance().handler.removeCallbacks(timeoutTask);
        // Read once into a local, so a concurrent cancelCallback cannot null it between the check
        // and the call.
        DataCallback<T> current = callback;
        if (current != null) {
            current.onScanStopped();
        }
    }

    public void cancelCallback(DataCallback<T> callback) {
        // Only clears the callback while it is still the current one, so an old caller cannot
        // silence a newer one.
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        T bleDevice;
        synchronized (devices) {
            bleDevice = devices.get(device.getAddress());
            if (bleDevice == null) {
                bleDevice = (T) new BleDevice(device.getAddress(), device.getName());
                devices.put(device.getAddress(), bleDevice);
            } else if (bleDevice.getBleName() == null) {
                bleDevice.setBleName(device.getName());
            }
        }
        DataCallback<T> current = callback;
        // Results after onStop, or with no callback set, still update the device map but are not
        // passed on.
        if (scanning && current != null) {
            current.onLeScan(bleDevice, rssi, scanRecord);
        }
    }
}
