/*
 * Maps the two settled adapter states onto the chat service's start and stop.
 */
package com.cytefen.thinkride.ft.bluetooth.classic;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BluetoothChatService;

/**
 * Follows the adapter state (ACTION_STATE_CHANGED) for the chat service: once Bluetooth is on the
 * service starts listening (start does nothing while it is off), and once it is off the service
 * stops.
 */
public class BTStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the state extra reads as ERROR and matches neither branch.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        // Only STATE_ON and STATE_OFF act; the turning-on and turning-off states fall through
        // unchanged.
        if (state == BluetoothAdapter.STATE_ON) {
            BluetoothChatService.getInstance().start();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            BluetoothChatService.getInstance().stop();
        }
    }
}
