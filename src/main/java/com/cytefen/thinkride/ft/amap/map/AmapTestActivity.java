/*
 * Standalone test screen that shows an AMap MapView and runs its own AMapLocationClient instead of
 * using EventBus. When the map calls activate, it creates the client on first use with high
 * accuracy, a 2 second interval, sensors and addresses, then starts it. Each successful fix is
 * passed to the SDK listener, moves a GPS marker with an address info window, and on the first fix
 * zooms the camera. deactivate stops and destroys the client, while onResume and onStop start and
 * stop it when it exists. A floating button opens the settings screen.
 */
package com.cytefen.thinkride.ft.amap.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.ft.settings.SettingsActivity;

import unnamed.Analytics;
import unnamed.AboutView;
import unnamed.ViewUtils;

public class AmapTestActivity extends BaseActivity implements LocationSource, AMapLocationListener,
        AMap.InfoWindowAdapter {

    @BindView(R.id.mtb_title_bar)
    public QMUITopBarLayout mTopbar;

    @BindView(R.id.mapView)
    public MapView mapView;

    public AMap map;
    public OnLocationChangedListener locationListener;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;

    public MarkerOptions markerOptions;
    public Marker marker;
    public boolean firstFix = true;
    public LatLng lastLocation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.fragment_amap_test, null);
        // The inflated root is bound before setContentView, so the fields are ready for initTopBar
        // and mapView.onCreate.
        ButterKnife.bind(this, root);
        setContentView(root);

        initTopBar();
        // MapView needs its lifecycle forwarded, and onCreate must run before initMap calls
        // getMap.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    public final void initTopBar() {
        mTopbar.setTitle("地图测试");
        // The left button gets a generated id and only finishes the activity.
        mTopbar.addLeftImageButton(R.drawable.d_icon_back, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public AboutView createActivityPresenter() {
        return null;
    }

    /**
     * 自动定位的浮动标志
     */
    public final void updateLocationMarker(LatLng location, String address) {
        // Marker and info window adapter are set up on the first fix only. Later calls move the
        // marker and refresh its info window text.
        if (markerOptions == null) {
            // The -90 offset is raw pixels, so unlike AmapFragment the shift does not scale with
            // screen density.
            markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gps_point))
                    .position(location).anchor(0.5f, 0.5f)
                    .title(address)
                    .snippet(address)
                    .setInfoWindowOffset(-90, 0)
                    .draggable(false);

            marker = map.addMarker(markerOptions);
            map.setInfoWindowAdapter(this);
            marker.showInfoWindow();
        } else {
            markerOptions.title(address);
            marker.setPosition(location);
            // fillInfoWindow reads the snippet, so setSnippet is what changes the address shown.
            marker.setSnippet(address);
            marker.showInfoWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
        if (locationClient != null) {
            // Resumes updates when the screen returns, but only after activate has created a
            // client.
            locationClient.startLocation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationClient != null) {
            // Updates pause while the activity is not visible; the client remains and is restarted
            // in onResume.
            locationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    public final void initMap() {
        if (map == null) {
            map = mapView.getMap();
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
        // Only null is replaced here, and an empty snippet passes through unchanged, giving the
        // same empty text.
        if (title != null) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText("");
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Each call inflates a new view and fills it the same way as getInfoWindow.
        View infoWindow = LayoutInflater.from(this).inflate(R.layout.location_info_window, null);
        fillInfoWindow(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = LayoutInflater.from(this).inflate(R.layout.location_info_window, null);
        fillInfoWindow(marker, infoWindow);
        return infoWindow;
    }

    public final void setupMap() {
        // 地图控件样式
        map.setLocationSource(this);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setScaleControlsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setMyLocationEnabled(true);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // The client is built lazily. If construction throws, activate returns with the listener
        // set but no client, so no fixes arrive.
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Fixes are requested every 2000 ms, and setNeedAddress makes them carry the address
            // used as the marker snippet.
            locationOption.setInterval(2000);
            locationOption.setSensorEnable(true);
            locationOption.setNeedAddress(true);
            locationClient.setLocationOption(locationOption);
        }
        // Started on every activation, including when the client already existed.
        locationClient.startLocation();
        if (lastLocation != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(lastLocation));
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Nulling the field makes the next activate build a new client, since onDestroy has ended
        // this one.
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes after deactivate are ignored, as are null fixes and those whose error code is not
        // LOCATION_SUCCESS.
        if (locationListener == null) {
            return;
        } else {
            if (location != null) {
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // Passing the fix to the SDK listener feeds the map's own location layer in
                    // addition to the custom marker.
                    locationListener.onLocationChanged(location);
                    lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    updateLocationMarker(lastLocation, location.getAddress());
                    if (firstFix) {
                        firstFix = false;
                        // Zoom 16 is applied only on the first successful fix.
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16));
                    }
                }
            }
        }
    }

    /**
     * ButterKnife connects the fab click to this method through the bind call in onCreate.
     */
    @OnClick(R.id.fab)
    public void openSettings(View view) {
        SettingsActivity.start(this);
    }
}
