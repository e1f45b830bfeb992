/*
 * Runs the encoder's frame loop on its own thread and tells the handler when the loop ends
 * unasked. The ended flag tells the two ways out apart. end() sets it before stopping the loop, so
 * run() skips the message. A loop that ends on its own or by an I/O error leaves the flag false,
 * and the handler hears of it.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/**
 * Streams the encoder's header and frames to the device. When the stream ends by itself (the
 * device is gone) it sends the stop message (5) to the handler.
 */
public class StreamThread extends Thread {
    private final ScreenCaptureEncoder encoder;
    private final SocketChannel channel;
    private final Handler handler;
    private volatile boolean ended;

    public StreamThread(ScreenCaptureEncoder encoder, SocketChannel channel, Handler handler) {
        super("StreamThread");
        this.encoder = encoder;
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            encoder.streamEncodedFrames(channel);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached both after a normal return and after a caught IOException.
        if (!ended) {
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Ends the stream after the encoder's current buffer and returns once this thread is gone, so
     * a new stream can start; the stop message does not follow.
     */
    public void end() {
        ended = true;
        while (isAlive()) {
            // Cleared again while the loop may still be starting, since it sets the flag itself.
            ScreenCaptureEncoder.running = false;
            try {
                join(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
