/*
 * Opens the home screen, starts the location service and feeds two fixes two simulated seconds
 * apart. It then checks that the home map fragment's marker sits at the second fix and that its
 * address window shows the second address.
 */
package com.cytefen.thinkride.ft.amap.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.amap.location.AmapLocationServiceTest;
import com.cytefen.thinkride.ft.home.HomeActivity;

import com.cytefen.thinkride.ft.amap.location.ShadowPlatformGeocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformGeocoder.class)
public class AmapFragmentTest {

    @Test
    public void homeMapMarkerAndAddressWindowFollowFixes() {
        AmapFragment map = Robolectric.buildActivity(HomeActivity.class).setup().get().mapFragment;
        AmapLocationServiceTest.startService();
        AmapLocationServiceTest.locate(28.1937, 113.0126, "长沙市", "五一大道");
        // Advances the paused main looper by two seconds between fixes, so any delayed work from
        // the first fix runs before the second arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AmapLocationServiceTest.locate(28.1950, 113.0100, "长沙市", "韶山北路");

        assertEquals(new LatLng(28.1950, 113.0100), map.marker.getPosition());
        assertEquals("长沙市韶山北路", ((TextView) map.infoWindowView.findViewById(R.id.title)).getText().toString());
    }
}
