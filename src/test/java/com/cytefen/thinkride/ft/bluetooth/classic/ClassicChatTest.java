/*
 * Tests classic Bluetooth with Robolectric's Bluetooth shadows acting as the radio. It covers the
 * device list activity, the path from the map screen through the chat screen's device pick to
 * connecting, and the chat service itself. The test registers itself on EventBus and sorts posted
 * Message objects into received lines and notices, which the service tests wait on. Bytes never
 * pass between shadow sockets by themselves, so carry copies one side's output into the other's
 * input. Private fields of the service and its threads are read by reflection to reach the sockets
 * and threads the shadows created.
 */
package com.cytefen.thinkride.ft.bluetooth.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.cytefen.thinkride.ft.amap.map.AmapActivity;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.incall.PhoneListenService;

import unnamed.BluetoothChatService;

/**
 * Job 24: the device list offers paired and found devices and returns the one picked; two chat
 * services joined over RFCOMM exchange NUL-terminated lines.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassicChatTest {
    /**
     * Both lists are synchronized because EventBus can deliver from the service's own threads
     * while the test thread polls them.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> notices = Collections.synchronizedList(new ArrayList<String>());
    private BluetoothAdapter adapter;

    /**
     * A message with what 2 carries a received line in obj, and one with what 5 carries text under
     * the toast key; any other message is ignored.
     */
    @Subscribe
    public void on(Message message) {
        if (message.what == 2) {
            received.add((String) message.obj);
        } else if (message.what == 5) {
            notices.add(message.getData().getString("toast"));
        }
    }

    @Before
    public void setUp() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // EventBus's default instance is shared by all tests, so the subscriber is removed again
        // after each one.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void deviceListReturnsPickedDevice() {
        BluetoothDevice paired = adapter.getRemoteDevice("00:11:22:33:44:01");
        shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
        // The paired device is both marked bonded and returned as a bonded device, so the list
        // shows it under the paired title.
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        ActivityController<ClassicBTDeviceListActivity> controller =
                Robolectric.buildActivity(ClassicBTDeviceListActivity.class).setup();
        ClassicBTDeviceListActivity activity = controller.get();
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:11:22:33:44:02"));
        // The found device reaches the activity as an ACTION_FOUND broadcast, and the idle runs
        // its receiver.
        activity.sendBroadcast(found);
        shadowOf(Looper.getMainLooper()).idle();

        // paired title, paired device, other title, found device
        assertEquals(4, activity.deviceAdapter.getItemCount());
        RecyclerView list = activity.findViewById(com.cytefen.thinkerride.R.id.new_device_recyclerView);
        // A RecyclerView creates view holders only after measure and layout. 1000 by 2000 pixels
        // leaves room for all four rows, so position 3 has a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 3 is the found device, after both titles and the paired device.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("00:11:22:33:44:02", shadowOf(activity).getResultIntent()
                .getStringExtra(ClassicBTDeviceListActivity.EXTRA_DEVICE_ADDRESS));
    }

    @Test
    public void amapActivityOpensTheChatWhosePickedDeviceIsDialled() {
        ActivityController<AmapActivity> amap = Robolectric.buildActivity(AmapActivity.class).setup();
        List<String> services = new ArrayList<>();
        // Every service the map activity started is drained from the queue, so the phone-listen
        // service is found whatever order the services started in.
        for (Intent s = shadowOf(amap.get()).getNextStartedService(); s != null; s = shadowOf(amap.get()).getNextStartedService()) {
            services.add(s.getComponent().getClassName());
        }
        assertTrue(services.contains(PhoneListenService.class.getName()));
        // the layout's "classic Bluetooth" button
        ((ViewGroup) amap.get().mToolbar.getParent()).getChildAt(1).performClick();
        ActivityController<ClassicBTMainActivity> main = Robolectric.buildActivity(ClassicBTMainActivity.class,
                shadowOf(amap.get()).getNextStartedActivity()).setup();

        // The secure scan item starts the device list for a result, and the test feeds a picked
        // address back as that result. The chat screen's subtitle then shows it connecting.
        shadowOf(main.get()).clickMenuItem(com.cytefen.thinkerride.R.id.secure_connect_scan);
        Intent pick = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(ClassicBTDeviceListActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(main.get()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(ClassicBTDeviceListActivity.EXTRA_DEVICE_ADDRESS, "00:11:22:33:44:04"));
        assertEquals(main.get().getString(com.cytefen.thinkerride.R.string.title_connecting),
                main.get().getSupportActionBar().getSubtitle());
        main.destroy();
        amap.destroy();
    }

    @Test
    public void twoServicesExchangeLinesUntilOneLeaves() throws Exception {
        // The listening side is the shared instance, and the calling side is a second one made
        // through the private constructor, so the two connect to each other in one process.
        BluetoothChatService listening = BluetoothChatService.getInstance();
        BluetoothChatService calling = newService();
        // the service keeps the adapter it was made with
        shadowOf((BluetoothAdapter) field(listening, "bluetoothAdapter")).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:03");

        listening.start();
        calling.connect(device, true);
        // The accept thread's server socket lets the test act as the remote device:
        // deviceConnected makes the pending accept return and gives the test the listener's end of
        // the link.
        BluetoothServerSocket server = (BluetoothServerSocket) field(field(listening, "acceptSecureThread"), "serverSocket");
        BluetoothSocket accepted = shadowOf(server).deviceConnected(device);
        // Both services must reach connected: the listener through its accept, and the caller
        // through its dial.
        BackendTest.waitFor(() -> listening.getState() == BluetoothChatService.STATE_CONNECTED
                && calling.getState() == BluetoothChatService.STATE_CONNECTED);
        // The caller's socket is read from its connected thread, since the shadow created it
        // inside connect.
        BluetoothSocket dialled = (BluetoothSocket) field(field(calling, "connectedThread"), "socket");

        // two lines that arrive in one read are two messages
        calling.write("hello".getBytes());
        calling.write("again".getBytes());
        // Both writes are copied in one carry, so the listener reads hello and again in a single
        // read. It must split them at their NUL terminators to post two separate lines.
        carry(dialled, accepted);
        BackendTest.waitFor(() -> received.size() == 2);
        listening.write("hi there".getBytes());
        carry(accepted, dialled);
        BackendTest.waitFor(() -> received.size() == 3);
        assertEquals(Arrays.asList("hello", "again", "hi there"), received);

        // the caller leaves: its end of the link closes, the listener reports it and listens again
        shadowOf(accepted).getInputStreamFeeder().close();
        BackendTest.waitFor(() -> listening.getState() == BluetoothChatService.STATE_LISTEN);
        // Exactly one notice is expected, with this text, and the listener is back to listening.
        assertEquals(Collections.singletonList("Device connection was lost"), notices);
        // the caller stops: the read on its closed socket ends, which is no lost link
        Thread reader = (Thread) field(calling, "connectedThread");
        calling.stop();
        // Closing the feeder ends the read the stopped service was blocked in, so the thread can
        // finish. notices still holding one entry shows that this ending posted no lost-link
        // notice.
        shadowOf(dialled).getInputStreamFeeder().close();
        reader.join();
        assertEquals(BluetoothChatService.STATE_NONE, calling.getState());
        assertEquals(1, notices.size());
        listening.stop();
    }

    @Test
    public void stopWhileDiallingStaysStopped() throws Exception {
        BluetoothChatService calling = newService();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:05");
        // the device does not answer before the user stops
        shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).blockConnect();
        calling.connect(device, true);
        Thread dialling = (Thread) field(calling, "connectThread");
        // join waits for the dialling thread to finish before the state is read. The state must
        // then stay none and no notice may have been posted.
        calling.stop();
        dialling.join();
        assertEquals(BluetoothChatService.STATE_NONE, calling.getState());
        assertEquals(Collections.emptyList(), notices);
    }

    @Test
    public void listensAgainAfterAcceptFails() throws Exception {
        BluetoothChatService listening = newService();
        listening.start();
        Thread accepting = (Thread) field(listening, "acceptSecureThread");
        // accept() fails, as when the adapter is switched off and on
        accepting.interrupt();
        accepting.join();
        // start is called again, and the server socket is read after this call from the accept
        // thread that now exists. A device connecting to it must bring the service to connected.
        listening.start();
        BluetoothServerSocket server = (BluetoothServerSocket) field(field(listening, "acceptSecureThread"), "serverSocket");
        shadowOf(server).deviceConnected(adapter.getRemoteDevice("00:11:22:33:44:06"));
        BackendTest.waitFor(() -> listening.getState() == BluetoothChatService.STATE_CONNECTED);
        listening.stop();
    }

    /**
     * The constructor is private, so reflection builds a service independent of the shared
     * instance.
     */
    private static BluetoothChatService newService() throws Exception {
        Constructor<BluetoothChatService> constructor = BluetoothChatService.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** The radio link: what one side has written reaches the other side. */
    private static void carry(BluetoothSocket from, BluetoothSocket to) throws Exception {
        InputStream sent = shadowOf(from).getOutputStreamSink();
        OutputStream arrives = shadowOf(to).getInputStreamFeeder();
        byte[] buffer = new byte[1024];
        // available() counts the bytes written so far, so the read takes exactly those without
        // blocking. They are passed to the other side in one piece.
        int n = sent.read(buffer, 0, sent.available());
        arrives.write(buffer, 0, n);
        // The flush makes the bytes available to the other side's reading thread.
        arrives.flush();
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not in a superclass.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
