/*
 * Map fragment on the AMap SDK that either follows the user's position or shows a finished route.
 * Outside RideRecordActivity and GoActivity it serves as the map's location source, takes
 * AMapLocation events from EventBus between onStart and onStop, keeps one GPS marker with an
 * address info window, and posts MapClickEvent when a HomeActivity map is tapped. Route screens
 * call drawPath or drawRecordedPath instead; these turn off the location marker, add start and end
 * markers, fit the camera to the route and draw a polyline. Fixes only take effect while the SDK
 * has activated the source.
 */
package com.cytefen.thinkride.ft.amap.map;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.home.HomeActivity;
import com.cytefen.thinkride.ft.home.go.GoActivity;
import com.cytefen.thinkride.ft.record.RideRecordActivity;
import com.cytefen.thinkride.ft.record.db.PathLineEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import unnamed.LatLngCodec;
import unnamed.MapClickEvent;
import org.greenrobot.eventbus.EventBus;

public class AmapFragment extends MapFragment implements LocationSource, AMap.InfoWindowAdapter,
        AMap.OnMapClickListener {

    public static final String TAG = AmapFragment.class.getSimpleName();

    /**
     * Fetched once by initMap during onCreate; the other methods use it without a null check.
     */
    public AMap map;
    /**
     * Non-null only between activate and deactivate, and onLocationChanged ignores fixes while it
     * is null.
     */
    public OnLocationChangedListener locationListener;

    public MarkerOptions markerOptions;
    public Marker marker;
    public View infoWindowView;
    /**
     * Cleared by showRoute; after that updateLocationMarker removes the GPS marker instead of
     * moving it.
     */
    public boolean showLocationMarker = true;

    public Activity hostActivity;
    /**
     * Makes the zoom to the user happen only on the first accepted fix, so later fixes do not undo
     * the user's panning.
     */
    public boolean firstFix = true;
    /**
     * Kept so that activate can recenter the camera on the last known point.
     */
    public LatLng lastLocation;

    /**
     * 画出骑行/导航路线
     */
    public void drawRecordedPath(List<PathLineEntity> list) {
        // A null or empty list draws nothing. Each non-null entity adds the point LatLngCodec
        // decodes from its start address string, and null entries are skipped.
        if (list != null && list.size() > 0) {
            List<LatLng> latlngs = new ArrayList<>();
            for (PathLineEntity entity : list) {
                if (entity != null) {
                    LatLng latlng = LatLngCodec.decode(entity.getStartAddress());
                    latlngs.add(latlng);
                }
            }
            // Recorded paths mark their ends with start_location and cur_location, while drawPath
            // uses record_start and record_dest.
            showRoute(latlngs, R.drawable.start_location, R.drawable.cur_location);
        }
    }

    public void drawPath(List<LatLng> latlngs) {
        showRoute(latlngs, R.drawable.record_start, R.drawable.record_dest);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for MapsInitializer, dp conversion and info window inflation, and for the
        // HomeActivity check in onMapClick.
        hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The SDK is initialized before initMap calls getMap; if initialize throws
            // RemoteException, the stack trace is printed and initMap is skipped.
            MapsInitializer.initialize(hostActivity);
            initMap();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 骑行记录和出行页面之外，注册消息总线以接收定位
        if (getActivity() instanceof RideRecordActivity) {
            return;
        }
        if (getActivity() instanceof GoActivity) {
            return;
        }
        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Repeats the host checks from onStart, so unregister is only called on hosts where
        // register was.
        if (getActivity() instanceof RideRecordActivity) {
            return;
        }
        if (getActivity() instanceof GoActivity) {
            return;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 从消息总线接收定位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation location) {
        // A fix that arrives while the source is deactivated is dropped entirely, and lastLocation
        // is not updated.
        if (locationListener != null) {
            lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
            updateLocationMarker(lastLocation, location.getAddress());
            if (firstFix) {
                firstFix = false;
                // Zoom 16 is applied once; later fixes only move the marker.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16));
            }
        }
    }

    /**
     * 自动定位的浮动标志
     */
    public final void updateLocationMarker(LatLng location, String address) {
        // The first call creates the marker and installs this fragment as the info window adapter;
        // later calls move the marker and replace its snippet. When showLocationMarker is false,
        // the existing marker is removed instead.
        if (showLocationMarker) {
            if (markerOptions == null) {
                markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gps_point))
                        .position(location).anchor(0.5f, 0.5f).snippet(address)
                        .setInfoWindowOffset(QMUIDisplayHelper.dp2px(hostActivity, -60), 0)
                        .draggable(false);

                marker = map.addMarker(markerOptions);
                map.setInfoWindowAdapter(this);
            } else {
                marker.setPosition(location);
                marker.setSnippet(address);
            }
            // Showing the window again after each update rebuilds it from the new snippet through
            // getInfoWindow.
            marker.showInfoWindow();
        } else {
            if (marker != null) {
                marker.remove();
            }
        }
    }

    public final void initMap() {
        // Only the first call fetches the map and applies setupMap; later calls do nothing.
        if (map == null) {
            map = getMap();
            setupMap();
        }
    }

    /**
     * 填充信息窗口的标题
     */
    public void fillInfoWindow(Marker marker, View view) {
        // render contents of the infoWindow based on the marker data
        String title = marker.getSnippet();
        TextView titleTextView = view.findViewById(R.id.title);
        // A null or empty snippet both result in an empty title.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText("");
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always returns a view, so no separate contents view is supplied.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A single view is inflated lazily and reused, and each call refills its title from the
        // marker's snippet.
        if (infoWindowView == null) {
            infoWindowView = LayoutInflater.from(hostActivity).inflate(R.layout.location_info_window, null);
        }
        fillInfoWindow(marker, infoWindowView);
        return infoWindowView;
    }

    public final void setupMap() {
        // 地图控件样式
        if (!(getActivity() instanceof RideRecordActivity) && !(getActivity() instanceof GoActivity)) {
            map.setLocationSource(this);
        }
        AMapOptions options = new AMapOptions();
        options.zoomControlsEnabled(false);
        // Hides the zoom buttons by passing options to the fragment's delegate.
        getMapFragmentDelegate().setOptions(options);

        if (!(getActivity() instanceof RideRecordActivity) && !(getActivity() instanceof GoActivity)) {
            map.setMyLocationEnabled(true);
            map.setOnMapClickListener(this);
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        if (lastLocation != null) {
            // When the SDK activates the source again, the camera jumps back to the last fix and
            // keeps the current zoom.
            map.moveCamera(CameraUpdateFactory.newLatLng(lastLocation));
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
    }

    public final void addEndpointMarkers(List<LatLng> points, @DrawableRes int startRes,
                                    @DrawableRes int endRes) {
        // On GoActivity the map is cleared first, so a new route replaces earlier markers and
        // lines; on other hosts they accumulate.
        if (getActivity() instanceof GoActivity) {
            map.clear();
        }

        // 起点
        LatLng startPoint = points.get(0);
        // Each end icon is rendered from a 25 by 25 dp ImageView, so the drawable shows at that
        // size whatever its own dimensions.
        ImageView startImage = new ImageView(getActivity());
        startImage.setLayoutParams(new ViewGroup.LayoutParams(QMUIDisplayHelper.dp2px(getActivity(), 25),
                QMUIDisplayHelper.dp2px(getActivity(), 25)));
        startImage.setImageResource(startRes);
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(startImage))
                .position(startPoint).anchor(0.5f, 0.5f)
                .setInfoWindowOffset(0, 0)
                .draggable(false);
        map.addMarker(markerOptions).showInfoWindow();

        // 终点
        LatLng endPoint = points.get(points.size() - 1);
        ImageView endImg = new ImageView(getActivity());
        endImg.setLayoutParams(new ViewGroup.LayoutParams(QMUIDisplayHelper.dp2px(getActivity(), 25),
                QMUIDisplayHelper.dp2px(getActivity(), 25)));
        endImg.setImageResource(endRes);
        MarkerOptions markerOptions2 = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(endImg))
                .position(endPoint).anchor(0.5f, 0.5f)
                .setInfoWindowOffset(0, 0)
                .draggable(false);
        map.addMarker(markerOptions2).showInfoWindow();
    }

    /**
     * 画出骑行/导航路线，关闭自动定位图标
     */
    public void showRoute(List<LatLng> points, @DrawableRes int startRes, @DrawableRes int endRes) {
        // Cleared first so any later location fix removes the GPS marker rather than drawing it
        // over the route.
        showLocationMarker = false;
        addEndpointMarkers(points, startRes, endRes);

        // 计算包含路线所有点的范围
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Every point widens the bounds, so the camera frames the whole route and not just its two
        // ends.
        for (LatLng point : points) {
            boundsBuilder = boundsBuilder.include(point);
        }
        LatLngBounds bounds = boundsBuilder.build();
        // 第二个参数为：距地图边缘的像素距离
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));

        // 设置路径
        PolylineOptions polylineOptions = new PolylineOptions().addAll(points).width(20)
                .color(Color.argb(255, 57, 118, 255));
        map.addPolyline(polylineOptions);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only the home screen reacts to taps, and the event it posts carries no position.
        if (hostActivity instanceof HomeActivity) {
            EventBus.getDefault().post(new MapClickEvent());
        }
    }
}
