/*
 * Requests an SMS code for the mobile and scene given by the host, and runs a 60-second countdown
 * on the resend label. It submits the code as soon as CaptchaView reports every box filled.
 * setMobile and setScene must be called before initData, because requestCaptcha and verifyCaptcha
 * read those fields. The public methods onVerifyResult, onVerifyError and showErrorToast handle
 * verification outcomes. Success posts ActionEvent 5 and opens password setting.
 */
package com.cytefen.thinkride.ft.auth.login.captcha;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseFragment;
import com.cytefen.thinkride.ft.auth.pwdset.PwdSettingActivity;

import unnamed.AboutView2;
import unnamed.ActionEvent;
import unnamed.ApiResponse;
import unnamed.CaptchaPresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.SkinViewHelper;
import unnamed.ToastHelper;

public class CaptchaFragment extends BaseFragment<CaptchaPresenter> implements AboutView2 {
    @BindView(R.id.captcha_et)
    CaptchaView captchaView;
    @BindView(R.id.captcha_sent_tip_tv)
    TextView captchaSentTipTv;
    @BindView(R.id.captcha_sent_countdown_tv)
    TextView captchaSentCountdownTv;

    /**
     * This drops by one on each onTick: starting from 60, the first tick shows 59. onFinish resets
     * it to 60.
     */
    private int countdownSeconds = 60;

    /**
     * The timer runs 60 000 ms in total and ticks every 1000 ms.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            countdownSeconds--;
            captchaSentCountdownTv.setText(getString(R.string.time_remaining, countdownSeconds));
        }

        // onFinish shows the resend text, re-enables the label so tapping it calls resendMessage,
        // and applies the resend colour.
        public void onFinish() {
            captchaSentCountdownTv.setText(R.string.resend);
            countdownSeconds = 60;
            captchaSentCountdownTv.setEnabled(true);
            captchaSentCountdownTv.setTextColor(getContext().getResources().getColor(R.color.captcha_resent_txt_color));
        }
    };

    private String mobile;
    private String scene;

    @Override
    public CaptchaPresenter createFragmentPresenter() {
        return new CaptchaPresenter();
    }

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_captcha_verify;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        sendCaptcha();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the label after the fragment is destroyed.
        countDownTimer.cancel();
    }

    private void applyTypeface() {
        SkinViewHelper skinViewHelper = SkinViewHelper.from(attachedActivity);
        if (skinViewHelper != null) {
            skinViewHelper.useTitleFont(captchaSentTipTv);
            skinViewHelper.useTitleFont(captchaSentCountdownTv);
        }
    }

    @Override
    public void initListeners() {
        // The full 60 shows before the first tick replaces it.
        captchaSentCountdownTv.setText(getString(R.string.time_remaining, 60));
        applyTypeface();
        captchaSentTipTv.setText(getString(R.string.captcha_sent_tip, mobile));

        // This fires when the typed length reaches the box count. It stops the countdown, then
        // sends the whole text for verification. With no presenter, nothing is sent.
        captchaView.setOnInputFinishedListener(new CaptchaView.OnInputFinishedListener() {
            @Override
            public void onInputFinished(CharSequence input, int length) {
                countDownTimer.cancel();
                if (presenter != null)
                    presenter.verifyCaptcha(mobile, scene, captchaView.getText().toString());
            }
        });

        countDownTimer.start();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 必须调用setMobile()后才能发送验证码
     */
    private void sendCaptcha() {
        if (presenter != null) {
            // The label stays disabled until onFinish, so resend cannot be tapped during the
            // countdown. If the presenter is null, no request is made and the label keeps its
            // current state.
            captchaSentCountdownTv.setEnabled(false);
            presenter.requestCaptcha(mobile, scene);
        }
    }

    @OnClick(R.id.captcha_sent_countdown_tv)
    public void resendMessage(View view) {
        sendCaptcha();
        // Restarting the timer begins a new 60-second wait for the new code.
        countDownTimer.start();
    }

    public void onVerifyResult(ApiResponse response) {
        // Code 1 counts as success. Posting event 5 makes LoginActivity finish, and
        // PwdSettingActivity receives the same mobile and scene. Any other code clears the boxes
        // so the user can retype.
        if (response.getCode() == 1) {
            // closes LoginActivity
            EventBus.getDefault().post(new ActionEvent(5));
            PwdSettingActivity.start(attachedActivity, mobile, scene);
        } else {
            captchaView.setText("");
        }
    }

    public void onVerifyError(ApiResponse response) {
        // The countdown was stopped when the code was entered, so resend is offered again.
        countDownTimer.onFinish();
        // This overrides the colour that onFinish just set.
        captchaSentCountdownTv.setTextColor(getContext().getResources().getColor(R.color.et_txt_color));
    }

    public void showErrorToast(int errorCode) {
        // Each listed code shows a toast chosen by resource name, and 30401 and 30402 share one
        // message. Unlisted codes show nothing.
        switch (errorCode) {
            case 30002:
                ToastHelper.makeToast(getContext(), R.string.registered).show();
                break;
            case 30003:
                ToastHelper.makeToast(getContext(), R.string.forbidden).show();
                break;
            case 30401:
            case 30402:
                ToastHelper.makeToast(getContext(), R.string.captcha_wrong).show();
                break;
        }
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
