/*
 * Wires RidingRecordListActivity's four view fields to views found by id in the given root. Each
 * lookup uses ButterKnife's required-view helper, which throws if a view is missing or has the
 * wrong type. unbind does nothing, so the fields keep their view references after unbinding.
 */
package com.cytefen.thinkride.ft.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

public class RidingRecordListActivity_ViewBinding implements Unbinder {
    @UiThread
    public RidingRecordListActivity_ViewBinding(RidingRecordListActivity activity, View view) {
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        activity.noResultIv = Utils.findRequiredViewAsType(view, R.id.no_result_iv, "field 'noResultIv'", ImageView.class);
        activity.noResultTv = Utils.findRequiredViewAsType(view, R.id.no_result_tv, "field 'noResultTv'", TextView.class);
        activity.recordsRecyclerView = Utils.findRequiredViewAsType(view, R.id.riding_records_recyclerView, "field 'recordsRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
