/*
 * Assigns LoginActivity's four view fields by finding each ID in the given root view.
 * findRequiredViewAsType throws an exception that names the field when a view is missing or has
 * another type.
 */
package com.cytefen.thinkride.ft.auth.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
        target.wechatLoginIv = Utils.findRequiredViewAsType(source, R.id.wechat_login_iv, "field 'wechatLoginIv'", ImageView.class);
        target.wechatThumbTv = Utils.findRequiredViewAsType(source, R.id.wechat_thumb_tv, "field 'wechatThumbTv'", TextView.class);
        target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    }

    /**
     * No listeners were attached, so there is nothing to release, and repeated calls do not throw.
     */
    @Override
    public void unbind() {
    }
}
