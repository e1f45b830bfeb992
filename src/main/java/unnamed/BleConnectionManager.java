/*
 * Keeps a single BLE link through the shared BleGlobals operator: it scans, connects to the stored
 * address, posts link changes on EventBus, passes incoming notifications to NaviMessages, and
 * writes outgoing text in frames on a background thread. connectedDevice is the shared state;
 * connect sets it and stores the device's name and address in AppPrefs, and disconnect clears it.
 * Once connected, the order runs onReady, enableNotify, onNotifySuccess, then onNotifyReady.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.UUID;

public class BleConnectionManager {
    private static final String TAG = BleConnectionManager.class.getSimpleName();

    /**
     * Null means no device is held. It is set before the link completes and is read from callbacks
     * and from the message thread.
     */
    private BleDevice connectedDevice;
    private final BleGlobals<BleDevice> operator = BleGlobals.getInstance();
    /**
     * Runs on the "messageHandler" thread, so queued writes, with their sleeps, run one after
     * another off the caller's thread.
     */
    private Handler handler;

    private BleConnectionManager() {
        HandlerThread messageThread = new HandlerThread("messageHandler");
        messageThread.start();
        handler = new Handler(messageThread.getLooper());
    }

    /**
     * The instance is created once, when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        private static final BleConnectionManager instance = new BleConnectionManager();
    }

    public static BleConnectionManager getInstance() {
        return BleConnectionManager.SingletonHolder.instance;
    }

    /**
     * Any running scan is stopped first, so every scan starts with scanCallback.
     */
    public void startScan() {
        if (operator.isScanning()) {
            operator.stopScan();
        }
        operator.startScan(scanCallback);
    }

    private final DataCallback<BleDevice> scanCallback = new DataCallback<BleDevice>() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

        @Override
        public void onScanStarted() {
            super.onScanStarted();
        }

        @Override
        public void onScanStopped() {
            super.onScanStopped();
            // A scan that ends while no device is held posts DeviceNotFoundEvent.
            if (connectedDevice == null) {
                EventBus.getDefault().post(new DeviceNotFoundEvent());
            }
        }

        @Override
        public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            // Devices with empty getBleName() or getBleAddress() are skipped. Without a stored
            // address nothing is auto-connected.
            if (TextUtils.isEmpty(device.getBleName())) {
                return;
            }
            if (TextUtils.isEmpty(device.getBleAddress())) {
                return;
            }
            String savedMacAddress = AppPrefs.getBleAddress();
            if (TextUtils.isEmpty(savedMacAddress)) {
                return;
            }
            // Only an exact match with the stored address connects, and scanning stops before the
            // connect.
            if (TextUtils.equals(savedMacAddress, device.getBleAddress())) {
                operator.stopScan();
                BleConnectionManager.this.connect(device);
            }
        }
    };

    public void connect(BleDevice device) {
        // Drops any earlier device first, posting its DisconnectEvent, so at most one device is
        // held.
        disconnect();

        connectedDevice = device;
        operator.connect(device, connectCallback);

        // Name and address are stored as soon as the connect is issued, before it succeeds, so a
        // later checkState scans for this device.
        AppPrefs.setBleName(device.getBleName());
        AppPrefs.setBleAddress(device.getBleAddress());
    }

    public BleDevice currentDevice() {
        return connectedDevice;
    }

    /**
     * Callable with no device. It always stops scanning and removes connectCallback, but posts
     * DisconnectEvent only when a device was held.
     */
    public void disconnect() {
        operator.stopScan();
        operator.cancelCallbacks();

        if (connectedDevice != null) {
            // A link still being made is cancelled; an open link is disconnected.
            if (connectedDevice.isConnecting()) {
                operator.cancelConnecting(connectedDevice);
            }
            if (connectedDevice.isConnected()) {
                operator.disconnect(connectedDevice);
            }
            connectedDevice = null;

            EventBus.getDefault().post(new DisconnectEvent());
        }
        // Runs even with no device held, so a second call does no harm.
        operator.removeConnectCallback(connectCallback);
    }

    /**
     * A device held and not disconnected only has its state posted again. Otherwise, with
     * Bluetooth on and an address stored, a scan starts and scanCallback connects to that address
     * when it is found.
     */
    public void checkState() {
        if (connectedDevice != null && !connectedDevice.isDisconnected()) {
            notifyConnectionChanged();
        } else if (operator.isBleEnabled() && !TextUtils.isEmpty(AppPrefs.getBleAddress())) {
            startScan();
        }
    }

    /**
     * Lets other code scan with the same rule of connecting to the stored address.
     */
    public DataCallback<BleDevice> getScanCallback() {
        return scanCallback;
    }

    /**
     * Each callback posts a BleEvent with its own code: 0 for a link change, 1 for an exception
     * with errorCode, 2 for a timeout, 3 for a cancel, and 4 for services found, with the gatt.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            // An empty getBleName() is filled with the stored name through setBleName().
            if (TextUtils.isEmpty(device.getBleName())) {
                String savedDeviceName = AppPrefs.getBleName();
                if (!TextUtils.isEmpty(savedDeviceName)) {
                    device.setBleName(savedDeviceName);
                }
            }

            EventBus.getDefault().post(new BleEvent(0, device));
        }

        @Override
        public void onConnectTimeOut(BleDevice device) {
            super.onConnectTimeOut(device);
            EventBus.getDefault().post(new BleEvent(2, device));
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            // Notifications are enabled in onReady(). onNotifyReady runs only after they succeed.
            BleConnectionManager.this.operator.enableNotify(device, true, new NotifyCallback<BleDevice>() {

                @Override
                public void onNotifySuccess(BleDevice bleDevice) {
                    super.onNotifySuccess(bleDevice);
                    Logger.log(TAG, "onNotifySuccess: " + bleDevice.getBleName());
                    BleConnectionManager.this.onNotifyReady();
                }

                @Override
                public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    Logger.log(TAG,"onChanged==uuid:"+uuid.toString());
                    Logger.log(TAG,"onChanged==data:"+ HexUtil.toHexString(characteristic.getValue()));
                    Logger.log(TAG,"onChanged==data:"+new String(characteristic.getValue()));
                    // Uses the platform default charset. Each notification goes whole to
                    // receiveMessages, with no joining across notifications here.
                    String receivedMessage = new String(characteristic.getValue());
                    NaviMessages.receiveMessages(receivedMessage);
                }

            });
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
            EventBus.getDefault().post(new BleEvent(4, device, gatt));
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            EventBus.getDefault().post(new BleEvent(3, device));
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            EventBus.getDefault().post(new BleEvent(1, device, errorCode));
        }
    };

    public void sendMessage(String message){
        // Returns at once. The empty, device and connection checks in writeMessage happen later,
        // on the handler thread.
        if (handler != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    writeMessage(message);
                }
            });
        }
    }

    public void writeMessage(String message) {
        // The message is dropped silently if it is empty, if there is no device, or if
        // isConnected() is false.
        if (!TextUtils.isEmpty(message)) {
            // Taken once: a disconnect on another thread may clear connectedDevice mid-message.
            BleDevice device = currentDevice();
            if (device != null && device.isConnected()) {
                // Keeps frames from two messages, sent from different threads, from interleaving.
                synchronized (this) {
                    // A NUL character is appended as the end marker, so "hello" becomes 6 bytes.
                    String lineEnding = ((char) 0) + "";
                    message = message + lineEnding;
                    byte[] bytes = message.getBytes();
                    int position = 0;
                    int length = bytes.length;
                    // Splits the bytes into chunks of up to 100, e.g. 250 bytes go out as frames
                    // holding 100, 100 and 50.
                    while (length - position > 0) {
                        try {
                            // A 10 ms pause comes before every frame, the first one included; an
                            // interrupt is printed and the loop goes on.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        int copyLength = Math.min(length - position, 100);
                        // 固定102字节的帧：0xfe + 数据 + 0xff，其余补0
                        byte[] bs = new byte[102];
                        bs[0] = (byte) 0xfe;
                        // The end marker sits right after the data, so the 6 bytes of "hello" fill
                        // indexes 1 to 6, 0xff lands at 7, and indexes 8 to 101 stay 0.
                        bs[copyLength + 1] = (byte) 0xff;
                        System.arraycopy(bytes, position, bs, 1, copyLength);
                        position += copyLength;
                        BleWriteCallback<BleDevice> writeCallback = new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int status) {
                                Logger.log(TAG, bleDevice.getBleName() + " 写入失败: " + status);
                            }

                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Logger.log(TAG, bleDevice.getBleName() + " 写入成功: " + new String(characteristic.getValue()));
                            }
                        };
                        // Each frame is issued without waiting for the previous one's result; the
                        // callbacks only log.
                        operator.write(device, bs, writeCallback);
                    }
                }
            }
        }
    }

    /**
     * Order: time, then the unit's code and version (its settings and status), which it reports
     * back as msg_id 10 items 5 and 6.
     */
    public void onNotifyReady() {
        NaviMessages.sendCurrentTime();
        NaviMessages.requestUniqueCode();
        NaviMessages.requestVersionCode();
    }

    public void notifyConnectionChanged() {
        // Does nothing with no device held; otherwise it posts code 0 again for the current
        // device.
        if (connectedDevice == null) {
            return;
        }
        EventBus.getDefault().post(new BleEvent(0, connectedDevice));
    }
}
