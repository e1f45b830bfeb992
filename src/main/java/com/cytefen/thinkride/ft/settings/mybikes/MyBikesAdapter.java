/*
 * Binds BikeItem rows to a single text view that shows the brand and model, coloured by whether
 * the bike is selected.
 */
package com.cytefen.thinkride.ft.settings.mybikes;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytefen.thinkerride.R;

import java.util.List;

import unnamed.BikeItem;

public class MyBikesAdapter extends BaseQuickAdapter<BikeItem, BaseViewHolder> {

    public MyBikesAdapter(Context context, @LayoutRes int layoutResId, List<BikeItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BikeItem item) {
        // Brand and model are joined by one space; for example, brand "A" and model "B" show as "A
        // B".
        helper.setText(R.id.bike_tv, item.getBrand() + " " + item.getModel());
        // The selected bike gets its own colour. Every other row gets the home panel text colour,
        // so a recycled row never keeps the selected colour.
        if (item.isSelected()) {
            helper.setTextColorRes(R.id.bike_tv, R.color.bike_selected_color);
        } else {
            helper.setTextColorRes(R.id.bike_tv, R.color.home_panel_speed_tv_txt_color);
        }
    }
}
