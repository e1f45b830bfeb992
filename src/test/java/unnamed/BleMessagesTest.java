/*
 * Runs BleConnectionManager against a HeadUnit. It covers reconnection from a stored address,
 * splitting long messages into frames, sending after a disconnect mid-message, and NaviMessages
 * turning two back-to-back reports into EventBus events. Those events are collected by this
 * class's on methods while it is registered.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleMessagesTest {

    @Test
    public void storedAddressReconnectsAndSyncs() throws InterruptedException {
        HeadUnit unit = HeadUnit.connected();
        assertTrue(BleConnectionManager.getInstance().currentDevice().isConnected());
        // Time, then code request, then version request: the last write is the version request.
        byte[] expected = HeadUnit.frame("{\"msg_id\":13}\0".getBytes());
        // awaitFrame returns the latest write once it matches or after 10 s, so a mismatch shows
        // up as a differing array.
        assertArrayEquals(expected, unit.awaitFrame(expected));
    }

    @Test
    public void longMessageGoesOutInHundredByteFrames() throws InterruptedException {
        HeadUnit unit = HeadUnit.connected();
        char[] text = new char[150];
        Arrays.fill(text, 'a');
        BleConnectionManager.getInstance().sendMessage(new String(text));
        // 150 chars + NUL = 151 bytes: frames of 100 and 51.
        byte[] last = new byte[51];
        Arrays.fill(last, (byte) 'a');
        last[50] = 0;
        byte[] expected = HeadUnit.frame(last);
        assertArrayEquals(expected, unit.awaitFrame(expected));
    }

    @Test
    public void disconnectDuringAMessageLeavesTheSenderWorking() throws InterruptedException {
        HeadUnit.connected();
        char[] text = new char[950];
        Arrays.fill(text, 'a');
        // Ten frames 10 ms apart: the disconnect lands while they go out.
        BleConnectionManager.getInstance().sendMessage(new String(text));
        Thread.sleep(30);
        BleConnectionManager.getInstance().disconnect();
        // A fresh head unit is connected after the disconnect. Receiving the msg_id 13 frame shows
        // the sender kept working.
        HeadUnit unit = HeadUnit.connected();
        byte[] expected = HeadUnit.frame("{\"msg_id\":13}\0".getBytes());
        assertArrayEquals(expected, unit.awaitFrame(expected));
    }

    /**
     * Events in posting order, appended by the two on methods.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(VersionCodeEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(MileageInfoEvent event) {
        events.add(event);
    }

    @Test
    public void backToBackReportsAreEachHandled() {
        EventBus.getDefault().register(this);
        // 1234.0 prints back shorter ("1234"), which must not cut into the next object.
        NaviMessages.parseMessages("{\"msg_id\":10,\"item\":2,\"total\":1234.0,\"subtotal\":9}\n"
                + "{\"msg_id\":10,\"item\":6,\"version\":\"V2\"}");
        // The events are checked right after parseMessages returns with no waiting, so they are
        // delivered on the calling thread.
        EventBus.getDefault().unregister(this);
        assertEquals(2, events.size());
        // A subtotal of 9 in the report comes back as 0.9, so the value is scaled by 0.1.
        assertEquals(0.9f, ((MileageInfoEvent) events.get(0)).getSubtotalMileage(), 0.001f);
        assertEquals("V2", ((VersionCodeEvent) events.get(1)).version);
    }
}
