// Stands in for the AMap SDK (com.autonavi.amap.mapcore.DPoint): a map point in doubles.
package com.autonavi.amap.mapcore;

public class DPoint {
    public double x;
    public double y;

    public DPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
