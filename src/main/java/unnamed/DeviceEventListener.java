package unnamed;

/**
 * 设备事件监听器接口
 */
public interface DeviceEventListener {
    /**
     * 启动事件
     */
    void onStart();

    /**
     * 数据接收事件
     */
    void onDataReceived(int type, int indexOfSend, String parsingCode, int dataSize, String data);

    /**
     * 停止事件
     */
    void onStop();

    /**
     * 状态改变事件
     */
    void onStateChanged(boolean status);

    /**
     * 错误事件
     */
    void onError(String message, String data);

    /**
     * 完成事件
     */
    void onFinish();
}
