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
    private static final int RETRY_COUNT = 3;
    private static final long CONNECT_TIMEOUT = 10000L;

    private final List<BleConnectCallback<T>> callbacks = new CopyOnWriteArrayList<>();
    private final List<T> devices = new CopyOnWriteArrayList<>();
    private final List<T> droppedDevices = new ArrayList<>();
    private final Map<String, Integer> attempts = new ConcurrentHashMap<>();
    private final Map<String, Runnable> timeouts = new ConcurrentHashMap<>();

    /**
     * Returns false when the device is already connecting or connected.
     */
    public boolean connect(T device, BleConnectCallback<T> callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (device.e() || device.f()) {
            return false;
        }
        attempts.put(device.a(), 0);
        return open(device);
    }

    private boolean open(final T device) {
        if (!devices.contains(device)) {
            devices.add(device);
        }
        device.setConnectionState(BluetoothProfile.STATE_CONNECTING);
        for (BleConnectCallback<T> callback : callbacks) {
            callback.d(device);
        }
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                onConnectTimeout(device);
            }
        };
        timeouts.put(device.a(), timeout);
        handler().postDelayed(timeout, CONNECT_TIMEOUT);
        return BleRequestImpl.<T>A().connect(device);
    }

    public void disconnect(T device) {
        BleRequestImpl.<T>A().disconnect(device.a());
    }

    public void cancelConnecting(T device) {
        removeTimeout(device);
        BleRequestImpl.<T>A().close(device.a());
        device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        for (BleConnectCallback<T> callback : callbacks) {
            callback.a(device);
        }
    }

    public void removeConnectCallback(BleConnectCallback<T> callback) {
        callbacks.remove(callback);
    }

    public void onConnectionChanged(T device, int state) {
        removeTimeout(device);
        device.setConnectionState(state);
        for (BleConnectCallback<T> callback : callbacks) {
            callback.d(device);
        }
    }

    public void onConnectException(T device, int status) {
        removeTimeout(device);
        device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        for (BleConnectCallback<T> callback : callbacks) {
            callback.b(device, status);
        }
        retry(device);
    }

    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
        for (BleConnectCallback<T> callback : callbacks) {
            callback.f(device, gatt);
        }
    }

    public void onReady(T device) {
        for (BleConnectCallback<T> callback : callbacks) {
            callback.e(device);
        }
    }

    /**
     * Devices held when Bluetooth goes off are dropped and connected again once it is back on.
     */
    public void onBluetoothOff() {
        for (T device : devices) {
            if (device.e() || device.f()) {
                removeTimeout(device);
                BleRequestImpl.<T>A().close(device.a());
                device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
                synchronized (droppedDevices) {
                    droppedDevices.add(device);
                }
                for (BleConnectCallback<T> callback : callbacks) {
                    callback.d(device);
                }
            }
        }
    }

    public void onBluetoothOn() {
        List<T> dropped;
        synchronized (droppedDevices) {
            dropped = new ArrayList<>(droppedDevices);
            droppedDevices.clear();
        }
        for (T device : dropped) {
            connect(device, null);
        }
    }

    private void onConnectTimeout(T device) {
        timeouts.remove(device.a());
        if (!device.f()) {
            return;
        }
        BleRequestImpl.<T>A().close(device.a());
        device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        for (BleConnectCallback<T> callback : callbacks) {
            callback.c(device);
        }
        retry(device);
    }

    private void retry(T device) {
        Integer count = attempts.get(device.a());
        int next = count == null ? RETRY_COUNT + 1 : count + 1;
        if (next <= RETRY_COUNT) {
            attempts.put(device.a(), next);
            open(device);
        } else {
            attempts.remove(device.a());
        }
    }

    private void removeTimeout(T device) {
        Runnable timeout = timeouts.remove(device.a());
        if (timeout != null) {
            handler().removeCallbacks(timeout);
        }
    }

    private static Handler handler() {
        return BleGlobals.getInstance().handler;
    }
}
