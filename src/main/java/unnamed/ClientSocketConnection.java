/*
 * Wraps a connected TCP socket as a SocketConnection with buffered input and output streams. The
 * static helpers open a listening socket on a port and block until the next client arrives, so
 * callers run createServerSocket once and then accept for each client.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ClientSocketConnection extends SocketConnection {

    public ClientSocketConnection(Socket socket) throws IOException {
        this.socket = socket;
        inputStream = new BufferedInputStream(socket.getInputStream());
        outputStream = new BufferedOutputStream(socket.getOutputStream());
        connected = true;
    }

    static public ServerSocket createServerSocket(int port) throws IOException {
        ServerSocket serverSocket = new ServerSocket();
        try {
            // Address reuse only takes effect if it is enabled before bind. It lets a restarted
            // server bind again to a port still held in TIME_WAIT.
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(port));
        } catch (IOException e) {
            // A socket whose bind failed is closed, so retries don't run out of descriptors.
            serverSocket.close();
            throw e;
        }
        return serverSocket;
    }

    static public ClientSocketConnection accept(ServerSocket serverSocket) throws IOException {
        Socket socket = serverSocket.accept();
        return new ClientSocketConnection(socket);
    }
}
