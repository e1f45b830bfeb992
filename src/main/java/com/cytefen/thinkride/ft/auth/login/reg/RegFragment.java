/*
 * Registration start screen. The shared textWatcher re-runs updateRegButtonState on every edit, so
 * the button is enabled only once the field holds at least 11 characters. A tap then runs the
 * stricter MobileUtils.isMobile check before the number is passed on. The other link posts
 * ActionEvent code 2 on the default EventBus, and no presenter is involved.
 */
package com.cytefen.thinkride.ft.auth.login.reg;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseFragment;

import unnamed.AboutView;
import unnamed.MobileUtils;
import unnamed.ActionEvent;
import unnamed.SkinViewHelper;
import unnamed.ToastHelper;
import org.greenrobot.eventbus.EventBus;

/**
 * Registration entry screen that takes only a mobile number. Once the number passes
 * MobileUtils.isMobile, it is passed on in an ActionEvent with code 3.
 */
public class RegFragment extends BaseFragment {
    @BindView(R.id.reg_tip_tv)
    public TextView regTipTv;

    @BindView(R.id.account_et)
    public EditText mobileEt;
    @BindView(R.id.account_error_tip_tv)
    public TextView accountErrorTv;
    @BindView(R.id.pwd_login_tv)
    public TextView pwdLoginTv;

    @BindView(R.id.reg_bt)
    public QMUIRoundButton regBtn;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reg;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public AboutView createFragmentPresenter() {
        return null;
    }

    @Override
    public void prepareView() {

    }

    @Override
    public void initListeners() {
        applySkin();

        mobileEt.addTextChangedListener(textWatcher);
        // Runs once so that the button's starting state matches the field before any edit triggers
        // the watcher.
        updateRegButtonState();
    }

    public final void applySkin() {
        SkinViewHelper skinViewHelper = SkinViewHelper.from(attachedActivity);
        if (skinViewHelper!=null) {
            skinViewHelper.useTitleFont(regTipTv);
            skinViewHelper.useTitleFont(regBtn);
            skinViewHelper.useBodyFont(mobileEt);
            skinViewHelper.useBodyFont(accountErrorTv);
            skinViewHelper.useBodyFont(pwdLoginTv);
        }
    }

    public android.text.TextWatcher textWatcher = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateRegButtonState();
        }
    };


    @OnClick({R.id.reg_bt, R.id.pwd_login_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pwd_login_tv:
                EventBus.getDefault().post(new ActionEvent(2));
                break;
            case R.id.reg_bt:
                // An invalid number only shows a toast and posts nothing. Text of 11 or more
                // characters can still fail here, because the button rule checks only length.
                if (!MobileUtils.isMobile(mobileEt.getText().toString())){
                    ToastHelper.makeText(getContext(), getString(R.string.false_mobile))
                            .show();
                }else{
                    ActionEvent navigationEvent = new ActionEvent(3);
                    // Receivers get the number through setMobile, read from the field when the
                    // button is tapped.
                    navigationEvent.setMobile(mobileEt.getText().toString());
                    EventBus.getDefault().post(navigationEvent);
                }
                break;
        }
    }

    public final void updateRegButtonState() {
        String mobile = mobileEt!= null?mobileEt.getText().toString():null;

        // Same rule as the password screen, minus the password: "1234567890" (10 characters)
        // disables the button and "12345678901" enables it.
        if (TextUtils.isEmpty(mobile) || mobile.length()<11) {
            regBtn.setEnabled(false);
        } else {
            regBtn.setEnabled(true);
        }
    }


}
