/*
 * Mirrors OutputStream's write and flush methods, each able to throw IOException.
 */
package unnamed;

import java.io.IOException;

/**
 * Where DeviceService's command handler writes its frames.
 */
public interface PacketWriter {

    void write(byte[] bytes) throws IOException;

    void write(byte[] bytes, int offset, int length) throws IOException;

    void flush() throws IOException;
}
