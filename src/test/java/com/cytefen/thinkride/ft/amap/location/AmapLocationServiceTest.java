/*
 * Drives AmapLocationService through Robolectric with a simulated GPS fix and a fixed geocoder
 * answer. It then checks what reaches the ride track, the ride timer and the bike's message inbox.
 * startService and locate are public and static so the map tests reuse the same steps: grant
 * permission, start the service, feed a fix.
 */
package com.cytefen.thinkride.ft.amap.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Locale;

import unnamed.BikeInbox;
import unnamed.HeadUnit;
import unnamed.LatLngCodec;
import unnamed.LocationTracker;
import unnamed.RideTimer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformGeocoder.class)
public class AmapLocationServiceTest {

    /** The user lets the app use the location, and the location service runs. */
    public static ServiceController<AmapLocationService> startService() {
        // Granted before the service is built, so it is already in place when create() and
        // startCommand() run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildService(AmapLocationService.class).create().startCommand(0, 1);
    }

    /** The platform's GPS and geocoder give this fix and address. */
    public static void locate(double lat, double lng, String city, String street) {
        Application app = RuntimeEnvironment.getApplication();
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setThoroughfare(street);
        address.setAddressLine(0, city + street);
        // Set on the shared static field, so every Geocoder queried after this returns this one
        // address.
        ShadowPlatformGeocoder.address = address;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs the main-looper work the simulated fix queued, so listeners have handled it before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixGoesToRideTrackAndStreetAndWeatherToBike() throws Exception {
        // The inbox and the tracker are both set up before the service starts, so they are in
        // place when the first fix arrives.
        BikeInbox bike = new BikeInbox(HeadUnit.connected());
        LocationTracker.INSTANCE.start();

        startService();
        locate(28.1937, 113.0126, "长沙市", "五一大道");

        // The ride's start address is stored encoded; decoding it must give back the same
        // coordinates the fix carried.
        assertEquals(new LatLng(28.1937, 113.0126),
                LatLngCodec.decode(LocationTracker.INSTANCE.getStoredAccount().get(0).getStartAddress()));
        assertEquals("长沙市", RideTimer.getInstance().city);
        assertEquals("五一大道", bike.await(7).getString("street"));
        JSONObject weather = bike.await(8);
        assertEquals(2, weather.getInt("weather"));
        assertEquals("26", weather.getString("temperature"));
    }

    @Test
    public void weatherTextsFallIntoFourCategories() {
        // setupService creates and starts the service without granting location, since only the
        // text-to-category mapping is exercised.
        AmapLocationService service = Robolectric.setupService(AmapLocationService.class);
        assertEquals(1, service.getWeatherCategory("晴"));
        assertEquals(2, service.getWeatherCategory("多云"));
        assertEquals(3, service.getWeatherCategory("雷阵雨"));
        assertEquals(4, service.getWeatherCategory("小雪"));
        // A text outside the four groups maps to 0.
        assertEquals(0, service.getWeatherCategory("霾"));
    }
}
