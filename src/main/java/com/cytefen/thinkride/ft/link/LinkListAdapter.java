package com.cytefen.thinkride.ft.link;

import android.text.TextUtils;

import androidx.annotation.LayoutRes;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytefen.thinkerride.R;

public class LinkListAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public LinkListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, BleDevice item) {
        helper.setText(R.id.item_device, item.getBleName());
        helper.setText(R.id.item_address, item.getBleAddress());
    }

    /**
     * Null devices are ignored. A device is added only if no listed entry has an equal
     * getBleAddress() value, and TextUtils.equals treats two nulls as equal.
     */
    public void addNewDevice (BleDevice device) {
        if (device == null) {
            return;
        }

        for (BleDevice bleDevice : getData()){
            if (TextUtils.equals(bleDevice.getBleAddress(), device.getBleAddress())){
                return;
            }
        }
        addData(device);
    }
}
