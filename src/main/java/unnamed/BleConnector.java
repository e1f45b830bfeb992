/*
 * Drives BLE connections for the library's device objects. An attempt marks the device connecting,
 * tells every callback, arms a timeout on the shared main-thread handler, then asks BleRequestImpl
 * to connect. Platform events come back through the public on-methods, which clear the timeout and
 * fan out to all callbacks. Failures and timeouts go through retry, which counts attempts per
 * address. When Bluetooth goes off, held devices are closed and parked, and they are reconnected
 * when it comes back on.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.heaton.blelibrary.ble.BleRequestImpl;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * The connect request: connects devices and tells every registered BleConnectCallback. A failed or
 * timed-out attempt is retried up to RETRY_COUNT times.
 */
@ClassBinding(BleConnector.class)
public class BleConnector<T extends BleDevice> {
    /**
     * Counts retries after the first attempt, so one connect call can open a device up to four
     * times.
     */
    private static final int RETRY_COUNT = 3;
    /**
     * Delay in ms before onConnectTimeout fires for an attempt that is still connecting.
     */
    private static final long CONNECT_TIMEOUT = 10000L;

    /**
     * Copy-on-write, so callbacks can be added or removed while a fan-out loop is iterating.
     */
    private final List<BleConnectCallback<T>> callbacks = new CopyOnWriteArrayList<>();
    /**
     * A device is added on its first open and never removed here; onBluetoothOff walks this list.
     */
    private final List<T> devices = new CopyOnWriteArrayList<>();
    /**
     * A plain list, so every access is wrapped in a synchronized block on the list itself.
     */
    private final List<T> droppedDevices = new ArrayList<>();
    /**
     * Attempt count per BLE address: 0 after connect, raised by retry, and removed once the
     * retries are spent.
     */
    private final Map<String, Integer> attempts = new ConcurrentHashMap<>();
    /**
     * Pending timeout runnable per address, kept so it can be taken off the handler when the
     * attempt ends.
     */
    private final Map<String, Runnable> timeouts = new ConcurrentHashMap<>();

    /**
     * Returns false when the device is already connecting or connected.
     */
    public boolean connect(T device, BleConnectCallback<T> callback) {
        // The callback is registered even when the connect is refused below, and it stays until
        // removeConnectCallback. A null callback is skipped.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (device.isConnected() || device.isConnecting()) {
            return false;
        }
        // Resets the count, so every fresh connect gets the full RETRY_COUNT retries.
        attempts.put(device.getBleAddress(), 0);
        return open(device);
    }

    private boolean open(final T device) {
        if (!devices.contains(device)) {
            devices.add(device);
        }
        // Callbacks see the connecting state before the request is made.
        device.setConnectionState(BluetoothProfile.STATE_CONNECTING);
        for (BleConnectCallback<T> callback : callbacks) {
            callback.onConnectionChanged(device);
        }
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                onConnectTimeout(device);
            }
        };
        // Stored under the address before posting, so removeTimeout can find and cancel it.
        timeouts.put(device.getBleAddress(), timeout);
        handler().postDelayed(timeout, CONNECT_TIMEOUT);
        // The library's answer is returned as is. The timeout is already armed whether or not the
        // answer is true.
        return BleRequestImpl.<T>getBleRequest().connect(device);
    }

    public void disconnect(T device) {
        BleRequestImpl.<T>getBleRequest().disconnect(device.getBleAddress());
    }

    public void cancelConnecting(T device) {
        // Cancelled first, so this attempt's timeout cannot fire after the close. A cancel never
        // calls retry.
        removeTimeout(device);
        BleRequestImpl.<T>getBleRequest().close(device.getBleAddress());
        device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        for (BleConnectCallback<T> callback : callbacks) {
            callback.onConnectCancel(device);
        }
    }

    public void removeConnectCallback(BleConnectCallback<T> callback) {
        callbacks.remove(callback);
    }

    /**
     * Any reported state ends the pending timeout, including connected and disconnected. The
     * attempt count is left as it is.
     */
    public void onConnectionChanged(T device, int state) {
        removeTimeout(device);
        device.setConnectionState(state);
        for (BleConnectCallback<T> callback : callbacks) {
            callback.onConnectionChanged(device);
        }
    }

    public void onConnectException(T device, int status) {
        removeTimeout(device);
        device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        for (BleConnectCallback<T> callback : callbacks) {
            callback.onConnectException(device, status);
        }
        // Callbacks hear of the failure first; retry may then report connecting again at once.
        retry(device);
    }

    /**
     * Pure fan-out: it changes no state and leaves the timeout armed.
     */
    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
        for (BleConnectCallback<T> callback : callbacks) {
            callback.onServicesDiscovered(device, gatt);
        }
    }

    public void onReady(T device) {
        for (BleConnectCallback<T> callback : callbacks) {
            callback.onReady(device);
        }
    }

    /**
     * Devices held when Bluetooth goes off are dropped and connected again once it is back on.
     */
    public void onBluetoothOff() {
        // Iterates a snapshot of the copy-on-write list; devices that are not connected or
        // connecting are left alone.
        for (T device : devices) {
            if (device.isConnected() || device.isConnecting()) {
                removeTimeout(device);
                BleRequestImpl.<T>getBleRequest().close(device.getBleAddress());
                device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
                synchronized (droppedDevices) {
                    droppedDevices.add(device);
                }
                for (BleConnectCallback<T> callback : callbacks) {
                    callback.onConnectionChanged(device);
                }
            }
        }
    }

    public void onBluetoothOn() {
        List<T> dropped;
        synchronized (droppedDevices) {
            // Copied and cleared under the lock, then reconnected outside it, so connect never
            // runs while the lock is held.
            dropped = new ArrayList<>(droppedDevices);
            droppedDevices.clear();
        }
        for (T device : dropped) {
            // A null callback reuses the callbacks already registered. Each device gets a fresh
            // retry count, and one already connecting is refused.
            connect(device, null);
        }
    }

    private void onConnectTimeout(T device) {
        // The entry is removed first. The state check then ignores a timeout that arrives after
        // the attempt has already ended.
        timeouts.remove(device.getBleAddress());
        if (!device.isConnecting()) {
            return;
        }
        BleRequestImpl.<T>getBleRequest().close(device.getBleAddress());
        device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        for (BleConnectCallback<T> callback : callbacks) {
            callback.onConnectTimeOut(device);
        }
        retry(device);
    }

    /**
     * Example: connect stores 0. The first failure gives 1, which is at most 3, so the device
     * opens again; failures two and three do the same. The fourth gives 4, so the count is removed
     * and no further attempt is made. An address with no count is never retried.
     */
    private void retry(T device) {
        Integer count = attempts.get(device.getBleAddress());
        int next = count == null ? RETRY_COUNT + 1 : count + 1;
        if (next <= RETRY_COUNT) {
            attempts.put(device.getBleAddress(), next);
            open(device);
        } else {
            attempts.remove(device.getBleAddress());
        }
    }

    private void removeTimeout(T device) {
        Runnable timeout = timeouts.remove(device.getBleAddress());
        if (timeout != null) {
            handler().removeCallbacks(timeout);
        }
    }

    /**
     * The main-looper handler from BleGlobals, so every timeout runs on the main thread.
     */
    private static Handler handler() {
        return BleGlobals.getInstance().handler;
    }
}
