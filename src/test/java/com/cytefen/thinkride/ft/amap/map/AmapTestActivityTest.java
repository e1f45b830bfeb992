/*
 * Exercises the map test screen. Its marker and address window must follow each fix, its home
 * button must open settings, and destroying it must leave the map with no screen markers.
 */
package com.cytefen.thinkride.ft.amap.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.amap.location.AmapLocationServiceTest;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.settings.SettingsActivity;

import com.cytefen.thinkride.ft.amap.location.ShadowPlatformGeocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformGeocoder.class)
public class AmapTestActivityTest {

    @Test
    public void markerFollowsFixesAndOpensSettings() {
        AmapTestActivity screen = Robolectric.buildActivity(AmapTestActivity.class).setup().get();
        AmapLocationServiceTest.locate(28.1937, 113.0126, "长沙市", "五一大道");
        // The first entry of the map's screen markers is taken as the location marker.
        assertEquals(new LatLng(28.1937, 113.0126), screen.map.getMapScreenMarkers().get(0).getPosition());
        // Two simulated seconds pass before the second fix, as in the home-map test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AmapLocationServiceTest.locate(28.1950, 113.0100, "长沙市", "韶山北路");
        assertEquals(new LatLng(28.1950, 113.0100), screen.map.getMapScreenMarkers().get(0).getPosition());
        // The address window is looked up inside the map view, and its title joins city and
        // street.
        assertEquals("长沙市韶山北路", ((TextView) screen.mapView.findViewById(R.id.title)).getText().toString());

        screen.findViewById(R.id.home_bt).performClick();
        // The click's start request is processed before nextStarted checks which activity came
        // next.
        shadowOf(Looper.getMainLooper()).idle();
        BackendTest.nextStarted(SettingsActivity.class);
    }

    @Test
    public void closingReleasesTheMap() {
        ActivityController<AmapTestActivity> controller = Robolectric.buildActivity(AmapTestActivity.class).setup();
        AmapLocationServiceTest.locate(28.1937, 113.0126, "长沙市", "五一大道");
        AMap map = controller.get().map;
        // Walks the activity through its remaining lifecycle. The map reference was taken first so
        // it can still be inspected after destroy.
        controller.pause().stop().destroy();
        // An empty marker list after destroy is what the test counts as the map being released.
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }
}
