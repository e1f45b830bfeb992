/*
 * Wraps a socket and its buffered streams, which are public fields set from outside, since nothing
 * here creates them. Reads come in exact lengths through read(). Writes go into the output buffer
 * and reach the peer only after flush() or send(). The connected flag is cleared whenever a read
 * hits end of stream or close() runs, and it is volatile so a thread polling isConnected() sees
 * the change.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

/**
 * A TCP connection read in whole fields and written through buffered frames.
 */
public class SocketConnection implements PacketWriter {

    public Socket socket;
    public BufferedInputStream inputStream;
    public BufferedOutputStream outputStream;
    /**
     * Never set to true in this class.
     */
    public volatile boolean connected;

    public boolean isConnected() {
        return connected;
    }

    /**
     * Reads exactly length bytes; an end of stream is an EOFException.
     */
    public byte[] read(int length) throws IOException {
        byte[] bytes = new byte[length];
        int offset = 0;
        // One read may return fewer bytes than asked, so it loops: for length 10, a first read of
        // 4 leaves offset 4 and the next read asks for 6.
        while (offset < length) {
            int n = inputStream.read(bytes, offset, length - offset);
            if (n < 0) {
                connected = false;
                throw new EOFException("connection closed");
            }
            offset += n;
        }
        return bytes;
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        outputStream.write(bytes);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        outputStream.write(bytes, offset, length);
    }

    @Override
    public void flush() throws IOException {
        outputStream.flush();
    }

    /**
     * Writes and flushes one packet (WifiTestActivity's throughput test).
     */
    public void send(byte[] bytes) throws IOException {
        write(bytes);
        flush();
    }

    /**
     * Reads into buffer, discarding the data, until the peer closes; the end is an EOFException.
     */
    public void receive(byte[] buffer) throws IOException {
        while (inputStream.read(buffer) != -1) {
        }
        connected = false;
        throw new EOFException("connection closed");
    }

    public void close() throws IOException {
        connected = false;
        socket.close();
    }
}
