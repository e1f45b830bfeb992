/*
 * Runs one blocking accept-and-read loop on its own thread. The handler and running fields are
 * volatile because other threads read them and swap the handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

/**
 * Projection server. Accepts the head unit on the given port, one connection at a time, and
 * turns every command byte it sends (1 start, 5 stop) into a handler message with that what.
 * getChannel is the current device connection, the one StreamThread writes to.
 */
public class ServerThread extends Thread {
    private final int port;
    private volatile Handler handler;
    private volatile boolean running = true;
    private volatile SocketChannel channel;

    public ServerThread(int port, Handler handler, Context context) {
        super("ServerThread");
        this.port = port;
        this.handler = handler;
    }

    /**
     * True until the server socket fails; then a new ServerThread may take the port.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * The handler of the service instance that now owns this server.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public SocketChannel getChannel() {
        return channel;
    }

    @Override
    public void run() {
        try (ServerSocketChannel server = ServerSocketChannel.open()) {
            // Set before bind, so the port can be bound again while an old socket is still
            // closing.
            server.socket().setReuseAddress(true);
            server.socket().bind(new InetSocketAddress(port));
            while (true) {
                SocketChannel accepted = server.accept();
                channel = accepted;
                // Reading happens on this thread, so the next accept waits until this connection
                // ends.
                readCommands(accepted);
            }
        } catch (IOException e) {
            // An error on the listening socket ends the thread; try-with-resources has already
            // closed the server socket.
            e.printStackTrace();
        } finally {
            running = false;
        }
    }

    // Returns when the device closes the connection or the channel is closed from this side.
    private void readCommands(SocketChannel accepted) {
        ByteBuffer command = ByteBuffer.allocate(1);
        try {
            // read may return 0 bytes; a message is sent only when the one-byte buffer is full.
            while (accepted.read(command) != -1) {
                if (!command.hasRemaining()) {
                    command.flip();
                    // get returns a signed byte, so what falls in -128 to 127.
                    handler.sendEmptyMessage(command.get());
                    command.clear();
                }
            }
            accepted.close();
        } catch (IOException e) {
            // A connection error is only logged; run then goes back to accept.
            e.printStackTrace();
        }
    }
}
