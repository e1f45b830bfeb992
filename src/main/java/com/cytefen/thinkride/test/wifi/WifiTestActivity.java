/*
 * Runs a Wi-Fi throughput test against one client while this screen is open. onCreate takes port
 * 17818 over from DeviceService, starts ServerThread to accept clients and a TransferHandler on
 * its own looper thread, then creates UiHandler on the main thread; onDestroy reverses this.
 * ServerThread posts code 1 or 2 to TransferHandler on connect or disconnect, and button clicks
 * post 3 (one packet) or 4 (continuous sending). TransferHandler forwards state and kB/s figures
 * to UiHandler with codes 2, 1 and 3. Most state lives in static fields, so the connection, speed
 * and running survive from one opening of the screen to the next.
 */
package com.cytefen.thinkride.test.wifi;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.SwipeBackLayout;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;

import java.io.IOException;
import java.net.ServerSocket;

import unnamed.AboutView;
import unnamed.Analytics;
import unnamed.AppConfig;
import unnamed.ClientSocketConnection;
import unnamed.SocketConnection;

public class WifiTestActivity extends BaseActivity implements View.OnClickListener, EditText.OnEditorActionListener{
    public final static String TAG = WifiTestActivity.class.getSimpleName();
    //连接状态文字
    public static TextView stateText;
    //测速状态文字
    public static TextView speedText;
    //单次发送按钮
    public Button singleSendButton;
    //持续发送按钮
    public Button continuousSendButton;
    //测试面板
    public static LinearLayout testPanel;
    //测速设置值(0~100)
    public static int speed = 1;
    public static EditText speedEdit;

    //socket通信线程
    public static volatile Thread serverThread = null;

    //处理来自通信线程的消息
    public static Handler serverHandler = null;

    //处理服务线程状态消息
    public static Handler uiHandler = null;

    //是否连接上
    public static boolean connected = false;

    /**
     * These static getters are how the nested handler classes, which hold no reference to the
     * activity, reach the current views and handlers.
     */
    public static TextView getStateText(){
        return stateText;
    }

    public static LinearLayout getTestPanel(){
        return testPanel;
    }

    public static TextView getSpeedText(){
        return speedText;
    }

    /**
     * Written from the server handler thread and read by initViews on the main thread.
     */
    public static boolean setConnected(boolean connected)
    {
        WifiTestActivity.connected = connected;
        return connected;
    }

    public static Handler getUiHandler() {
        return uiHandler;
    }

    public static Handler getServerHandler() {
        return serverHandler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_wifitest, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        prepare();
        initViews();
        // Port 17818 is DeviceService's until this screen takes it; onDestroy gives it back.
        AppConfig.INSTANCE.unbindDeviceService(this);
        startServer();
        // Created after initViews, so the views that UiHandler changes already exist when it gets
        // its first message.
        uiHandler = new UiHandler(getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first so that TransferHandler's null checks stop it from posting state and speed
        // to the closing screen.
        uiHandler = null;
        // Clearing this before the socket is closed means that once accept returns or throws,
        // ServerThread's loop conditions are already false, and the thread ends instead of
        // accepting again or reopening the port.
        serverThread = null;
        if (ServerThread.serverSocket != null) {
            try {
                ServerThread.serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Its client (the head unit) is let go too, so that it reconnects to DeviceService.
        SocketConnection client = ServerThread.getConnection();
        if (client != null) {
            try {
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Rebinding comes last, after the port and the client have been released for
        // DeviceService.
        AppConfig.INSTANCE.bindDeviceService(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public AboutView createActivityPresenter() {
        return null;
    }

    @Override
    public int getDragDirection(@NonNull SwipeBackLayout swipeBackLayout, @NonNull SwipeBackLayout.ViewMoveAction moveAction, float downX, float downY, float dx, float dy, float touchSlop) {
        return 0;
    }

    public final void prepare() {

    }

    //启动Socket服务
    public final void startServer()
    {
        // The handler is created once per process; the server thread once per open screen.
        if(serverThread == null)
        {
            // onDestroy clears this field, so the next opening starts a fresh thread; while the
            // old port is still held, that thread's outer loop keeps retrying.
            serverThread = new ServerThread();
            serverThread.start();
        }
        if(serverHandler == null)
        {
            // The handler thread and its handler stay in the static field and are reused by later
            // openings.
            HandlerThread handlerThread = new HandlerThread("server_thread");
            handlerThread.start();
            serverHandler = new TransferHandler(handlerThread.getLooper());
        }
    }

    //初始化视图
    public final void initViews(){
        stateText = findViewById(R.id.tv_state);
        speedText = findViewById(R.id.tv_speed);

        singleSendButton = findViewById(R.id.btn_single_send);
        singleSendButton.setOnClickListener(this);
        continuousSendButton = findViewById(R.id.btn_continues_send);
        continuousSendButton.setOnClickListener(this);

        speedEdit = findViewById(R.id.et_speed_set);
        // Shows the speed kept from an earlier opening, or 1 the first time.
        speedEdit.setText(speed+"");
        speedEdit.setOnEditorActionListener(this);
        testPanel = findViewById(R.id.ll_test_panel);

        // The connected and running flags persist in static fields, so the screen restores the
        // state of a client still attached from before.
        if(connected)
        {
            stateText.setText("已连接");
            testPanel.setVisibility(View.VISIBLE);
        }
        else
        {
            stateText.setText("等待连接中");
            testPanel.setVisibility(View.GONE);
        }

        if(TransferHandler.running)
        {
            continuousSendButton.setText("停止测速");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_single_send:
            {
                // Clearing running also ends an active continuous run; because case 4 holds the
                // handler thread, this single send only runs once that loop has stopped.
                TransferHandler.running = false;
                // 单次发送
                serverHandler.sendEmptyMessage(3);
                break;
            }
            case R.id.btn_continues_send:
            {
                // Stopping only clears the flag; the sending loop notices it at its next check and
                // returns, which frees the handler thread.
                if (!TransferHandler.running) {
                    TransferHandler.running = true;
                    // 持续发送
                    serverHandler.sendEmptyMessage(4);
                    continuousSendButton.setText("停止测速");
                }
                else
                {
                    TransferHandler.running = false;
                    continuousSendButton.setText("持续测速");
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String text = v.getText().toString();
        try
        {
            int value = Integer.parseInt(text);
            // Out-of-range input becomes 100 on either side: 150 and -5 both give 100, while the
            // field still shows what was typed.
            if(value<0 || value>100)
            {
                speed = 100;
            }
            else
            {
                speed = value;
            }
        }
        catch(NumberFormatException e)
        {
            // Non-numbers, such as an empty field or "abc", put the current speed back in the
            // field.
            v.setText(speed+"");
        }
        // Returning false lets the editor's default action run as well.
        return false;
    }

    /**
     * Listens on port 17818 while the screen is open. If the server socket can't be created, the
     * outer loop tries again. Each accepted client gets its own receive thread.
     */
    public static class ServerThread extends Thread
    {
        public static ServerSocket serverSocket;
        public static SocketConnection connection;
        @Override
        public void run() {
            // Both loops run only while this thread is the registered serverThread, which
            // onDestroy clears.
            while (serverThread == this)
            {
                try {
                    serverSocket = ClientSocketConnection.createServerSocket(17818);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Retries at once, with no delay between attempts.
                    continue;
                }

                while (serverThread == this)
                {
                    try {
                        SocketConnection acceptedConnection = ClientSocketConnection.accept(serverSocket);
                        System.out.println("connected");
                        // The newest client replaces the stored connection; the old one's receive
                        // thread then fails the identity check and does not report a disconnect.
                        connection = acceptedConnection;

                        //向handler发送一条连接成功消息
                        getServerHandler().sendEmptyMessage(1);
                        //启动一个消息接收线程
                        new Thread()
                        {
                            // receive is called once; if it returns normally, this thread ends and
                            // no disconnect is posted.
                            public byte[] buffer = new byte[1024];
                            @Override
                            public void run() {
                                try {
                                    // A receive failure is treated as a disconnect: unless a newer
                                    // client has replaced this one, code 2 is posted and the
                                    // connection is cleared.
                                    acceptedConnection.receive(buffer);
                                } catch (IOException e) {
                                    // 连接断开
                                    if (getConnection() == acceptedConnection) {
                                        getServerHandler().sendEmptyMessage(2);
                                        setConnection(null);
                                    }
                                    e.printStackTrace();
                                }

                            }
                        }.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If accept fails after onDestroy, this continue reaches the loop check,
                        // which then ends the loop.
                        continue;
                    }
                }
                // The screen has closed: port 17818 goes back to DeviceService.
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public static SocketConnection setConnection(SocketConnection connection) {
            ServerThread.connection = connection;
            return connection;
        }

        public static SocketConnection getConnection() {
            return connection;
        }
    }

    //处理连接状态消息与发送请求
    public static class TransferHandler extends Handler
    {
        /**
         * One test packet of 256 bytes, filled once with the values 0 to 255; the byte cast turns
         * 128..255 into -128..-1.
         */
        public static byte[] payload = new byte[256];
        /**
         * Volatile because the main thread writes it while the handler thread's sending loop reads
         * it.
         */
        public static volatile boolean running = false;
        static {
            for (int i = 0; i < payload.length; i++) {
                payload[i] = (byte) i;
            }

        }
        public TransferHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                switch (msg.what)
                {
                    case 1: // 已连接
                    {
                        // State codes are forwarded with the UI side's numbering, where 2 means
                        // connected and 1 disconnected.
                        setConnected(true);
                        if(WifiTestActivity.getUiHandler() != null)
                            WifiTestActivity.getUiHandler().sendEmptyMessage(2);
                        break;
                    }
                    case 2: // 连接断开
                    {
                        setConnected(false);
                        if(WifiTestActivity.getUiHandler() != null)
                            WifiTestActivity.getUiHandler().sendEmptyMessage(1);
                        break;
                    }
                    case 3: // 单次发送
                    {
                        // When no client is attached, nothing is sent and nothing is reported.
                        SocketConnection connection = ServerThread.getConnection();
                        if(connection != null && connection.isConnected())
                        {
                            connection.send(payload);
                        }
                        break;
                    }
                    case 4: // 持续发送并统计速度
                    {
                        // This case blocks the handler thread until running is false, so any other
                        // messages wait until then.
                        // The connection is read once: a disconnect clears the shared field
                        // while this loop runs, and sending on the closed one then fails.
                        SocketConnection connection = ServerThread.getConnection();
                        if(connection != null && connection.isConnected())
                        {
                            // recordBytes counts the bytes sent since lastTime; the count and the
                            // window are reset each time a report goes out.
                            long lastTime = System.currentTimeMillis();
                            long recordBytes = 0;
                            while (running)
                            {
                                // Each pass sends 255 - speed packets and then sleeps speed ms, so
                                // a higher speed value means less traffic. At speed 0 that is 255
                                // × 256 = 65,280 bytes with no pause; at 100 it is 155 × 256 =
                                // 39,680 bytes, then 100 ms of sleep.
                                long currentTime = System.currentTimeMillis();
                                //计算需要发送的包数量
                                int packetNum = (255 - speed);

                                // A batch starts only while the window is under one second, so a
                                // batch that starts just before the mark still counts, and a
                                // window can run a little over 1000 ms.
                                if(currentTime - lastTime < 1000)
                                {
                                    int bytesSend = 0;
                                    for (int i = 0; i < packetNum; i++) {
                                        connection.send(payload);
                                        bytesSend += payload.length;
                                    }
                                    if(speed>0) Thread.sleep(speed);
                                    recordBytes += bytesSend;
                                }
                                else
                                {
                                    // The long quotient is boxed to Long, which UiHandler checks
                                    // for; 2,000,000 bytes in a window gives 1953.
                                    if(WifiTestActivity.getUiHandler() != null)
                                        WifiTestActivity.getUiHandler().sendMessage(
                                                WifiTestActivity.getUiHandler().obtainMessage(3, recordBytes/1024));
                                    recordBytes = 0;
                                    lastTime = currentTime;
                                }
                            }

                        }
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            } catch (IOException | InterruptedException e) {
                // A failed send or an interrupted sleep clears the shared connection, so later
                // sends are skipped until a new client is accepted; running is not changed here.
                e.printStackTrace();
                ServerThread.setConnection(null);
            }
        }
    }

    /**
     * Runs on the main looper and changes the static views that initViews stored; code 3 carries
     * the kB/s figure as msg.obj.
     */
    public static class UiHandler extends Handler
    {
        public UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what)
            {
                case 2: // 已连接
                {
                    WifiTestActivity.getStateText().setText("已连接");
                    WifiTestActivity.getTestPanel().setVisibility(View.VISIBLE);
                    break;
                }
                case 1: // 连接断开
                {
                    WifiTestActivity.getStateText().setText("等待连接中");
                    WifiTestActivity.getTestPanel().setVisibility(View.GONE);
                    break;
                }
                case 3: // 速度更新
                {
                    if(msg.obj instanceof Long)
                        getSpeedText().setText("当前速度为"+msg.obj+"kB/s");
                    break;
                }
                default:
                {
                    break;
                }
            }
        }
    }
}
