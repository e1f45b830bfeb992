/*
 * Connects the views of the inflated password-setting layout to the fields of PwdSettingActivity
 * and sends confirm-button clicks to its onBtnClick. Butter Knife's bind call creates it with the
 * activity and the inflated root. Every lookup is required, so a missing id or a view of the wrong
 * type ends binding with an exception whose message names the field.
 */
package com.cytefen.thinkride.ft.auth.pwdset;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PwdSettingActivity_ViewBinding implements Unbinder {
    public View confirmBtnView;

    @UiThread
    public PwdSettingActivity_ViewBinding(final PwdSettingActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'",
                QMUITopBarLayout.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.pwd_setting_tip_tv,
                "field 'tipTv'", TextView.class);
        target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et,
                "field 'pwdEt'", EditText.class);
        target.pwdConfirmEt = Utils.findRequiredViewAsType(source, R.id.pwd_confirm_et,
                "field 'pwdConfirmEt'", EditText.class);
        target.pwdErrorTipTv = Utils.findRequiredViewAsType(source, R.id.pwd_error_tip_tv,
                "field 'pwdErrorTipTv'", TextView.class);
        // The button is found once as a plain View, cast for the confirmBtn field, kept in
        // confirmBtnView and given the listener.
        View view = Utils.findRequiredView(source, R.id.confirm_bt,
                "field 'confirmBtn' and method 'onBtnClick'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_bt,
                "field 'confirmBtn'", QMUIRoundButton.class);
        confirmBtnView = view;
        // Debouncing ignores a tap that arrives before the main thread has finished handling the
        // previous one, so a fast double tap reaches onBtnClick, and so the register or reset
        // call, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
