/*
 * The contract between BleGlobals and its implementation. The booleans from connectDevice and
 * writeData reach BleGlobals callers unchanged, and scanTimeout is the scan period in ms.
 */
package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * The BLE operations BleGlobals hands on: scan, connect, notify and write.
 */
public interface BleOperations<T extends BleDevice> {
    void startScan(DataCallback<T> callback, long scanTimeout);

    void stopScan();

    boolean connectDevice(T device, BleConnectCallback<T> connCallback);

    void disconnectDevice(T data);

    void setNotify(T data, boolean enable, NotifyCallback<T> callback);

    boolean writeData(T data, byte[] buff, BleWriteCallback<T> callback);
}
