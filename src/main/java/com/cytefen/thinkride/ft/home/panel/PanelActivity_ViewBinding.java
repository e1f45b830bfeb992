/*
 * Binds PanelActivity's top bar and six value labels from the inflated view tree, and routes
 * clicks on the reset icon and the subtotal container to onResetSubMileage. Each lookup throws if
 * its id is missing or the view has the wrong type. unbind detaches the two click listeners, and a
 * second call throws.
 */
package com.cytefen.thinkride.ft.home.panel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PanelActivity_ViewBinding implements Unbinder {


  @UiThread
  public PanelActivity_ViewBinding(final PanelActivity target, View source) {
    View view;
    // Typed lookups: each label string only feeds the error message raised when the view is
    // missing or of the wrong type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.bikeNameTv = Utils.findRequiredViewAsType(source, R.id.bike_name_tv, "field 'bikeNameTv'", TextView.class);
    target.mCurrentSpeedTv = Utils.findRequiredViewAsType(source, R.id.panel_current_speed_tv, "field 'mCurrentSpeedTv'", TextView.class);
    target.mMaxSpeedTv = Utils.findRequiredViewAsType(source, R.id.panel_max_speed_value_tv, "field 'mMaxSpeedTv'", TextView.class);
    target.mAverageSpeedTv = Utils.findRequiredViewAsType(source, R.id.panel_average_speed_value_tv, "field 'mAverageSpeedTv'", TextView.class);
    target.mEnergyRemainingTv = Utils.findRequiredViewAsType(source, R.id.panel_energy_remaining_value_tv, "field 'mEnergyRemainingTv'", TextView.class);
    target.mTotalMileageTv = Utils.findRequiredViewAsType(source, R.id.panel_total_mileage_value_tv, "field 'mTotalMileageTv'", TextView.class);
    target.mSubtotalMileageTv = Utils.findRequiredViewAsType(source, R.id.panel_subtotal_mileage_value_tv, "field 'mSubtotalMileageTv'", TextView.class);
    // Click targets are looked up without a type, since only setOnClickListener is needed on them.
    view = Utils.findRequiredView(source, R.id.panel_reset_subtotal_mileage_iv, "method 'onResetSubMileage'");
    resetSubtotalView = view;
    // Debounced, so a quick second tap while the first is still being handled does not send a
    // second reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetSubMileage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_miles_container, "method 'onResetSubMileage'");
    subMilesContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetSubMileage(v);
      }
    });
  }

  /**
   * Held only so that unbind can remove the listener; it becomes null once unbound.
   */
  public View resetSubtotalView;

  public View subMilesContainerView;

  @Override
  public void unbind() {
    // resetSubtotalView doubles as the bound flag, since it is null only after unbind.
    if (resetSubtotalView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target's fields are left in place; only the listeners and these two references are
    // dropped.
    resetSubtotalView.setOnClickListener(null);
    resetSubtotalView = null;
    subMilesContainerView.setOnClickListener(null);
    subMilesContainerView = null;
  }
}
