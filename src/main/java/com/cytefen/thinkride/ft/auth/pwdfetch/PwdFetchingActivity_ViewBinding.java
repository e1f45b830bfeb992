/*
 * Connects the views of the inflated password-fetch layout to the fields of PwdFetchingActivity
 * and routes clicks on the fetch button to its onBtnClick. Butter Knife's bind call creates it
 * with the activity and the inflated root. Every lookup is required, so a missing id or a view of
 * the wrong type stops binding with an exception naming the field.
 */
package com.cytefen.thinkride.ft.auth.pwdfetch;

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

public class PwdFetchingActivity_ViewBinding implements Unbinder {
    public View fetchingBtnView;

    @UiThread
    public PwdFetchingActivity_ViewBinding(final PwdFetchingActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'",
                QMUITopBarLayout.class);
        target.fetchTipTv = Utils.findRequiredViewAsType(source, R.id.pwd_fetching_tip_tv,
                "field 'fetchTipTv'", TextView.class);
        target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et,
                "field 'mobileEt'", EditText.class);
        target.accountErrorTipTv = Utils.findRequiredViewAsType(source, R.id.account_error_tip_tv,
                "field 'accountErrorTipTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.pwd_fetching_bt, "field 'fetchingBtn' and method 'onBtnClick'");
        target.fetchingBtn = Utils.castView(view, R.id.pwd_fetching_bt, "field 'fetchingBtn'",
                QMUIRoundButton.class);
        fetchingBtnView = view;
        // The debouncing listener ignores a tap that arrives before the main thread has finished
        // handling the previous one, so a fast double tap reaches onBtnClick once.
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
