package unnamed;

import android.os.Handler;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/**
 * Streams the encoder's header and frames to the device. When the stream ends (stopped, or the
 * device is gone) it sends the stop message (5) to the handler.
 */
public class StreamThread extends Thread {
    private final ScreenCaptureEncoder encoder;
    private final SocketChannel channel;
    private final Handler handler;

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
        handler.sendEmptyMessage(5);
    }
}
