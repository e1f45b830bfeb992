/*
 * Binds garage items into rows showing brand and model, in two looks. Outside manage mode the
 * current bike's row is filled and shows the current-bike tip; in manage mode every row is hollow
 * and shows a checkbox image that follows the item's checked flag. The owner changes the mode with
 * setManageMode and must then refresh the adapter, because the flag is read only when rows bind.
 */
package com.cytefen.thinkride.ft.garage;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytefen.thinkerride.R;

import java.util.List;

import unnamed.GarageItem;

/** 普通Adapter */
public class GarageAdapter extends BaseQuickAdapter<GarageItem, BaseViewHolder> {

  // 是否处于管理状态
  public boolean manageMode = false;

  /** 构造函数 */
  public GarageAdapter(@LayoutRes int layoutResId, @Nullable List<GarageItem> data) {
    super(layoutResId, data);
  }

  public GarageAdapter(@LayoutRes int layoutResId, @Nullable List<GarageItem> data,
      boolean manageMode) {
    super(layoutResId, data);
    this.manageMode = manageMode;
  }

  @Override
  public void convert(BaseViewHolder holder, GarageItem item) {
    holder.setText(R.id.bike_name_tv, item.getBrand() + " " + item.getModel());
    // The checkbox is hidden first on every bind because view holders are reused; the manage
    // branch below shows it again.
    holder.setGone(R.id.garage_selected_cb, true);
    // In manage mode even the current bike gets the plain look, so only the checkbox tells rows
    // apart.
    if (item.isCurrent() && !manageMode) {
      holder.setBackgroundResource(R.id.garage_item_container, R.drawable.solid_container_bg);
      holder.setTextColorRes(R.id.bike_name_tv, R.color.sv_bg_color);
      holder.setTextColorRes(R.id.cur_bike_tip_tv, R.color.sv_bg_color);
      holder.setVisible(R.id.cur_bike_tip_tv, true);
    } else {
      holder.setBackgroundResource(R.id.garage_item_container, R.drawable.hollow_container_bg);
      holder.setTextColorRes(R.id.bike_name_tv, R.color.top_bar_right_tv_txt_manage_color);
      holder.setTextColorRes(R.id.cur_bike_tip_tv, R.color.top_bar_right_tv_txt_manage_color);
      holder.setGone(R.id.cur_bike_tip_tv, true);
      if (manageMode) {
        holder.setVisible(R.id.garage_selected_cb, true);
        if (item.isChecked()) {
          holder.setImageResource(R.id.garage_selected_cb, R.drawable.garage_item_checked);
        } else {
          holder.setImageResource(R.id.garage_selected_cb, R.drawable.garage_item_unchecked);
        }
      }
    }
  }

  /**
   * Does not rebind rows itself; the caller follows it with notifyDataSetChanged.
   */
  public void setManageMode(boolean manageMode) {
    this.manageMode = manageMode;
  }
}
