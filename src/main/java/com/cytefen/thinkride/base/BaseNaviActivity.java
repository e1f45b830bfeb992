/*
 * Base activity for navigation screens that receives navigation engine callbacks, navigation view
 * events and parallel-road notifications, giving most of them empty bodies so subclasses override
 * only the ones they need. onCreate takes the shared AMapNavi from the application object,
 * configures voice and emulator speed, and puts the default start and end points into the
 * one-element point lists. Start, arrival and cancel are reported outward through NaviEvent posts
 * on EventBus and NaviMessages.endNavi. naviView is not assigned here, so the lifecycle calls
 * forwarded to it only take effect once a subclass sets it.
 */
package com.cytefen.thinkride.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.cytefen.thinkride.ThinkerRideApp;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultPoints;
import unnamed.NaviEvent;
import unnamed.NaviMessages;
import org.greenrobot.eventbus.EventBus;

/**
 * 导航界面基类
 */
public class BaseNaviActivity extends AppCompatActivity implements AMapNaviListener, AMapNaviViewListener, ParallelRoadListener {

    /**
     * Shared engine taken from the application in onCreate; it stays null until then, so nothing
     * may call it earlier.
     */
    public AMapNavi navi;
    /**
     * Not assigned in this class; the null checks in onResume and onDestroy skip the view calls
     * until a subclass sets it.
     */
    public AMapNaviView naviView;

    /**
     * Built in the constructor as new NaviLatLng objects from the DefaultPoints coordinates, so
     * they exist before onCreate adds them to the lists.
     */
    public NaviLatLng startPoint;
    public NaviLatLng endPoint;

    /**
     * Final lists that hold exactly one point each after onCreate: startPoint and endPoint
     * respectively.
     */
    public final List<NaviLatLng> startPoints = new ArrayList<>();
    public final List<NaviLatLng> endPoints = new ArrayList<>();

    /**
     * Static, so it holds the simple name of whichever subclass instance ran onCreate last and is
     * shared by all instances.
     */
    public static String className;

    public BaseNaviActivity() {
        startPoint = new NaviLatLng(DefaultPoints.start.latitude, DefaultPoints.start.longitude);
        endPoint = new NaviLatLng(DefaultPoints.end.latitude, DefaultPoints.end.longitude);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = this.getClass().getSimpleName();
        navi = ThinkerRideApp.getInstance().getNavi();
        // Turns on the SDK's built-in voice output for navigation prompts.
        navi.setUseInnerVoice(true, false);
        // This speed affects only emulated navigation runs, not real guidance.
        navi.setEmulatorNaviSpeed(120);
        startPoints.add(startPoint);
        endPoints.add(endPoint);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != naviView) {
            naviView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != naviView) {
            naviView.onDestroy();
        }
        // Unregisters from the shared engine so it stops calling back into a destroyed activity;
        // removal runs even if this activity was never added.
        navi.removeAMapNaviListener(this);
        navi.removeParallelRoadListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 启动导航
     */
    @Override
    public void onStartNavi(int i) {
        // The start type argument is ignored; the event carries 0 here and 1 in onNaviCancel,
        // which is how subscribers tell start from cancel.
        EventBus.getDefault().post(new NaviEvent(0));
    }

    @Override
    public void onArriveDestination() {
        // Arrival ends navigation through NaviMessages but, unlike onNaviCancel, posts no event
        // and leaves the activity open.
        NaviMessages.endNavi();
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult errorInfo) {
        // The long toast shows both the error detail and the description from the failed route
        // result.
        Toast.makeText(this, "errorInfo：" + errorInfo.getErrorDetail() + ", Message："
                + errorInfo.getErrorDescription(), Toast.LENGTH_LONG).show();
    }


    @Override
    public void onGetNavigationText(String s) {
    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onInitNaviFailure() {
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {

    }

    /**
     * The integer overload does nothing; only the status-object overload further down shows
     * toasts.
     */
    @Override
    public void notifyParallelRoad(int parallelRoadType) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {


    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] backgroundInfo, byte[] recommendInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] result) {

    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }

    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void notifyParallelRoad(AMapNaviParallelRoadStatus aMapNaviParallelRoadStatus) {
        // Elevated flag 1 shows the on-elevated toast and 2 the below-elevated toast; any other
        // value shows nothing.
        if (aMapNaviParallelRoadStatus.getmElevatedRoadStatusFlag() == 1) {
            Toast.makeText(this, "当前在高架上", Toast.LENGTH_SHORT).show();
        } else if (aMapNaviParallelRoadStatus.getmElevatedRoadStatusFlag() == 2) {
            Toast.makeText(this, "当前在高架下", Toast.LENGTH_SHORT).show();
        }

        // Checked independently of the elevated flag, so a single call can show two toasts, e.g.
        // flags 1 and 2 give the elevated and the side-road messages.
        if (aMapNaviParallelRoadStatus.getmParallelRoadStatusFlag() == 1) {
            Toast.makeText(this, "当前在主路", Toast.LENGTH_SHORT).show();
        } else if (aMapNaviParallelRoadStatus.getmParallelRoadStatusFlag() == 2) {
            Toast.makeText(this, "当前在辅路", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviCancel() {
        // Order matters: the cancel event (1) is posted, navigation is ended, then the screen
        // closes.
        EventBus.getDefault().post(new NaviEvent(1));

        NaviMessages.endNavi();
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        // Returns false for every back click; subclasses override this to change the behaviour.
        return false;
    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviViewShowMode(int showMode) {

    }

    @Override
    public void onGpsOpenStatus(boolean offed) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onGpsSignalWeak(boolean weak) {

    }
}
