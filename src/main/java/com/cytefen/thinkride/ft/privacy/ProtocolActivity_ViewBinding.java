/*
 * ButterKnife's binding for ProtocolActivity: the constructor finds top_bar in the source view and
 * stores it in topBar, failing if it is absent or not a QMUITopBarLayout; unbind does nothing.
 */
package com.cytefen.thinkride.ft.privacy;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

public class ProtocolActivity_ViewBinding implements Unbinder {
    @UiThread
    public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {}
}
