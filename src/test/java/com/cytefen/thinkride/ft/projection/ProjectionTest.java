/*
 * Drives the projection service end to end under Robolectric. A HeadUnitDevice.ProjectionLink
 * connects over local TCP and sends start and stop commands, while a background thread feeds
 * frames into the home screen's encoder. The asserts then read what the device received and what
 * the control screen shows. The second test sends the hotspot-disabled broadcast to a created
 * service and waits for msg_id 16. It reads that message through a BikeInbox wrapped around a
 * connected HeadUnit, which has to exist before the broadcast so the resulting write is captured.
 */
package com.cytefen.thinkride.ft.projection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.home.HomeActivity;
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
 * screen shows the device as connected; a further start begins no second stream, while a start
 * after a stop does, with a new header, also when the service was created before. Closing the
 * screen unbinds the service. The hotspot going off is told to the bike (msg 16).
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectionTest {
    /**
     * A fresh folder for each test, passed as the third argument of the ProjectionLink
     * constructor.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void deviceGetsHeaderOnEachStartAfterStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An earlier service instance started the server (the screen was opened and closed before).
        Robolectric.buildService(ProjectionService.class).create().destroy();
        // The instance is kept so its streamThread can be polled after the stop command.
        ProjectionService service = BackendTest.serviceForBind(ProjectionService.class).get();
        // The home screen holds the encoder that each start streams from.
        ScreenCaptureEncoder encoder = Robolectric.buildActivity(HomeActivity.class).setup().get().projectionEncoder;
        ActivityController<ProjectionControlActivity> screen = Robolectric.buildActivity(ProjectionControlActivity.class).setup();
        HeadUnitDevice.ProjectionLink device = new HeadUnitDevice.ProjectionLink("127.0.0.1", 15456, storage.getRoot());
        HeadUnitDevice.keepConnected("15456", device);

        // The virtual display: a frame into the encoder every 20 ms, as the screen renders.
        Thread display = new Thread(() -> {
            try {
                while (true) {
                    // encoder.codec stays null until a stream creates it, and -1 then skips
                    // queuing. dequeueInputBuffer takes its timeout in microseconds, so 20_000
                    // waits up to 20 ms for a free buffer.
                    int input = encoder.codec == null ? -1 : encoder.codec.dequeueInputBuffer(20_000);
                    if (input >= 0) {
                        // Each frame is the four bytes 0,0,0,1, queued with size 4, presentation
                        // time 0 and no flags.
                        encoder.codec.getInputBuffer(input).put(new byte[] {0, 0, 0, 1});
                        encoder.codec.queueInputBuffer(input, 0, 4, 0, 0);
                    }
                    Thread.sleep(20);
                }
            } catch (InterruptedException e) {
                // the test is over
            }
        });
        display.start();

        // Runs at most 500 rounds of about 20 ms, roughly 10 s. Each round re-sends start and
        // drains the main looper so posted UI work such as the status text runs. The loop stops as
        // soon as any stream byte has arrived.
        for (int i = 0; i < 500 && device.streamBytes == 0; i++) {
            Thread.sleep(20);
            device.command(HeadUnitDevice.ProjectionLink.CMD_START);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("android", device.name);
        assertEquals(1280, device.width);
        assertEquals(640, device.height);
        // The expected status text is the one the control screen shows once the device has
        // connected.
        assertEquals("设备已连接", screen.get().statusTv.getText().toString());
        // another start while streaming begins no second stream (it would send a second header)
        device.command(HeadUnitDevice.ProjectionLink.CMD_START);
        // Sleep, drain, then sleep again: this gives a second stream time to be started and
        // posted, so a duplicate header would already have arrived before headers is read.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(1, device.headers);

        // stop ends the stream and nothing more is sent; a start after it sends a new header
        device.command(HeadUnitDevice.ProjectionLink.CMD_STOP);
        // waitFor blocks until the service's stream thread has ended. The 200 ms that follows lets
        // bytes still in flight arrive before the count is sampled.
        BackendTest.waitFor(() -> !service.streamThread.isAlive());
        Thread.sleep(200);
        long sent = device.streamBytes;
        Thread.sleep(200);
        // An unchanged count 200 ms later shows nothing was sent after the stop.
        assertEquals(sent, device.streamBytes);
        device.command(HeadUnitDevice.ProjectionLink.CMD_START);
        // The new stream is detected by the header count reaching 2. The name check after it shows
        // the device metadata was sent again.
        BackendTest.waitFor(() -> device.headers == 2);
        assertEquals("android", device.name);
        // Ends the display thread through its InterruptedException path before the screen goes
        // away.
        display.interrupt();
        screen.destroy();
        // Destroying the control screen releases its binding, which the shadow application records
        // as one unbound connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void hotspotGoingOffIsToldToBike() throws Exception {
        // Wraps the connected head unit's GATT callback before the service is created, so any
        // write the broadcast causes lands in the inbox.
        BikeInbox bike = new BikeInbox(HeadUnit.connected());
        Robolectric.buildService(ProjectionService.class).create();

        // The broadcast only reaches the service's receiver when the main looper is idled on the
        // next line.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();

        // Throws AssertionError if no message with msg_id 16 arrives within about 10 s; messages
        // with other ids are dropped along the way.
        bike.await(16);
    }
}
