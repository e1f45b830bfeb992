// Stands in for the AMap SDK (com.amap.api.maps.MapView): the map view. It holds one AMap, shows
// the marker info window the map asks for and turns a tap into a map click.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private AMap map;
    private View infoWindow;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
        BitmapDescriptorFactory.setContext(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.setContext(context);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("map_camera")) {
            double[] camera = savedInstanceState.getDoubleArray("map_camera");
            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    /**
     * Empty in this stub, as is onPause; the SDK's map view pauses and resumes its rendering here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.setMyLocationEnabled(false);
            map.clear();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            LatLng target = map.getCameraPosition().target;
            outState.putDoubleArray("map_camera", new double[]{target.latitude, target.longitude, map.getCameraPosition().zoom});
        }
    }

    /** Shows view as the one info window at (x, y); null removes the window. */
    void showInfoWindow(View view, int x, int y) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = view;
        if (view != null) {
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            view.setTranslationX(x);
            view.setTranslationY(y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                getMap().onTap(event.getX(), event.getY());
            }
        }
        return true;
    }
}
