package com.cytefen.thinkride.ft.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.home.panel.PanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BikeInbox;
import unnamed.HeadUnit;

@RunWith(RobolectricTestRunner.class)
public class PanelActivityTest {

    @Test
    public void showsSpeedReportAndResetsTripMileage() throws InterruptedException {
        HeadUnit unit = HeadUnit.connected();
        BikeInbox bike = new BikeInbox(unit);
        PanelActivity panel = Robolectric.buildActivity(PanelActivity.class).setup().get();

        unit.report("{\"msg_id\":10,\"item\":1,\"current\":42,\"max\":88,\"average\":36}");
        assertEquals("42", panel.mCurrentSpeedTv.getText().toString());
        assertEquals("88", panel.mMaxSpeedTv.getText().toString());
        assertEquals("36", panel.mAverageSpeedTv.getText().toString());

        panel.findViewById(R.id.panel_reset_subtotal_mileage_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        bike.await(17);
    }
}
