/*
 * Covers both ways of linking to the head unit from LinkActivity. Over BLE, a scan lists the one
 * advertising unit and a click connects; the address is then saved, the button shows connected,
 * and the first frame written carries msg 13. Over Wi-Fi, the button first asks for the
 * write-settings grant and then opens the QR scanner, and the scanned text configures and enables
 * a hotspot. A socket acting as the head unit then connects to DeviceService. Both LinkActivity
 * and the home screen follow that link as it opens, is replaced by a second connection and closes.
 */
package com.cytefen.thinkride.ft.link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.home.HomeActivity;
import com.cytefen.thinkride.ft.ota.DeviceService;
import com.cytefen.thinkride.ft.wifiap.ScanQRCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.xuexiang.xqrcode.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.DataInputStream;
import java.net.Socket;

import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.HeadUnit;

@RunWith(RobolectricTestRunner.class)
public class LinkActivityTest {

    @Test
    public void scanListConnectWritesFrames() throws InterruptedException {
        HeadUnit unit = new HeadUnit();
        Context app = RuntimeEnvironment.getApplication();
        // Location is switched on before the activity is built, so the BLE scan runs with it
        // enabled.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class).setup().get();

        activity.bleBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adapter.getData().size());
        assertEquals("ThinkRide", activity.adapter.getData().get(0).getBleName());

        // Clicks row 0, the only one, by calling the adapter's item listener directly.
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, null, 0);
        // The unit side accepts the connection before the saved address and the icon are checked.
        unit.acceptConnection();
        assertEquals(HeadUnit.ADDRESS, AppPrefs.getBleAddress());
        assertEquals(R.drawable.connected, shadowOf(activity.bleBtn.getDrawable()).getCreatedFromResId());
        // The expected bytes are the JSON text with a trailing NUL, wrapped by HeadUnit.frame;
        // awaitFrame waits for the unit to receive those bytes and returns what it got.
        byte[] expected = HeadUnit.frame("{\"msg_id\":13}\0".getBytes());
        assertArrayEquals(expected, unit.awaitFrame(expected));
    }

    @Test
    public void qrResultOpensHotspotAndTheHeadUnitsLinkShows() throws Exception {
        // The write-settings grant is asked first; its screen always answers "cancelled".
        Application app = RuntimeEnvironment.getApplication();
        // MODE_DEFAULT without the WRITE_SETTINGS permission means the app cannot yet write system
        // settings, so the Wi-Fi button has to ask for the grant first.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class).setup().get();
        link.wifiBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(link).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The permission is granted before the cancelled result is delivered, so the activity's
        // next check finds it can write settings and moves on to the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        shadowOf(link).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // A cancelled result must not close the link screen.
        assertFalse(link.isFinishing());
        Intent scan = shadowOf(link).getNextStartedActivityForResult().intent;

        ScanQRCodeActivity capture = Robolectric.buildActivity(ScanQRCodeActivity.class, scan).setup().get();
        // The scanner's camera is reached through the library's CameraManager; its preview size
        // sets the size of the fake frame.
        Camera camera = CameraManager.get().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR text carries the hotspot name and key after the '?', separated by '&', which
        // become the SSID and key checked below.
        shadowOf(camera).invokePreviewCallback(frame("tr://ap?MyAp&secret8", size.width, size.height));
        // A decoded code makes the scanner finish; its result intent is handed back to
        // LinkActivity as an OK result below.
        assertTrue(capture.isFinishing());

        shadowOf(link).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        WifiConfiguration ap = ((WifiManager) link.getSystemService(Context.WIFI_SERVICE)).getWifiApConfiguration();
        assertEquals("MyAp", ap.SSID);
        assertEquals("secret8", ap.preSharedKey);
        Intent last = null;
        // Several AP-state broadcasts may have been sent, such as enabling and then enabled; only
        // the last one is kept and checked.
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (WifiManager.WIFI_AP_STATE_CHANGED_ACTION.equals(broadcast.getAction())) {
                last = broadcast;
            }
        }
        assertEquals(WifiManager.WIFI_AP_STATE_ENABLED, last.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE, -1));

        // The head unit joins the hotspot and connects to DeviceService: link and home show its Wi-Fi link.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The service is prepared so that binding from the activity returns it; the bind is idled
        // through before the socket connects.
        ServiceController<DeviceService> service = BackendTest.serviceForBind(DeviceService.class);
        AppConfig.INSTANCE.bindDeviceService(link);
        BackendTest.idle();
        // This socket plays the head unit.
        Socket headUnit = BackendTest.connect(17818);
        BackendTest.waitFor(() -> home.homeFragment.wifiTipIv.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.connected, shadowOf(link.wifiBtn.getDrawable()).getCreatedFromResId());

        // Each connect gets a ping. The head unit connects again while its old link is still open:
        // the service closes the old link and goes on with the new one.
        headUnit.setSoTimeout(5000);
        DataInputStream unitIn = new DataInputStream(headUnit.getInputStream());
        // A ping is six bytes; readFully blocks until all six arrive, bounded by the 5 s socket
        // timeout.
        byte[] ping = new byte[6];
        unitIn.readFully(ping);
        assertArrayEquals(new byte[] {1, 1, 0, 0, 0, 0}, ping);
        Socket again = BackendTest.connect(17818);
        // read returns -1 once the service has closed the first link, which shows the second
        // connect replaced it.
        assertEquals(-1, unitIn.read());
        // Gives the service's threads time to act on the swap before the main looper is idled, so
        // the checks below see the state after the swap.
        Thread.sleep(200);
        BackendTest.idle();
        assertTrue(service.get().isConnected());
        assertEquals(View.VISIBLE, home.homeFragment.wifiTipIv.getVisibility());
        again.setSoTimeout(5000);
        new DataInputStream(again.getInputStream()).readFully(ping);
        assertArrayEquals(new byte[] {1, 1, 0, 0, 0, 0}, ping);

        again.close();
        // Closing the only link must hide wifiTipIv and put the scan icon back on the button.
        BackendTest.waitFor(() -> home.homeFragment.wifiTipIv.getVisibility() == View.GONE);
        assertEquals(R.drawable.wifi_scan, shadowOf(link.wifiBtn.getDrawable()).getCreatedFromResId());
        service.destroy();
    }

    /** A camera preview frame (NV21) showing the QR code of the text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // ZXing renders the code at the full preview size, one matrix cell per pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 is a full-size luminance plane followed by interleaved chroma at quarter
        // resolution, width × height × 3 / 2 bytes; for 640 × 480 that is 460800. Only the
        // luminance plane is filled, and the chroma bytes stay 0.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A set matrix bit is a dark module, so it gets luminance 0 and every other pixel
                // gets 255.
                frame[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
