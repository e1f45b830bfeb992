/*
 * Checks three ride rules in isolation. The ride chronometer must leave paused time out, and
 * LocationTracker must turn successive AMap fixes into distance and speeds.
 * RidingRecordModel.markMonths must give the newest ride of each month a month tip carrying that
 * month's total distance. The first two tests touch the shared singletons RideTimer and
 * LocationTracker.INSTANCE directly, so they reset or start them before use.
 */
package com.cytefen.thinkride.ft.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cytefen.thinkride.ft.home.go.GoSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.LocationTracker;
import unnamed.RideRecord;
import unnamed.RideTimer;
import unnamed.RidingRecordModel;

@RunWith(RobolectricTestRunner.class)
public class RideRulesTest {

    /**
     * Builds an AMap fix with only position and time set; the tracker's leg durations come from
     * these time values.
     */
    static AMapLocation fix(double lat, double lng, long time) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        return location;
    }

    @Test
    public void pausedTimeIsLeftOutOfTheChronometer() {
        // The timer is made inactive first, so building GoSummaryActivity starts it anew and the
        // captured base belongs to this ride.
        RideTimer.getInstance().setActive(false);
        ActivityController<GoSummaryActivity> controller = Robolectric.buildActivity(GoSummaryActivity.class).setup();
        GoSummaryActivity go = controller.get();
        long base = go.inRidingChronometer.getBase();
        assertTrue(RideTimer.getInstance().isStarted());

        go.pauseRide();
        String shown = go.inRidingChronometer.getText().toString();
        // leaving the app for the pause and coming back with the pause dialog up keeps the time still
        controller.pause().stop();
        // Five seconds pass on the looper clock while the activity is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        controller.restart().start().resume();
        assertEquals(shown, go.inRidingChronometer.getText().toString());
        go.resumeChronometer();

        // the base moves on by the 5 s pause (the host's clock ticks a few ms per call)
        assertEquals(base + 5000, go.inRidingChronometer.getBase(), 100);
        // The moved base must also be held by the shared RideTimer, so any other reader of the
        // timer sees the same ride time.
        assertEquals(go.inRidingChronometer.getBase(), RideTimer.getInstance().getBase());
    }

    @Test
    public void trackDistanceAndAverageSpeed() {
        LatLng a = new LatLng(30.0, 120.0), b = new LatLng(30.001, 120.0), c = new LatLng(30.001, 120.002);
        LocationTracker tracker = LocationTracker.INSTANCE;
        tracker.start();
        tracker.onLocationChanged(fix(a.latitude, a.longitude, 1000));
        tracker.onLocationChanged(fix(b.latitude, b.longitude, 11000));
        // Fixes at 1000, 11000 and 41000 ms give legs of 10 s and 30 s, 40 s in all.
        tracker.onLocationChanged(fix(c.latitude, c.longitude, 41000));

        float ab = AMapUtils.calculateLineDistance(a, b), bc = AMapUtils.calculateLineDistance(b, c);
        assertEquals(ab + bc, tracker.record.getDistance(), 0.01);
        // Speeds are metres per second times 3.6, i.e. km/h: ab is about 111 m and bc about 193 m
        // at this latitude, so the average is about 304 / 40 × 3.6 ≈ 27 km/h.
        assertEquals((ab + bc) / 40 * 3.6, tracker.record.getAverageSpeed(), 0.01);
        // The maximum is the faster leg: ab / 10 ≈ 11.1 m/s beats bc / 30 ≈ 6.4 m/s, giving about
        // 40 km/h.
        assertEquals(Math.max(ab / 10, bc / 30) * 3.6, tracker.record.getMaxSpeed(), 0.01);
        // Every fix is kept, one stored point per onLocationChanged call.
        assertEquals(3, tracker.getStoredAccount().size());
    }

    static RideRecord ride(int year, int month, int day, float distance) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the Calendar constants; every ride starts at
        // 10:00, so only the day orders rides within a month.
        calendar.set(year, month, day, 10, 0);
        RideRecord record = new RideRecord();
        record.setStartTime(calendar.getTimeInMillis());
        record.setDistance(distance);
        return record;
    }

    @Test
    public void newestRideOfEachMonthCarriesTheMonthTotal() {
        List<RideRecord> rides = Arrays.asList(ride(2024, Calendar.JUNE, 20, 3000),
                ride(2024, Calendar.JUNE, 2, 1500), ride(2024, Calendar.MAY, 30, 700));
        // The list is newest first. The two rides of the first month give 3000 + 1500 = 4500 on
        // the newer one, and the lone ride of the earlier month carries its own 700.
        RidingRecordModel.markMonths(rides);

        assertTrue(rides.get(0).hasMonthTip());
        assertEquals(4500, rides.get(0).monthDistance, 0);
        assertFalse(rides.get(1).hasMonthTip());
        assertTrue(rides.get(2).hasMonthTip());
        assertEquals(700, rides.get(2).monthDistance, 0);
    }
}
