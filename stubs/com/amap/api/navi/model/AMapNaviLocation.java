// Stands in for the AMap SDK (com.amap.api.navi.model.AMapNaviLocation): the rider's position on
// the route during guidance.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;
    private final float speed;
    private final float bearing;
    private final long time;

    /** speed in km/h, bearing in degrees, time in milliseconds since the epoch. */
    public AMapNaviLocation(NaviLatLng coord, float speed, float bearing, long time) {
        this.coord = coord;
        this.speed = speed;
        this.bearing = bearing;
        this.time = time;
    }

    public NaviLatLng getCoord() {
        return coord;
    }

    public Long getTime() {
        return time;
    }
}
