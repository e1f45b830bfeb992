/*
 * Sets up a Bluetooth LE head unit on Robolectric shadows. The constructor enables the adapter and
 * the BLE feature, drops any current connection and offers a scan result named ThinkRide.
 * connected stores the address so BleConnectionManager.checkState reconnects, then
 * acceptConnection answers on the GATT the phone opened. report pushes notifications to the phone,
 * and awaitFrame and frame let tests compare what the phone wrote.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.UUID;

/**
 * The bike's head unit, played through Robolectric's Bluetooth shadows: it advertises, accepts the
 * GATT connection with one writable and one notifying characteristic, and sends reports.
 */
public class HeadUnit {
    /**
     * The same address is used for the scan result and for AppPrefs, so the stored-address path
     * finds this device.
     */
    public static final String ADDRESS = "00:11:22:33:44:55";
    public final BluetoothDevice device;
    /**
     * Kept as a field so report can set its value; every UUID here is random for each instance.
     */
    public final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
            UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    /**
     * Null until acceptConnection runs.
     */
    public BluetoothGatt gatt;

    public HeadUnit() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Disconnects first, so a connection left by an earlier test does not carry over.
        BleConnectionManager.getInstance().disconnect();
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("ThinkRide");
        // The scan result has an RSSI of -40, no scan record and timestamp 0.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -40, 0L));
    }

    /** A head unit the phone has reconnected to as its stored bike. */
    public static HeadUnit connected() {
        HeadUnit unit = new HeadUnit();
        AppPrefs.setBleAddress(ADDRESS);
        // checkState opens the GATT connection that acceptConnection then takes.
        BleConnectionManager.getInstance().checkState();
        unit.acceptConnection();
        return unit;
    }

    /** Answers the phone's GATT connection; the phone then turns notifications on. */
    public void acceptConnection() {
        // Takes the first GATT opened on this device and throws if the phone has not connected
        // yet.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // 0x2902 is the standard Client Characteristic Configuration descriptor, which a client
        // writes to turn notifications on.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        // Connection state is signalled last, after the services are in place, so discovery that
        // follows it finds them.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    public void report(String json) {
        notify.setValue(json.getBytes());
        // Calls whatever callback the shadow holds now, so with a BikeInbox installed the
        // notification goes through its wrapper.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
    }

    /**
     * The last frame the phone wrote, once its message thread has written all it was given
     * (waiting up to 10 s for this frame).
     */
    public byte[] awaitFrame(byte[] expected) throws InterruptedException {
        // Idles only the looper of the thread named messageHandler, running messages already
        // queued for sending before the written bytes are polled.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("messageHandler".equals(looper.getThread().getName())) {
                shadowOf(looper).idle();
            }
        }
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        // Polls every 10 ms up to 1000 times and returns the last written bytes even if they never
        // match.
        for (int i = 0; i < 1000 && !Arrays.equals(expected, written); i++) {
            Thread.sleep(10);
            written = shadowOf(gatt).getLatestWrittenBytes();
        }
        return written;
    }

    /** A 102-byte frame: 0xFE, the data, 0xFF, zero padding. */
    public static byte[] frame(byte[] data) {
        // Layout: 0xFE at index 0, data from index 1, 0xFF right after the data, zeros up to 101.
        // For 51 data bytes, 0xFF sits at index 52. Data over 100 bytes throws
        // ArrayIndexOutOfBoundsException.
        byte[] frame = new byte[102];
        frame[0] = (byte) 0xfe;
        System.arraycopy(data, 0, frame, 1, data.length);
        frame[data.length + 1] = (byte) 0xff;
        return frame;
    }
}
