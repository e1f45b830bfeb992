/*
 * Holds the app's process-wide session in one enum constant: the signed-in name and token, the
 * device bindings, the selected device address, the ride timer and the location tracker. The
 * constructor seeds name, token and selected address from AppPrefs, so the first use of SELF reads
 * stored preferences. Changing the selected address saves it, drops the current BLE connection
 * and, for the default address, scans and reconnects to the stored BLE address. connectCallback
 * turns connection outcomes into BleEvent posts on the default EventBus. Once the device is ready,
 * it passes notified data to NaviMessages and sends the startup messages.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.AMapNaviLocation;

import java.util.ArrayList;
import java.util.List;

public enum  AppSession {

    /**
     * The sole instance; enum initialization runs the constructor once per class loader.
     */
    SELF;

    public String userName;
    public List<BindInfo> bindings;
    public String accessToken;
    public RideTimer rideTimer;
    public String selectedMac;
    public LocationTracker locationTracker;

    AppSession() {
        userName = AppPrefs.getNickNameCached();
        accessToken = AppPrefs.getTokenCached();

        // Bindings start empty on each launch; they are not read from AppPrefs here and only
        // arrive through setBindings.
        bindings = new ArrayList<>();

        rideTimer = RideTimer.getInstance();

        selectedMac = AppPrefs.getSelectedUuid();

        locationTracker = LocationTracker.INSTANCE;
    }

    /**
     * Clears the in-memory name and token and the stored user info; bindings, the selected address
     * and ride state are left as they are.
     */
    public void clearUser() {
        this.userName = null;
        this.accessToken = null;
        AppPrefs.clearUserInfo();
    }

    /**
     * Falls back to AppConfig's default address while selectedMac is null; the fallback is not
     * written back to the field.
     */
    public String getSelectedMac() {
        if (selectedMac != null)
            return selectedMac;

        return AppConfig.INSTANCE.getDefaultMac();
    }

    public RideTimer getRideTimer() {
        return rideTimer;
    }

    public String getUserName() {
        return userName;
    }

    public List<BindInfo> getBindings() {
        return bindings;
    }

    /**
     * Linear search for the first binding whose address equals getSelectedMac(). It returns null
     * when the list is null, empty or has no match. Example: with no selection and default address
     * D, the binding whose getMac() is D is returned.
     */
    public BindInfo getCurrentBinding() {
        if (bindings != null && bindings.size() > 0) {
            for (BindInfo binding : bindings) {
                if (binding.getMac().equals(getSelectedMac()))
                    return binding;
            }
        }

        return null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up in
     * getBindings() and getCurrentBinding().
     */
    public void setBindings(List<BindInfo> bindings) {
        this.bindings = bindings;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void ignore(String photo) {
    }

    public void setSelectedMac(String selectedMac) {
        this.selectedMac = selectedMac;
        // The new address is saved before the current device is disconnected.
        AppPrefs.setSelectedUuid(selectedMac);
        BleConnectionManager.getInstance().disconnect();

        // Only a selection equal to the default address starts a scan. Each scanned device whose
        // address matches AppPrefs.getBleAddress() is handed to connect.
        if (this.selectedMac.equals(AppConfig.INSTANCE.getDefaultMac()))
            BleGlobals.getInstance().startScan(new DataCallback<BleDevice>() {
                @Override
                public void onLeScan(BleDevice bleDevice, int rssi, byte[] scanRecord) {
                    if (bleDevice.getBleAddress().equals(
                            AppPrefs.getBleAddress()))
                        BleConnectionManager.getInstance().connect(bleDevice);
                }
            });
    }

    /**
     * Shared connection listener that posts each outcome as a BleEvent with an integer code: 0 for
     * a connection change, 1 with the status for an exception, 2 for a timeout, 3 for a cancel,
     * and 4 with the GATT object after service discovery.
     */
    public BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectCancel(BleDevice bleDevice) {
            super.onConnectCancel(bleDevice);
            EventBus.getDefault().post(new BleEvent(3, bleDevice));
        }

        @Override
        public void onConnectException(BleDevice bleDevice, int status) {
            super.onConnectException(bleDevice, status);
            EventBus.getDefault().post(new BleEvent(1, bleDevice, status));
        }

        @Override
        public void onConnectTimeOut(BleDevice bleDevice) {
            super.onConnectTimeOut(bleDevice);
            EventBus.getDefault().post(new BleEvent(2, bleDevice));
        }

        @Override
        public void onConnectionChanged(BleDevice bleDevice) {
            // An empty device name is replaced with the stored AppPrefs name before posting, so
            // subscribers get that name whenever the device reports none.
            if (TextUtils.isEmpty(bleDevice.getBleName()) && !TextUtils.isEmpty(AppPrefs.getBleName()))
                bleDevice.setBleName(AppPrefs.getBleName());
            EventBus.getDefault().post(new BleEvent(0, bleDevice));
        }

        @Override
        public void onReady(BleDevice bleDevice) {
            super.onReady(bleDevice);
            // Notifications are enabled only after the device reports ready. Each notified value
            // is logged, turned into a String with the platform default charset, and passed to
            // NaviMessages.receiveMessages.
            BleGlobals.getInstance()
                    .enableNotify(bleDevice, true, new NotifyCallback<BleDevice>() {
                        @Override
                        public void onChanged(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                            Logger.log("AndroidBLEService2", "onChanged==uuid:" + characteristic.getUuid().toString());
                            Logger.log("AndroidBLEService2", "onChanged==data:" + HexUtil.toHexString(characteristic.getValue()));
                            Logger.log("AndroidBLEService2", "onChanged==data:" + new String(characteristic.getValue()));
                            NaviMessages.receiveMessages(new String(characteristic.getValue()));
                        }

                        @Override
                        public void onNotifySuccess(BleDevice bleDevice) {
                            super.onNotifySuccess(bleDevice);
                            Logger.log("AndroidBLEService2", "onNotifySuccess: " + bleDevice.getBleName());
                            // Startup messages are sent only once notifications are active, so any
                            // reply the device notifies reaches onChanged.
                            sendStartupMessages();
                        }
                    });
        }

        @Override
        public void onServicesDiscovered(BleDevice bleDevice, BluetoothGatt gatt) {
            super.onServicesDiscovered(bleDevice, gatt);
            EventBus.getDefault().post(new BleEvent(4, bleDevice, gatt));
        }
    };

    /**
     * Sends the time, then asks for the unit's code and version.
     */
    public final void sendStartupMessages() {
        NaviMessages.sendCurrentTime();
        NaviMessages.requestUniqueCode();
        NaviMessages.requestVersionCode();
    }

    public void updateLocation(AMapLocation location) {
        // Both location updates go unchanged to the shared tracker; this class keeps no copy of
        // the position.
        locationTracker.onLocationChanged(location);
    }

    public void updateNaviLocation(AMapNaviLocation location) {
        locationTracker.onNaviLocationChanged(location);
    }


    public LocationTracker getLocationTracker() {
        return locationTracker;
    }

    /**
     * Activates the ride timer, starts location tracking and posts RideStateEvent(0). stopRide
     * mirrors this with RideStateEvent(1).
     */
    public void startRide() {
        // A null timer is skipped, but tracking still starts and the event is still posted.
        if (rideTimer != null)
            rideTimer.setActive(true);
        locationTracker.start();

        EventBus.getDefault().post(new RideStateEvent(0));
    }

    public void stopRide() {
        if (rideTimer != null)
            rideTimer.setActive(false);
        // Tracking stops with AppConfig's current track, read at the moment of stopping.
        locationTracker.stop(AppConfig.INSTANCE.getCurrentTrack());

        EventBus.getDefault().post(new RideStateEvent(1));
    }

    public String getStoredAccount() {
        // Reads the token from AppPrefs rather than the accessToken field, so the two can differ
        // after setAccessToken.
        return AppPrefs.getTokenCached();
    }

    /**
     * Ride state comes from the ride timer, not from the stored token.
     */
    public boolean isRiding() {
        return rideTimer != null && rideTimer.isActive();
    }

    public boolean hasStoredAccount() {
        // True whenever AppPrefs holds a non-null token, independent of the in-memory accessToken.
        return AppPrefs.getTokenCached() != null;
    }
}
