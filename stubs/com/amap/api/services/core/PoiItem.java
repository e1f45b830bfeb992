// Stands in for the AMap SDK (com.amap.api.services.core.PoiItem): one POI of a search.
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private LatLonPoint enter;
    private LatLonPoint exit;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.poiId = id;
        this.latLonPoint = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getEnter() {
        return enter;
    }

    public void setEnter(LatLonPoint enter) {
        this.enter = enter;
    }

    public LatLonPoint getExit() {
        return exit;
    }

    public void setExit(LatLonPoint exit) {
        this.exit = exit;
    }
}
