/*
 * Abstract callback that receives a BLE device, a command code and a result code.
 */
package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class BleResultCallback<T> {
    public abstract void onResult(BleDevice device, int cmd, int result);
}
