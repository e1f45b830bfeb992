/*
 * One channel write may take only part of the buffer, so it repeats until no bytes remain.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * Writes a whole buffer to a blocking channel.
 */
public class SocketWriter {

    public static void write(SocketChannel channel, ByteBuffer buffer) throws IOException {
        while (buffer.hasRemaining()) {
            channel.write(buffer);
        }
    }
}
