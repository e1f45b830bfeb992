/*
 * ButterKnife's binding for RideRecordActivity: the constructor looks up the top bar, the bottom
 * info container and seven text views in the given view by id, and assigns each to its matching
 * public @BindView field. Every lookup is required, so a missing id or a view of another type
 * fails the bind. unbind is empty, so the fields keep their views afterwards.
 */
package com.cytefen.thinkride.ft.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

public class RideRecordActivity_ViewBinding implements Unbinder {
    @UiThread
    public RideRecordActivity_ViewBinding(RideRecordActivity target, View source) {
        // This screen's top bar id is topbar, unlike the top_bar used by ProtocolActivity; the
        // layout passed in must use this spelling.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_info_container, "field 'bottomContainer'", ConstraintLayout.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.item_date_tv, "field 'dateTv'", TextView.class);
        target.fromLocationDesTv = Utils.findRequiredViewAsType(source, R.id.from_location_des_tv, "field 'fromLocationDesTv'", TextView.class);
        target.toLocationDesTv = Utils.findRequiredViewAsType(source, R.id.to_location_des_tv, "field 'toLocationDesTv'", TextView.class);
        target.totalDistanceValueTv = Utils.findRequiredViewAsType(source, R.id.total_distance_value_tv, "field 'totalDistanceValueTv'", TextView.class);
        target.totalDurationValueTv = Utils.findRequiredViewAsType(source, R.id.total_duration_value_tv, "field 'totalDurationValueTv'", TextView.class);
        target.averageSpeedValueTv = Utils.findRequiredViewAsType(source, R.id.average_speed_value_tv, "field 'averageSpeedValueTv'", TextView.class);
        target.maxSpeedValueTv = Utils.findRequiredViewAsType(source, R.id.max_speed_value_tv, "field 'maxSpeedValueTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {}
}
