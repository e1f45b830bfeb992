/*
 * Runs one ride end to end: the home screen's go button starts riding, and the location service
 * receives two GPS fixes 60 s apart and 0.001° of latitude apart. The summary screen ends the
 * ride, and the ride list must then hold exactly that ride with its month label. Clicking the row
 * opens the ride detail, whose map must show two markers and whose bottom summary must become
 * visible. List and detail load off the main thread, so both are polled with short sleeps and
 * looper idles. Last, the close-guard reports are checked for cursors left open.
 */
package com.cytefen.thinkride.ft.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.amap.location.AmapLocationService;
import com.cytefen.thinkride.ft.amap.location.AmapLocationServiceTest;
import com.cytefen.thinkride.ft.amap.map.AmapFragment;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.home.go.GoSummaryActivity;
import com.cytefen.thinkride.ft.record.RideRecordActivity;
import com.cytefen.thinkride.ft.record.RidingRecordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCloseGuard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AppPrefs;
import unnamed.AppSession;
import unnamed.RideRecord;
import unnamed.RideTimer;

@RunWith(RobolectricTestRunner.class)
public class RideRecordingTest {

    /**
     * Builds a platform GPS fix whose realtime stamp comes from SystemClock, which under
     * Robolectric moves only as the main looper's clock is advanced; so the fix made after the 60
     * s idle carries a realtime 60 s later than the first.
     */
    static Location fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void stoppedRideIsSavedAndListedUnderItsMonth() throws InterruptedException {
        // Clears close-guard reports left by earlier tests so the cursor check at the end sees
        // only this test's.
        ShadowCloseGuard.reset();
        AppPrefs.setTokenCached("token");
        AppPrefs.setMobileCached("13800000000");
        // RideTimer is a shared singleton; it is made inactive first so no running state from an
        // earlier test carries into this ride.
        RideTimer.getInstance().setActive(false);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().homeFragment.goBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSession.SELF.isRiding());

        ServiceController<AmapLocationService> service = AmapLocationServiceTest.startService();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix(30.0, 120.0, 1000));
        // Moves the main looper clock by 60 s between the fixes, so the second fix lands a minute
        // after the first both in its time value (1000 to 61000 ms) and in its realtime.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        shadowOf(manager).simulateLocation(fix(30.001, 120.0, 61000));
        shadowOf(Looper.getMainLooper()).idle();

        // The summary screen's "end ride" (the pause dialog's negative button).
        Robolectric.buildActivity(GoSummaryActivity.class).setup().get().stopAndReturn();
        // stopAndReturn must clear the riding flag that the go button set.
        assertFalse(AppSession.SELF.isRiding());
        home.destroy();
        service.destroy();

        RidingRecordListActivity list = Robolectric.buildActivity(RidingRecordListActivity.class).setup().get();
        // Polls up to 1000 times with 10 ms sleeps, about 10 s in all, until the records arrive;
        // each idle lets a result posted from the loading thread reach the activity.
        for (int i = 0; i < 1000 && list.records == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.records.size());
        RideRecord ride = list.records.get(0);
        // 0.001° of latitude is about 111 m, so the stored distance must match that within 1 m.
        assertEquals(111, ride.getDistance(), 1);
        TextView month = list.recordsRecyclerView.getChildAt(0).findViewById(R.id.month_tip_tv);
        // The label must equal the ride's start time formatted as yyyy-MM in the default locale.
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date(ride.getStartTime())),
                month.getText().toString());

        // A row opens the ride with its path (start and end markers) on the map.
        list.recordsRecyclerView.getChildAt(0).performClick();
        RideRecordActivity detail = BackendTest.next(RideRecordActivity.class);
        // The detail screen's map fragment is found by its tag, and its map field is read directly
        // to count the markers on screen.
        AmapFragment map = (AmapFragment) detail.getFragmentManager().findFragmentByTag("tag_ride_record_map");
        // The path and the summary load one after the other.
        for (int i = 0; i < 1000 && (map.map.getMapScreenMarkers().size() < 2
                || detail.bottomContainer.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, map.map.getMapScreenMarkers().size());
        assertEquals(View.VISIBLE, detail.bottomContainer.getVisibility());
        // The lookups behind the list and the ride leave no cursor open.
        for (Throwable open : ShadowCloseGuard.getErrors())
            assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
    }
}
