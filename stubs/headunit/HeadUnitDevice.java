// Stand-in for the bike's head unit on its TCP links to the phone (plain JDK, no Android). The
// phone listens and the head unit connects: port 17818 is DeviceService's upgrade link (frames
// [type:1][cmd:1][length:int32 big-endian] + payload). It answers pings, keeps the packages the phone
// pushes in a storage folder, reports each received file back (data request with its MD5), checks
// MD5-framed data, and "installs" its complete package on reset. Port 15456 is ProjectionService's
// screen projection: the head unit sends the command bytes 1 (start) and 5 (stop), typed as "start"
// and "stop" on this program's console, and reads the header and the H.264 stream the phone sends.
//
// Run: java stubs/headunit/HeadUnitDevice.java [host] [storage-folder]
// (host defaults to localhost; the folder to headunit-storage in the working directory.)
package headunit;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class HeadUnitDevice {

    public static final int UPGRADE_PORT = 17818;
    public static final int PROJECTION_PORT = 15456;

    public static void main(String[] args) throws IOException {
        String host = args.length > 0 ? args[0] : "localhost";
        File storage = new File(args.length > 1 ? args[1] : "headunit-storage");
        keepConnected("17818", new UpgradeLink(host, UPGRADE_PORT, storage));
        ProjectionLink projection = new ProjectionLink(host, PROJECTION_PORT, storage);
        keepConnected("15456", projection);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null) {
            if (line.trim().equals("start")) {
                projection.command(ProjectionLink.CMD_START);
            } else if (line.trim().equals("stop")) {
                projection.command(ProjectionLink.CMD_STOP);
            }
        }
    }

    /**
     * One TCP link to the phone: run() connects, serves the connection and returns when the phone
     * closes it.
     */
    public interface Link {
        void run() throws IOException;
    }

    /**
     * Serves the link on its own thread, connecting again a second after each end (the phone may
     * not be listening yet).
     */
    public static Thread keepConnected(final String name, final Link link) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        link.run();
                        System.out.println("[" + name + "] phone closed the link; reconnecting");
                    } catch (ConnectException e) {
                        // the phone is not listening yet
                    } catch (IOException e) {
                        System.out.println("[" + name + "] link lost: " + e.getMessage());
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "headunit-" + name);
        thread.start();
        return thread;
    }

    /**
     * The upgrade link (DeviceService, port 17818): one connection per run().
     */
    public static class UpgradeLink implements Link {
        // frame types and commands, as DeviceService writes and reads them
        static final int TYPE_DEVICE = 1;
        static final int TYPE_FILE_TRANS = 4;
        static final int CMD_PING = 1;
        static final int CMD_ERROR = 2;
        static final int CMD_DEVICE_INFO = 3;
        static final int CMD_DATA_REQUEST = 4;
        static final int CMD_FILE_META = 5;
        static final int CMD_FILE_SEGMENT = 6;
        static final int CMD_FILE_DONE = 7;
        static final int CMD_STOPPED = 8;
        static final int CMD_PING_REPLY = 9;
        static final int CMD_RESET = 10;
        static final int CMD_HASH = 1;
        static final int CMD_HASH_SEGMENT = 2;
        static final int CMD_HASH_DONE = 3;

        private final String host;
        private final int port;
        private final File storage;

        private DataOutputStream out;
        /** The package being received: one file per index, with the size its meta frame gave. */
        private final List<File> packageFiles = new ArrayList<>();
        private final List<Integer> packageSizes = new ArrayList<>();
        private int packageCount;
        private File receiving;
        private int receivingSize;
        private OutputStream receivingOut;
        private int receivingIndex;
        /** MD5-framed data being checked (4/1, 4/2, 4/3). */
        private String expectedHash;
        private ByteArrayOutputStream hashed;
        /** Packages installed so far, by file name, in order. */
        public final List<String> installed = new ArrayList<>();

        public UpgradeLink(String host, int port, File storage) {
            this.host = host;
            this.port = port;
            this.storage = storage;
        }

        /**
         * The package is complete when every file of the set has come in at the size announced.
         */
        public synchronized boolean hasCompletePackage() {
            if (packageCount == 0 || packageFiles.size() != packageCount) {
                return false;
            }
            for (int i = 0; i < packageCount; i++) {
                File f = packageFiles.get(i);
                if (f == null || f.length() != packageSizes.get(i)) {
                    return false;
                }
            }
            return true;
        }

        public synchronized List<File> getPackageFiles() {
            return new ArrayList<>(packageFiles);
        }

        @Override
        public void run() throws IOException {
            Socket socket = new Socket(host, port);
            try {
                System.out.println("[17818] connected to " + socket.getRemoteSocketAddress());
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                while (true) {
                    int type;
                    try {
                        type = in.readUnsignedByte();
                    } catch (EOFException e) {
                        return;
                    }
                    int command = in.readUnsignedByte();
                    int length = in.readInt();
                    byte[] payload = new byte[length];
                    in.readFully(payload);
                    handle(type, command, payload);
                }
            } finally {
                socket.close();
            }
        }

        private synchronized void handle(int type, int command, byte[] payload) throws IOException {
            DataInputStream p = new DataInputStream(new ByteArrayInputStream(payload));
            if (type == TYPE_DEVICE) {
                switch (command) {
                    case CMD_PING:
                        send(TYPE_DEVICE, CMD_PING_REPLY, new byte[]{(byte) (hasCompletePackage() ? 1 : 0)});
                        break;
                    case CMD_RESET:
                        install();
                        send(TYPE_DEVICE, CMD_STOPPED, new byte[0]);
                        break;
                    case CMD_DEVICE_INFO:
                        System.out.println("[17818] phone info: version=" + text(payload, 0, 128) + " code="
                                + text(payload, 128, 128) + " display=" + payload[256] + " release=" + payload[257]
                                + " " + text(payload, 258, 32) + " " + text(payload, 290, 32));
                        break;
                    case CMD_FILE_META:
                        receiving = new File(storage, text(payload, 0, 256));
                        receivingSize = readInt(payload, 256);
                        System.out.println("[17818] receiving " + receiving.getName() + " (" + receivingSize
                                + " bytes, flag " + payload[260] + ")");
                        storage.mkdirs();
                        receivingOut = new FileOutputStream(receiving);
                        break;
                    case CMD_FILE_SEGMENT:
                        receivingIndex = p.readInt();
                        int count = p.readInt();
                        p.readInt(); // block index
                        p.readInt(); // block count
                        int dataLength = p.readInt();
                        if (receivingOut == null) {
                            sendError("file", "segment before meta");
                            break;
                        }
                        if (count != packageCount) {
                            packageCount = count;
                            packageFiles.clear();
                            packageSizes.clear();
                        }
                        receivingOut.write(payload, 20, dataLength);
                        break;
                    case CMD_FILE_DONE:
                        if (receivingOut == null) {
                            break;
                        }
                        receivingOut.close();
                        receivingOut = null;
                        while (packageFiles.size() <= receivingIndex) {
                            packageFiles.add(null);
                            packageSizes.add(-1);
                        }
                        packageFiles.set(receivingIndex, receiving);
                        packageSizes.set(receivingIndex, receivingSize);
                        reportReceived(receivingIndex, receiving);
                        break;
                    default:
                        break;
                }
            } else if (type == TYPE_FILE_TRANS) {
                switch (command) {
                    case CMD_HASH:
                        p.readInt(); // data length
                        expectedHash = text(payload, 4, 32);
                        hashed = new ByteArrayOutputStream();
                        break;
                    case CMD_HASH_SEGMENT:
                        if (hashed != null) {
                            hashed.write(payload, 8, payload.length - 8);
                        }
                        break;
                    case CMD_HASH_DONE:
                        if (hashed == null) {
                            break;
                        }
                        String actual = md5(hashed.toByteArray());
                        boolean passed = actual.equalsIgnoreCase(expectedHash);
                        System.out.println("[17818] MD5 check " + (passed ? "passed" : "failed"));
                        if (!passed) {
                            sendError("md5", "expected " + expectedHash + ", got " + actual);
                        }
                        hashed = null;
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Data request (1/4, 69 bytes): type 0, file index, name (28), size, MD5 (32 hex chars).
         */
        private void reportReceived(int index, File file) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeByte(0);
            d.writeInt(index);
            d.write(field(file.getName(), 28));
            d.writeInt((int) file.length());
            d.write(field(md5(file), 32));
            send(TYPE_DEVICE, CMD_DATA_REQUEST, b.toByteArray());
            System.out.println("[17818] received " + file.getName() + " (" + file.length() + " bytes)");
        }

        private void install() {
            if (!hasCompletePackage()) {
                System.out.println("[17818] reset: no complete package to install");
                return;
            }
            for (File f : packageFiles) {
                installed.add(f.getName());
                System.out.println("[17818] installed " + f.getName());
            }
            packageFiles.clear();
            packageSizes.clear();
            packageCount = 0;
        }

        private void sendError(String module, String description) throws IOException {
            byte[] payload = new byte[256];
            System.arraycopy(field(module, 128), 0, payload, 0, 128);
            System.arraycopy(field(description, 128), 0, payload, 128, 128);
            send(TYPE_DEVICE, CMD_ERROR, payload);
        }

        private void send(int type, int command, byte[] payload) throws IOException {
            out.writeByte(type);
            out.writeByte(command);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        }

        private static int readInt(byte[] b, int off) {
            return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
        }

        private static String text(byte[] b, int off, int len) {
            int end = off;
            while (end < off + len && b[end] != 0) {
                end++;
            }
            return new String(b, off, end - off, StandardCharsets.UTF_8);
        }

        private static byte[] field(String s, int size) {
            byte[] f = new byte[size];
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(bytes, 0, f, 0, Math.min(size, bytes.length));
            return f;
        }

        private static String md5(byte[] data) {
            try {
                return hex(MessageDigest.getInstance("MD5").digest(data));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String md5(File file) throws IOException {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        digest.update(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                return hex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String hex(byte[] bytes) {
            StringBuilder sb = new StringBuilder();
            for (byte x : bytes) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        }
    }

    /**
     * The projection link (ProjectionService, port 15456): one connection per run(). command sends
     * one command byte; the phone answers a start with a 69-byte header ([0], "android" zero-padded
     * to 64, width and height as big-endian u16) and then raw H.264 (Annex B), which is kept in
     * projection.h264 in the storage folder.
     */
    public static class ProjectionLink implements Link {
        public static final int CMD_START = 1;
        public static final int CMD_STOP = 5;
        static final int HEADER_SIZE = 69;

        private final String host;
        private final int port;
        private final File storage;

        private volatile OutputStream out;
        /** What the last header said, how many headers came, and the stream bytes after the last. */
        public volatile String name;
        public volatile int width;
        public volatile int height;
        public volatile int headers;
        public volatile long streamBytes;
        /** Bytes of the next header read so far; a start after a stop begins a new stream. */
        private volatile int headerRead;
        private volatile boolean stopped;

        public ProjectionLink(String host, int port, File storage) {
            this.host = host;
            this.port = port;
            this.storage = storage;
        }

        public void command(int command) throws IOException {
            OutputStream o = out;
            if (o == null) {
                System.out.println("[15456] not connected");
                return;
            }
            if (command == CMD_START && stopped) {
                headerRead = 0;
            }
            stopped = command == CMD_STOP;
            o.write(command);
            o.flush();
        }

        @Override
        public void run() throws IOException {
            Socket socket = new Socket(host, port);
            try {
                System.out.println("[15456] connected to " + socket.getRemoteSocketAddress());
                headerRead = 0;
                out = socket.getOutputStream();
                InputStream in = socket.getInputStream();
                byte[] header = new byte[HEADER_SIZE];
                storage.mkdirs();
                OutputStream file = new FileOutputStream(new File(storage, "projection.h264"));
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        int off = 0;
                        if (headerRead < HEADER_SIZE) {
                            off = Math.min(n, HEADER_SIZE - headerRead);
                            System.arraycopy(buffer, 0, header, headerRead, off);
                            headerRead += off;
                            if (headerRead == HEADER_SIZE) {
                                name = UpgradeLink.text(header, 1, 64);
                                width = ((header[65] & 0xff) << 8) | (header[66] & 0xff);
                                height = ((header[67] & 0xff) << 8) | (header[68] & 0xff);
                                streamBytes = 0;
                                headers++;
                                System.out.println("[15456] stream from " + name + ", " + width + "x" + height);
                            }
                        }
                        file.write(buffer, off, n - off);
                        streamBytes += n - off;
                    }
                } finally {
                    file.close();
                }
            } finally {
                out = null;
                socket.close();
            }
        }
    }
}
