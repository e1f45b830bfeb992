package com.cytefen.thinkride.ft.projection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.hardware.display.DisplayManager;
import android.os.Looper;

import com.cytefen.thinkride.ft.projection.service.ProjectionService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import headunit.HeadUnitDevice;
import unnamed.BikeInbox;
import unnamed.HeadUnit;
import unnamed.ScreenCaptureEncoder;

/**
 * Job 23: with the control screen bound to the projection service, the head unit connects to
 * port 15456 and sends start; it gets the stream header of the phone's screen encoder and the
 * screen shows the device as connected; a further start begins no second stream. Closing the
 * screen unbinds the service. The hotspot going off is told to the bike (msg 16).
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectionTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void deviceGetsHeaderAfterStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProjectionService service = Robolectric.buildService(ProjectionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ProjectionService.class), service.onBind(null));
        ScreenCaptureEncoder encoder = new ScreenCaptureEncoder((DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE));
        encoder.createVirtualDisplay();
        service.setProjectionDevice(encoder);
        ActivityController<ProjectionControlActivity> screen = Robolectric.buildActivity(ProjectionControlActivity.class).setup();
        HeadUnitDevice.ProjectionLink device = new HeadUnitDevice.ProjectionLink("127.0.0.1", 15456, storage.getRoot());
        HeadUnitDevice.keepConnected("15456", device);

        for (int i = 0; i < 500 && device.name == null; i++) {
            Thread.sleep(20);
            device.command(HeadUnitDevice.ProjectionLink.CMD_START);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("android", device.name);
        assertEquals(1280, device.width);
        assertEquals(640, device.height);
        assertEquals("设备已连接", screen.get().statusTv.getText().toString());
        // another start while streaming begins no second stream (it would send a second header)
        device.command(HeadUnitDevice.ProjectionLink.CMD_START);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(0, device.streamBytes);
        screen.destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void hotspotGoingOffIsToldToBike() throws Exception {
        BikeInbox bike = new BikeInbox(HeadUnit.connected());
        Robolectric.buildService(ProjectionService.class).create();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();

        bike.await(16);
    }
}
