/*
 * Runs a BLE scan for as long as the screen is shown and lists each reported device that has a
 * name. The scan callback feeds the adapter. A tap stops the scan and hands the chosen device to
 * BleConnectionManager, and onDestroy stops the scan for the case where nothing was tapped.
 */
package com.cytefen.thinkride.ft.bluetooth.ble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.link.LinkListAdapter;

import unnamed.BleConnectionManager;
import unnamed.BleGlobals;
import unnamed.DataCallback;

/**
 * BLE scan screen: lists the named devices a scan finds; tapping one connects to it.
 */
public class BLEScanActivity extends AppCompatActivity {

    public LinkListAdapter adapter;

    /**
     * Reports whose name is null or empty are dropped; the signal strength and scan record are not
     * used.
     */
    public DataCallback<BleDevice> scanCallback = new DataCallback<BleDevice>() {
        @Override
        public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            if (!TextUtils.isEmpty(device.getBleName())) {
                adapter.addNewDevice(device);
            }
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, BLEScanActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_scan);
        RecyclerView list = findViewById(R.id.ble_scan_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LinkListAdapter(R.layout.item_ble_scan_result);
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            // Scanning is stopped before the connect request is made.
            BleGlobals.getInstance().stopScan();
            BleConnectionManager.getInstance().connect(adapter.getItem(position));
        });
        list.setAdapter(adapter);
        // Started last, once the adapter that the callback writes into exists.
        BleGlobals.<BleDevice>getInstance().startScan(scanCallback);
    }

    @Override
    public void onDestroy() {
        // Covers leaving the screen without choosing a device.
        BleGlobals.getInstance().stopScan();
        super.onDestroy();
    }
}
