// Stands in for the AMap SDK (com.amap.api.maps.CameraUpdate): one change of the map camera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final float tilt;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, float tilt, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bounds = bounds;
        this.padding = padding;
    }
}
