/*
 * Singleton front door for BLE. Scanning, connecting, notify and write go through a BleOperations
 * made by BleFacade, while a few calls go straight to the BleScanner and BleConnector in
 * ServiceLocator. It owns the main-thread Handler that the scanner and connector post their
 * timeouts to, and the static Options read each time a scan starts.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.BleRequestImpl;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * The BLE library's entry point: scan, connect, notify and write for the whole app. init must run
 * once (the application does it) after ServiceLocator.register.
 */
public class BleGlobals<T extends BleDevice> {
    /** Request code of the Bluetooth-on request of turnOnBluetooth. */
    public static final int REQUEST_ENABLE_BT = 2;

    /**
     * Built when the class is first used, so its field initializers, BleFacade.create included,
     * run then and not in init. The raw type lets one object serve every T.
     */
    private static final BleGlobals INSTANCE = new BleGlobals();
    /**
     * Shared settings: scanPeriod is read on every startScan, so a change applies from the next
     * scan.
     */
    private static final Options OPTIONS = new Options();

    /** Told of every notify event after the notify callback; may stay unset. */
    public BleCallback eventListener;
    /** Runs the library's timed work (scan period, connect timeout) on the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    private final BleOperations<T> operations = BleFacade.create();

    /**
     * Settings of the library.
     */
    public static class Options {
        /** How long a scan runs, in ms. */
        public long scanPeriod = 10000L;
        /** Told of device status events; may stay unset. */
        public DeviceStatusListener statusListener;
    }

    @SuppressWarnings("unchecked")
    public static <T extends BleDevice> BleGlobals<T> getInstance() {
        // The same object is returned for every T; the cast is unchecked.
        return INSTANCE;
    }

    public static Options getOptions() {
        return OPTIONS;
    }

    public void init(Context context) {
        BleRequestImpl.getBleRequest().init(context);
        // The monitor gets the application context, which lives as long as the process.
        new BluetoothStateMonitor(context.getApplicationContext()).register();
    }

    /**
     * Needs both a default adapter and the system BLE feature.
     */
    public boolean isBleSupported(Context context) {
        return BluetoothAdapter.getDefaultAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter counts as Bluetooth off.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to turn Bluetooth on; the answer comes back with REQUEST_ENABLE_BT.
     */
    public void turnOnBluetooth(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    public void startScan(DataCallback<T> callback) {
        operations.startScan(callback, OPTIONS.scanPeriod);
    }

    public void stopScan() {
        operations.stopScan();
    }

    public boolean isScanning() {
        // Read from the BleScanner in ServiceLocator rather than through operations.
        return ServiceLocator.get(BleScanner.class).isScanning();
    }

    public void cancelCallback(DataCallback<T> callback) {
        ServiceLocator.get(BleScanner.class).cancelCallback(callback);
    }

    /**
     * Drops the library's pending timed work (scan period, connect timeouts).
     */
    public void cancelCallbacks() {
        // A null token removes every pending runnable and message on this handler, the scan
        // timeout included. A running scan then lasts until stopScan.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean connect(T device, BleConnectCallback<T> callback) {
        return operations.connectDevice(device, callback);
    }

    public void disconnect(T device) {
        operations.disconnectDevice(device);
    }

    public void cancelConnecting(T device) {
        // Goes straight to the BleConnector in ServiceLocator; BleOperations has no cancel call.
        ServiceLocator.get(BleConnector.class).cancelConnecting(device);
    }

    public void removeConnectCallback(BleConnectCallback<T> callback) {
        ServiceLocator.get(BleConnector.class).removeConnectCallback(callback);
    }

    public void enableNotify(T device, boolean enable, NotifyCallback<T> callback) {
        operations.setNotify(device, enable, callback);
    }

    public boolean write(T device, byte[] data, BleWriteCallback<T> callback) {
        return operations.writeData(device, data, callback);
    }
}
