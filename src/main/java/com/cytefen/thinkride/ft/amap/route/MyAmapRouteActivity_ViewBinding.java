package com.cytefen.thinkride.ft.amap.route;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.amap.api.maps.MapView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Fills MyAmapRouteActivity's fields and click handlers from the inflated layout `source`. Every
 * id below must exist in that layout, and this must run on the UI thread.
 */
public class MyAmapRouteActivity_ViewBinding implements Unbinder {
  @UiThread
  public MyAmapRouteActivity_ViewBinding(final MyAmapRouteActivity target, View source) {
    target.mMapView = ViewFinder.findViewAsType(source, R.id.amap_route_mapView, "field 'mMapView'", MapView.class);
    target.scrollView = ViewFinder.findViewAsType(source, R.id.search_result_container, "field 'scrollView'", ScrollView.class);
    target.searchResultRecyclerView = ViewFinder.findViewAsType(source, R.id.search_result_recyclerView, "field 'searchResultRecyclerView'", RecyclerView.class);
    target.mTopLayout = ViewFinder.findViewAsType(source, R.id.amap_route_top_layout, "field 'mTopLayout'", ConstraintLayout.class);
    // `view` is reused for each clickable lookup. Each result is also kept in a field of this
    // object, so it holds the exact View that received the listener.
    View view;
    // The view is looked up once and then cast, so the target field and the click listener share
    // one instance. The layout view must really be an EditText.
    view = ViewFinder.findView(source, R.id.amap_route_start_point_tv, "field 'startEt' and method 'onSelectStartPoint'");
    target.startEt = ViewFinder.castView(view, R.id.amap_route_start_point_tv, "field 'startEt'", EditText.class);
    startPointView = view;
    // Tapping the start field calls onSelectStartPoint. The from_indi indicator calls the same
    // handler, so both entry points must behave alike.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onSelectStartPoint(v);
      }
    });
    target.fromQueryPb = ViewFinder.findViewAsType(source, R.id.from_query_progress, "field 'fromQueryPb'", ProgressBar.class);
    // Mirrors the start-point wiring. The to_indi indicator also routes to onSelectEndPoint.
    view = ViewFinder.findView(source, R.id.amap_route_end_point_tv, "field 'destEt' and method 'onSelectEndPoint'");
    target.destEt = ViewFinder.castView(view, R.id.amap_route_end_point_tv, "field 'destEt'", EditText.class);
    endPointView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onSelectEndPoint(v);
      }
    });
    target.toQueryPb = ViewFinder.findViewAsType(source, R.id.to_query_progress, "field 'toQueryPb'", ProgressBar.class);
    target.resultRecyclerView = ViewFinder.findViewAsType(source, R.id.amap_route_navi_path_recyclerView, "field 'resultRecyclerView'", RecyclerView.class);
    target.mNaviPathTv = ViewFinder.findViewAsType(source, R.id.amap_route_navi_path_tv, "field 'mNaviPathTv'", TextView.class);
    target.mNaviPathLabelLayout = ViewFinder.findViewAsType(source, R.id.amap_route_navi_path_label_layout, "field 'mNaviPathLabelLayout'", LinearLayout.class);
    // The first of two buttons that call onStartNavi. The second, amap_route_start_navi_2_bt, gets
    // no field on the target.
    view = ViewFinder.findView(source, R.id.amap_route_start_navi_1_bt, "field 'mStartNavi1Bt' and method 'onStartNavi'");
    target.mStartNavi1Bt = ViewFinder.castView(view, R.id.amap_route_start_navi_1_bt, "field 'mStartNavi1Bt'", QMUIRoundButton.class);
    startNaviButton1 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onStartNavi(v);
      }
    });
    target.mRouteNaviPathLabelTv = ViewFinder.findViewAsType(source, R.id.amap_route_navi_path_label_tv, "field 'mRouteNaviPathLabelTv'", TextView.class);
    target.mBootSheetLayout = ViewFinder.findViewAsType(source, R.id.amap_route_bottom_sheet_layout, "field 'mBootSheetLayout'", LinearLayout.class);
    // The back view has no field on the target. Its only reference is backView here.
    view = ViewFinder.findView(source, R.id.amap_route_back_iv, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onBack(v);
      }
    });
    view = ViewFinder.findView(source, R.id.from_indi, "method 'onSelectStartPoint'");
    fromIndicatorView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onSelectStartPoint(v);
      }
    });
    view = ViewFinder.findView(source, R.id.to_indi, "method 'onSelectEndPoint'");
    toIndicatorView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onSelectEndPoint(v);
      }
    });
    view = ViewFinder.findView(source, R.id.amap_route_exchange_iv, "method 'onExchangeStarAndDestPoint'");
    exchangeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onExchangeStarAndDestPoint(v);
      }
    });
    view = ViewFinder.findView(source, R.id.amap_route_start_navi_2_bt, "method 'onStartNavi'");
    startNaviButton2 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onStartNavi(v);
      }
    });
    view = ViewFinder.findView(source, R.id.amap_route_emulator_navi_bt, "method 'onEmulatorNavi'");
    emulatorNaviView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onEmulatorNavi(v);
      }
    });
  }

  /**
   * These fields hold the views given click listeners. The handlers receive the clicked View, so
   * they can tell which of two views sharing a handler fired.
   */
  public View startPointView;

  public View endPointView;

  public View startNaviButton1;

  public View backView;

  public View fromIndicatorView;

  public View toIndicatorView;

  public View exchangeView;

  public View startNaviButton2;

  public View emulatorNaviView;
}
