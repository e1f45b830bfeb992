/*
 * Tests the destination-picking screen for ride routing, with the platform geocoder replaced by a
 * shadow for the whole class. pickDestination opens the route activity and feeds a located start
 * through the location test helpers. It then types a keyword and clicks the first search tip. One
 * test expects ride routes to be drawn and the emulated-navigation button to start the navigation
 * activity; the other expects a destination at the start point to be refused with a tip.
 */
package com.cytefen.thinkride.ft.amap.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.amap.location.AmapLocationServiceTest;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.amap.navi.NaviNaviActivity;

import com.cytefen.thinkride.ft.amap.location.ShadowPlatformGeocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformGeocoder.class)
public class MyAmapRouteActivityTest {

    /** Types a destination and picks the first tip. */
    static MyAmapRouteActivity pickDestination(double lat, double lng, String keyword) {
        MyAmapRouteActivity route = Robolectric.buildActivity(MyAmapRouteActivity.class).setup().get();
        AmapLocationServiceTest.startService();
        AmapLocationServiceTest.locate(lat, lng, "长沙市", "五一大道");
        route.destEt.setText(keyword);
        // 100 ms of looper time lets the typed keyword's tips come back and fill the list before
        // its first row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        route.searchResultRecyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return route;
    }

    @Test
    public void pickedDestinationGivesRideRoutesAndStartsEmulatedNavi() {
        MyAmapRouteActivity route = pickDestination(28.193720, 113.012580, "五一广场");
        assertEquals(View.VISIBLE, route.mBottomSheetLayout.getVisibility());
        // Three overlays means three ride routes were drawn for the picked destination.
        assertEquals(3, route.routeOverlays.size());

        route.findViewById(R.id.amap_route_emulator_navi_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // navi_type 2 is the same extra that NaviNaviActivityTest starts the navigation activity
        // with, so the two tests together cover the hand-off.
        assertEquals(2, BackendTest.nextStarted(NaviNaviActivity.class).getIntExtra("navi_type", 0));
    }

    @Test
    public void destinationWithinFiveMetresOfStartIsRefused() {
        // The located start and the tip picked for this keyword count as the same place. So
        // endPoint stays null, and the only result is the start_dest_same_tip toast.
        MyAmapRouteActivity route = pickDestination(28.195970, 112.977080, "五一广场");
        assertNull(route.endPoint);
        assertEquals(route.getString(R.string.start_dest_same_tip), ShadowToast.getTextOfLatestToast());
    }
}
