package com.cytefen.thinkride.ft.home.function;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cytefen.thinkerride.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Binds the fragment's view fields and routes every clickable id to onViewClicked, which chooses
 * the action by view id.
 */
public class HomeFragment_ViewBinding implements Unbinder {

  /**
   * Runs on the main thread, after the fragment's layout is inflated into source.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    target.unConnectedIv = ViewFinder.findViewAsType(source, R.id.unconnected_iv, "field 'unConnectedIv'", ImageView.class);
    target.wifiTipIv = ViewFinder.findViewAsType(source, R.id.wifi_tip_iv, "field 'wifiTipIv'", ImageView.class);
    target.bleTipIv = ViewFinder.findViewAsType(source, R.id.ble_tip_iv, "field 'bleTipIv'", ImageView.class);
    target.bikeNameTv = ViewFinder.findViewAsType(source, R.id.bike_name_tv, "field 'bikeNameTv'", TextView.class);
    target.indiTv = ViewFinder.findViewAsType(source, R.id.indicator_tv, "field 'indiTv'", TextView.class);
    target.energyTv = ViewFinder.findViewAsType(source, R.id.energy_tv, "field 'energyTv'", TextView.class);
    target.energyUnitTv = ViewFinder.findViewAsType(source, R.id.energy_unit_tv, "field 'energyUnitTv'", TextView.class);
    target.durationTv = ViewFinder.findViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.durationUnitTv = ViewFinder.findViewAsType(source, R.id.duration_unit_tv, "field 'durationUnitTv'", TextView.class);
    target.speedTv = ViewFinder.findViewAsType(source, R.id.speed_tv, "field 'speedTv'", TextView.class);
    target.speedUnitTv = ViewFinder.findViewAsType(source, R.id.speed_unit_tv, "field 'speedUnitTv'", TextView.class);
    // Views that are both fields and click targets are found once as plain View. They are then
    // cast for the field and given the listener, so the field and the listener point at the same
    // view.
    goBtnView = ViewFinder.findView(source, R.id.go_btn, "field 'goBtn' and method 'onViewClicked'");
    target.goBtn = ViewFinder.castView(goBtnView, R.id.go_btn, "field 'goBtn'", ImageView.class);
    goBtnView.setOnClickListener(new ClickListener() {
      @Override
      public void doAction(View v) {
        target.onViewClicked(v);
      }
    });
    bikeTipIvView = ViewFinder.findView(source, R.id.bike_tip_iv, "field 'bikeTipIv' and method 'onViewClicked'");
    target.bikeTipIv = ViewFinder.castView(bikeTipIvView, R.id.bike_tip_iv, "field 'bikeTipIv'", ImageView.class);
    bikeTipIvView.setOnClickListener(new ClickListener() {
      @Override
      public void doAction(View v) {
        target.onViewClicked(v);
      }
    });
    startRideTvView = ViewFinder.findView(source, R.id.start_ride_tv, "field 'startRideTv' and method 'onViewClicked'");
    target.startRideTv = ViewFinder.castView(startRideTvView, R.id.start_ride_tv, "field 'startRideTv'", TextView.class);
    startRideTvView.setOnClickListener(new ClickListener() {
      @Override
      public void doAction(View v) {
        target.onViewClicked(v);
      }
    });
    startRideTipTvView = ViewFinder.findView(source, R.id.start_ride_tip_tv, "field 'startRideTipTv' and method 'onViewClicked'");
    target.startRideTipTv = ViewFinder.castView(startRideTipTvView, R.id.start_ride_tip_tv, "field 'startRideTipTv'", TextView.class);
    startRideTipTvView.setOnClickListener(new ClickListener() {
      @Override
      public void doAction(View v) {
        target.onViewClicked(v);
      }
    });
    inRidingChronometerView = ViewFinder.findView(source, R.id.in_riding_chronometer, "field 'inRidingChronometer' and method 'onViewClicked'");
    target.inRidingChronometer = ViewFinder.castView(inRidingChronometerView, R.id.in_riding_chronometer, "field 'inRidingChronometer'", Chronometer.class);
    inRidingChronometerView.setOnClickListener(new ClickListener() {
      @Override
      public void doAction(View v) {
        target.onViewClicked(v);
      }
    });
    inRidingTipTvView = ViewFinder.findView(source, R.id.in_riding_tip_tv, "field 'inRidingTipTv' and method 'onViewClicked'");
    target.inRidingTipTv = ViewFinder.castView(inRidingTipTvView, R.id.in_riding_tip_tv, "field 'inRidingTipTv'", TextView.class);
    inRidingTipTvView.setOnClickListener(new ClickListener() {
      @Override
      public void doAction(View v) {
        target.onViewClicked(v);
      }
    });
    // The containers are click targets only, so there is no fragment field, just a listener.
    ridingContainerView = ViewFinder.findView(source, R.id.riding_container, "method 'onViewClicked'");
    ridingContainerView.setOnClickListener(new ClickListener() {
      @Override
      public void doAction(View v) {
        target.onViewClicked(v);
      }
    });
    panelContainerView = ViewFinder.findView(source, R.id.panel_container, "method 'onViewClicked'");
    panelContainerView.setOnClickListener(new ClickListener() {
      @Override
      public void doAction(View v) {
        target.onViewClicked(v);
      }
    });
    homeTopContainerView = ViewFinder.findView(source, R.id.home_top_container, "method 'onViewClicked'");
    homeTopContainerView.setOnClickListener(new ClickListener() {
      @Override
      public void doAction(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * These fields keep the views that carry listeners set by this binding.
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
}
