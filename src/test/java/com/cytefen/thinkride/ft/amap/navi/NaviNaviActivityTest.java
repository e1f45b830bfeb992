/*
 * Drives the ride-navigation activity in emulated mode over a planned corner route, and checks
 * what reaches the bike through a BikeInbox on a connected head unit. The route is calculated on
 * the app's shared navigator, and one path is selected before the activity starts, so the activity
 * navigates that selection. The test then checks that the session turns to riding and that
 * guidance messages carry an icon and then a lane list. Finally it waits for a later message as
 * the emulated ride goes on.
 */
package com.cytefen.thinkride.ft.amap.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.cytefen.thinkride.ThinkerRideApp;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import unnamed.AppSession;
import unnamed.BikeInbox;
import unnamed.HeadUnit;

@RunWith(RobolectricTestRunner.class)
public class NaviNaviActivityTest {

    @Test
    public void emulatedNaviMirrorsInfoCrossLanesAndEndToBike() throws Exception {
        BikeInbox bike = new BikeInbox(HeadUnit.connected());
        // A planned route going north, then right (east) at a corner.
        AMapNavi navi = ThinkerRideApp.getInstance().getNavi();
        navi.strategyConvert(false, false, false, false, true);
        navi.calculateRideRoute(new NaviLatLng(28.19, 113.0), new NaviLatLng(28.195, 113.005));
        for (Map.Entry<Integer, AMapNaviPath> route : navi.getNaviPaths().entrySet()) {
            // Only a path with exactly three coordinates whose middle point lies on longitude
            // 113.0 is selected. That is the start's longitude, so the corner lies straight north
            // of the start and the path turns east from there, as the route described above does.
            if (route.getValue().getCoordList().size() == 3 && route.getValue().getCoordList().get(1).getLongitude() == 113.0) {
                navi.selectRouteId(route.getKey());
            }
        }

        Robolectric.buildActivity(NaviNaviActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NaviNaviActivity.class).putExtra("navi_type", 2)).setup();
        // Idling the main looper lets the activity's posted start-up work run before the riding
        // state and the first message are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSession.SELF.isRiding());
        assertEquals(3, bike.await(1).getInt("icon"));

        // Sixty seconds of looper time move the emulated ride along the route, so the later
        // guidance messages are produced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(bike.await(4).has("icon"));
        assertEquals("[31,15,51]", bike.await(5).getJSONArray("lane").toString());
        // The returned message is not checked here; the test only needs this await to return.
        bike.await(15);
    }
}
