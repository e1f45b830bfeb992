/*
 * Records one ride at a time in a single shared instance. Both location callbacks reduce a fix to
 * a point, a time and an address and pass it to addFix, which ignores fixes unless start has run
 * and stop has not. Between fixes the tracker keeps lastPoint, firstFixTime and lastFixTime, and
 * uses them to add each segment's length and update the speeds.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ThinkerRideApp;
import com.cytefen.thinkride.ft.record.db.PathLineEntity;
import com.cytefen.thinkride.ft.record.db.PathRecordBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * Writes the ride record: between start and stop every fix becomes a path line of the current
 * PathRecordBean (the point as LatLngCodec text, the fix time as text), and distance, maximum and
 * average speed (km/h, from the fixes' own times) follow the track. stop saves the ride.
 */
public enum LocationTracker {

    /**
     * The enum's single constant is the only tracker, so all callers share its fields.
     */
    INSTANCE;

    /**
     * The same bean serves every ride; start resets it instead of replacing it.
     */
    public PathRecordBean record = new PathRecordBean();
    public boolean running;
    public LatLng lastPoint;
    public long firstFixTime;
    public long lastFixTime;
    public String lastAddress;

    public void start() {
        record.reset();
        record.setName(AppPrefs.getMobileCached());
        record.setStartTime(System.currentTimeMillis());
        // Without this, the first fix of a new ride would add the distance from the previous
        // ride's last point.
        lastPoint = null;
        lastAddress = null;
        running = true;
    }

    public void onLocationChanged(AMapLocation location) {
        addFix(new LatLng(location.getLatitude(), location.getLongitude()), location.getTime(),
                location.getAddress());
    }

    public void onNaviLocationChanged(AMapNaviLocation location) {
        // Navigation fixes carry no address, so they never fill the start address or lastAddress.
        addFix(new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude()),
                location.getTime(), null);
    }

    public final void addFix(LatLng point, long time, String address) {
        if (!running) {
            return;
        }
        record.setStartPoint(point);
        // A null or empty address leaves the field empty, so a later fix that has an address can
        // still fill it.
        if (TextUtils.isEmpty(record.getStartAddress())) {
            record.setStartAddress(address);
        }
        if (lastPoint == null) {
            firstFixTime = time;
        } else {
            float meters = AMapUtils.calculateLineDistance(lastPoint, point);
            record.setDistance(record.getDistance() + meters);
            // A speed needs a time later than the previous fix, because equal times would divide
            // by zero. Metres per millisecond times 3600 is km/h: 10 m in 1000 ms gives 36.
            if (time > lastFixTime) {
                record.setMaxSpeed(Math.max(record.getMaxSpeed(), meters / (time - lastFixTime) * 3600F));
            }
            if (time > firstFixTime) {
                // The average is the whole distance over the time since the first fix: 1500 m in
                // 300000 ms gives 18 km/h.
                record.setAverageSpeed(record.getDistance() / (time - firstFixTime) * 3600F);
            }
        }
        PathLineEntity line = new PathLineEntity();
        line.setStartAddress(LatLngCodec.encode(point));
        line.setEndAddress(String.valueOf(time));
        record.addPathLine(line);
        lastPoint = point;
        lastFixTime = time;
        if (!TextUtils.isEmpty(address)) {
            lastAddress = address;
        }
        // Posted after the record is updated, so subscribers read the new values.
        EventBus.getDefault().post(new LocationEvent());
    }

    /**
     * Ends the ride: end point, time, address (as the remark), duration and the given summary are
     * set on the record, which is then saved.
     */
    public void stop(String track) {
        // A second stop does nothing, so the ride is saved only once.
        if (!running) {
            return;
        }
        running = false;
        record.setEndPoint(lastPoint);
        record.setEndTime(System.currentTimeMillis());
        record.setRemark(lastAddress);
        // The duration comes from the wall clock at start and stop, not from the fix times.
        record.setDuration(record.getEndTime() - record.getStartTime());
        record.setSummary(track);
        new RideRecordDbHelper(ThinkerRideApp.getInstance()).saveRecord(record);
    }

    public List<PathLineEntity> getStoredAccount() {
        return record.getPathLines();
    }

    public String getDisplayText(Context context) {
        return lastAddress != null ? lastAddress : context.getString(R.string.locating);
    }

    public String getDurationText(Context context) {
        // Elapsed time keeps growing while riding and stays at the end time after stop; 5400000 ms
        // becomes 5400 s, shown as 1.5.
        long end = running ? System.currentTimeMillis() : record.getEndTime();
        return RideTimer.getInstance().formatDuration(context, (end - record.getStartTime()) / 1000F);
    }

    public String getMaxSpeedText() {
        return String.format(Locale.getDefault(), "%.1f", record.getMaxSpeed());
    }
}
