// Stands in for the AMap SDK (com.amap.api.navi.model.RouteOverlayOptions): route drawing options
// of the navigation view; the code sets none of them.
package com.amap.api.navi.model;

public class RouteOverlayOptions {
}
