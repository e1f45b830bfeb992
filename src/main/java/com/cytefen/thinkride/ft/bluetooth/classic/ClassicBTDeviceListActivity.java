/*
 * Shows a picker of classic Bluetooth devices and returns the chosen device's MAC address to the
 * caller as an activity result. On creation it lists bonded devices under a title row, registers
 * one receiver for found-device and discovery-finished broadcasts, and starts discovery. The
 * receiver appends each found device that is not bonded. The scan button picks start or stop by
 * comparing its own label with the two button strings, so startDiscovery, stopDiscovery and the
 * receiver must keep that label in step. A tap on a device row returns RESULT_OK with the address,
 * and leaving any other way keeps the RESULT_CANCELED default.
 */
package com.cytefen.thinkride.ft.bluetooth.classic;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytefen.thinkerride.R;

import java.util.Set;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.DeviceItem;

public class ClassicBTDeviceListActivity extends AppCompatActivity {
  public static final String TAG = ClassicBTDeviceListActivity.class.getSimpleName();
  //keys to get the address from the extra
  public static String EXTRA_DEVICE_ADDRESS = "device_address";
  public Toolbar toolbar;
  /**
   * Set in onCreate after the receiver is registered; it stays null on hardware without Bluetooth,
   * which is why stopDiscovery checks it before use.
   */
  public BluetoothAdapter bluetoothAdapter;
  public Button scanButton;//button to search for new devices
  /**
   * Holds both title rows and device rows; the receiver and the click listener both write to or
   * read from it, so it is created before the receiver is registered.
   */
  public ClassicBTDeviceAdapter deviceAdapter;
  public OnItemClickListener itemClickListener =
      new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
          // Any row that is not a title is cast to DeviceItem and its device read, so every
          // non-title item added to the adapter must carry a BluetoothDevice.
          int type = adapter.getItemViewType(position);
          // type 1 is a title row
          if (type == DeviceItem.TYPE_TITLE) return;
          // Discovery is cancelled before the address is handed back, because an active scan slows
          // a following connection; onDestroy cancels again, which has no further effect.
          bluetoothAdapter.cancelDiscovery();
          String address = ((DeviceItem) adapter.getItem(position)).getDevice().getAddress();
          // Create the result Intent and include the MAC address
          Intent intent = new Intent();
          intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
          // Set result and finish this Activity
          setResult(Activity.RESULT_OK, intent);
          finish();
        }
      };
  public final BroadcastReceiver discoveryReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          String action = intent.getAction();
          // One receiver serves both registered actions; ACTION_FOUND delivers the device in
          // EXTRA_DEVICE.
          if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Bonded devices are skipped because onCreate already listed them under the paired
            // title, so they would otherwise appear twice.
            if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
              deviceAdapter.addDevice(device);
            }
          } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            // Runs whether the scan ended on its own or through cancelDiscovery: progress,
            // subtitle and label go back to idle, and the label reset is what lets the next button
            // tap start a scan again.
            setProgressBarIndeterminateVisibility(false);
            toolbar.setSubtitle(R.string.select_device);
            scanButton.setText(R.string.button_scan);
          }
        }
      };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置窗口标题显示ProgressBar进度条
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    // Content is set only after the window feature request above, since features cannot be
    // requested once content exists.
    setContentView(R.layout.activity_classic_device_list);
    // Must run before startDiscovery at the end of onCreate, because startDiscovery and the
    // receiver write the subtitle on this toolbar.
    setupToolbar();
    // 设置默认返回值(物理back按键同效果)
    setResult(Activity.RESULT_CANCELED);
    // 初始化button并设置其监听器，用于搜索新设备
    scanButton = findViewById(R.id.button_scan);
    // The current label chooses the action: the scan text starts discovery, the stop text stops
    // it, and any other text does nothing.
    scanButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            CharSequence text = scanButton.getText();
            if (text.equals(getString(R.string.button_scan))) {
              startDiscovery();
            } else if (text.equals(getString(R.string.button_scan_stop))) {
              stopDiscovery();
            }
          }
        });
    // 初始化适配器、RecyclerView列表
    deviceAdapter = new ClassicBTDeviceAdapter();
    RecyclerView mRecyclerView = findViewById(R.id.new_device_recyclerView);
    // 1) 给RV设置布局管理器
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    mRecyclerView.setLayoutManager(layoutManager);
    // 2) 设置适配器
    mRecyclerView.setAdapter(deviceAdapter);
    // 3) 设置RecyclerView的点击事件
    deviceAdapter.setOnItemClickListener(itemClickListener);

    // 注册广播接收器以获得主动搜索结果
    IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    // The same receiver is registered twice with separate filters, once per action, and this
    // happens before the adapter null check so onDestroy's unregister always has a matching
    // registration.
    this.registerReceiver(discoveryReceiver, filter);
    filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    this.registerReceiver(discoveryReceiver, filter);

    // 获得本地默认蓝牙适配器
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    // No Bluetooth hardware: the activity closes with the RESULT_CANCELED default set above.
    if (bluetoothAdapter == null) {
      finish();
      return;
    }

    // 把已配对的设备展示出来
    Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
    // The paired title row is added only when at least one device is bonded.
    if (pairedDevices.size() > 0) {
      // 如果有已配对的设备，则展示到队列中
      deviceAdapter.addData(new DeviceItem(DeviceItem.TYPE_TITLE, getString(R.string.title_paired_devices)));
      deviceAdapter.addDevices(pairedDevices);
    }
    // 开始搜索附近的其它可用设备
    startDiscovery();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_classic_bt_device_list, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // stop discovering devices when activity is destroyed
    stopDiscovery();
    // Unregister broadcast listeners
    this.unregisterReceiver(discoveryReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The Up arrow behaves like the back key, so the caller receives RESULT_CANCELED.
        this.onBackPressed();
        return true;
      case R.id.discoverable://make the device discoverable to others
        requestDiscoverable();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Make device visible to others.
   *
   * @see android.bluetooth.BluetoothAdapter#ACTION_REQUEST_DISCOVERABLE
   */
  public final void requestDiscoverable() {
    // The system prompt is only launched when the device is not already connectable and
    // discoverable; the extra asks for 300 seconds of visibility.
    if (bluetoothAdapter.getScanMode()
        != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) { // 当前设备还不是“被搜索的”
      Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
      discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
      startActivity(discoverableIntent);
    }
  }

  /**
   * Start searching for other available Bluetooth devices.
   *
   * @see BluetoothAdapter#startDiscovery()
   */
  public final void startDiscovery() {
    // Requires toolbar, scanButton, bluetoothAdapter and deviceAdapter to be set, which is why
    // onCreate calls it last.
    setProgressBarIndeterminateVisibility(true);
    toolbar.setSubtitle(R.string.scanning);
    scanButton.setText(R.string.button_scan_stop);

    // 如果之前已经处于“搜索附近”状态（当然实际上这种情况不应该出现），停之
    if (bluetoothAdapter.isDiscovering()) {
      bluetoothAdapter.cancelDiscovery();
    }
    // 清除之前“搜索附近”中的所有device数据
    deviceAdapter.clearDevices();

    // A fresh other-devices title is added after clearDevices, so the devices the receiver appends
    // during this scan follow it.
    deviceAdapter.addTitle(getString(R.string.title_other_devices));
    // 开始搜索附近
    bluetoothAdapter.startDiscovery();
  }

  /** 停止搜索附近的设备 */
  public final void stopDiscovery() {
    // Only the label is reset here; subtitle and progress return to idle when the receiver gets
    // ACTION_DISCOVERY_FINISHED.
    scanButton.setText(R.string.button_scan);
    // Null when onCreate finished early for lack of an adapter, and onDestroy still calls this
    // method.
    if (bluetoothAdapter != null) {
      bluetoothAdapter.cancelDiscovery();
    }
  }

  public final void setupToolbar() {
    toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("蓝牙");
    toolbar.setSubtitle(R.string.select_device);
    // 1) set the toolbar for this screen
    setSupportActionBar(toolbar);
    // 2) Enable the Up button
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }
  }
}
