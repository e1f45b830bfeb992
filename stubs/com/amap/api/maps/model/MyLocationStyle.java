// Stands in for the AMap SDK (com.amap.api.maps.model.MyLocationStyle): how the own position is shown.
package com.amap.api.maps.model;

/**
 * This stub lacks the AMap class's LOCATION_TYPE constants and its strokeColor, interval and
 * showMyLocation setters.
 */
public class MyLocationStyle {
    private BitmapDescriptor icon;
    private float strokeWidth = 1f;
    private int radiusFillColor = 0x1a0000ff;
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private int type = 4;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }
}
