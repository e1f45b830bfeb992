package com.cytefen.thinkride.ft.amap.map;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.amap.api.maps.MapView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of AmapTestActivity and wires the home button to its openSettings method.
 */
public class AmapTestActivity_ViewBinding implements Unbinder {
  /**
   * Holds the home button so the binding keeps a reference to the view it set a listener on.
   */
  public View homeButtonView;

  @UiThread
  public AmapTestActivity_ViewBinding(final AmapTestActivity target, View source) {
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.amap_test_mapView, "field 'mapView'", MapView.class);
    homeButtonView = Utils.findRequiredView(source, R.id.home_bt, "method 'openSettings'");
    // Each click goes through doClick and is passed on, with its view, to target.openSettings.
    homeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSettings(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (homeButtonView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
  }
}
