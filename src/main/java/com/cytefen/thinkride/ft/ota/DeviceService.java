/*
 * Runs a local socket server for one connected device and exchanges length-prefixed frames with
 * it. An accept thread listens, and for each new client it starts a command HandlerThread, whose
 * CommandHandler writes all outgoing frames, and a ReceiveThread that reads incoming ones. The
 * public send methods only post messages to that handler, so writes happen on one thread, in
 * order. Those methods do nothing until a client is connected. Incoming device frames and connect
 * or disconnect events pass to a separate event thread, which decodes them and calls the
 * registered DeviceEventListener.
 */
package com.cytefen.thinkride.ft.ota;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.ByteUtil;
import unnamed.ClientSocketConnection;
import unnamed.DeviceEventListener;
import unnamed.FileRequest;
import unnamed.Frame;
import unnamed.PacketWriter;

public class DeviceService extends Service {

    // Message codes for the command handler
    private static final int COMMAND_PING = 1;
    private static final int COMMAND_DATA = 2;
    private static final int COMMAND_SEND_FILE = 3;
    private static final int COMMAND_STOP = 4;
    private static final int COMMAND_VALIDATE = 5;

    // Message codes for the event handler
    private static final int RESPONSE_ERROR = 2;
    /**
     * These codes match the command byte of incoming device frames, because ReceiveThread posts
     * each frame's command as the message code. 80 and 81 never come from the device and are
     * posted locally.
     */
    private static final int RESPONSE_REQUEST_DATA = 4;
    private static final int CALLBACK_STOPPED = 8;
    private static final int RESPONSE_PING = 9;
    private static final int CALLBACK_CONNECTED = 80;
    private static final int CALLBACK_DISCONNECTED = 81;

    // Frame categories and commands
    private static final byte MQS_CATEGORY_DEVICE = 1;
    private static final byte DATA_FILE_META = 1;
    private static final byte DATA_FILE_TRANS = 4;
    private static final byte CMD_PING = 1;
    private static final byte CMD_DATA = 3;
    private static final byte DATA_FILE_META_REPORT = 5;
    private static final byte DATA_FILE_TRANS_FILE = 6;
    private static final byte DATA_FILE_META_REPORT_DONE = 7;
    private static final byte COMMAND_RESET = 10;
    private static final byte DATA_HASH_INFO = 1;
    private static final byte DATA_FILE_TRANS_SEGMENT = 2;
    private static final byte DATA_FILE_TRANS_DONE = 3;

    /**
     * This is the payload size of each segment frame. sendData and sendFile cut their input into
     * chunks of this size, and the last chunk holds the remainder.
     */
    private static final int DATA_PROC_UNIT = 2048;
    private static final int DATA_FILE_UNIT = 2048;
    /**
     * This is the fixed width of the name field in a file header frame; the name is padded or cut
     * to this size by ByteUtil.stringBytes.
     */
    private static final int FILE_NAME_LEN = 256;
    /**
     * Every frame starts with a header of this size, and ReceiveThread reads it first to learn the
     * body length.
     */
    private static final int FRAME_LEN = 6;
    private static final int SOCK_ADDR = 17818;

    public final LocalBinder binder = new LocalBinder();
    /**
     * This marks the live accept loop: AcceptThread keeps running only while this field points at
     * it, so onDestroy ends the loop by clearing it.
     */
    public volatile Thread acceptThread;
    public HandlerThread eventHandlerThread;
    public HandlerThread cmdHandlerThread;
    public Handler eventHandler;
    /**
     * This is replaced by the accept thread for each new client and set to null when that client's
     * receive thread fails. The send methods check it before posting.
     */
    public Handler cmdHandler;
    public boolean connected = false;
    /**
     * This is only read on the event thread; while it is null, every event is dropped.
     */
    public DeviceEventListener callback;

    public DeviceService() {
    }

    public boolean isConnected() {
        return connected;
    }

    public void sendPing() {
        // With no client, or after the last one disconnected, the request is discarded, not
        // queued.
        if (cmdHandler != null) {
            cmdHandler.sendEmptyMessage(COMMAND_PING);
        }
    }

    public void sendStop() {
        if (cmdHandler != null) {
            cmdHandler.sendEmptyMessage(COMMAND_STOP);
        }
    }

    public void sendFiles(FileRequest req) {
        if (cmdHandler != null) {
            // The request object itself travels in the message, so its files, index and count are
            // read later on the command thread.
            Message message = cmdHandler.obtainMessage(COMMAND_SEND_FILE, req);
            cmdHandler.sendMessage(message);
        }
    }

    /**
     * 传送给Device的基本信息：
     * 生产厂商 32
     * 型号 32
     */
    public void sendDeviceInfo(String version, String code, int displayVersion, int releaseVersion, String manufacturer, String model) {
        // The payload is 322 bytes: two 128-byte strings, one byte for each of the two ints, then
        // two 32-byte strings, all sent as one data frame.
        if (cmdHandler != null) {
            try {
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                bout.write(ByteUtil.stringBytes(version, 128));
                bout.write(ByteUtil.stringBytes(code, 128));
                // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so a displayVersion
                // of 300 goes out as 44.
                bout.write(displayVersion);
                bout.write(releaseVersion);
                bout.write(ByteUtil.stringBytes(manufacturer, 32));
                bout.write(ByteUtil.stringBytes(model, 32));
                cmdHandler.sendMessage(cmdHandler.obtainMessage(COMMAND_DATA, bout.toByteArray()));
                bout.close();
            } catch (IOException ignore) {
            }
        }
    }

    public void setCallback(DeviceEventListener callback) {
        this.callback = callback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (acceptThread == null) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }
        eventHandlerThread = new HandlerThread("deviceEventHandler");
        eventHandlerThread.start();
        eventHandler = new EventHandler(eventHandlerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets go of port 17818 (the accept loop ends once it is no longer this service's) and of the
        // head unit's link, so that the head unit connects again to whoever listens next.
        AcceptThread accept = (AcceptThread) acceptThread;
        // The field is cleared before the sockets are closed, so the accept loop's check fails as
        // soon as it runs again.
        acceptThread = null;
        if (accept != null && accept.serverSocket != null) {
            try {
                accept.serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (accept != null && accept.clientConnection != null) {
            try {
                accept.clientConnection.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (eventHandlerThread != null) {
            eventHandlerThread.quitSafely();
        }
        if (cmdHandlerThread != null && cmdHandlerThread.isAlive()) {
            cmdHandlerThread.quitSafely();
        }
    }

    public class CommandHandler extends Handler {

        public final PacketWriter output;

        public CommandHandler(Looper looper, PacketWriter writer) {
            super(looper);
            output = writer;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A null writer means there is no link, so messages are consumed without sending
            // anything.
            if (output == null) {
                return;
            }
            // Write failures and interrupts are only printed. The message that failed is lost, and
            // later messages are still handled.
            try {
                switch (msg.what) {
                    case COMMAND_PING:
                        sendPingCmd();
                        break;
                    case COMMAND_STOP:
                        sendReset();
                        break;
                    case COMMAND_SEND_FILE:
                        handleSendFile(msg);
                        break;
                    case COMMAND_VALIDATE:
                        // The buffer is always sent in three parts, in this order: hash header,
                        // numbered segments, done frame.
                        byte[] bytes = (byte[]) msg.obj;
                        sendMd5Header(bytes);
                        sendData(bytes);
                        sendEndOfData();
                        break;
                    case COMMAND_DATA:
                        sendRawBytes(msg);
                        break;
                }
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }

        public final void handleSendFile(Message msg) throws IOException {
            FileRequest req = (FileRequest) msg.obj;
            // The flag goes out as a single byte, either 1 or 0.
            int flag = req.flag ? 1 : 0;
            // Each message sends only files[index]. A missing path or a directory sends nothing,
            // not even the end frame.
            if (!sendFileHeader(req.files[req.index], flag)) {
                return;
            }
            try {
                sendFile(req.files[req.index], req.index, req.count);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sendEndOfFile();
        }

        public final void sendPingCmd() throws IOException {
            Frame frame = new Frame(MQS_CATEGORY_DEVICE, CMD_PING);
            output.write(frame.toBytes());
            output.flush();
        }

        public final void sendReset() throws IOException {
            Frame frame = new Frame(MQS_CATEGORY_DEVICE, COMMAND_RESET);
            output.write(frame.toBytes());
            output.flush();
        }

        public final void sendRawBytes(Message msg) throws IOException {
            Frame frame = new Frame(MQS_CATEGORY_DEVICE, CMD_DATA);
            if (msg.obj instanceof byte[]) {
                byte[] bytes = (byte[]) msg.obj;
                frame.length = bytes.length;
                output.write(frame.toBytes());
                output.write(bytes);
                output.flush();
            }
        }

        /**
         * 发送MD5 Header 信息
         */
        public final void sendMd5Header(byte[] bytes) throws IOException {
            Frame frame = new Frame(DATA_FILE_TRANS, DATA_HASH_INFO);
            // The body is 36 bytes: the buffer length as a 4-byte int, then the MD5 digest
            // hex-encoded as 32 characters, two per digest byte.
            frame.length = 32 + 4;
            output.write(frame.toBytes());
            byte[] md5 = new byte[32];
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] hash = digest.digest(bytes);
                ByteUtil.hexEncode(hash, md5);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            output.write(ByteUtil.intBytes(bytes.length));
            output.write(md5);
            output.flush();
        }

        public final void sendData(byte[] bytes) throws IOException, InterruptedException {
            int remain = bytes.length;
            // This is ceiling division. For 5000 bytes: 5000/2048 = 2, and the remainder 904 adds
            // one block, giving 3. An empty buffer gives 0 blocks, so only the done frame follows.
            int blocks = remain / DATA_PROC_UNIT + (remain % DATA_PROC_UNIT > 0? 1 : 0);
            int readLength;
            for (int i=0; i<blocks; i++) {
                Frame frame = new Frame(DATA_FILE_TRANS, DATA_FILE_TRANS_SEGMENT);
                // For 5000 bytes, blocks 0 and 1 carry 2048 bytes each. For block 2, 5000 − 6144 <
                // 0, so it carries 5000 % 2048 = 904. For exactly 4096 bytes, block 1 gives 4096 −
                // 4096 = 0, so it is still full.
                readLength = (remain - DATA_PROC_UNIT * (i + 1) >= 0)? DATA_PROC_UNIT: remain % DATA_PROC_UNIT;
                // Each segment body also carries the segment index and the total count, 4 bytes
                // each, ahead of the data.
                frame.length = readLength + 4 * 2;
                output.write(frame.toBytes());
                output.write(ByteUtil.intBytes(i));
                output.write(ByteUtil.intBytes(blocks));
                output.write(bytes, i * DATA_PROC_UNIT, readLength);
                // A 1 ms pause after each segment spaces out the writes.
                Thread.sleep(1);
                output.flush();
            }
        }

        public final void sendEndOfData() throws IOException {
            Frame frame = new Frame(DATA_FILE_TRANS, DATA_FILE_TRANS_DONE);
            output.write(frame.toBytes());
            output.flush();
        }

        public final boolean sendFileHeader(String file, int flag) throws IOException {
            File f = new File(file);
            if (!f.exists() || !f.isFile()) {
                return false;
            }
            String name = f.getName();
            long size = f.length();
            byte[] extraFlag = new byte[] {(byte) flag};
            Frame frame = new Frame(DATA_FILE_META, DATA_FILE_META_REPORT);
            // The body is the 256-byte name, a 4-byte size and a 1-byte flag, 261 bytes in total.
            frame.length = FILE_NAME_LEN + 4 + 1;
            output.write(frame.toBytes());
            output.write(ByteUtil.stringBytes(name, FILE_NAME_LEN));
            // The file length is narrowed to int before it is written as 4 bytes.
            output.write(ByteUtil.intBytes((int) size));
            output.write(extraFlag);
            output.flush();

            return true;
        }

        public final void sendFile(String file, int fileIndex, int fileCount) throws IOException, InterruptedException {
            InputStream bytes = new FileInputStream(new File(file));
            // The block count is worked out from available() on the newly opened stream, using the
            // same ceiling division as sendData.
            int remain = bytes.available();
            int offLen = remain % DATA_FILE_UNIT;
            int blocks = remain / DATA_FILE_UNIT + (offLen > 0? 1 : 0);
            byte[] buffer = new byte[DATA_FILE_UNIT];
            int readLength;
            for (int i=0; i< blocks; i++) {
                Frame frame = new Frame(DATA_FILE_META, DATA_FILE_TRANS_FILE);
                readLength = (remain - DATA_FILE_UNIT * (i+1) >= 0)? DATA_FILE_UNIT: offLen;
                // Five 4-byte ints come before each chunk: file index, file count, block index,
                // block count and chunk length.
                frame.length = 4 * 5 + readLength;
                output.write(frame.toBytes());
                output.write(ByteUtil.intBytes(fileIndex));
                output.write(ByteUtil.intBytes(fileCount));
                output.write(ByteUtil.intBytes(i));
                output.write(ByteUtil.intBytes(blocks));
                output.write(ByteUtil.intBytes(readLength));
                bytes.read(buffer, 0, readLength);
                output.write(buffer, 0, readLength);
                Thread.sleep(1);
                output.flush();
            }
            bytes.close();
        }

        public final void sendEndOfFile() throws IOException {
            Frame frame = new Frame(DATA_FILE_META, DATA_FILE_META_REPORT_DONE);
            output.write(frame.toBytes());
            output.flush();
        }
    }

    /**
     * onBind returns this, so an in-process client can reach the service directly and call
     * setCallback and the send methods.
     */
    public class LocalBinder extends Binder {
        public DeviceService getService() {
            return DeviceService.this;
        }
    }

    public class AcceptThread extends Thread {

        public ServerSocket serverSocket;
        public ClientSocketConnection clientConnection;

        public AcceptThread() {
            serverSocket = null;
            clientConnection = null;
        }

        @Override
        public void run() {
            // The outer loop reopens the server socket whenever creating it throws, for as long as
            // this is still the live accept thread.
            while (acceptThread == this) {
                try {
                    serverSocket = ClientSocketConnection.createServerSocket(SOCK_ADDR);
                    while (acceptThread == this) {
                        try {
                            final ClientSocketConnection client = ClientSocketConnection.accept(serverSocket);
                            // Only the newest client is served: an earlier connection that is
                            // still open is closed before the new one takes its place.
                            if (clientConnection != null) {
                                if (clientConnection.isConnected()) {
                                    clientConnection.close();
                                }
                            }
                            clientConnection = client;
                            cmdHandlerThread = new HandlerThread("deviceCmdHandler");
                            cmdHandlerThread.start();
                            // The accepted connection itself is the PacketWriter, so command
                            // frames are written straight to this client.
                            cmdHandler = new CommandHandler(cmdHandlerThread.getLooper(), client);

                            ReceiveThread rcv = new ReceiveThread("device", clientConnection);
                            rcv.start();
                            // connected is raised and onStart is posted only after the command and
                            // receive threads for this client are running.
                            connected = true;
                            eventHandler.sendEmptyMessage(CALLBACK_CONNECTED);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class ReceiveThread extends Thread {

        public ClientSocketConnection connection;
        // This link's command handler, made just before this thread.
        public final Handler handler = cmdHandler;

        public ReceiveThread(String name, ClientSocketConnection connection) {
            super(name);
            this.connection = connection;
        }

        @Override
        public void run() {
            try {
                for(;;) {
                    // Each frame is a fixed header followed by a body whose length the header
                    // gives. A length of zero yields a null body.
                    byte[] header = connection.read(FRAME_LEN);
                    Frame data = new Frame(header);
                    byte[] bytes = data.length > 0 ? connection.read(data.length) : null;
                    // Frames of other categories are still read in full, so the stream stays
                    // aligned, but they are not forwarded.
                    if (data.type == MQS_CATEGORY_DEVICE) {
                        eventHandler.sendMessage(eventHandler.obtainMessage(data.command, bytes));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Ends this link's command thread; a link that a newer client has replaced leaves
                // the shared state to the new one.
                handler.getLooper().quitSafely();
                if (cmdHandler == handler) {
                    connected = false;
                    eventHandler.sendEmptyMessage(CALLBACK_DISCONNECTED);
                    cmdHandler = null;
                }
            }
        }
    }

    public class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // With no listener set, decoded data is discarded, along with connect and disconnect
            // events.
            if (callback == null) {
                return;
            }
            byte[] bytes = null;
            if (msg.obj != null) {
                bytes = (byte[]) msg.obj;
            }
            switch (msg.what) {
                case RESPONSE_ERROR:
                    // The error body needs 256 bytes: the module name in bytes 0–127 and the
                    // description in bytes 128–255, each trimmed.
                    if (bytes == null || bytes.length < 256) {
                        break;
                    }
                    String module = new String(bytes, 0, 128).trim();
                    String desc = new String(bytes, 128, 128).trim();
                    callback.onError(module, desc);
                    break;
                case RESPONSE_REQUEST_DATA:
                    // The layout is type (byte 0), an int at 1, a 28-byte file name at 5, an int
                    // at 33 and a 32-byte code at 37, which ends at 69.
                    if (bytes == null || bytes.length < 69) {
                        break;
                    }
                    byte type = bytes[0];
                    int length = ByteUtil.readInt(bytes, 1);
                    String filename = new String(bytes, 5, 28);
                    int size = ByteUtil.readInt(bytes, 33);
                    String code = new String(bytes, 37, 32);
                    callback.onDataReceived(type, length, filename, size, code);
                    break;
                case RESPONSE_PING:
                    // ReceiveThread passes a body only when the length is above zero, so bytes[0]
                    // exists whenever bytes is non-null. With no body the value is false.
                    boolean fullInfo = (bytes != null ? bytes[0] : 0) != 0;
                    callback.onStateChanged(fullInfo);
                    break;
                case CALLBACK_STOPPED:
                    callback.onStop();
                    break;
                case CALLBACK_DISCONNECTED:
                    callback.onFinish();
                    break;
                case CALLBACK_CONNECTED:
                    callback.onStart();
                    break;
            }
        }
    }
}
