// Stands in for the AMap SDK (com.amap.api.maps.MapFragment): a framework fragment around one
// MapView; getMap works from onCreate on.
package com.amap.api.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate;

public class MapFragment extends Fragment {
    private MapView mapView;

    private final IMapFragmentDelegate delegate = new IMapFragmentDelegate() {
        @Override
        public void setOptions(AMapOptions options) {
            getMap().getUiSettings().setZoomControlsEnabled(options.getZoomControlsEnabled());
        }
    };

    public AMap getMap() {
        if (mapView == null) {
            mapView = new MapView(getActivity());
        }
        return mapView.getMap();
    }

    protected IMapFragmentDelegate getMapFragmentDelegate() {
        return delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getMap();
        if (mapView.getParent() != null) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
        mapView.onCreate(savedInstanceState);
        return mapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
