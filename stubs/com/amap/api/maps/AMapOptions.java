// Stands in for the AMap SDK (com.amap.api.maps.AMapOptions): options a map is set up with.
package com.amap.api.maps;

public class AMapOptions {
    private boolean zoomControlsEnabled = true;

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }

    public Boolean getZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
