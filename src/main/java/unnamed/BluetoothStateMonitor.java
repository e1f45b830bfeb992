/*
 * Watches system Bluetooth on/off broadcasts once register() is called. It passes each change to
 * an optional StateListener and to the BleConnector and BleScanner obtained from ServiceLocator.
 * register() and unregister() are guarded by the receiver field, so repeated calls do nothing
 * extra.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

/**
 * 蓝牙状态监控
 */

public class BluetoothStateMonitor {

    private Context context;
    private StateListener listener;
    private StateReceiver receiver;

    public BluetoothStateMonitor(Context context) {
        this.context = context;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void register() {
        if (receiver != null) {
            return;
        }
        receiver = new StateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Holds its owner only through a WeakReference, so a registered receiver does not keep the
     * monitor alive. The ServiceLocator calls still run after the monitor is gone.
     */
    private static class StateReceiver extends BroadcastReceiver {

        WeakReference<BluetoothStateMonitor> ownerRef;

        public StateReceiver(BluetoothStateMonitor owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothStateMonitor monitor = ownerRef.get();
                // Only STATE_ON and STATE_OFF act; the transitional states and the -1 default fall
                // through untouched.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON) {
                    Logger.log("", "系统蓝牙已开启");
                    if (monitor != null && monitor.listener != null) {
                        monitor.listener.onStateChanged(true);
                    }
                    BleConnector bleConnector = ServiceLocator.get(BleConnector.class);
                    bleConnector.onBluetoothOn();
                }else if (state == BluetoothAdapter.STATE_OFF) {
                    Logger.log("", "系统蓝牙已关闭");
                    if (monitor != null && monitor.listener != null) {
                        monitor.listener.onStateChanged(false);
                    }
                    BleScanner bleScanner = ServiceLocator.get(BleScanner.class);
                    // A running scan is stopped at power-off before the connector is told.
                    if (bleScanner.isScanning()) {
                        bleScanner.onStop();
                    }
                    BleConnector bleConnector = ServiceLocator.get(BleConnector.class);
                    bleConnector.onBluetoothOff();
                }
            }
        }
    }
}
