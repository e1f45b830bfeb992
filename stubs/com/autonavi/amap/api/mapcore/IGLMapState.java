// Stands in for the AMap SDK (com.autonavi.amap.api.mapcore.IGLMapState): the map engine's camera
// state, as far as camera update messages set it.
package com.autonavi.amap.api.mapcore;

/**
 * Setters only; AMap's interface also reads the state back.
 */
public interface IGLMapState {
    void setMapGeoCenter(double x, double y);

    void setMapZoomer(float zoom);

    void setMapAngle(float angle);

    void setCameraDegree(float degree);
}
