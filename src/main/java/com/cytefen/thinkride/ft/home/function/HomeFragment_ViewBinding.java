/*
 * Connects a HomeFragment to its inflated layout through Butter Knife. The constructor looks up
 * each required view in the source view and casts it to the declared type. It assigns the result
 * to the fragment's public fields, and for the tappable views it attaches a debouncing listener
 * that forwards to onViewClicked. Each tappable view is also kept in a field of this class, so
 * that unbind can detach its listener and drop the reference. unbind may be called only once.
 */
package com.cytefen.thinkride.ft.home.function;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // The quoted description is used in the exception thrown when the id is missing from the
    // layout or has a different view type.
    target.unConnectedIv = Utils.findRequiredViewAsType(source, R.id.unconnected_iv, "field 'unConnectedIv'", ImageView.class);
    target.wifiTipIv = Utils.findRequiredViewAsType(source, R.id.wifi_tip_iv, "field 'wifiTipIv'", ImageView.class);
    target.bleTipIv = Utils.findRequiredViewAsType(source, R.id.ble_tip_iv, "field 'bleTipIv'", ImageView.class);
    target.bikeNameTv = Utils.findRequiredViewAsType(source, R.id.bike_name_tv, "field 'bikeNameTv'", TextView.class);
    target.indiTv = Utils.findRequiredViewAsType(source, R.id.indicator_tv, "field 'indiTv'", TextView.class);
    target.energyTv = Utils.findRequiredViewAsType(source, R.id.energy_tv, "field 'energyTv'", TextView.class);
    target.energyUnitTv = Utils.findRequiredViewAsType(source, R.id.energy_unit_tv, "field 'energyUnitTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.durationUnitTv = Utils.findRequiredViewAsType(source, R.id.duration_unit_tv, "field 'durationUnitTv'", TextView.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'speedTv'", TextView.class);
    target.speedUnitTv = Utils.findRequiredViewAsType(source, R.id.speed_unit_tv, "field 'speedUnitTv'", TextView.class);
    // Views with both a field and a click handler are first found as plain views and then cast.
    // The plain reference is kept for unbind.
    goBtnView = Utils.findRequiredView(source, R.id.go_btn, "field 'goBtn' and method 'onViewClicked'");
    target.goBtn = Utils.castView(goBtnView, R.id.go_btn, "field 'goBtn'", ImageView.class);
    // DebouncingOnClickListener passes a tap to doClick only when no other tap was just handled.
    // Every listener here calls the same onViewClicked, which branches on the view id.
    goBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    bikeTipIvView = Utils.findRequiredView(source, R.id.bike_tip_iv, "field 'bikeTipIv' and method 'onViewClicked'");
    target.bikeTipIv = Utils.castView(bikeTipIvView, R.id.bike_tip_iv, "field 'bikeTipIv'", ImageView.class);
    bikeTipIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    startRideTvView = Utils.findRequiredView(source, R.id.start_ride_tv, "field 'startRideTv' and method 'onViewClicked'");
    target.startRideTv = Utils.castView(startRideTvView, R.id.start_ride_tv, "field 'startRideTv'", TextView.class);
    startRideTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    startRideTipTvView = Utils.findRequiredView(source, R.id.start_ride_tip_tv, "field 'startRideTipTv' and method 'onViewClicked'");
    target.startRideTipTv = Utils.castView(startRideTipTvView, R.id.start_ride_tip_tv, "field 'startRideTipTv'", TextView.class);
    startRideTipTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    inRidingChronometerView = Utils.findRequiredView(source, R.id.in_riding_chronometer, "field 'inRidingChronometer' and method 'onViewClicked'");
    target.inRidingChronometer = Utils.castView(inRidingChronometerView, R.id.in_riding_chronometer, "field 'inRidingChronometer'", Chronometer.class);
    inRidingChronometerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    inRidingTipTvView = Utils.findRequiredView(source, R.id.in_riding_tip_tv, "field 'inRidingTipTv' and method 'onViewClicked'");
    target.inRidingTipTv = Utils.castView(inRidingTipTvView, R.id.in_riding_tip_tv, "field 'inRidingTipTv'", TextView.class);
    inRidingTipTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three container views have no fragment field; they are looked up only to receive the
    // click listener.
    ridingContainerView = Utils.findRequiredView(source, R.id.riding_container, "method 'onViewClicked'");
    ridingContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    panelContainerView = Utils.findRequiredView(source, R.id.panel_container, "method 'onViewClicked'");
    panelContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    homeTopContainerView = Utils.findRequiredView(source, R.id.home_top_container, "method 'onViewClicked'");
    homeTopContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * These references exist only so unbind can remove the listeners set in the constructor.
   */
  public View goBtnView;

  public View bikeTipIvView;

  public View startRideTvView;

  public View startRideTipTvView;

  public View inRidingChronometerView;

  public View inRidingTipTvView;

  public View ridingContainerView;

  public View panelContainerView;

  public View homeTopContainerView;

  @Override
  public void unbind() {
    // goBtnView is cleared on the first unbind, so a second call throws IllegalStateException.
    if (goBtnView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Each listener is removed before the reference is dropped, so the view no longer calls back
    // into the fragment.
    goBtnView.setOnClickListener(null);
    goBtnView = null;
    bikeTipIvView.setOnClickListener(null);
    bikeTipIvView = null;
    startRideTvView.setOnClickListener(null);
    startRideTvView = null;
    startRideTipTvView.setOnClickListener(null);
    startRideTipTvView = null;
    inRidingChronometerView.setOnClickListener(null);
    inRidingChronometerView = null;
    inRidingTipTvView.setOnClickListener(null);
    inRidingTipTvView = null;
    ridingContainerView.setOnClickListener(null);
    ridingContainerView = null;
    panelContainerView.setOnClickListener(null);
    panelContainerView = null;
    homeTopContainerView.setOnClickListener(null);
    homeTopContainerView = null;
  }
}
