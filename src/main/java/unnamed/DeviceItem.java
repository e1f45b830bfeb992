/*
 * One class serves both row kinds; getItemType tells the list adapter which layout to use.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the classic Bluetooth device list: a section title (type 1) or a device (type 0).
 */
public class DeviceItem implements MultiItemEntity {
    public static final int TYPE_DEVICE = 0;
    public static final int TYPE_TITLE = 1;

    private final int type;
    private final String title;
    private final BluetoothDevice device;

    /**
     * Builds a title row: device is null here, so a row built with TYPE_DEVICE would have no
     * device.
     */
    public DeviceItem(int type, String title) {
        this.type = type;
        this.title = title;
        this.device = null;
    }

    /**
     * Device rows have a null title.
     */
    public DeviceItem(BluetoothDevice device) {
        this.type = TYPE_DEVICE;
        this.title = null;
        this.device = device;
    }

    public String getTitle() {
        return title;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Returns the MultiItemEntity type, 0 or 1 as set by the constants above.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
