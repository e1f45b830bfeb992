/*
 * Wraps the GATT callback Robolectric holds for a HeadUnit. Writes are copied and parsed, then
 * forwarded to the phone's original callback, while changes and connection state pass straight
 * through. add rebuilds JSON messages from the frames and await consumes them from the test
 * thread. Both lock the inbox because writes may arrive on another thread.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Every message the phone writes to a connected HeadUnit, joined back from its frames.
 */
public class BikeInbox {
    /**
     * Parsed messages in arrival order; await removes them from the front.
     */
    private final List<JSONObject> messages = new ArrayList<>();
    /**
     * Bytes of a message not yet ended by a zero byte, carried across frames so long messages join
     * up.
     */
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public BikeInbox(HeadUnit unit) {
        // Saved before the callback is replaced, so every event still reaches the phone.
        final BluetoothGattCallback phone = shadowOf(unit.gatt).getGattCallback();
        shadowOf(unit.gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                // Cloned so that a later write to the same characteristic cannot change the bytes
                // taken. The inbox is filled before forwarding, so the phone's reaction follows
                // the entry.
                add(c.getValue().clone());
                phone.onCharacteristicWrite(gatt, c, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
                phone.onCharacteristicChanged(gatt, c);
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                phone.onConnectionStateChange(gatt, status, newState);
            }
        });
    }

    private synchronized void add(byte[] frame) {
        // Starts at index 1 to skip the 0xFE header and stops at 0xFF or the end of the array, so
        // the zero padding after 0xFF is never read. For example, FE '{' … '}' 00 FF 00… yields
        // one message at the 00.
        for (int i = 1; i < frame.length && frame[i] != (byte) 0xff; i++) {
            // A zero byte ends a message: pending is decoded as UTF-8, parsed and cleared.
            if (frame[i] == 0) {
                try {
                    messages.add(new JSONObject(new String(pending.toByteArray(), StandardCharsets.UTF_8)));
                } catch (JSONException e) {
                    // Malformed JSON fails the test inside the write callback instead of being
                    // skipped.
                    throw new AssertionError(e);
                }
                pending.reset();
            } else {
                pending.write(frame[i]);
            }
        }
    }

    /** Waits up to 10 s for the next message with this msg_id (earlier ones are dropped). */
    public JSONObject await(int msgId) throws InterruptedException {
        // Makes 1000 passes of 10 ms. Messages with another msg_id are removed and lost, so
        // successive awaits must follow the sending order. optInt returns 0 when msg_id is
        // missing.
        for (int i = 0; i < 1000; i++) {
            synchronized (this) {
                while (!messages.isEmpty()) {
                    JSONObject message = messages.remove(0);
                    if (message.optInt("msg_id") == msgId) {
                        return message;
                    }
                }
            }
            // Sleeps outside the lock so add can append while await waits.
            Thread.sleep(10);
        }
        throw new AssertionError("no msg " + msgId);
    }
}
