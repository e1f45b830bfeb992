/*
 * Plans a short ride route on the app's shared navigator while the route page is open, then starts
 * guidance and stops it. It checks that the navigation screen was started and the route page is
 * finishing.
 */
package com.cytefen.thinkride.ft.amap.navi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.cytefen.thinkride.ThinkerRideApp;
import com.cytefen.thinkride.ft.auth.BackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomAmapRouteActivityTest {

    @Test
    public void startedGuidanceOpensNavigationAndClosesRoutePage() {
        CustomAmapRouteActivity page = Robolectric.buildActivity(CustomAmapRouteActivity.class).setup().get();
        AMapNavi navi = ThinkerRideApp.getInstance().getNavi();
        navi.calculateRideRoute(new NaviLatLng(28.19, 113.0), new NaviLatLng(28.195, 113.005));
        // Runs queued main-looper work from the route calculation before guidance starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(navi.startNavi(2));
        shadowOf(Looper.getMainLooper()).idle();
        navi.stopNavi();
        BackendTest.nextStarted(NaviNaviActivity.class);
        assertTrue(page.isFinishing());
    }
}
