/*
 * Fills one list row per RideRecord. BaseQuickAdapter calls convert for each row, and convert
 * shows or hides a month header, then writes the date, endpoints, distance, duration and speeds
 * into the row's views.
 */
package com.cytefen.thinkride.ft.record;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytefen.thinkerride.R;

import java.util.List;

import unnamed.RideRecord;

public class RideRecordAdapter extends BaseQuickAdapter<RideRecord, BaseViewHolder> {
    public Context context;

    /**
     * Only this constructor sets context, which convert needs for every string lookup; the
     * two-argument form leaves it null.
     */
    public RideRecordAdapter(Context context, int layoutResId, List<RideRecord> data) {
        this(layoutResId, data);
        this.context = context;
    }

    public RideRecordAdapter(int layoutResId, List<RideRecord> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RideRecord item) {
        // A record carrying a month tip shows the month label and its total miles. Other records
        // hide both with setGone, so the header takes no space in the row.
        if (item.hasMonthTip()) {
            helper.setVisible(R.id.month_tip_tv, true);
            helper.setText(R.id.month_tip_tv, item.getMonthTip(context));

            helper.setVisible(R.id.month_total_miles_tv, true);
            helper.setText(R.id.month_total_miles_tv, item.getMonthTotalMiles(context));
        } else {
            helper.setGone(R.id.month_tip_tv, true);
            helper.setGone(R.id.month_total_miles_tv, true);
        }

        helper.setText(R.id.item_date_tv, item.getDateText(context));
        helper.setText(R.id.from_location_des_tv, item.getFromLocationDes());
        helper.setText(R.id.to_location_des_tv, item.getToLocationDes());
        // As on the detail screen, distance is divided by 1000 before float_format is applied.
        helper.setText(R.id.total_distance_value_tv, context.getString(R.string.float_format,
                item.getTotalDistance().floatValue() / 1000F));
        helper.setText(R.id.total_duration_value_tv, item.getTotalDuration(context));
        helper.setText(R.id.average_speed_value_tv, context.getString(R.string.float_format,
                item.getAverageSpeed()));
        helper.setText(R.id.max_speed_value_tv, context.getString(R.string.float_format,
                item.getMaxSpeed()));
    }
}
