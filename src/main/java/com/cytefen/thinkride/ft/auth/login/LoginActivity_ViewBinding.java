package com.cytefen.thinkride.ft.auth.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import unnamed.ViewFinder;

public class LoginActivity_ViewBinding implements Unbinder {
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        target.topBar = ViewFinder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
        target.wechatLoginIv = ViewFinder.findRequiredViewAsType(source, R.id.wechat_login_iv, "field 'wechatLoginIv'", ImageView.class);
        target.wechatThumbTv = ViewFinder.findRequiredViewAsType(source, R.id.wechat_thumb_tv, "field 'wechatThumbTv'", TextView.class);
        target.protocolTv = ViewFinder.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    }
}
