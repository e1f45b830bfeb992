package com.cytefen.thinkride.ft.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

import headunit.HeadUnitDevice;
import unnamed.ScreenCaptureEncoder;

/**
 * Job 23: the head unit connects to port 15456 and sends start; the phone answers with the stream
 * header of its screen encoder (then the H.264 it encodes).
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectionTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void deviceGetsHeaderAfterStart() throws Exception {
        ProjectionService service = Robolectric.buildService(ProjectionService.class).create().get();
        ScreenCaptureEncoder encoder = new ScreenCaptureEncoder((DisplayManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DISPLAY_SERVICE));
        encoder.createVirtualDisplay();
        service.setProjectionDevice(encoder);
        HeadUnitDevice.ProjectionLink device = new HeadUnitDevice.ProjectionLink("127.0.0.1", 15456, storage.getRoot());
        HeadUnitDevice.keepConnected("15456", device);

        for (int i = 0; i < 500 && device.name == null; i++) {
            device.command(HeadUnitDevice.ProjectionLink.CMD_START);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(service.isStarted());
        assertEquals("android", device.name);
        assertEquals(1280, device.width);
        assertEquals(640, device.height);
    }
}
