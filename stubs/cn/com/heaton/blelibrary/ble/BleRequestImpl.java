// Stand-in for cn.com.heaton.blelibrary.ble.BleRequestImpl (BLE library, not served): owns the
// BluetoothGatt of each connected device over android.bluetooth and hands the GATT events to the
// library's requests, which the app holds in unnamed/ (BleConnector, BleDeviceCallbackDispatcher,
// BleWriter). The head unit's UUIDs are not known: the first writable characteristic found is
// written and the first notifying one is listened to.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import cn.com.heaton.blelibrary.ble.model.BleDevice;
import unnamed.BleConnector;
import unnamed.BleDeviceCallbackDispatcher;
import unnamed.BleWriter;
import unnamed.ServiceLocator;

public class BleRequestImpl<T extends BleDevice> {
    /** Client Characteristic Configuration descriptor, which switches notifications on and off. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final BleRequestImpl INSTANCE = new BleRequestImpl();

    private Context context;
    private final Map<String, T> devices = new ConcurrentHashMap<>();
    private final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<>();
    private final Map<String, BluetoothGattCharacteristic> writeCharacteristics = new ConcurrentHashMap<>();
    private final Map<String, BluetoothGattCharacteristic> notifyCharacteristics = new ConcurrentHashMap<>();

    /** The instance. */
    @SuppressWarnings("unchecked")
    public static <T extends BleDevice> BleRequestImpl<T> getBleRequest() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean connect(T device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || context == null) {
            return false;
        }
        // A new connection replaces whatever was left of an earlier one to the same address.
        close(device.getBleAddress());
        devices.put(device.getBleAddress(), device);
        BluetoothDevice remote = adapter.getRemoteDevice(device.getBleAddress());
        BluetoothGatt gatt = remote.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            return false;
        }
        gatts.put(device.getBleAddress(), gatt);
        return true;
    }

    public void disconnect(String address) {
        BluetoothGatt gatt = gatts.get(address);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close(String address) {
        writeCharacteristics.remove(address);
        notifyCharacteristics.remove(address);
        BluetoothGatt gatt = gatts.remove(address);
        if (gatt != null) {
            gatt.close();
        }
    }

    /** Switches notifications of the device's notifying characteristic on or off. */
    public boolean setCharacteristicNotification(String address, boolean enable) {
        BluetoothGatt gatt = gatts.get(address);
        BluetoothGattCharacteristic characteristic = notifyCharacteristics.get(address);
        if (gatt == null || characteristic == null) {
            return false;
        }
        if (!gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            onNotifyChanged(gatt, enable);
            return true;
        }
        boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
        descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    public boolean writeCharacteristic(String address, byte[] data) {
        BluetoothGatt gatt = gatts.get(address);
        BluetoothGattCharacteristic characteristic = writeCharacteristics.get(address);
        if (gatt == null || characteristic == null) {
            return false;
        }
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }

    private void onNotifyChanged(BluetoothGatt gatt, boolean enabled) {
        T device = devices.get(gatt.getDevice().getAddress());
        BleDeviceCallbackDispatcher<T> dispatcher = ServiceLocator.get(BleDeviceCallbackDispatcher.class);
        if (enabled) {
            dispatcher.onDeviceConnected(device);
        } else {
            dispatcher.onDeviceDisconnected(device);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            T device = devices.get(address);
            if (device == null) {
                return;
            }
            BleConnector<T> connector = ServiceLocator.get(BleConnector.class);
            if (status != BluetoothGatt.GATT_SUCCESS && device.isConnecting()) {
                close(address);
                connector.onConnectException(device, status);
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                connector.onConnectionChanged(device, newState);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                close(address);
                connector.onConnectionChanged(device, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            String address = gatt.getDevice().getAddress();
            T device = devices.get(address);
            if (device == null || status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    if (!writeCharacteristics.containsKey(address) && (properties
                            & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writeCharacteristics.put(address, characteristic);
                    }
                    if (!notifyCharacteristics.containsKey(address) && (properties
                            & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                        notifyCharacteristics.put(address, characteristic);
                    }
                }
            }
            BleConnector<T> connector = ServiceLocator.get(BleConnector.class);
            connector.onServicesDiscovered(device, gatt);
            connector.onReady(device);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CLIENT_CONFIG.equals(descriptor.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
                onNotifyChanged(gatt, !Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            T device = devices.get(gatt.getDevice().getAddress());
            if (device != null) {
                BleDeviceCallbackDispatcher<T> dispatcher = ServiceLocator.get(BleDeviceCallbackDispatcher.class);
                dispatcher.onCharacteristicChanged(device, characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            T device = devices.get(gatt.getDevice().getAddress());
            if (device != null) {
                BleWriter<T> writer = ServiceLocator.get(BleWriter.class);
                writer.onWriteResult(device, characteristic, status);
            }
        }
    };
}
