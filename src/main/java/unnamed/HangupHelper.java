/*
 * TelecomManager.endCall exists from API 28 and returns whether the call ended; that result is not
 * used.
 */
package unnamed;

import android.content.Context;
import android.telecom.TelecomManager;

/**
 * Ends the current call through the system telecom service (needs ANSWER_PHONE_CALLS).
 */
public class HangupHelper {

    public static void hangUp(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        telecomManager.endCall();
    }
}
