/*
 * Plain data holder whose boxed fields may be null when a column is empty. Getters return fields
 * directly, and several are aliases. Text getters build display strings from resources: dates from
 * startTime, duration from milliseconds, and month mileage from metres.
 */
package unnamed;

import android.content.Context;

import com.cytefen.thinkerride.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One saved ride, a row of the details table. Points are LatLngCodec text, distance is in metres,
 * times and duration in milliseconds, speeds in km/h. monthTip and monthDistance are set by
 * RidingRecordModel on the newest ride of each month, which then carries the month header.
 */
public class RideRecord {

    /**
     * The boxed types allow null, unlike primitives; unboxing a null in the text getters would
     * throw.
     */
    public Long id;
    public String phoneNumber;
    public String startPoint;
    public String startAddress;
    public String endPoint;
    public String endAddress;
    public Float distance;
    public Long duration;
    public Long startTime;
    public Long endTime;
    public Float averageSpeed;
    public Float maxSpeed;
    /**
     * Stored as given; formatDate and getMonthTip build their text from startTime, not from this.
     */
    public String date;

    /**
     * Not filled by the getters below; markMonths sets these in memory, and they default to false
     * and 0.
     */
    public boolean monthTip;
    public float monthDistance;

    public Long getRideId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public Float getDistance() {
        return distance;
    }

    /**
     * Same value as getDistance, in metres.
     */
    public Float getTotalDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Float getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(Float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public Float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The address getters return the same fields as getStartAddress and getEndAddress.
     */
    public String getFromLocationDes() {
        return startAddress;
    }

    public String getToLocationDes() {
        return endAddress;
    }

    public String formatDate(Context context) {
        // The pattern comes from a resource and the locale from the device, so the text can differ
        // by language.
        return new SimpleDateFormat(context.getString(R.string.record_date_format), Locale.getDefault())
                .format(new Date(startTime));
    }

    public String getDateText(Context context) {
        return formatDate(context);
    }

    public String getTotalDuration(Context context) {
        // 3725000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds.
        long sec = duration / 1000;
        return context.getString(R.string.duration_format, sec / 3600, sec / 60 % 60, sec % 60);
    }

    public boolean hasMonthTip() {
        return monthTip;
    }

    public String getMonthTip(Context context) {
        return new SimpleDateFormat(context.getString(R.string.month_tip_format), Locale.getDefault())
                .format(new Date(startTime));
    }

    public String getMonthTotalMiles(Context context) {
        // Metres become kilometres: a month total of 12500 is passed as 12.5.
        return context.getString(R.string.month_total_miles, monthDistance / 1000F);
    }
}
