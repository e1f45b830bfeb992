/*
 * Fills one list row per RouteOverLay with the labels, total time and total length of its
 * navigation path, and colours the text by whether the overlay is a traffic line. BaseQuickAdapter
 * calls convert with each row's holder and the item at that position.
 */
package com.cytefen.thinkride.ft.amap.route;

import androidx.annotation.LayoutRes;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytefen.thinkerride.R;

import java.util.List;
import java.util.Locale;

public class RouteOverAdapter extends BaseQuickAdapter<RouteOverLay, BaseViewHolder> {

    public RouteOverAdapter(@LayoutRes int layoutResId, List<RouteOverLay> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RouteOverLay item) {
        AMapNaviPath path = item.getAMapNaviPath();

        helper.setText(R.id.item_navi_path_labels, path.getLabels());

        // 时间
        int time = path.getAllTime();
        // Time is split as seconds: 5400 gives "1小时30分", while exactly 3600 falls to the else
        // branch and shows "60分钟", and anything under 60 shows "0分钟".
        if (time > 3600) {
            helper.setText(R.id.item_navi_path_all_time, time / 3600 + "小时" + time % 3600 / 60 + "分");
        } else {
            helper.setText(R.id.item_navi_path_all_time, time / 60 + "分钟");
        }

        // 距离
        int length = path.getAllLength();
        // 999 gives "999米", while 12500 gives "12.5公里"; the default locale decides the decimal
        // separator.
        if (length < 1000) {
            helper.setText(R.id.item_navi_path_all_length, length + "米");
        } else {
            String text = String.format(Locale.getDefault(),"%.1f公里", (float) length / 1000);
            helper.setText(R.id.item_navi_path_all_length, text);
        }

        // 是否拥堵
        boolean isTrafficLine = item.isTrafficLine();
        // Both branches set all three colours, so a recycled row never keeps the colour of the
        // item it showed before.
        if (isTrafficLine) {
            helper.setTextColorRes(R.id.item_navi_path_labels, R.color.app_color_blue)
                    .setTextColorRes(R.id.item_navi_path_all_time, R.color.app_color_blue)
                    .setTextColorRes(R.id.item_navi_path_all_length, R.color.app_color_blue);
        } else {
            helper.setTextColorRes(R.id.item_navi_path_labels, R.color.app_color_text)
                    .setTextColorRes(R.id.item_navi_path_all_time, R.color.app_color_text)
                    .setTextColorRes(R.id.item_navi_path_all_length, R.color.app_color_text);
        }
    }
}
