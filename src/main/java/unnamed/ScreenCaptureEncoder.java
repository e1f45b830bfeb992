package unnamed;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Display;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;

// video/avc
public class ScreenCaptureEncoder {
    public DisplayManager displayManager;
    public MediaCodec codec;
    public SocketChannel channel;
    /**
     * This flag is static, so stop() on any instance ends the loop of every instance. It is
     * volatile so a stop() from another thread is seen by the loop.
     */
    public static volatile boolean running;

    public ScreenCaptureEncoder(DisplayManager displayManager) {
        this.displayManager = displayManager;
    }

    /**
     * The frame rate is always 60. maxFps only caps encoder input, and only when it is positive on
     * Android Q or later. The encoder resends the last frame after 100_000 µs (100 ms) without new
     * input.
     */
    public static MediaFormat createFormat(int bitRate, int maxFps, int iFrameInterval) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 60);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100_000L); // µs

        if (maxFps > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                format.setFloat(MediaFormat.KEY_MAX_FPS_TO_ENCODER, maxFps);
            }
        }

        return format;
    }

    public static void setFormatSize(MediaFormat format, int width, int height) {
        format.setInteger(MediaFormat.KEY_WIDTH, width);
        format.setInteger(MediaFormat.KEY_HEIGHT, height);
    }

    // 返回是否正常结束:
    // - true: 收到流结束标志
    // - false: 已被停止
    public boolean streamEncodedFrames(SocketChannel channel) throws IOException {
        // Sends the 69-byte header first, then each encoded buffer as raw bytes with no length
        // framing. Timeout -1 blocks until the codec has output.
        this.channel = channel;
        writeHeader();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        running = true;
        boolean eos;
        do {
            int outputBufferId = codec.dequeueOutputBuffer(bufferInfo, -1);
            eos = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            try {
                if (outputBufferId >= 0) {
                    ByteBuffer codecBuffer = codec.getOutputBuffer(outputBufferId);

                    try {
                        SocketWriter.write(channel, codecBuffer);
                    } catch (IOException e){
                        if (codecBuffer.hasRemaining()) {
                            codecBuffer.clear();
                        }
                        // A failed write clears the shared flag and rethrows. The finally block
                        // still returns the buffer to the codec.
                        running =false;
                        throw e;
                    }
                }
            } finally {
                // Every dequeued buffer must go back to the codec, on the error path too, or the
                // encoder runs out of output buffers.
                if (outputBufferId >= 0) {
                    codec.releaseOutputBuffer(outputBufferId, false);
                }
            }
        } while (!eos && running);

        return running;
    }

    /**
     * Returns how many bytes fit in end without splitting a UTF-8 character. It steps back over
     * continuation bytes (10xxxxxx) to the lead byte. "android" is 7 bytes, which is at most 64,
     * so 7 is returned.
     */
    public final int findUtf8Boundary(byte[] data, int end) {
        int length = data.length;
        if (length <= end) {
            return length;
        }
        int limit = end;
        while ((data[limit] & 0x80) != 0 && (data[limit] & 0xC0) != 0xC0) {
            limit--;
        }
        return limit;
    }

    public Display createVirtualDisplay() {
        int dpi = 420;
        int maxFps = 25;
        int iFrameInterval = 10;// 10秒关键帧
        // Bit rate is 2,000,000 bit/s. The size here must match the virtual display below and
        // bytes 65..68 of the header.
        MediaFormat format = createFormat(2000000, maxFps, iFrameInterval);
        setFormatSize(format, 1280, 640);

        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            throw new RuntimeException("failed to create raw encoder", e);
        }
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface must be created after configure and before start. The virtual display
        // then renders straight into it.
        Surface surface = codec.createInputSurface();
        codec.start();

        // Only the Display is returned. This VirtualDisplay object is not kept.
        VirtualDisplay display = displayManager.createVirtualDisplay(
                "projection",
                1280,
                640,
                dpi,
                surface,
                0);

        return display.getDisplay();
    }

    public boolean isRunning() {
        return running;
    }

    public void writeHeader() throws IOException {
        // Byte 0 is zero and bytes 1..64 hold the device name, zero-padded. Bytes 65..68 are two
        // big-endian 16-bit values: 5*256+0 = 1280 and 2*256+128 = 640, since -128 is 0x80.
        byte[] headerBuffer = new byte[69];
        byte[] deviceName = "android".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(deviceName, 0, headerBuffer, 1, findUtf8Boundary(deviceName, 64));
        // 宽 1280、高 640，大端
        headerBuffer[65] = 5;
        headerBuffer[66] = 0;
        headerBuffer[67] = 2;
        headerBuffer[68] = -128;
        SocketWriter.write(channel, ByteBuffer.wrap(headerBuffer, 0, headerBuffer.length));
    }

    public void stop() {
        // Cleared first, so the loop exits after its current buffer. Closing the channel makes a
        // pending write throw.
        running = false;
        if (channel != null) {
            try {
                channel.close();
                channel.finishConnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.channel = null;
    }
}
