/*
 * Bottom panel that runs a classic Bluetooth connection for the map screen. On creation it gets
 * the default adapter, finishing the activity if there is none, and the shared
 * BluetoothChatService. onResume starts the service when idle and registers a receiver for adapter
 * state changes, which onPause unregisters. Status arrives as Message objects on EventBus,
 * subscribed between onStart and onStop, and is shown as the action bar subtitle or as toasts. The
 * options menu enables Bluetooth if needed, opens the device list for a result and connects to the
 * returned address.
 */
package com.cytefen.thinkride.ft.amap.map;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.bluetooth.classic.BTStateReceiver;
import com.cytefen.thinkride.ft.bluetooth.classic.ClassicBTDeviceListActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BluetoothChatService;
import org.greenrobot.eventbus.Subscribe;
import android.os.Message;
import org.greenrobot.eventbus.EventBus;

public class AmapBottomFragment extends Fragment {

    public static final String TAG = AmapBottomFragment.class.getSimpleName();

    /** 用于连接蓝牙设备的 Activity 请求码 */
    private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    /**
     * Each request code selects one branch in onActivityResult, so they must stay distinct; the
     * secure and insecure codes both end in connectToDevice and differ only in the secure flag.
     */
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;

    /**
     * Filled from the service on STATE_CONNECTED or from the message bundle on the device-name
     * message; it feeds the subtitle and the toast text.
     */
    public String connectedDeviceName = null;

    /** 蓝牙适配器提供了发现蓝牙设备、查询绑定的设备。*/
    public BluetoothAdapter bluetoothAdapter = null;
    /** 经典蓝牙连接服务 */
    public BluetoothChatService btService = null;

    /** 接收蓝牙状态消息 */
    public BTStateReceiver stateReceiver;

    /**
     * Lets the Runnable posted in onResume reach btService through the enclosing fragment.
     */
    public static BluetoothChatService getChatService(AmapBottomFragment fragment) {
        return fragment.btService;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_amap_bottom, container, false);
        return root;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        FragmentActivity activity = getActivity();
        // getDefaultAdapter returns null on a device without Bluetooth; the user is told and the
        // host activity is finished.
        if (bluetoothAdapter == null && activity != null) {
            Toast.makeText(activity, "Bluetooth is not available", Toast.LENGTH_LONG).show();
            activity.finish();
        }
        // The service comes from getInstance rather than being constructed here, and it is stopped
        // in onDestroy.
        btService = BluetoothChatService.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (btService != null) {
            // Stopping only on destroy, not on pause, keeps the link alive while the screen is in
            // the background.
            btService.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made at the end of onResume; the null check covers a detached
        // fragment.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(stateReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (btService != null) {
            // 0：未连接状态
            if (btService.getState() == BluetoothChatService.STATE_NONE) {
                btService.start();
            }
            if (getActivity() != null) {
                // refreshState is queued on the UI thread, so it runs after onResume returns
                // rather than inline.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getChatService(AmapBottomFragment.this).refreshState();
                    }
                });
            }
            // One receiver object is reused across resume and pause cycles; only its registration
            // repeats.
            if (stateReceiver == null) {
                stateReceiver = new BTStateReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            getActivity().registerReceiver(stateReceiver, filter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 注册消息总线，接收蓝牙消息
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 通过消息总线订阅蓝牙消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothMessage(Message msg) {
        // ThreadMode.MAIN delivers this on the main thread, so the action bar and toasts can be
        // touched directly. msg.what picks the event kind and, for state changes, msg.arg1 carries
        // the service state; for example what 1 with arg1 STATE_CONNECTING sets the subtitle to
        // title_connecting.
        FragmentActivity activity = getActivity();
        switch (msg.what) {
            case 1: // 连接状态变化
                switch (msg.arg1) {
                    case BluetoothChatService.STATE_CONNECTED: // 已连接
                        // The name is read from the service, not from the message, and fills the
                        // title_connected_to format string.
                        connectedDeviceName = btService.getConnectedDeviceName();
                        setSubtitleText(getString(R.string.title_connected_to, connectedDeviceName));
                        break;
                    case BluetoothChatService.STATE_CONNECTING: // 正在连接
                        setSubtitleRes(R.string.title_connecting);
                        break;
                    case BluetoothChatService.STATE_LISTEN:
                    // Listening and idle both appear to the user as not connected.
                    case BluetoothChatService.STATE_NONE:
                        setSubtitleRes(R.string.title_not_connected);
                        break;
                }
                break;
            case 3: // 已发送
                byte[] writeBuf = (byte[]) msg.obj;
                // construct a string from the buffer
                String writeMessage = new String(writeBuf);
                break;
            case 2: // 已接收
                String readMessage = (String) msg.obj;
                break;
            case 4: // 设备名
                // save the connected device's name
                connectedDeviceName = msg.getData().getString("item_device_name");
                if (activity != null) {
                    Toast.makeText(activity, "Connected to " + connectedDeviceName, Toast.LENGTH_SHORT).show();
                }
                break;
            case 5: // 提示
                if (activity != null) {
                    Toast.makeText(activity, msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_classic_bt_chat, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.secure_connect_scan:
                // When Bluetooth is off, opening the device list waits until onActivityResult
                // receives REQUEST_ENABLE_BT with RESULT_OK.
                if (!bluetoothAdapter.isEnabled()) {
                    // 若蓝牙未开启，则请求开启
                    Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBTIntent, REQUEST_ENABLE_BT);
                } else {
                    launchDeviceList();
                }
                return true;
        }
        // Returning false lets the activity or other fragments handle items this fragment does not
        // own.
        return false;
    }

    /**
     * Started from the fragment so the result comes back to this fragment's onActivityResult under
     * REQUEST_CONNECT_DEVICE_SECURE.
     */
    public final void launchDeviceList() {
        Intent intent = new Intent(getActivity(), ClassicBTDeviceListActivity.class);
        startActivityForResult(intent, REQUEST_CONNECT_DEVICE_SECURE);
    }

    /**
     * 处理选择设备和开启蓝牙的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK continues; a cancelled device pick does nothing, while a refused enable
        // request shows a toast.
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE_SECURE:
                if (resultCode == Activity.RESULT_OK) {
                    connectToDevice(data, true);
                }
                break;
            case REQUEST_CONNECT_DEVICE_INSECURE:
                if (resultCode == Activity.RESULT_OK) {
                    connectToDevice(data, false);
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    launchDeviceList();
                } else {
                    Toast.makeText(getActivity(), R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                }
        }
    }

    public final void connectToDevice(Intent data, boolean secure) {
        // The device list returns the MAC address under EXTRA_DEVICE_ADDRESS; getRemoteDevice
        // turns it into a BluetoothDevice, and the service performs the connection.
        String address = data.getExtras().getString(ClassicBTDeviceListActivity.EXTRA_DEVICE_ADDRESS);
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        btService.connect(device, secure);
    }

    /**
     * Both subtitle setters do nothing when the fragment is detached or the activity has no
     * support action bar; the cast requires the host to be an AppCompatActivity.
     */
    public final void setSubtitleRes(@StringRes int subTitle) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setSubtitle(subTitle);
    }

    /**
     * Text variant, used for formatted strings such as the connected device name.
     */
    public final void setSubtitleText(CharSequence subTitle) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setSubtitle(subTitle);
    }
}
