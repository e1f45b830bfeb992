package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Holds no state. Every call looks up its collaborator in ServiceLocator at call time, so it uses
 * whichever instance is registered then.
 */
public class BleFacade<T extends BleDevice> implements BleOperations<T> {

    /**
     * Returns a new raw-typed instance on each call.
     */
    public static BleFacade create() {
        return new BleFacade<>();
    }

    @Override
    public void startScan(DataCallback<T> callback, long scanTimeout) {
        ServiceLocator.get(BleScanner.class).scan(callback, scanTimeout);
    }

    @Override
    public void stopScan() {
        ServiceLocator.get(BleScanner.class).stopScan();
    }

    @Override
    public boolean connectDevice(T device, BleConnectCallback<T> connCallback) {
        return ServiceLocator.get(BleConnector.class).connect(device, connCallback);
    }

    @Override
    public void disconnectDevice(T data) {
        ServiceLocator.get(BleConnector.class).disconnect(data);
    }

    @Override
    public void setNotify(T data, boolean enable, NotifyCallback<T> callback) {
        ServiceLocator.get(BleDeviceCallbackDispatcher.class)
                .enableNotify(data, enable, callback);
    }

    @Override
    public boolean writeData(T data, byte[] buff, BleWriteCallback<T> callback) {
        return ServiceLocator.get(BleWriter.class)
                .write(data, buff, callback);
    }

}
