package com.cytefen.thinkride.ft.settings.appmanager;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

/**
 * Provides views for {@link AppManagerActivity}.
 */
public class AppManagerActivity_ViewBinding implements Unbinder {

    /**
     * Fills topBar and mRecyclerView from activity_app_manager. onCreate binds before
     * initRecyclerView, which uses mRecyclerView straight away.
     */
    @UiThread
    public AppManagerActivity_ViewBinding(final AppManagerActivity target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.app_manager_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
