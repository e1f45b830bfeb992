/*
 * Holds shared state in public, unsynchronized fields, written by setters and turned into display
 * strings by getters through the int_format and float_format resources. Several getters are
 * aliases of one field, so a change to that field shows in each of them. Mileage is formatted from
 * total and subtotal as they are, while endurance goes through formatDuration as seconds.
 */
package unnamed;

import android.content.Context;

import com.cytefen.thinkerride.R;

/**
 * The ride's clock and the bike's latest report, one instance for the app. The chronometer base
 * (an elapsedRealtime value) and the active flag have the several names their callers use;
 * NaviMessages writes the device values and the screens read them back as text.
 */
public class RideTimer {

    /**
     * Created eagerly when the class loads, so getInstance needs no null check.
     */
    private static final RideTimer INSTANCE = new RideTimer();

    /**
     * A chronometer base; getBase, getBaseTime, saveBase and setBaseTime all reach this one field.
     */
    public long baseTime;
    /**
     * isStarted, isRunning and isActive all return this one flag.
     */
    public boolean active;

    public int current;
    public int max;
    public int average;
    public float total;
    public float subtotal;
    public int tirePressure;
    public int remainingOil;
    public int endurance;
    public String city;

    public static RideTimer getInstance() {
        return INSTANCE;
    }

    public long getBase() {
        return baseTime;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public void saveBase(long base) {
        this.baseTime = base;
    }

    public void setBaseTime(long base) {
        this.baseTime = base;
    }

    public boolean isStarted() {
        return active;
    }

    public boolean isRunning() {
        return active;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setSubtotal(float subtotal) {
        this.subtotal = subtotal;
    }

    public void setTirePressure(int tirePressure) {
        this.tirePressure = tirePressure;
    }

    public void setRemainingOil(int remainingOil) {
        this.remainingOil = remainingOil;
    }

    public void setEndurance(int endurance) {
        this.endurance = endurance;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Every integer reading is shown through the int_format resource.
     */
    public String formatValue(Context context, int value) {
        return context.getString(R.string.int_format, value);
    }

    /**
     * Seconds shown as hours with one decimal: 5400 gives "1.5".
     */
    public String formatDuration(Context context, float sec) {
        // Dividing by 3600 turns seconds into hours.
        return context.getString(R.string.float_format, sec / 3600F);
    }

    public String getEnergyText(Context context) {
        return formatValue(context, remainingOil);
    }

    public String getEnergyRemaining(Context context) {
        return formatValue(context, remainingOil);
    }

    /**
     * The endurance the bike reports, in seconds.
     */
    public String getDurationText(Context context) {
        // An endurance of 7200 is shown as 2.0 hours.
        return formatDuration(context, endurance);
    }

    public String getSpeedText(Context context) {
        return formatValue(context, current);
    }

    public String getCurrentSpeed(Context context) {
        return formatValue(context, current);
    }

    public String getMaxSpeedText(Context context) {
        return formatValue(context, max);
    }

    public String getMaxSpeed(Context context) {
        return formatValue(context, max);
    }

    public String getAverageSpeed(Context context) {
        return formatValue(context, average);
    }

    public String getTotalMileage(Context context) {
        // No unit conversion happens here, unlike formatDuration.
        return context.getString(R.string.float_format, total);
    }

    public String getSubtotalMileage(Context context) {
        return context.getString(R.string.float_format, subtotal);
    }
}
