// Stands in for the AMap SDK (com.amap.api.location.AMapLocationClientOption): how fixes are made.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean sensorEnable;
    private boolean needAddress = true;

    /**
     * Stored but never read in this stub; in the AMap SDK the mode picks between GPS and network
     * positioning.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setSensorEnable(boolean enable) {
        this.sensorEnable = enable;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
