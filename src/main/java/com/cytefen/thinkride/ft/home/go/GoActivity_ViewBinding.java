/*
 * Looks up the required top bar by its id in the given root view and stores it in the activity's
 * topBar field, failing if the view is missing or has another type; unbind releases nothing.
 */
package com.cytefen.thinkride.ft.home.go;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

public class GoActivity_ViewBinding implements Unbinder {
    @UiThread
    public GoActivity_ViewBinding(GoActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
