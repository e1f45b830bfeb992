/*
 * Assigns the two views that AppNotifyActivity marks with BindView, taken from the given root view
 * by their resource ids.
 */
package com.cytefen.thinkride.ft.settings.appnotify;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

public class AppNotifyActivity_ViewBinding implements Unbinder {

    @UiThread
    public AppNotifyActivity_ViewBinding(AppNotifyActivity activity, View source) {
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the quoted field name appears in that error.
        activity.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_notify_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
