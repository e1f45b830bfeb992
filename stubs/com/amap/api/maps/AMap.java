// Stands in for the AMap SDK (com.amap.api.maps.AMap): the map object. It keeps the markers,
// lines, camera and own-position settings given to it and makes the same listener calls
// (location source, map click, info window adapter); nothing is drawn from map tiles.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host, Polyline.Host {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener onMapClickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private int mapType = 1;

    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10f;
    private float tilt;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            boolean first = myLocation == null;
            myLocation = location;
            int type = myLocationStyle.getMyLocationType();
            // Types 1 to 4 keep the camera on the own position (1 only on the first fix); 0 and
            // the "no center" types 5 to 7 leave the camera alone.
            if ((type == 1 && first) || (type >= 2 && type <= 4)) {
                target = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Stored only: no tiles are drawn, so the type changes nothing on screen, unlike the SDK.
     */
    public void setMapType(int type) {
        mapType = type;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns every marker, on screen or not, unlike the AMap SDK, which gives only the markers in
     * the visible area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        mapView.showInfoWindow(null, 0, 0);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            LatLng sw = update.bounds.southwest;
            LatLng ne = update.bounds.northeast;
            target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            int width = mapView.getWidth() - 2 * update.padding;
            int height = mapView.getHeight() - 2 * update.padding;
            if (width > 0 && height > 0) {
                // Largest zoom at which the box fits the view less the padding.
                double spanX = Math.max(worldX(ne.longitude) - worldX(sw.longitude), 1e-9);
                double spanY = Math.max(worldY(sw.latitude) - worldY(ne.latitude), 1e-9);
                double fit = Math.min(width / (256 * spanX), height / (256 * spanY));
                zoom = (float) Math.max(3, Math.min(20, Math.log(fit) / Math.log(2)));
            }
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        if (!Float.isNaN(update.tilt)) {
            tilt = update.tilt;
        }
    }

    /**
     * Jumps at once with no animation, unlike the SDK, which moves the camera over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        // Bearing is always 0 here: the rotate types of MyLocationStyle never turn the map, unlike
        // the SDK.
        return new CameraPosition(target, zoom, tilt, 0f);
    }

    @Override
    public void showInfoWindow(Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getTitle() == null ? marker.getSnippet() : marker.getTitle());
            view = text;
        }
        double[] point = toScreen(marker.getPosition());
        mapView.showInfoWindow(view, (int) point[0] + marker.getInfoWindowOffsetX(),
                (int) point[1] + marker.getInfoWindowOffsetY());
    }

    @Override
    public void remove(Marker marker) {
        markers.remove(marker);
    }

    @Override
    public void remove(Polyline polyline) {
        polylines.remove(polyline);
    }

    /** A tap on the map view at (x, y) pixels: the point under it goes to the click listener. */
    void onTap(float x, float y) {
        if (onMapClickListener == null) {
            return;
        }
        double scale = 256 * Math.pow(2, zoom);
        double wx = worldX(target.longitude) + (x - mapView.getWidth() / 2.0) / scale;
        double wy = worldY(target.latitude) + (y - mapView.getHeight() / 2.0) / scale;
        double lng = wx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        onMapClickListener.onMapClick(new LatLng(lat, lng));
    }

    private double[] toScreen(LatLng point) {
        double scale = 256 * Math.pow(2, zoom);
        return new double[]{mapView.getWidth() / 2.0 + (worldX(point.longitude) - worldX(target.longitude)) * scale,
                mapView.getHeight() / 2.0 + (worldY(point.latitude) - worldY(target.latitude)) * scale};
    }

    // Web Mercator, as a share (0..1) of the world's width.
    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
