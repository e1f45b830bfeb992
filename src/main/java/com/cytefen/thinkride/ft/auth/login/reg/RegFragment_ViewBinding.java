/*
 * Binds RegFragment's views by id and routes taps on the registration button and the
 * password-login link to its onClick through debounced listeners. unbind detaches those two
 * listeners and may run only once.
 */
package com.cytefen.thinkride.ft.auth.login.reg;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegFragment_ViewBinding implements Unbinder {
    @UiThread
    public RegFragment_ViewBinding(final RegFragment target, View source) {
        // Each required lookup throws when the id is missing or the view has the wrong type.
        target.regTipTv = Utils.findRequiredViewAsType(source, R.id.reg_tip_tv, "field 'regTipTv'", TextView.class);
        target.mobileEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'mobileEt'", EditText.class);
        target.accountErrorTv = Utils.findRequiredViewAsType(source, R.id.account_error_tip_tv, "field 'accountErrorTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.pwd_login_tv, "field 'pwdLoginTv' and method 'onClick'");
        target.pwdLoginTv = Utils.castView(view, R.id.pwd_login_tv, "field 'pwdLoginTv'", TextView.class);
        // Held so that unbind can remove this listener.
        pwdLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reg_bt, "field 'regBtn' and method 'onClick'");
        target.regBtn = Utils.castView(view, R.id.reg_bt, "field 'regBtn'", QMUIRoundButton.class);
        regClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    public View regClickView;

    public View pwdLoginClickView;

    @Override
    public void unbind() {
        // A null regClickView means the bindings are already cleared; both references are nulled
        // together, so a second unbind throws here.
        if (regClickView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        regClickView.setOnClickListener(null);
        regClickView = null;
        pwdLoginClickView.setOnClickListener(null);
        pwdLoginClickView = null;
    }
}
