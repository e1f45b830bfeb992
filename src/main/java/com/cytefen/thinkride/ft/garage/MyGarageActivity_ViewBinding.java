/*
 * Binds MyGarageActivity's views from a root view: each bound field is looked up by id and cast to
 * its type, and the manage toggle text and the remove button get click listeners that call
 * onManageModeChanged and removeBike. The two clickable views are also kept in fields so unbind
 * can detach their listeners. unbind works once; a second call finds the fields cleared and
 * throws.
 */
package com.cytefen.thinkride.ft.garage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyGarageActivity_ViewBinding implements Unbinder {

  @UiThread
  public MyGarageActivity_ViewBinding(final MyGarageActivity target, View source) {
    // findViewById the views
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    View topbarRightView = Utils.findRequiredView(source, R.id.top_bar_right_title_tv,
        "field 'topBarRightView' and method 'onManageModeChanged'");
    target.topBarRightView = Utils.castView(topbarRightView, R.id.top_bar_right_title_tv,
        "field 'topBarRightView'", TextView.class);
    topbarRightTitleView = topbarRightView;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not flip manage
    // mode twice.
    topbarRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, though onManageModeChanged does not read it.
        target.onManageModeChanged(v);
      }
    });
    target.noResultIv = Utils.findRequiredViewAsType(source, R.id.no_result_iv, "field 'noResultIv'", ImageView.class);
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.no_result_tv, "field 'noResultTv'", TextView.class);
    target.garageRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_garage_recyclerView, "field 'garageRecyclerView'", RecyclerView.class);
    View removeBtnView = Utils.findRequiredView(source, R.id.remove_bt, "field 'removeBtn' and method 'removeBike'");
    target.removeBtn = Utils.castView(removeBtnView, R.id.remove_bt, "field 'removeBtn'", QMUIRoundButton.class);
    removeButtonView = removeBtnView;
    removeBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeBike();
      }
    });
  }

  /**
   * Hold the two views whose listeners unbind must remove; null after unbind.
   */
  public View topbarRightTitleView;
  public View removeButtonView;

  @Override
  public void unbind() {
    // A null field means unbind already ran, so a second call fails instead of touching cleared
    // views.
    if (topbarRightTitleView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    topbarRightTitleView.setOnClickListener(null);
    topbarRightTitleView = null;
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
  }
}
