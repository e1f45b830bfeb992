/*
 * Drives the home screen through Robolectric. After setup it drains the queue of started services
 * to check that the location service was launched. It then switches the tab bar to the second tab
 * and back, checking which fragment is shown and which is hidden. Finally it feeds a map click to
 * the map fragment and expects the route activity to be started next. The main looper is idled
 * after each tab switch because the fragment show and hide are applied on it.
 */
package com.cytefen.thinkride.ft.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.cytefen.thinkride.ft.amap.location.AmapLocationService;
import com.cytefen.thinkride.ft.amap.route.MyAmapRouteActivity;
import com.cytefen.thinkride.ft.auth.BackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void switchesTabsAndMapClickOpensRoutePlanning() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        List<String> services = new ArrayList<>();
        // getNextStartedService pops one intent per call and returns null once the queue is empty,
        // so the loop collects every service started during setup, in any order.
        for (Intent s = shadowOf(home).getNextStartedService(); s != null; s = shadowOf(home).getNextStartedService()) {
            services.add(s.getComponent().getClassName());
        }
        assertTrue(services.contains(AmapLocationService.class.getName()));
        assertTrue(home.homeFragment.isVisible() && home.mineFragment.isHidden());

        home.tabSegment.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.mineFragment.isVisible() && home.homeFragment.isHidden());

        home.tabSegment.selectTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        home.mapFragment.onMapClick(new LatLng(30.0, 120.0));
        BackendTest.nextStarted(MyAmapRouteActivity.class);
        // Destroying the activity ends its lifecycle here, after the last check, so it does not
        // stay alive into later tests.
        controller.destroy();
    }
}
