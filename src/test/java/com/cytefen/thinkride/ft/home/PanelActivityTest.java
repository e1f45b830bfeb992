/*
 * Checks that data from a connected head unit reaches the panel screen and that a panel action
 * goes back to the bike. A home screen is built, the panel is opened from it, and a msg 10 report
 * fills the three speed fields. The reset button must send a msg 17, and a simulated GATT
 * disconnect must hide the home screen's bleTipIv. The home activity is built before
 * HeadUnit.connected(), yet its tip is read after, so the tip follows the connection as it
 * changes.
 */
package com.cytefen.thinkride.ft.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;
import android.view.View;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.home.panel.PanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPrefs;
import unnamed.BikeInbox;
import unnamed.HeadUnit;

@RunWith(RobolectricTestRunner.class)
public class PanelActivityTest {

    @Test
    public void openedFromHomeWhileConnectedShowsSpeedAndResetsTripMileage() throws InterruptedException {
        // A cached token and mobile number are stored before the home screen is built, so it
        // starts as it would for a stored account.
        AppPrefs.setTokenCached("token");
        AppPrefs.setMobileCached("13800000000");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HeadUnit unit = HeadUnit.connected();
        BikeInbox bike = new BikeInbox(unit);
        assertEquals(View.VISIBLE, home.homeFragment.bleTipIv.getVisibility());
        home.findViewById(R.id.panel_container).performClick();
        PanelActivity panel = BackendTest.next(PanelActivity.class);

        // Each number in the report is shown as-is: current 42, max 88 and average 36 become the
        // text of the three fields.
        unit.report("{\"msg_id\":10,\"item\":1,\"current\":42,\"max\":88,\"average\":36}");
        assertEquals("42", panel.mCurrentSpeedTv.getText().toString());
        assertEquals("88", panel.mMaxSpeedTv.getText().toString());
        assertEquals("36", panel.mAverageSpeedTv.getText().toString());

        panel.findViewById(R.id.panel_reset_subtotal_mileage_iv).performClick();
        // The click's work is let run on the main looper before the bike inbox is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        bike.await(17);

        shadowOf(unit.device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, home.homeFragment.bleTipIv.getVisibility());
    }
}
