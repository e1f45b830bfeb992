// Stands in for the AMap SDK (com.amap.api.navi.AMapNaviViewOptions): options of AMapNaviView.
package com.amap.api.navi;

import com.amap.api.navi.model.RouteOverlayOptions;

public class AMapNaviViewOptions {
    private RouteOverlayOptions routeOverlayOptions;

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        this.routeOverlayOptions = options;
    }
}
