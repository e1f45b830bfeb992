/*
 * Turn-by-turn navigation screen built on BaseNaviActivity, using the inherited navi and naviView
 * fields. onCreate inflates activity_navi, adds a back button to the top bar, and registers the
 * activity as both navigation and parallel-road listener. It starts navigation itself only when
 * ProjectionService is not connected. Navigation info, lane info and crossing bitmaps are
 * forwarded through NaviMessages, with empty messages sent on the hide callbacks. Locations go to
 * AppSession, and the ride starts there after the base start handling. Both listeners are removed
 * on arrival, on the end of emulated navigation, or on cancel.
 */
package com.cytefen.thinkride.ft.amap.navi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.view.AMapModeCrossOverlay;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseNaviActivity;
import com.cytefen.thinkride.ft.projection.service.ProjectionService;

import unnamed.AppSession;
import unnamed.NaviMessages;
import unnamed.ViewUtils;

public class NaviNaviActivity extends BaseNaviActivity {
    public QMUITopBarLayout topBar;

    public int naviType;

    public AMapModeCrossOverlay modeCrossOverlay;

    /**
     * Sends no extras, so onCreate uses navigation type 1.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NaviNaviActivity.class);
        context.startActivity(starter);
    }

    public static void startWithType(Context context, int naviType) {
        Intent starter = new Intent(context, NaviNaviActivity.class);
        Bundle bundle = new Bundle();
        // The "navi_type" key must match the one read in onCreate.
        bundle.putInt("navi_type", naviType);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        initTopBar();

        naviView = findViewById(R.id.navi_view);
        // The view comes from the layout, and onCreate is forwarded before the listener and
        // overlay are attached.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        // No overlay location is set here. The overlay is only used to turn crossing model buffers
        // into bitmaps.
        modeCrossOverlay = new AMapModeCrossOverlay(this, naviView.getMap());

        navi.addAMapNaviListener(this);
        navi.addParallelRoadListener(this);

        // While projection is connected, startNavi is not called here, so navigation is started
        // elsewhere.
        if (!ProjectionService.isConnected()) {
            Bundle bundle = getIntent().getExtras();
            // 未传入导航类型时默认为 1
            naviType = 1;
            if (bundle != null) {
                // getInt falls back to 1 when the extras lack the key, and the line above covers
                // the case of no extras at all.
                naviType = bundle.getInt("navi_type", 1);
            }
            navi.startNavi(naviType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initTopBar() {
        topBar = findViewById(R.id.top_bar);
        topBar.setBottomDividerAlpha(0);
        topBar.setTitleGravity(0);
        // The generated id is given to the back button, and a click on it finishes the activity.
        int backBtnId = ViewUtils.generateId();
        topBar.addLeftImageButton(R.drawable.icon_back_light, backBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        super.onCalculateRouteSuccess(aMapCalcRouteResult);
    }

    @Override
    public void onEndEmulatorNavi() {
        // The end of emulated navigation runs the base arrival handling, then drops both listeners
        // just as real arrival does.
        super.onArriveDestination();
        navi.removeAMapNaviListener(this);
        navi.removeParallelRoadListener(this);
    }

    @Override
    public void onArriveDestination() {
        super.onArriveDestination();
        navi.removeAMapNaviListener(this);
        navi.removeParallelRoadListener(this);
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        // The location goes only to AppSession, not to the base class.
        AppSession.SELF.updateNaviLocation(location);
    }

    @Override
    public void onStartNavi(int i) {
        super.onStartNavi(i);
        // The ride starts after the base start handling.
        AppSession.SELF.startRide();
    }

    @Override
    public boolean onNaviBackClick() {
        return super.onNaviBackClick();
    }

    @Override
    public void onNaviCancel() {
        super.onNaviCancel();
        navi.removeAMapNaviListener(this);
        navi.removeParallelRoadListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示转弯回调信息
     */
    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        // Unlike hideCross, this does not call super first.
        NaviMessages.sendCross(aMapNaviCross.getBitmap());
    }

    @Override
    public void hideCross() {
        super.hideCross();
        NaviMessages.sendEmptyCross();
    }

    /**
     *  接收并转发导航参数
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        super.onNaviInfoUpdate(naviInfo);
        NaviMessages.sendNaviInfo(naviInfo.getIconType(), naviInfo.getNextRoadName(), naviInfo.getCurStepRetainDistance(), naviInfo.getPathRetainDistance());
    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {
        super.showLaneInfo(laneInfo);
        NaviMessages.sendLaneInfo(laneInfo);
    }

    @Override
    public void hideLaneInfo() {
        super.hideLaneInfo();
        NaviMessages.sendEmptyLaneInfo();
    }

    /**
     * 显示放大路口模型
     */
    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        // Unlike CustomAmapRouteActivity, the overlay is not shown here. Only the generated bitmap
        // is forwarded, and result code 1 drops it.
        modeCrossOverlay.createModelCrossBitMap(aMapModelCross.getPicBuf1(), new AMapModeCrossOverlay.OnCreateBitmapFinish() {
            @Override
            public void onGenerateComplete(Bitmap bitmap, int resultCode) {
                if (resultCode == 1) {
                    return;
                }
                NaviMessages.sendCross(bitmap);
            }
        });
    }

    @Override
    public void hideModeCross() {
        super.hideModeCross();
        NaviMessages.sendEmptyCross();
    }

    public static String getTag() {
        // Returns className, which is declared in the base class.
        return className;
    }
}
