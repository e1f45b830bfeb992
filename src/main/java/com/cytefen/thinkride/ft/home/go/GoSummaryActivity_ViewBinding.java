/*
 * Connects the summary activity's fields to views in the given root and routes clicks on the stop
 * and go buttons to its onViewClicked. Each lookup is required and fails if the id is missing or
 * the view has another type. The two button views are kept in fields, the only state this object
 * holds, and unbind leaves them and their listeners in place.
 */
package com.cytefen.thinkride.ft.home.go;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GoSummaryActivity_ViewBinding implements Unbinder {
    public View stopBtnView;
    public View toGoBtnView;

    @UiThread
    public GoSummaryActivity_ViewBinding(final GoSummaryActivity target, View source) {
        target.bikeNameTv = Utils.findRequiredViewAsType(source, R.id.bike_name_tv, "field 'bikeNameTv'", TextView.class);
        // The description string names the field and the method, and appears in the failure
        // message if the view is missing.
        View view = Utils.findRequiredView(source, R.id.stop_btn, "field 'stopBtn' and method 'onViewClicked'");
        target.stopBtn = Utils.castView(view, R.id.stop_btn, "field 'stopBtn'", ImageView.class);
        stopBtnView = view;
        // A debouncing listener filters rapid repeat clicks, so a quick double tap on stop reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Reuses the local view variable for the second button, with the same lookup, cast and
        // click routing.
        view = Utils.findRequiredView(source, R.id.to_go_btn, "field 'toGoBtn' and method 'onViewClicked'");
        target.toGoBtn = Utils.castView(view, R.id.to_go_btn, "field 'toGoBtn'", ImageView.class);
        toGoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining views need no listeners, so each takes a single typed lookup.
        target.inRidingChronometer = Utils.findRequiredViewAsType(source, R.id.in_riding_chronometer, "field 'inRidingChronometer'", Chronometer.class);
        target.maxSpeedTv = Utils.findRequiredViewAsType(source, R.id.max_speed_tv, "field 'maxSpeedTv'", TextView.class);
        target.subDurationTv = Utils.findRequiredViewAsType(source, R.id.sub_duration_tv, "field 'subDurationTv'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
