// Stands in for the AMap SDK (com.amap.api.maps.model.Polyline): a line the map keeps.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub lacks AMap's getPoints, setPoints, setWidth and setVisible.
 */
public final class Polyline {
    /** The map side of a line: drops it from the map. */
    public interface Host {
        void remove(Polyline polyline);
    }

    private final Host host;
    private final List<LatLng> points;
    private final float width;
    private int color;
    private float zIndex;

    public Polyline(Host host, PolylineOptions options) {
        this.host = host;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        host.remove(this);
    }
}
