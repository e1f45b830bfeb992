/*
 * Binds PwdLoginFragment's views by id and connects its four clickable views to the fragment's
 * onClick through debounced listeners. The constructor does all lookups and wiring. unbind later
 * detaches those listeners through the retained view references and may be called only once.
 */
package com.cytefen.thinkride.ft.auth.login.pwd;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PwdLoginFragment_ViewBinding implements Unbinder {
    @UiThread
    public PwdLoginFragment_ViewBinding(final PwdLoginFragment target, View source) {
        // findRequiredViewAsType throws if source lacks the id or the view is not of the given
        // type, naming the field in the message.
        target.loginTipTv = Utils.findRequiredViewAsType(source, R.id.login_tip_tv, "field 'loginTipTv'", TextView.class);
        target.mobileEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'mobileEt'", EditText.class);
        target.accountErrorTv = Utils.findRequiredViewAsType(source, R.id.account_error_tip_tv, "field 'accountErrorTv'", TextView.class);
        target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
        target.pwdErrorTv = Utils.findRequiredViewAsType(source, R.id.pwd_error_tip_tv, "field 'pwdErrorTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.pwd_forget_tv, "field 'pwdForgetTv' and method 'onClick'");
        target.pwdForgetTv = Utils.castView(view, R.id.pwd_forget_tv, "field 'pwdForgetTv'", TextView.class);
        // Kept so that unbind can remove this listener later.
        pwdForgetClickView = view;
        // DebouncingOnClickListener ignores a click that arrives too soon after the previous one,
        // so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same onClick, which tells the views apart by id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reg_tv, "field 'mobileLoginTv' and method 'onClick'");
        target.mobileLoginTv = Utils.castView(view, R.id.reg_tv, "field 'mobileLoginTv'", TextView.class);
        regClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_bt, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = Utils.castView(view, R.id.login_bt, "field 'loginBtn'", QMUIRoundButton.class);
        loginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ck_protocol, "field 'ckProtocol' and method 'onClick'");
        target.ckProtocol = Utils.castView(view, R.id.ck_protocol, "field 'ckProtocol'", CheckBox.class);
        protocolCheckClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Views that received click listeners; they are non-null from construction until unbind.
     */
    public View loginClickView;

    public View regClickView;

    public View pwdForgetClickView;

    public View protocolCheckClickView;

    @Override
    public void unbind() {
        // loginClickView marks whether bindings are live: it is nulled below, so a second unbind
        // throws instead of reaching null references. The other three views are cleared along with
        // it, so checking this one is enough.
        if (loginClickView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        regClickView.setOnClickListener(null);
        regClickView = null;
        pwdForgetClickView.setOnClickListener(null);
        pwdForgetClickView = null;
        protocolCheckClickView.setOnClickListener(null);
        protocolCheckClickView = null;
    }
}
