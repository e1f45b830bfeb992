/*
 * Route-planning screen built on the AMap SDK route activity. onCreate builds an AMapNaviView in
 * code, attaches a crossing-enlargement overlay to its map, and registers the activity as a
 * listener on the app-wide AMapNavi instance from ThinkerRideApp; onDestroy removes that listener.
 * Most callbacks are left empty. The rest forward navigation data, lane clearing and crossing
 * bitmaps through NaviMessages and show toasts on failure. Starting or cancelling navigation posts
 * a NaviEvent to EventBus and closes this screen.
 */
package com.cytefen.thinkride.ft.amap.navi;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.view.AMapModeCrossOverlay;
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
import com.amap.api.navi.model.RouteOverlayOptions;
import com.cytefen.thinkride.ThinkerRideApp;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import unnamed.NaviEvent;
import unnamed.NaviMessages;
import org.greenrobot.eventbus.EventBus;

/**
 * 自定义路线规划页面
 *
 * @see AmapRouteActivity
 */
public class CustomAmapRouteActivity extends AmapRouteActivity implements AMapNaviListener, AMapNaviViewListener {

    /**
     * Holds the simple class name "CustomAmapRouteActivity", which getTag returns.
     */
    public static final String TAG = CustomAmapRouteActivity.class.getSimpleName();
    public static String getTag() {
        return TAG;
    }

    /**
     * Created in onCreate rather than found in a layout, and driven by this activity's onCreate,
     * onResume and onDestroy.
     */
    public AMapNaviView naviView;
    /**
     * 路口放大图相关类
     */
    public AMapModeCrossOverlay modeCrossOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取消全屏，显示状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The view must exist here because the options and the crossing overlay below both depend
        // on it.
        naviView = new AMapNaviView(this);
        // 设置AMapNaviView Options
        AMapNaviViewOptions options = new AMapNaviViewOptions();
        // An unmodified RouteOverlayOptions is passed, so route drawing keeps the SDK defaults.
        RouteOverlayOptions routeOverlayOptions = new RouteOverlayOptions();
        options.setRouteOverlayOptions(routeOverlayOptions);

        // 路口放大图位置
        Rect crossR = new Rect(0, QMUIDisplayHelper.dp2px(getApplicationContext(), 50), QMUIDisplayHelper.getScreenWidth(getApplicationContext()), QMUIDisplayHelper.dp2px(getApplicationContext(), 300));

        naviView.setViewOptions(options);
        // The options are applied and onCreate is forwarded to the view before naviView.getMap()
        // is used for the overlay.
        naviView.onCreate(savedInstanceState);

        modeCrossOverlay = new AMapModeCrossOverlay(this, naviView.getMap());
        // crossR spans the full screen width, from 50dp to 300dp down. For example, at density 3
        // on a 1080px-wide screen it is (0, 150, 1080, 900).
        modeCrossOverlay.setCrossOverlayLocation(crossR);

        // This registration on the shared navigator is undone in onDestroy. Without that removal,
        // the app-level instance would keep calling back into a finished activity.
        ThinkerRideApp.getInstance().getNavi().addAMapNaviListener(this);
        naviView.setAMapNaviViewListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {
    }

    @Override
    public void hideLaneInfo() {
        // Both showLaneInfo overloads are empty, so this screen only ever sends the empty lane
        // message, which clears lane display for receivers.
        NaviMessages.sendEmptyLaneInfo();
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
    }

    /**
     * 路线计算失败
     * @param i --错误码
     */
    @Override
    public void onCalculateRouteFailure(int i) {
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult calcRouteResult) {
        // The toast joins the error detail and the error description. The int-only overload above
        // shows nothing.
        Toast.makeText(this, "errorInfo：" + calcRouteResult.getErrorDetail() + ", Message：" + calcRouteResult.getErrorDescription(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitNaviFailure() {
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
        // Start posts NaviEvent(0) and cancel posts NaviEvent(1). The navigation screen is then
        // opened without a type, so it falls back to type 1. Finishing removes this screen from
        // the back stack.
        EventBus.getDefault().post(new NaviEvent(0));
        NaviNaviActivity.start(this);
        finish();
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onGetNavigationText(String s) {
    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {
    }

    /**
     *  接收并转发导航参数
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // Forwards the turn icon type, the next road name, the distance left on the current step
        // and the distance left on the whole path.
        NaviMessages.sendNaviInfo(naviInfo.getIconType(), naviInfo.getNextRoadName(), naviInfo.getCurStepRetainDistance(), naviInfo.getPathRetainDistance());
    }

    @Override
    public void onArrivedWayPoint(int i) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviMapMode(int i) {
    }

    @Override
    public void onNaviCancel() {
        EventBus.getDefault().post(new NaviEvent(1));
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        // Returns false and does no back handling of its own.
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
    public void onPlayRing(int i) {
    }

    /**
     * 显示转弯回调信息
     */
    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        // Forwards the crossing image bitmap supplied by the SDK.
        NaviMessages.sendCross(aMapNaviCross.getBitmap());
    }

    @Override
    public void hideCross() {

    }

    /**
     * 显示放大路口模型
     */
    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        String message = "showModeCross: " + aMapModelCross.getPicBuf1().length;

        // The same picBuf1 buffer is shown in this view's overlay and is also turned into a bitmap
        // asynchronously for forwarding.
        modeCrossOverlay.showCrossOverlay(aMapModelCross.getPicBuf1());
        modeCrossOverlay.createModelCrossBitMap(aMapModelCross.getPicBuf1(), new AMapModeCrossOverlay.OnCreateBitmapFinish() {
            @Override
            public void onGenerateComplete(Bitmap bitmap, int resultCode) {
                // A result code of 1 ends the callback without sending anything. Any other code
                // forwards the generated bitmap.
                if (resultCode == 1) {
                    return;
                }
                NaviMessages.sendCross(bitmap);
            }
        });

    }

    @Override
    public void hideModeCross() {

    }

    /**
     * 更新前方设施信息
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

    }


    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsSignalWeak(boolean weak) {

    }

    @Override
    public void onLockMap(boolean locked) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only onResume is forwarded to naviView. onPause and onStop just call super.
        naviView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is destroyed first, then the listener is removed, which ends the registration
        // made in onCreate.
        naviView.onDestroy();
        ThinkerRideApp.getInstance().getNavi().removeAMapNaviListener(this);
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void onNaviViewLoaded() {
    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

}
