// Stands in for the AMap SDK (com.autonavi.amap.mapcore.AbstractCameraUpdateMessage): one camera
// change for the map engine; fields left unset (null/NaN) keep the current value.
package com.autonavi.amap.mapcore;

import com.autonavi.amap.api.mapcore.IGLMapState;

/**
 * Only point, zoom, bearing and tilt; AMap's message also carries scroll, focus, bounds and
 * padding fields.
 */
public abstract class AbstractCameraUpdateMessage {
    public DPoint geoPoint;
    public float zoom = Float.NaN;
    public float bearing = Float.NaN;
    public float tilt = Float.NaN;

    public abstract void mergeCameraUpdateDelegate(AbstractCameraUpdateMessage cameraUpdateMessage);

    public abstract void runCameraUpdate(IGLMapState state);

    /** Applies the set fields to the map state. */
    public void normalChange(IGLMapState state) {
        if (geoPoint != null) {
            state.setMapGeoCenter(geoPoint.x, geoPoint.y);
        }
        if (!Float.isNaN(zoom)) {
            state.setMapZoomer(zoom);
        }
        if (!Float.isNaN(bearing)) {
            state.setMapAngle(bearing);
        }
        if (!Float.isNaN(tilt)) {
            state.setCameraDegree(tilt);
        }
    }
}
