package com.cytefen.thinkride.ft.amap.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformGeocoder.class)
public class AmapTestActivityTest {

    @Test
    public void showsMarkerAtFixAndOpensSettings() {
        AmapTestActivity screen = Robolectric.buildActivity(AmapTestActivity.class).setup().get();
        AmapLocationServiceTest.locate(28.1937, 113.0126, "长沙市", "五一大道");
        assertEquals(new LatLng(28.1937, 113.0126), screen.map.getMapScreenMarkers().get(0).getPosition());

        screen.findViewById(R.id.home_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackendTest.nextStarted(SettingsActivity.class);
    }
}
