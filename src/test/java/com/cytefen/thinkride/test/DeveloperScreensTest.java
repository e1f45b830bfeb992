/*
 * Exercises the developer screens. TestActivity hosts a LogFragment that scrolls to follow
 * appended text. WifiTestActivity takes TCP port 17818 over from DeviceService, switches to newer
 * clients and measures send speed. A head-unit link moves from DeviceService to that screen and
 * back, BLE scan connects through HeadUnit, and CheckPermissionsActivity leads to app settings
 * after refusal. The Wi-Fi screen's state is read from static stateText, speedText and
 * ServerThread.getConnection, so results are polled with waitFor rather than read once.
 */
package com.cytefen.thinkride.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.CheckPermissionsActivity;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.bluetooth.ble.BLEScanActivity;
import com.cytefen.thinkride.ft.ota.DeviceService;
import com.cytefen.thinkride.logger.LogFragment;
import com.cytefen.thinkride.test.wifi.WifiTestActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;

import headunit.HeadUnitDevice;
import unnamed.AppConfig;

import unnamed.BleConnectionManager;
import unnamed.HeadUnit;
import unnamed.SocketConnection;

/**
 * Job 25, the developer screens nothing opens (AmapTestActivity, MainActivity and BindingActivity
 * have their own tests).
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {
    /**
     * A fresh folder per test, used as the UpgradeLink's storage root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void testScreenHostsALogThatKeepsItsNewestLineInView() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(test.findViewById(R.id.activity_test_bt).isShown());

        LogFragment log = new LogFragment();
        // commitNow attaches the fragment synchronously, so logView and scrollView exist on the
        // next line.
        test.getSupportFragmentManager().beginTransaction().add(android.R.id.content, log).commitNow();
        // new char[200] holds 200 NUL chars, and replace turns each into "line\n", giving 200
        // lines to fill the view.
        log.logView.setText(new String(new char[200]).replace("\0", "line\n"));
        // Lets the layout settle before the append, so there is a scroll range to move through.
        BackendTest.idle();
        log.logView.append("newest\n");
        // A positive scrollY after a single append shows the view moved down toward the newest
        // line.
        assertTrue(log.scrollView.getScrollY() > 0);
    }

    @Test
    public void wifiTestScreenHasPort17818WhileOpenAndMeasuresTheSpeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DeviceService> service = BackendTest.serviceForBind(DeviceService.class);
        AppConfig.INSTANCE.bindDeviceService(app);

        ActivityController<WifiTestActivity> screen = Robolectric.buildActivity(WifiTestActivity.class).setup();
        assertEquals("等待连接中", WifiTestActivity.stateText.getText().toString());
        // the system ends the service once the app lets it go
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // The accept thread is captured before destroy, and join waits for the service's listener
        // to end before any client connects.
        Thread accept = service.get().acceptThread;
        service.destroy();
        accept.join();

        Socket first = BackendTest.connect(17818);
        BackendTest.waitFor(() -> "已连接".equals(WifiTestActivity.stateText.getText().toString()));
        // A newer client replaces the first; the first one's end then leaves it connected.
        SocketConnection firstLink = WifiTestActivity.ServerThread.getConnection();
        Socket client = BackendTest.connect(17818);
        BackendTest.waitFor(() -> WifiTestActivity.ServerThread.getConnection() != firstLink);
        // The older socket closes after it was replaced. After 200 ms and a looper drain, the
        // state must still be the connected text because the newer client is current.
        first.close();
        Thread.sleep(200);
        BackendTest.idle();
        assertEquals("已连接", WifiTestActivity.stateText.getText().toString());

        InputStream test = client.getInputStream();
        // Reads and discards everything the screen sends, so its sending does not stall on a full
        // socket buffer. The thread ends on EOF or on IOException when the socket closes.
        new Thread(() -> {
            try {
                while (test.read(new byte[8192]) != -1) {
                }
            } catch (IOException e) {
                // closed
            }
        }).start();
        // The first click starts continuous sending; the second click below stops it.
        screen.get().findViewById(R.id.btn_continues_send).performClick();
        BackendTest.waitFor(() -> WifiTestActivity.speedText.getText().toString().startsWith("当前速度为"));
        // The client stops sending while the test runs: the link counts as ended, the test goes on
        // until stopped, then the screen shows the disconnect.
        client.shutdownOutput();
        // A null connection shows the server treated the EOF as the end of the link while the test
        // was still running.
        BackendTest.waitFor(() -> WifiTestActivity.ServerThread.getConnection() == null);
        screen.get().findViewById(R.id.btn_continues_send).performClick();
        BackendTest.waitFor(() -> "等待连接中".equals(WifiTestActivity.stateText.getText().toString()));
        client.close();
        screen.destroy();
    }

    @Test
    public void headUnitFollowsPort17818ToTheTestScreenAndBackToDeviceService() throws Exception {
        ServiceController<DeviceService> service = BackendTest.serviceForBind(DeviceService.class);
        AppConfig.INSTANCE.bindDeviceService(RuntimeEnvironment.getApplication());
        Thread unit = HeadUnitDevice.keepConnected("17818", new HeadUnitDevice.UpgradeLink("127.0.0.1",
                HeadUnitDevice.UPGRADE_PORT, folder.getRoot()));
        BackendTest.waitFor(AppConfig.INSTANCE::isSupported);

        // The screen opens while the service is still bound. Destroying the service then leaves
        // port 17818 to the screen, where the reconnecting head unit lands.
        ActivityController<WifiTestActivity> screen = Robolectric.buildActivity(WifiTestActivity.class).setup();
        service.destroy();
        BackendTest.waitFor(() -> "已连接".equals(WifiTestActivity.stateText.getText().toString()));

        // A new service is bound before the screen closes. After the close, the link returns to it
        // and isSupported becomes true again.
        ServiceController<DeviceService> again = BackendTest.serviceForBind(DeviceService.class);
        screen.destroy();
        BackendTest.waitFor(AppConfig.INSTANCE::isSupported);
        // Interrupt, destroy, then join, so the reconnect thread has ended before the test
        // returns.
        unit.interrupt();
        again.destroy();
        unit.join();
    }

    @Test
    public void bleScanListsTheHeadUnitAndConnectsToIt() {
        // Created before the scan screen, so the shadow scanner already holds the head unit's scan
        // result.
        HeadUnit unit = new HeadUnit();
        BLEScanActivity scan = Robolectric.buildActivity(BLEScanActivity.class).setup().get();
        BackendTest.idle();
        // The name set on the shadow device appears as the first row.
        assertEquals("ThinkRide", scan.adapter.getData().get(0).getBleName());

        // The listener is called with position 0 and a null view, since it only uses the position
        // here.
        scan.adapter.getOnItemClickListener().onItemClick(scan.adapter, null, 0);
        // Has to follow the click: acceptConnection takes the first GATT opened on the device,
        // which the click created.
        unit.acceptConnection();
        assertTrue(BleConnectionManager.getInstance().currentDevice().isConnected());
    }

    @Test
    public void refusedPermissionsOfferTheAppSettings() {
        CheckPermissionsActivity check = Robolectric.buildActivity(CheckPermissionsActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(check).getLastRequestedPermission();
        assertEquals(7, request.requestedPermissions.length);

        // One PERMISSION_DENIED entry for each of the 7 requested permissions, so the result
        // arrays line up.
        int[] refused = new int[7];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        check.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        // The dialog shown after refusal; its positive button is expected to start the app details
        // settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendTest.idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(check).getNextStartedActivity().getAction());
    }
}
