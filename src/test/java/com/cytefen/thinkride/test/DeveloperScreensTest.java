package com.cytefen.thinkride.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.CheckPermissionsActivity;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.bluetooth.ble.BLEScanActivity;
import com.cytefen.thinkride.logger.LogFragment;
import com.cytefen.thinkride.test.wifi.WifiTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import unnamed.BleConnectionManager;
import unnamed.HeadUnit;

/**
 * Job 25, the developer screens nothing opens (AmapTestActivity, MainActivity and BindingActivity
 * have their own tests).
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {

    @Test
    public void testScreenHostsALogThatKeepsItsNewestLineInView() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(test.findViewById(R.id.activity_test_bt).isShown());

        LogFragment log = new LogFragment();
        test.getSupportFragmentManager().beginTransaction().add(android.R.id.content, log).commitNow();
        log.logView.setText(new String(new char[200]).replace("\0", "line\n"));
        BackendTest.idle();
        log.logView.append("newest\n");
        assertTrue(log.scrollView.getScrollY() > 0);
    }

    @Test
    public void wifiTestScreenWaitsForTheDevice() {
        // Its server would hold port 17818, DeviceService's, for the rest of the run.
        WifiTestActivity.serverThread = new Thread();
        Robolectric.buildActivity(WifiTestActivity.class).setup();
        assertEquals("等待连接中", WifiTestActivity.stateText.getText().toString());
        assertEquals(View.GONE, WifiTestActivity.testPanel.getVisibility());
    }

    @Test
    public void bleScanListsTheHeadUnitAndConnectsToIt() {
        HeadUnit unit = new HeadUnit();
        BLEScanActivity scan = Robolectric.buildActivity(BLEScanActivity.class).setup().get();
        BackendTest.idle();
        assertEquals("ThinkRide", scan.adapter.getData().get(0).b());

        scan.adapter.getOnItemClickListener().onItemClick(scan.adapter, null, 0);
        unit.acceptConnection();
        assertTrue(BleConnectionManager.getInstance().currentDevice().e());
    }

    @Test
    public void refusedPermissionsOfferTheAppSettings() {
        CheckPermissionsActivity check = Robolectric.buildActivity(CheckPermissionsActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(check).getLastRequestedPermission();
        assertEquals(7, request.requestedPermissions.length);

        int[] refused = new int[7];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        check.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendTest.idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(check).getNextStartedActivity().getAction());
    }
}
