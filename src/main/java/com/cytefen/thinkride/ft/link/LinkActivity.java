/*
 * Drives the device-connection screen, which links the phone to a device over Bluetooth LE or a
 * Wi-Fi hotspot. The Bluetooth button checks support and adapter state and, on Android 6.0 and
 * later, asks for location services. It then scans with scanCallback, which fills a deduplicated
 * LinkListAdapter shown in a ScanLayout dialog, and tapping a row stops the scan and hands the
 * device to BleConnectionManager. The Wi-Fi button, after the write-settings grant where needed,
 * opens a QR scanner whose result supplies the SSID and password used to restart the hotspot.
 * EventBus events, received only between onStart and onStop, update the two button images.
 */
package com.cytefen.thinkride.ft.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.arch.SwipeBackLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xuexiang.xqrcode.XQRCode;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.ft.wifiap.ScanQRCodeActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AboutView;
import unnamed.AppConfig;
import unnamed.Analytics;
import unnamed.BleConnectionManager;
import unnamed.BleEvent;
import unnamed.BleGlobals;
import unnamed.DataCallback;
import unnamed.DisconnectEvent;
import unnamed.LocationUtil;
import unnamed.NaviEvent;
import unnamed.ScanLayout;
import unnamed.SkinViewHelper;
import unnamed.ToastHelper;
import unnamed.ViewUtils;
import unnamed.WifiConnectEvent;
import unnamed.WifiHotspotHelper;
import unnamed.WifiManagerHelper;
import unnamed.Dialogs;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 连接界面(蓝牙和WiFi连接)
 */
public class LinkActivity extends BaseActivity {

    @BindView(R.id.ble_connect_bt)
    public QMUIRadiusImageView bleBtn;
    @BindView(R.id.wifi_connect_bt)
    public QMUIRadiusImageView wifiBtn;
    @BindView(R.id.topbar)
    public QMUITopBarLayout topBar;

    public LinkListAdapter adapter;
    /**
     * The shared scanner. It is stopped when the scan dialog is dismissed, when a device is
     * tapped, and in onPause when the screen is finishing.
     */
    public BleGlobals<BleDevice> bleManager = BleGlobals.getInstance();

    /**
     * Built lazily in initDeviceList and reused for every later scan, as is adapter. scanCallback
     * uses both, so a scan must not start before initDeviceList has run.
     */
    public ScanLayout scanDialog;

    public DataCallback<BleDevice> scanCallback = new DataCallback<BleDevice>() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

        @Override
        public void onScanStarted() {
            super.onScanStarted();
            showTipDialog(null);
        }

        @Override
        public void onScanStopped() {
            super.onScanStopped();
            // Only an empty result list is reset, through setList(null); a non-empty list is kept
            // as found.
            if (adapter.getData().isEmpty()) {
                adapter.setList(null);
            }
        }

        @Override
        public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            // Devices advertising no name are skipped. addNewDevice drops repeat sightings of a
            // listed address, but every named sighting, new or repeated, still dismisses the tip
            // dialog and notifies the scan dialog.
            if (TextUtils.isEmpty(device.getBleName())) return;
            adapter.addNewDevice(device);
            dismissTipDialog();
            scanDialog.onDeviceFound();
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, LinkActivity.class);
        context.startActivity(intent);
    }

    @Override
    public AboutView createActivityPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and bound before setContentView. initTopBar
        // depends on topBar having been bound here.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_link, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        initTopBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scan is stopped only when the screen is closing, so it keeps running through a pause
        // that does not finish the activity.
        if (isFinishing()
                && (bleManager != null)
                && bleManager.isScanning()) {
            bleManager.stopScan();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);

        BleConnectionManager.getInstance().checkState();

        AppConfig.INSTANCE.refresh();
    }

    @OnClick({R.id.ble_connect_bt, R.id.wifi_connect_bt})
    public void doConnect(View view) {
        switch (view.getId()) {
            case R.id.ble_connect_bt:
                onBleConnectClick();
                break;
            case R.id.wifi_connect_bt:
                onWifiConnectClick();
                break;
        }
    }

    /**
     * Codes other than 10 and 11 leave the Wi-Fi button unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectionEvent(NaviEvent event) {
        switch (event.getCode()) {
            case 10: {
                wifiBtn.setImageResource(R.drawable.connected);
                break;
            }
            case 11: {
                wifiBtn.setImageResource(R.drawable.wifi_scan);
                break;
            }
            default:
        }
    }

    @OnClick({R.id.ble_connect_course_bt, R.id.wifi_connect_course_bt})
    public void readConnectCourse(View view) {
        // Only the two guide buttons are wired to this method, so each click picks one of two
        // three-page image sets. Both sets end on the same shared last page.
        int[] imagesRes = null;
        switch (view.getId()) {
            case R.id.ble_connect_course_bt:
                imagesRes = new int[]{
                        R.drawable.ble_guide_first_page,
                        R.drawable.ble_guide_second_page,
                        R.drawable.wifi_ble_guide_last_page,
                };
                break;
            case R.id.wifi_connect_course_bt:
                imagesRes = new int[]{
                        R.drawable.wifi_guide_first_page,
                        R.drawable.wifi_guide_second_page,
                        R.drawable.wifi_ble_guide_last_page,
                };
                break;
        }

        Dialogs.showPermissionDialog(this, imagesRes, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here means events posted while the screen is stopped are not delivered to
        // it; the buttons change only on later events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getDragDirection(@NonNull SwipeBackLayout swipeBackLayout, @NonNull SwipeBackLayout.ViewMoveAction moveAction, float downX, float downY, float dx, float dy, float touchSlop) {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request codes: 1 comes from requestWriteSettings, 3 from openLocationSettings and 111
        // from the QR scanner. The settings screen always answers "cancelled", so the grant is read
        // from canWrite: without it this screen closes, with it the scanner opens.
        if (requestCode == 1 && !Settings.System.canWrite(this)) {
            finish();
        } else if (requestCode == 3) {
            // Do nothing
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            handleScanResult(data);
        } else if (requestCode == 1 && Settings.System.canWrite(this)) {
            ScanQRCodeActivity.startForResult(this, 111, R.style.XQRCodeTheme_Custom);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectCallback (BleEvent event) {
        BleDevice bleDevice = event.device;
        // Status 0 refreshes the Bluetooth button from the device's own state. Statuses 1 and 2
        // only show a reconnecting toast, and any other status is ignored.
        switch (event.status) {
            case 0: {
                updateBleButton(bleDevice);
                break;
            }
            case 1:
            case 2: {
                ToastHelper.makeText(this, "连接失败，正在重连").show();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectCallback (DisconnectEvent event) {
        // A disconnect always returns the button to the scan image, whatever device was involved.
        updateBleButton(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConnectCallback(WifiConnectEvent event) {
        switch (event.getState()) {
            case 1: {
                wifiBtn.setImageResource(R.drawable.wifi_scan);
                break;
            }
            case 0: {
                wifiBtn.setImageResource(R.drawable.connected);
                break;
            }
        }
    }

    private void openLocationSettings(View view) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // onActivityResult takes no action for request code 3, so returning from location settings
        // does not start a scan by itself.
        startActivityForResult(intent, 3);
    }

    private void onDeviceClick(BaseQuickAdapter adapter, View view, int pos) {
        // A tap both ends the scan and closes the dialog, so only one device can be picked per
        // scan.
        if (bleManager.isScanning()) {
            // 停止扫描
            bleManager.stopScan();
        }
        BleDevice bleDevice  = (BleDevice)adapter.getItem(pos);
        // 连接设备
        connectDevice(bleDevice);
        // dismiss scanDialog
        scanDialog.dismiss();
    }

    public final void ensureBleReady () {
        // Unsupported hardware closes the screen. With Bluetooth off, this call only asks to turn
        // it on and does not start a scan here.
        if (!bleManager.isBleSupported(this)) {
            ToastHelper.make(this, R.string.ble_not_supported)
                    .show();
            finish();
            return;
        }

        if (!bleManager.isBleEnabled()) {
            bleManager.turnOnBluetooth(this);
        } else {
            startScanWithPermission();
        }
    }

    public final void startScanWithPermission() {
        // Android 6.0 location check
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            boolean isEnabled = LocationUtil.isLocationEnabled(this);
            if (!isEnabled) {
                Dialogs.showAccuracyDialog(this, view -> openLocationSettings(view));
            } else {
                initDeviceList();
                bleManager.startScan(scanCallback);
            }
        } else {
            initDeviceList();
            bleManager.startScan(scanCallback);
        }
    }

    public final void connectDevice(BleDevice bleDevice) {
        BleConnectionManager.getInstance().connect(bleDevice);
    }

    public final void connectWifiAp (String ssid, String pwd) {
        // The helper is reset and any running hotspot is switched off before the new configuration
        // is enabled. An empty ssid falls back to Build.DEVICE as the network name; pwd is passed
        // through unchanged.
        WifiManagerHelper.get(this).reset();
        // May need disable Ap first
        if (WifiHotspotHelper.isHotspotEnabled(this)) {
            WifiHotspotHelper.disableHotspot(this);
        }

        WifiHotspotHelper.enableHotspot(this, WifiHotspotHelper.createConfig(
                TextUtils.isEmpty(ssid) ? Build.DEVICE : ssid, pwd));
    }

    public final TextView createTitleView() {
        TextView title = new TextView(this);
        title.setText(getString(R.string.device_connect));
        // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.top_title_txt_size));
        title.setTextColor(getResources().getColor(R.color.et_txt_color));
        return title;
    }

    public final void handleScanResult (Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getInt(XQRCode.RESULT_TYPE) == XQRCode.RESULT_SUCCESS) {
                    String result = bundle.getString(XQRCode.RESULT_DATA);
                    // The SSID is the text between the last '?' and the last '&', and the password
                    // is everything after that '&'. For example, "x?home&secret" gives last = 1
                    // and and = 6, so the SSID is "home" and the password is "secret". With no '?'
                    // (last = -1) the SSID starts at index 0. With no '&', or an '&' before the
                    // '?', both stay null and the invalid-info toast is shown.
                    int last = result != null ? result.lastIndexOf("?") : -1;
                    int and = result != null ? result.lastIndexOf("&") : -1;
                    final String ssid = and > last ? result.substring(last + 1, and) : null;
                    final String password = and > last ? result.substring(and + 1) : null;
                    if (TextUtils.isEmpty(ssid)
                            || TextUtils.isEmpty(password)) {
                        ToastHelper.makeWithDuration(this, R.string.wifi_ap_info_invalid, Toast.LENGTH_LONG)
                                .show();
                    } else {
                        connectWifiAp(ssid, password);
                    }
                } else if (bundle.getInt(XQRCode.RESULT_TYPE) == XQRCode.RESULT_FAILED) {
                    ToastHelper.makeWithDuration(this, R.string.qr_code_parsed_failed, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

    public final void onBleConnectClick() {
        BleDevice bleDevice = BleConnectionManager.getInstance().currentDevice();
        // Tapping does nothing while the current device reports isConnected() or isConnecting().
        if (bleDevice != null
                && (bleDevice.isConnected() || bleDevice.isConnecting())) {
            // Do nothing
        } else {
            ensureBleReady();
        }
    }

    public final void onWifiConnectClick() {
        // Below Android 6.0 no write-settings grant is needed, so the scanner opens at once with
        // request code 111. Otherwise the grant is requested first, and onActivityResult opens the
        // scanner once it is given.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M
                || Settings.System.canWrite(this)) {
            ScanQRCodeActivity.startForResult(this, 111, R.style.XQRCodeTheme_Custom);
        } else {
            requestWriteSettings();
        }
    }

    public final void initDeviceList () {
        if (scanDialog == null) {
            scanDialog = new ScanLayout(this, new ScanLayout.ScanLayoutListener() {
                @Override
                public void onDismiss() {
                    bleManager.stopScan();
                }
            });
        }

        if (adapter == null) {
            adapter = new LinkListAdapter(R.layout.item_ble_scan_result);
            // The lambda parameter is named adapter1 so it does not shadow the adapter field;
            // onDeviceClick receives the clicked adapter directly.
            adapter.setOnItemClickListener((adapter1, view, position)
                    -> onDeviceClick(adapter1, view, position));
        }

        // The adapter is never cleared and is reattached on every call, so devices found in
        // earlier scans stay listed.
        scanDialog.getRecyclerView().setAdapter(adapter);
    }

    public final void initTopBar () {
        TextView title = createTitleView();
        topBar.setCenterView(title);
        SkinViewHelper helper = SkinViewHelper.from(this);
        if (helper != null) {
            helper.useTitleFont(title);
        }

        topBar.addLeftImageButton(R.drawable.d_icon_back, ViewUtils.generateId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkActivity.this.finish();
                    }
                });
    }

    public final void updateBleButton (BleDevice bleDevice) {
        // Every state other than connected, including null, shows the scan image. A device in none
        // of the three states leaves the image unchanged.
        if (bleDevice == null) {
            bleBtn.setImageResource(R.drawable.ble_scan);
        } else if (bleDevice.isConnected()) {
            bleBtn.setImageResource(R.drawable.connected);
        } else if (bleDevice.isConnecting()) {
            bleBtn.setImageResource(R.drawable.ble_scan);
        } else if (bleDevice.isDisconnected()){
            bleBtn.setImageResource(R.drawable.ble_scan);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void requestWriteSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package: URI opens the write-settings page for this app only; its result comes back
        // with request code 1.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1);
    }
}
