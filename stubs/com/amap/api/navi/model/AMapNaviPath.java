// Stands in for the AMap SDK (com.amap.api.navi.model.AMapNaviPath): one calculated route.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coordList;
    private final int allLength;
    private final int allTime;
    private final List<NaviLatLng> lightList;
    private final String labels;
    private final AMapRestrictionInfo restrictionInfo = new AMapRestrictionInfo(null);

    /** coords: the route's corner points; length in metres, time in seconds; lights at corners. */
    public AMapNaviPath(List<NaviLatLng> coords, int allLength, int allTime, List<NaviLatLng> lights, String labels) {
        this.coordList = new ArrayList<>(coords);
        this.allLength = allLength;
        this.allTime = allTime;
        this.lightList = new ArrayList<>(lights);
        this.labels = labels;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public List<NaviLatLng> getLightList() {
        return lightList;
    }

    /** Ride routes pay no tolls. */
    public int getTollCost() {
        return 0;
    }

    public String getLabels() {
        return labels;
    }

    public AMapRestrictionInfo getRestrictionInfo() {
        return restrictionInfo;
    }
}
