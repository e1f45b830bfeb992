/*
 * Connects MyAmapRouteActivity's layout to its view fields and click handlers under ButterKnife's
 * Unbinder contract. The constructor finds each required view inside source and casts it into a
 * field of the activity. It also attaches DebouncingOnClickListener instances that forward taps to
 * the activity's handler methods. Every view that receives a listener is also kept in a field of
 * this object. unbind later detaches those listeners and drops the references, so it may run only
 * once per binding. Three handlers are shared: onSelectStartPoint, onSelectEndPoint and
 * onStartNavi each fire from two different views.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds only the views that carry listeners; the activity owns the typed view fields.
 */
public class MyAmapRouteActivity_ViewBinding implements Unbinder {
  @UiThread
  public MyAmapRouteActivity_ViewBinding(final MyAmapRouteActivity target, View source) {
    // A missing id or a view of the wrong class makes the lookup throw instead of leaving the
    // field null, so a layout change surfaces as soon as the screen binds.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.amap_route_mapView, "field 'mMapView'", MapView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.search_result_container, "field 'scrollView'", ScrollView.class);
    target.searchResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_recyclerView, "field 'searchResultRecyclerView'", RecyclerView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.amap_route_top_layout, "field 'mTopLayout'", ConstraintLayout.class);
    // One local is reused for every view that needs both a field assignment and a listener, or
    // only a listener.
    View view;
    // The description names both the field and the method, so an error for a missing view mentions
    // every use of it.
    view = Utils.findRequiredView(source, R.id.amap_route_start_point_tv, "field 'startEt' and method 'onSelectStartPoint'");
    target.startEt = Utils.castView(view, R.id.amap_route_start_point_tv, "field 'startEt'", EditText.class);
    // Kept so unbind can detach the listener; this field also serves as the marker that unbind has
    // already run.
    startPointView = view;
    // Each wrapper holds the final target, so the activity stays reachable from the view until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectStartPoint(v);
      }
    });
    target.fromQueryPb = Utils.findRequiredViewAsType(source, R.id.from_query_progress, "field 'fromQueryPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.amap_route_end_point_tv, "field 'destEt' and method 'onSelectEndPoint'");
    target.destEt = Utils.castView(view, R.id.amap_route_end_point_tv, "field 'destEt'", EditText.class);
    endPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectEndPoint(v);
      }
    });
    target.toQueryPb = Utils.findRequiredViewAsType(source, R.id.to_query_progress, "field 'toQueryPb'", ProgressBar.class);
    target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.amap_route_navi_path_recyclerView, "field 'resultRecyclerView'", RecyclerView.class);
    target.mNaviPathTv = Utils.findRequiredViewAsType(source, R.id.amap_route_navi_path_tv, "field 'mNaviPathTv'", TextView.class);
    target.mNaviPathLabelLayout = Utils.findRequiredViewAsType(source, R.id.amap_route_navi_path_label_layout, "field 'mNaviPathLabelLayout'", LinearLayout.class);
    // The first start button is both bound to a field and given a listener; the second start
    // button only gets a listener, and both call onStartNavi.
    view = Utils.findRequiredView(source, R.id.amap_route_start_navi_1_bt, "field 'mStartNavi1Bt' and method 'onStartNavi'");
    target.mStartNavi1Bt = Utils.castView(view, R.id.amap_route_start_navi_1_bt, "field 'mStartNavi1Bt'", QMUIRoundButton.class);
    startNaviButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartNavi(v);
      }
    });
    target.mRouteNaviPathLabelTv = Utils.findRequiredViewAsType(source, R.id.amap_route_navi_path_label_tv, "field 'mRouteNaviPathLabelTv'", TextView.class);
    target.mBottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.amap_route_bottom_sheet_layout, "field 'mBottomSheetLayout'", LinearLayout.class);
    // The back view gets a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.amap_route_back_iv, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
    // The start indicator shares onSelectStartPoint with the start field, so tapping either one
    // starts the same selection.
    view = Utils.findRequiredView(source, R.id.from_indi, "method 'onSelectStartPoint'");
    fromIndicatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectStartPoint(v);
      }
    });
    // The end indicator mirrors the start indicator and shares onSelectEndPoint with the
    // destination field.
    view = Utils.findRequiredView(source, R.id.to_indi, "method 'onSelectEndPoint'");
    toIndicatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectEndPoint(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amap_route_exchange_iv, "method 'onExchangeStartAndDestPoint'");
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExchangeStartAndDestPoint(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amap_route_start_navi_2_bt, "method 'onStartNavi'");
    startNaviButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartNavi(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amap_route_emulator_navi_bt, "method 'onEmulatorNavi'");
    emulatorNaviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmulatorNavi(v);
      }
    });
  }

  /**
   * These nine references exist only for unbind, and each is set exactly once in the constructor.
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

  @Override
  public void unbind() {
    // startPointView is set first in the constructor and cleared first below, so null here means
    // the bindings are already gone, and a second call throws.
    if (startPointView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Removing the listener breaks the view's link to the anonymous class and therefore to the
    // activity; nulling the field lets the view itself be released.
    startPointView.setOnClickListener(null);
    startPointView = null;
    endPointView.setOnClickListener(null);
    endPointView = null;
    startNaviButton1.setOnClickListener(null);
    startNaviButton1 = null;
    backView.setOnClickListener(null);
    backView = null;
    fromIndicatorView.setOnClickListener(null);
    fromIndicatorView = null;
    toIndicatorView.setOnClickListener(null);
    toIndicatorView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    startNaviButton2.setOnClickListener(null);
    startNaviButton2 = null;
    emulatorNaviView.setOnClickListener(null);
    emulatorNaviView = null;
  }
}
