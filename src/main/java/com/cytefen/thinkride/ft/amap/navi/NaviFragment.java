/*
 * Fragment that inflates fragment_navi and, once its view exists, sets up the shared AMapNavi
 * instance. It turns on the built-in voice, sets the emulator speed to 120, and adds the default
 * start and end points to their lists.
 */
package com.cytefen.thinkride.ft.amap.navi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ThinkerRideApp;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultPoints;

public class NaviFragment extends Fragment {

    /**
     * Both points are copied from the DefaultPoints coordinates when the fragment is constructed.
     */
    public NaviLatLng startPoint = new NaviLatLng(DefaultPoints.startLatLng.latitude, DefaultPoints.startLatLng.longitude);
    public NaviLatLng endPoint = new NaviLatLng(DefaultPoints.endLatLng.latitude, DefaultPoints.endLatLng.longitude);
    public final List<NaviLatLng> startPoints = new ArrayList<>();
    public final List<NaviLatLng> endPoints = new ArrayList<>();
    public AMapNavi aMapNavi;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navi, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 获取 AmapNavi 实例
        aMapNavi = ThinkerRideApp.getInstance().getNavi();
        // 启用内置语音，设置模拟导航的行车速度
        aMapNavi.setUseInnerVoice(true, false);
        aMapNavi.setEmulatorNaviSpeed(120);

        // The lists are not cleared here. Each onViewCreated call appends another copy of the
        // start and end points.
        startPoints.add(startPoint);
        endPoints.add(endPoint);


    }
}
