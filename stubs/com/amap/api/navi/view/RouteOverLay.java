// Stands in for the AMap SDK (com.amap.api.navi.view.RouteOverLay): draws one calculated route on
// a map as a line (traffic-coloured or plain) with optional traffic-light markers.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    // No traffic data here: a traffic line shows every part as clear (green).
    private static final int PLAIN_COLOR = Color.rgb(83, 126, 220);
    private static final int TRAFFIC_CLEAR_COLOR = Color.rgb(0, 186, 31);

    private final AMap aMap;
    private final AMapNaviPath path;
    private Polyline polyline;
    private final List<Marker> lights = new ArrayList<>();
    private boolean trafficLine = true;
    private boolean lightsVisible = true;
    private float transparency = 1f;
    private int zIndex;

    public RouteOverLay(AMap aMap, AMapNaviPath path, Context context) {
        this.aMap = aMap;
        this.path = path;
    }

    public AMapNaviPath getAMapNaviPath() {
        return path;
    }

    public void addToMap() {
        removeFromMap();
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng point : path.getCoordList()) {
            points.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(30).color(color()));
        polyline.setZIndex(zIndex);
        if (lightsVisible) {
            for (NaviLatLng light : path.getLightList()) {
                lights.add(aMap.addMarker(new MarkerOptions().position(new LatLng(light.getLatitude(), light.getLongitude()))));
            }
        }
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker light : lights) {
            light.remove();
        }
        lights.clear();
    }

    public void setTrafficLine(boolean enabled) {
        trafficLine = enabled;
        if (polyline != null) {
            polyline.setColor(color());
        }
    }

    public boolean isTrafficLine() {
        return trafficLine;
    }

    public void setLightsVisible(boolean visible) {
        lightsVisible = visible;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        if (polyline != null) {
            polyline.setColor(color());
        }
    }

    public void setZindex(int zIndex) {
        this.zIndex = zIndex;
        if (polyline != null) {
            polyline.setZIndex(zIndex);
        }
    }

    public void zoomToSpan(int left, int top, int right, int bottom, AMapNaviPath path) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (NaviLatLng point : path.getCoordList()) {
            builder.include(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                Math.max(Math.max(left, right), Math.max(top, bottom))));
    }

    private int color() {
        int rgb = trafficLine ? TRAFFIC_CLEAR_COLOR : PLAIN_COLOR;
        return Color.argb(Math.round(transparency * 255), Color.red(rgb), Color.green(rgb), Color.blue(rgb));
    }
}
