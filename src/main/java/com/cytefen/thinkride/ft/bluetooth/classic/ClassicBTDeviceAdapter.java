/*
 * Keeps one flat list of typed rows for the classic device screen and remembers where the scan
 * section begins, so a new scan can drop only its own rows.
 */
package com.cytefen.thinkride.ft.bluetooth.classic;

import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytefen.thinkerride.R;

import java.util.Collection;

import unnamed.DeviceItem;

/**
 * Title and device rows of ClassicBTDeviceListActivity. The section opened by addTitle (the
 * devices found by a scan) is what clearDevices removes; rows above it (the paired devices) stay.
 */
public class ClassicBTDeviceAdapter extends BaseMultiItemQuickAdapter<DeviceItem, BaseViewHolder> {
    // Index of the title row added by addTitle, -1 when there is none.
    private int scanSectionStart = -1;

    public ClassicBTDeviceAdapter() {
        addItemType(DeviceItem.TYPE_DEVICE, R.layout.item_classic_bt_device);
        addItemType(DeviceItem.TYPE_TITLE, R.layout.item_classic_bt_title);
    }

    public void addDevice(BluetoothDevice device) {
        addData(new DeviceItem(device));
    }

    public void addDevices(Collection<BluetoothDevice> devices) {
        for (BluetoothDevice device : devices) {
            addDevice(device);
        }
    }

    public void addTitle(String title) {
        // The index is taken before the title is added, so it is the title's own position and
        // clearDevices removes the title too. Example: three paired rows sit at 0 to 2 and
        // addTitle records 3. Two found devices land at 4 and 5, and clearDevices removes 3 to 5,
        // leaving the three paired rows.
        scanSectionStart = getData().size();
        addData(new DeviceItem(DeviceItem.TYPE_TITLE, title));
    }

    public void clearDevices() {
        // With no recorded title nothing is removed and no refresh is sent. A second addTitle
        // before clearing moves the start to the newer title.
        if (scanSectionStart >= 0) {
            // Clearing the subList view removes that range from the adapter's own data in place.
            getData().subList(scanSectionStart, getData().size()).clear();
            scanSectionStart = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceItem item) {
        // The row type picks the fields: a title sets one text, a device its name and address.
        if (item.getItemType() == DeviceItem.TYPE_TITLE) {
            holder.setText(R.id.item_bt_title_tv, item.getTitle());
        } else {
            holder.setText(R.id.item_bt_name_tv, item.getDevice().getName());
            holder.setText(R.id.item_bt_address_tv, item.getDevice().getAddress());
        }
    }
}
