/*
 * Keeps a single binding to DeviceService and drives a device upgrade through it; the bound
 * service gets deviceListener, which turns the head unit's reports into bus events.
 * installDownloaded collects the downloaded OTA and system packages and pushes them one at a time.
 * Each receipt is checked by size and MD5 before the next file goes, and after the last one a ping
 * asks for the head unit's state. When the head unit reports that it has installed, onStop records
 * the pushed versions as the device's and clears the downloads. Bike identity comes from the
 * session's current binding and from the BLE manager.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.ota.DeviceService;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * The bike and its head unit as the app knows them: the current bike (from the session's
 * bindings), the BLE link, and the head unit's TCP link through DeviceService, which it binds and
 * whose events it hands on (DeviceEvent(0): the head unit holds a complete package to install).
 */
public enum AppConfig {

    INSTANCE;

    /**
     * The device's versions are kept only in these preferences and are written only by onStop
     * after an install.
     */
    private static final String KEY_DEVICE_OTA_VERSION = "key_device_ota_version";
    private static final String KEY_DEVICE_SYS_VERSION = "key_device_sys_version";

    /**
     * Set when the service connects and cleared on disconnect or unbind; every public call checks
     * it for null first.
     */
    private DeviceService service;
    /** The packages being pushed, OTA first; their versions become the device's once installed. */
    private String[] pushFiles;
    /**
     * Captured when a push starts, so onStop stores the versions that were sent even if new
     * downloads change the preferences meanwhile.
     */
    private String pushOtaVersion;
    private String pushSysVersion;
    private boolean pushOta;
    /**
     * Recomputed on every installDownloaded call; onStop records only the packages these mark.
     */
    private boolean pushSys;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only the service's own local binder is accepted; any other binder leaves service
            // null.
            if (binder instanceof DeviceService.LocalBinder) {
                service = ((DeviceService.LocalBinder) binder).getService();
                service.setCallback(deviceListener);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /**
     * Binds DeviceService, which listens on port 17818 for the head unit. Binding again with the
     * same connection keeps the one binding.
     */
    public void bindDeviceService(Context context) {
        // The application context keeps the binding independent of any one screen's lifetime.
        Context app = context.getApplicationContext();
        app.bindService(new Intent(app, DeviceService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Lets DeviceService go, so that it gives up port 17818 while WifiTestActivity's test has it.
     */
    public void unbindDeviceService(Context context) {
        // Cleared before unbinding, so refresh, isSupported and installs see no service right
        // away.
        service = null;
        context.getApplicationContext().unbindService(connection);
    }

    public String getBrand() {
        BindInfo binding = AppSession.SELF.getCurrentBinding();
        return binding != null ? binding.getName() : null;
    }

    public String getWheelSpec() {
        BindInfo binding = AppSession.SELF.getCurrentBinding();
        return binding != null ? binding.getModel() : null;
    }

    /**
     * What a finished ride is summed up with: the bike it was ridden on ("brand model"), null
     * without a current bike.
     */
    public String getCurrentTrack() {
        BindInfo binding = AppSession.SELF.getCurrentBinding();
        // Example: a binding named Foo with model 26 gives "Foo 26".
        return binding != null ? binding.getName() + " " + binding.getModel() : null;
    }

    /**
     * The bike paired over BLE: its stored address.
     */
    public String getDefaultMac() {
        return AppPrefs.getBleAddress();
    }

    public String getConnectedMac() {
        BleDevice device = BleConnectionManager.getInstance().currentDevice();
        return device != null ? device.getBleAddress() : null;
    }

    /**
     * A device upgrade needs the head unit on its TCP link.
     */
    public boolean isSupported() {
        return service != null && service.isConnected();
    }

    public String getOtaVersion() {
        return PrefsStore.getString(KEY_DEVICE_OTA_VERSION, null);
    }

    public String getSysVersion() {
        return PrefsStore.getString(KEY_DEVICE_SYS_VERSION, null);
    }

    /**
     * The head unit's OTA (0) or system (1) version for display.
     */
    public String getVersionName(Context context, int which) {
        // Any value other than 0 selects the system version; a version never recorded shows the
        // unknown-version text.
        String version = which == 0 ? getOtaVersion() : getSysVersion();
        return version != null ? version : context.getString(R.string.unknown_version);
    }

    /**
     * A newer package exists or one is downloaded: make sure the head unit can reach the app and
     * ask it for its state.
     */
    public void onUpgradeAvailable(Context context) {
        // Binding completes asynchronously, so the ping goes out now only when the service was
        // already connected; otherwise the refresh in onStart asks once the head unit links up.
        bindDeviceService(context);
        refresh();
    }

    /**
     * Asks the head unit for its state; a complete package on it comes back as DeviceEvent(0).
     */
    public void refresh() {
        if (service != null) {
            service.sendPing();
        }
    }

    /**
     * Pushes the downloaded OTA and system packages to the head unit, one file after another.
     */
    public void installDownloaded(Context context) {
        bindDeviceService(context);
        List<String> files = new ArrayList<>();
        String otaPath = AppPrefs.getUpgradeOtaPath();
        String sysPath = AppPrefs.getUpgradeSysPath();
        // A package counts only when its path is stored and the file still exists. OTA is added
        // first, so the system package, when present, is always last.
        pushOta = otaPath != null && new File(otaPath).exists();
        if (pushOta) {
            files.add(otaPath);
        }
        pushSys = sysPath != null && new File(sysPath).exists();
        if (pushSys) {
            files.add(sysPath);
        }
        // Binding is asynchronous, so the push starts only if the service was already connected;
        // with nothing to send it stops here as well.
        if (service == null || files.isEmpty()) {
            return;
        }
        pushFiles = files.toArray(new String[0]);
        pushOtaVersion = AppPrefs.getUpgradeOtaVersion();
        pushSysVersion = AppPrefs.getUpgradeSysVersion();
        sendFile(0);
    }

    /**
     * Tells the head unit to install the package it holds; it answers "stopped" when done.
     */
    public void installPreinstalled() {
        if (service != null) {
            service.sendStop();
        }
    }

    private void sendFile(int index) {
        // The system flag marks the last file when a system package is included, and that file is
        // the system package. Example: both packages give two files, with index 0 sent as
        // non-system and index 1 as system. A system package alone gives one file sent as system,
        // and OTA alone never sets the flag.
        boolean system = pushSys && index == pushFiles.length - 1;
        service.sendFiles(new FileRequest(pushFiles, index, system));
    }

    private final DeviceEventListener deviceListener = new DeviceEventListener() {
        /**
         * The head unit's Wi-Fi link (its TCP link to DeviceService) is up; onFinish: it dropped.
         */
        @Override
        public void onStart() {
            EventBus.getDefault().post(new WifiConnectEvent(0));
            refresh();
        }

        /**
         * The head unit reports a file it received: resend it when it differs from ours, else go
         * on with the next one; after the last one, its ping reply tells whether it is complete.
         */
        @Override
        public void onDataReceived(int type, int indexOfSend, String parsingCode, int dataSize, String data) {
            // Reports outside a push, or with an index that is not one of the pushed files, are
            // ignored.
            if (pushFiles == null || indexOfSend < 0 || indexOfSend >= pushFiles.length) {
                return;
            }
            File file = new File(pushFiles[indexOfSend]);
            // A size mismatch resends without hashing; otherwise the MD5 hex is compared, ignoring
            // case and spaces around the reply. Example: with two files, a matching report for
            // index 0 sends index 1, and a matching report for index 1 pings.
            if (file.length() != dataSize || !md5Hex(file).equalsIgnoreCase(data.trim())) {
                sendFile(indexOfSend);
            } else if (indexOfSend + 1 < pushFiles.length) {
                sendFile(indexOfSend + 1);
            } else {
                refresh();
            }
        }

        /**
         * The head unit has installed its package: the pushed versions are now its own and the
         * downloads are used up.
         */
        @Override
        public void onStop() {
            // A stop with no push in progress records nothing.
            if (pushFiles == null) {
                return;
            }
            if (pushOta) {
                PrefsStore.putString(KEY_DEVICE_OTA_VERSION, pushOtaVersion);
                AppPrefs.clearUpgradeOta();
            }
            if (pushSys) {
                PrefsStore.putString(KEY_DEVICE_SYS_VERSION, pushSysVersion);
                AppPrefs.clearUpgradeSys();
            }
            // Clearing pushFiles ends the push, so later reports and stops are ignored.
            pushFiles = null;
        }

        @Override
        public void onStateChanged(boolean status) {
            // Only a true state posts DeviceEvent(0); false is not passed on.
            if (status) {
                EventBus.getDefault().post(new DeviceEvent(0));
            }
        }

        @Override
        public void onError(String message, String data) {
            Log.w("AppConfig", "head unit error: " + message + " " + data);
        }

        @Override
        public void onFinish() {
            // Posted as state 1, which HomeActivity shows as Wi-Fi disconnected.
            EventBus.getDefault().post(new WifiConnectEvent(1));
        }
    };

    /**
     * Streams the file through MD5 in 8192-byte chunks, so a large package is never loaded whole.
     */
    private static String md5Hex(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                // The stream is closed in finally even when a read fails.
                in.close();
            }
            byte[] hex = new byte[32];
            ByteUtil.hexEncode(digest.digest(), hex);
            return new String(hex);
        } catch (IOException | NoSuchAlgorithmException e) {
            // A read or digest failure yields an empty string rather than an exception.
            return "";
        }
    }
}
