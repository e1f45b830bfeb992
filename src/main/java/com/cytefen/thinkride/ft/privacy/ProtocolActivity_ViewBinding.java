package com.cytefen.thinkride.ft.privacy;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import unnamed.ViewFinder;

public class ProtocolActivity_ViewBinding implements Unbinder {
    @UiThread
    public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
        target.topBar = ViewFinder.findRequiredView(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {}
}
