/*
 * Listens to phone call state and reports it to the connected unit through NaviMessages. A ringing
 * call looks up the caller's contact name and sends it with the number. Idle and off-hook both
 * send a hangup, so answering a call and ending it send the same message. The Context passed in
 * supplies the ContentResolver for the lookup.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneCallListener extends PhoneStateListener {
    public static final String TAG = PhoneCallListener.class.getSimpleName();

    private Context context;

    public PhoneCallListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // Falls through to the off-hook case, so both states call sendHangup.
            case TelephonyManager.CALL_STATE_IDLE:  //状态空闲（没有任何活动）
            case TelephonyManager.CALL_STATE_OFFHOOK:  //状态摘机/拨号（至少有个电话活动，可以是通话，也可以是拨出）
                NaviMessages.sendHangup();
                break;
            case TelephonyManager.CALL_STATE_RINGING:  //状态响铃（三种状态之一，电话进来了）
                notifyIncomingCall(incomingNumber);
                break;
            default:
                break;
        }
    }

    public void notifyIncomingCall(String incomingNumber) {
        //调用content provider query contact name
        Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + incomingNumber);
        Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = "";
        // A null cursor or no match leaves name empty; the cursor is closed either way.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0); //取得联系人名字
            }
            cursor.close();
        }
        // An empty name is replaced with a fixed placeholder label, and the number is sent
        // unchanged.
        NaviMessages.sendCaller(TextUtils.isEmpty(name) ? "陌生号码" : name, incomingNumber);
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
    }

}
