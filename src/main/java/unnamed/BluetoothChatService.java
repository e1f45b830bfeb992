/*
 * Runs one Bluetooth RFCOMM chat link as a shared service whose threads coordinate through the
 * service lock. start() opens a secure and an insecure AcceptThread as listeners, and connect()
 * starts a ConnectThread as the client. Whichever side gets a socket first calls connected(),
 * which cancels every other thread and hands the socket to a single ConnectedThread. The state
 * field moves through NONE, LISTEN, CONNECTING and CONNECTED. Each state change, received line,
 * sent buffer, peer name and failure toast is posted as a Message on the default EventBus, told
 * apart by what = 1, 2, 3, 4 and 5. A failed or lost link falls back to start(), so the service
 * listens again.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 这个类来处理蓝牙连接，控制连接类的运行。
 *
 * 功能：
 * 1. 启动所有连接，等待传入对话；
 * 2. 启动传出连接，去连接设备；
 * 3. 一次启动连接， 启动ConnectedThread 来管理连接时的数据传输；
 *
 * 设备连接的过程
 * 第一步：设备端：start() 启动AcceptThread，AcceptThread 作为一个服务端等待客户端的连接。
 * 第二步：移动端：当搜索到设备，并且选在了要连接的设备， 调用connect连接操作。
 * 第三步：移动端：当选择了设备后，连接到设备，启动ConnectThread
 * 第四步：设备端：连接成功，启动ConnectedThread 连接后的功能，在这里面进行数据的读取操作。这是实际读取数据的地方。
 * 第五步：移动端：连接成功后，也启动ConnectedThread 连接功能，在这里面进行数据的读取操作。这是实际读取数据的地方。
 *
 * 发送数据：
 * 移动端调用write方法，发送数据，在ConnectedThread中发送数据。
 * 设备端在ConnectedThread中读取数据，读取到的数据以事件的形式发送出去。
 */
public class BluetoothChatService {
    // 获取这个类的TAG。 在日志打印中可以方便去过滤，查看日志更方便。
    public static final String TAG = "uw";

    //bluetoothAdapter:实例化一个蓝牙的适配器；BluetoothAdapter：适配器对象；
    private final BluetoothAdapter bluetoothAdapter;
    // acceptSecureThread、acceptInsecureThread、connectThread、connectedThread是聚合进去的全局变量。

    // 获取当前的AcceptThread 等待连接线程
    private AcceptThread acceptSecureThread;
    /**
     * Both listener fields are set only by start(). They are cleared by stop(), by connected(), or
     * by the listener itself when accept fails, so a null field means the next start() creates a
     * fresh listener.
     */
    private AcceptThread acceptInsecureThread;

    // 获取当前的connectThread 连接线程
    private ConnectThread connectThread;

    /**
     * The one live link. Every path that replaces it cancels the old thread and nulls this field
     * first, which is how a dying ConnectedThread tells whether its loss should be reported.
     */
    private ConnectedThread connectedThread;

    /**
     * Peer name recorded in connected(); setState() nulls it for any state other than
     * STATE_CONNECTED.
     */
    private String connectedDeviceName = null;

    /**
     * Holds one of the STATE_ constants below and is written only through setState(). The worker
     * threads read it to decide whether to keep accepting, or to close an incoming socket.
     */
    private int state;

    /**
     * Service names published with the listening sockets; each is paired with the UUID of the same
     * security type.
     */
    private static final String SECURE_NAME = "BluetoothChatSecure";
    private static final String INSECURE_NAME = "BluetoothChatInsecure";

    // 定义的静态 UUID 某某等待连接 配对功能
    private static final UUID SECURE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * A client only reaches a listener whose UUID it dials, so ConnectThread must use the constant
     * of the same security type as the peer's AcceptThread.
     */
    private static final UUID INSECURE_UUID = UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");

    // 当前的状态，蓝牙通信。
    // 静默式常量标记， 尚未连接
    public static final int STATE_NONE = 0;
    // 标记当前注册，开始监听连接
    public static final int STATE_LISTEN = 1;
    // 标记当前，启动连接时，
    public static final int STATE_CONNECTING = 2;
    // 标记当前，连接成功后的状态
    public static final int STATE_CONNECTED = 3;

    // 第一步：构造函数中实例化一个蓝牙的适配器，并且初始状态是STATE_NONE，尚未连接
    private BluetoothChatService() {

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        state = STATE_NONE;
    }

    /**
     * INSTANCE is built when getInstance() first touches this holder class. JVM class
     * initialisation makes that construction happen once, even if several threads call at the same
     * time.
     */
    private static class InstanceHolder {
        private static final BluetoothChatService INSTANCE = new BluetoothChatService();

        public static BluetoothChatService getInstance() {
            return INSTANCE;
        }
    }

    public static BluetoothChatService getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * AcceptThread 是一个等待连接的 线程.
     * 第三步：所有的在此程序中，设备和手机都是先启动一个等待线程，等待消息的传入。
     * 这个类是在start() 中启动AcceptThread。
     * AcceptThread 等待连接的结果。这个类主要作用，服务端 来等待客户端的连接。
     */
    private class AcceptThread extends Thread {
        // 一个蓝牙连接的服务端Socket
        private final BluetoothServerSocket serverSocket;
        // 安全类型  是安全连接和不是安全连接的
        private String securityType;

        // 这个传参是boolean类型，来判断，当前的连接是不是安全连接。
        // 启动蓝牙通信的时候，一个是安全连接，一个是非安全连接。
        public AcceptThread(boolean isSecureConnect) {
            // tmp stays null if creating the listening socket throws; the final field is then null
            // and run() exits on its first pass.
            BluetoothServerSocket tmp = null;
            // 这个是判断是不是安全类型连接
            securityType = isSecureConnect ? "Secure" : "Insecure";
            /*
                蓝牙适配器的 ListenUsingRfcommWithServiceRecord()，BluetoothSocket通过该方法创建监听Socket。
                获得服务端的 BluetoothServerSocket （服务端）。
                BluetoothAdapter 提供了两种方式给它：在listenUsingRfcommWithServiceRecord(String, UUID)
                BluetoothSocket 是一旦连接的读取和写入数据到另一个设备的 socket。
             */
            try {
                // Secure listening uses the secure name and UUID, insecure listening the other
                // pair, so the two threads started by start() listen on two distinct records at
                // once.
                if (isSecureConnect) {
                    tmp = bluetoothAdapter.listenUsingRfcommWithServiceRecord(SECURE_NAME, SECURE_UUID);
                }else {
                    tmp = bluetoothAdapter.listenUsingInsecureRfcommWithServiceRecord(INSECURE_NAME, INSECURE_UUID);
                }
            } catch (IOException e) {
                // Left null: run() then ends at once, and the next start() listens anew.
            }
            serverSocket = tmp;
        }

        public void run() {
            setName("AcceptThread" + securityType);

            BluetoothSocket socket;
            // 这个是循环等待蓝牙连接的过程，直到已经连接为止。
            while (state != STATE_CONNECTED) {
                // The loop keeps accepting until a link exists. An accept that leads to
                // connected() sets STATE_CONNECTED, so this thread stops after handing its socket
                // over.
                try {
                    // 这个是serverSocket.accept() 阻塞调用在偏执线程中，一个连接成功时的话并会返回。
                    // 连接成功后返回一个BluetoothSocket  （BluetoothSocket客户端）
                    if (serverSocket == null) throw new IOException("listen() failed");
                    // accept() blocks until a peer connects. cancel() closing serverSocket makes
                    // it throw, which is how stop() and connected() end this thread.
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    // A dead listener gives up its field, so the next start() listens anew.
                    synchronized (BluetoothChatService.this) {
                        // The identity check keeps a listener that start() has already replaced
                        // from wiping out its successor's field.
                        if (acceptSecureThread == this) acceptSecureThread = null;
                        if (acceptInsecureThread == this) acceptInsecureThread = null;
                    }
                    break;
                }
                // 开始启动连接
                // 如果上面返回的BluetoothSocket不是空的话，将该线程和这个类进行同步。
                if (socket != null) {
                    synchronized (BluetoothChatService.this) {
                        // Deciding under the lock stops this thread, the other listener and a
                        // ConnectThread from each calling connected() with different sockets. In
                        // LISTEN or CONNECTING, this socket becomes the link.
                        switch (state) {
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                // 这个是尚未连接，或连接的时候。
                                // 启动连接
                                connected(socket, socket.getRemoteDevice(), securityType);
                                break;
                            // 一个启动等待的时，或者，没有准备何服务端的socket给返回了，
                            // 或者，已经连接了，或者状态不是准备连接，就终止它。
                            case STATE_NONE:
                            case STATE_CONNECTED:
                                try {
                                    // STATE_NONE means stop() has run, and STATE_CONNECTED means
                                    // another path already won, so the extra socket is closed
                                    // rather than replacing the live link.
                                    socket.close();
                                } catch (IOException e) {
                                    // 关闭失败时忽略
                                }
                                break;
                        }
                    }
                }
            }
        }

        /**
         * Closing the server socket is the only way run() leaves a blocking accept().
         */
        public void cancel() {
            try {
                if (serverSocket != null) serverSocket.close();
            } catch (IOException e) {
                // 关闭失败时忽略
            }
        }
    }


    /**
     * 这个线程连接到远程设备，也就是手机。这个类包装了这个手机的BluetoothSocket 连接。
     * 这个线程主要是管理手机的连接线程。
     */
    private class ConnectThread extends Thread {
        /**
         * Client socket created in the constructor; it is null if creation threw, and run() then
         * reports a failed attempt.
         */
        private final BluetoothSocket socket;
        // 用参数来作为远程设备连接
        private final BluetoothDevice device;
        private String securityType;

        public ConnectThread(BluetoothDevice device, boolean isSecureConnect) {
            this.device = device;
            BluetoothSocket tmp = null;
            securityType = isSecureConnect ? "Secure" : "Insecure";

            try {
                if (isSecureConnect) {
                    tmp = device.createRfcommSocketToServiceRecord(SECURE_UUID);
                } else {
                    tmp = device.createInsecureRfcommSocketToServiceRecord(INSECURE_UUID);
                }
            } catch (IOException e) {
                // Left null: run() then reports the connection as failed.
            }
            socket = tmp;
        }

        public void run() {
            setName("ConnectThread" + securityType);

            // 连接操作之前，先取消设备搜索。
            bluetoothAdapter.cancelDiscovery();

            try {
                if (socket == null) throw new IOException("create() failed");
                // connect() blocks until the peer accepts or the attempt fails. cancel() closing
                // the socket from another thread makes it throw here, into the same failure path.
                socket.connect();
            } catch (IOException e) {
                try {
                    if (socket != null) socket.close();
                } catch (IOException e1) {
                    // 关闭失败时忽略
                }
                // stop(), connect(), connected() and start() clear connectThread when they cancel
                // it; only an attempt still current has failed.
                synchronized (BluetoothChatService.this) {
                    if (connectThread == this) {
                        notifyConnectionFailed();
                    }
                }
                return;
            }

            synchronized (BluetoothChatService.this) {
                // Nulling connectThread before calling connected() matters. connected() cancels
                // any non-null connectThread, which would close this very socket just before it is
                // handed to ConnectedThread.
                connectThread = null;
            }

            // 第四步：手机作为客户端去联系BluetoothSocket 物理接口的连接。
            connected(socket, device, securityType);
        }

        /**
         * Closing the socket aborts a blocking connect() in run().
         */
        public void cancel() {
            try {
                if (socket != null) socket.close();
            } catch (IOException e) {
                // 关闭失败时忽略
            }
        }
    }



    /**
     * 这个线程连接成功或启动连接后进行的操作
     * 处理所有传入和传出的传输。
     * 因为在启动传输的时候，就已经处于连接的状态了。
     * 所有。这个线程里面处理数据的接收。
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private final InputStream inputStream;
        private final OutputStream outputStream;

        public ConnectedThread(BluetoothSocket socket, String socketType) {
            this.socket = socket;
            // 输入流
            InputStream tmpIn = null;
            // 输出流
            OutputStream tmpOut = null;

            // The streams stay null if the socket cannot supply them.
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e ) {
                // 获取流失败时保持为空
            }
            // 第五步：手机和设备都走这个方法进行数据的读取，和数据的回调。
            // 这个方法主要是数据的读取，和写出数据的终端操作
            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        public void run() {
            // Reads take up to 1024 bytes. One message may span several reads, or one read may
            // carry several messages, so bytes collect in byteArrayOutputStream until the text
            // ends with the terminator.
            byte[] buffer = new byte[1024];

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            int bytes;
            // 始终监听InputStream，以 "\0" 作为一条消息的结尾
            while (true) {
                try {
                    // read() blocks until data arrives. A return of -1 at end of stream is turned
                    // into an IOException, so the same path handles the loss.
                    bytes = inputStream.read(buffer);
                    if (bytes == -1) throw new IOException("stream closed");
                    byteArrayOutputStream.write(buffer, 0, bytes);
                    // Nothing is posted until the collected text ends in "\0". For example, reads
                    // "ab\0c" then "d\0" give nothing at first, then "ab\0cd\0", which is trimmed
                    // to "ab\0cd" and split into "ab" and "cd".
                    if (byteArrayOutputStream.toString().endsWith("\0")) {
                        String msg = byteArrayOutputStream.toString();
                        // The split below uses limit -1, which keeps empty pieces: "x\0\0" is
                        // trimmed to "x\0" and posts both "x" and an empty line.
                        msg = msg.substring(0, msg.lastIndexOf("\0"));

                        // 将这个读取出来的Message对象发送出去，每条消息一个
                        for (String line : msg.split("\0", -1)) {
                            Message message = new Message();
                            message.what = 2;
                            // arg1 holds the size of the latest read, not of the line, so every
                            // line posted from one read carries the same number.
                            message.arg1 = bytes;
                            message.obj = line;
                            EventBus.getDefault().post(message);
                        }
                        // Clearing after a complete batch makes the next message start fresh.
                        byteArrayOutputStream.reset();
                    }
                }catch (IOException e) {
                    // stop(), connect(), connected() and start() clear connectedThread when they
                    // cancel it; only a link still current is lost.
                    synchronized (BluetoothChatService.this) {
                        if (connectedThread == this) {
                            notifyConnectionLost();
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Each buffer is followed by a single "\0", the terminator the peer's run() splits on, and
         * flushed at once.
         */
        public void write(byte[] buffer) {
            try {
                outputStream.write(buffer);
                outputStream.write("\0".getBytes());
                outputStream.flush();

                // 将发送消息的信息对象发送出去
                Message message = new Message();
                // what = 3 reports the sent payload without its terminator, with arg1 = -1.
                // Nothing is posted when writing throws.
                message.what = 3;
                message.arg1 = -1;
                message.obj = buffer;
                EventBus.getDefault().post(message);
            }catch (IOException e) {
                // 写入失败时忽略
            }
        }

        /**
         * Closing the socket makes the blocking read() in run() throw, which ends the thread.
         * Whoever cancels nulls connectedThread first, so no loss is reported.
         */
        public void cancel() {
            // 一旦连接被释放.
            try {
                socket.close();
            } catch (IOException e) {
                // 关闭失败时忽略
            }
        }
    }

    /**
     * Client entry point: drops a live link and starts a new ConnectThread. The listeners keep
     * running, so an incoming connection can still win. The state becomes STATE_CONNECTING after
     * the thread has started.
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        // In STATE_CONNECTING an earlier attempt is cancelled and its field cleared, so that
        // attempt's own failure is not reported later.
        if (state == STATE_CONNECTING) {
            if (connectThread != null) {
                connectThread.cancel();
                connectThread = null;
            }
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        connectThread = new ConnectThread(device, secure);
        connectThread.start();

        setState(STATE_CONNECTING);
    }

    /**
     * Takes over a connected socket from either side. Every other thread is cancelled and its
     * field cleared, so their late failures go unreported. A ConnectedThread then starts, the peer
     * name is posted as what = 4, and the state is set.
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device, final String socketType) {
        // 取消当前正在连接的线程
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        // 取消当前连接的线程
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        // 取消等待连接的线程，这个只需要连接一次就好了。
        if (acceptSecureThread != null) {
            acceptSecureThread.cancel();
            acceptSecureThread = null;
        }

        if (acceptInsecureThread != null) {
            acceptInsecureThread.cancel();
            acceptInsecureThread = null;
        }

        connectedThread = new ConnectedThread(socket, socketType);
        connectedThread.start();

        Message message = new Message();
        message.what = 4;
        Bundle bundle = new Bundle();
        // Subscribers to what = 4 read the peer name under the key "item_device_name".
        bundle.putString("item_device_name", device.getName());
        message.setData(bundle);
        EventBus.getDefault().post(message);

        // The name is stored before setState(STATE_CONNECTED), which keeps it; any later state
        // change clears it.
        connectedDeviceName = device.getName();

        setState(STATE_CONNECTED);
    }

    /**
     * Called from ConnectThread while it holds the service lock. start() synchronizes on the same
     * object, and Java locks are reentrant, so calling it here does not block.
     */
    private void notifyConnectionFailed() {
        Message message = new Message();
        message.what = 5;
        Bundle bundle = new Bundle();
        bundle.putString("toast", "Unable to connect device");
        message.setData(bundle);
        EventBus.getDefault().post(message);

        // Start the service over to restart listening mode
        BluetoothChatService.this.start();
    }

    /**
     * Called from the dying ConnectedThread under the service lock. start() then cancels and
     * clears connectedThread, which is the calling thread, and keeps or reopens the listeners.
     */
    private void notifyConnectionLost() {
        Message message = new Message();
        message.what = 5;
        Bundle bundle = new Bundle();
        bundle.putString("toast", "Device connection was lost");
        message.setData(bundle);
        EventBus.getDefault().post(message);

        BluetoothChatService.this.start();
    }
    public String getConnectedDeviceName() {
        return connectedDeviceName;
    }

    /**
     * Synchronized so callers see the value last written by setState().
     */
    public synchronized int getState() {
        return state;
    }

    /**
     * Every call, even with the current value, posts what = 1 with the state in arg1. Subscribers
     * learn of changes this way instead of by polling.
     */
    private synchronized void setState(int state) {
        this.state = state;

        if (state != STATE_CONNECTED) {
            connectedDeviceName = null;
        }

        Message message = new Message();
        message.what = 1;
        message.arg1 = state;
        EventBus.getDefault().post(message);
    }

    /**
     * 这个类提供了一个启动监听的方法开始作为一个服务端来监听这个连接，启动 @see AcceptThread 线程监视一个连接。
     */
    public synchronized void start() {

        // With the adapter off, start() does nothing, so state and threads stay as they were.
        if (! bluetoothAdapter.isEnabled()) {
            return;
        }

        // 取消当前正在连接的线程
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        // 取消当前连接的线程
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        // 开始设置状态为监听
        setState(STATE_LISTEN);

        // 第二步：在这里启动AcceptThread进行连接的监听
        if (acceptSecureThread == null) {
            // 创建一个聆听(listening)服务.
            acceptSecureThread = new AcceptThread(true);
            acceptSecureThread.start();
        }

        // A listener is created only when its field is null. Calling start() while listeners run
        // keeps the existing ones, and one that died with an accept error is replaced.
        if (acceptInsecureThread == null) {
            // 创建一个聆听(listening)服务.
            acceptInsecureThread = new AcceptThread(false);
            acceptInsecureThread.start();
        }
    }

    /**
     * Cancels every thread and clears its field, then posts STATE_NONE. A listener that still
     * returns a socket sees STATE_NONE and closes it.
     */
    public synchronized void stop() {

        if(connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (acceptSecureThread != null) {
            acceptSecureThread.cancel();
            acceptSecureThread = null;
        }

        if (acceptInsecureThread != null) {
            acceptInsecureThread.cancel();
            acceptInsecureThread = null;
        }

        setState(STATE_NONE);
    }

    /**
     * Re-posts the current state as a what = 1 message, so subscribers can be told the state
     * without any change.
     */
    public void refreshState() {
        setState(state);
    }

    /**
     * Write to the ConnectedThread in an unsynchronized manner
     * @param out The bytes to write
     * @see ConnectedThread#write(byte[])
     */
    public void write(byte[] out) {
        // Create temporary object
        ConnectedThread r;
        // Synchronize a copy of the ConnectedThread
        synchronized (this) {
            // When not connected, the bytes are dropped and nothing is posted. The write itself
            // runs outside the lock, so a blocking write does not hold the service.
            if (state != STATE_CONNECTED) return;
            r = connectedThread;
        }
        // Perform the write unsynchronized
        r.write(out);
    }
}
