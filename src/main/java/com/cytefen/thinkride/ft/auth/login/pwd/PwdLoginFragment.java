/*
 * Password login screen: the login button is enabled only while both fields hold plausible input.
 * A tap checks the protocol box and the mobile number, then hands the credentials to
 * LoginPresenter. initListeners attaches the shared textWatcher, which re-runs
 * updateLoginButtonState after every edit of either field. It also builds the protocol text, whose
 * tappable segments toggle the checkbox or open ProtocolActivity. Navigation taps post ActionEvent
 * codes on the default EventBus, and showLoginError maps result codes onto a toast or one of two
 * inline error labels.
 */
package com.cytefen.thinkride.ft.auth.login.pwd;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseFragment;
import com.cytefen.thinkride.ft.privacy.ProtocolActivity;

import unnamed.AboutView2;
import unnamed.ApiResponse;
import unnamed.LoginPresenter;
import unnamed.MobileUtils;
import unnamed.ActionEvent;
import android.text.method.PasswordTransformationMethod;
import unnamed.SkinViewHelper;
import unnamed.ToastHelper;
import org.greenrobot.eventbus.EventBus;

/**
 * PwdLoginFragment_ViewBinding fills in the views below and looks each one up as required, so a
 * layout that lacks any of these ids fails at bind time rather than later.
 */
public class PwdLoginFragment extends BaseFragment<LoginPresenter> implements AboutView2{

    @BindView(R.id.login_tip_tv)
    public TextView loginTipTv;

    @BindView(R.id.account_et)
    public EditText mobileEt;
    @BindView(R.id.account_error_tip_tv)
    public TextView accountErrorTv;
    @BindView(R.id.pwd_et)
    public EditText pwdEt;
    @BindView(R.id.pwd_error_tip_tv)
    public TextView pwdErrorTv;
    @BindView(R.id.pwd_forget_tv)
    public TextView pwdForgetTv;
    @BindView(R.id.reg_tv)
    public TextView mobileLoginTv;

    @BindView(R.id.login_bt)
    public QMUIRoundButton loginBtn;
    @BindView(R.id.protocol_tv)
    public TextView protocolTv;

    @BindView(R.id.ck_protocol)
    public CheckBox ckProtocol;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pwd_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {


    }

    @Override
    public LoginPresenter createFragmentPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void prepareView() {

    }

    public void handleEvent(ApiResponse apiResponse) {

    }

    @Override
    public void initListeners() {
        // updateLoginButtonState runs once here because the watcher only fires on later edits;
        // without it the button would start in whatever state the layout gives it.
        applySkin();

        mobileEt.addTextChangedListener(textWatcher);
        pwdEt.addTextChangedListener(textWatcher);
        // Only the on-screen characters are masked; pwdEt.getText() in onClick still returns the
        // plain input.
        pwdEt.setTransformationMethod(new PasswordTransformationMethod());
        updateLoginButtonState();
        setupProtocolText();
    }

    /**
     * Codes other than these three change nothing, and the labels keep whatever visibility they
     * had. 30004 and 30104 each show one label and hide the other, so this method never shows both
     * at once. 30003 leaves both labels alone and only toasts R.string.user_disabled.
     */
    public void showLoginError(int code){
        switch(code){
            case 30003:
                ToastHelper.makeTextRes(getContext(), R.string.user_disabled).show();
                break;
            case 30004:
                accountErrorTv.setVisibility(View.VISIBLE);
                pwdErrorTv.setVisibility(View.GONE);
                break;
            case 30104:
                accountErrorTv.setVisibility(View.GONE);
                pwdErrorTv.setVisibility(View.VISIBLE);
                break;
        }

    }

    public final void applySkin() {
        // SkinViewHelper.from may return null, in which case every view keeps its layout font.
        SkinViewHelper skinViewHelper = SkinViewHelper.from(attachedActivity);
        if (skinViewHelper!=null) {
            skinViewHelper.useTitleFont(loginTipTv);
            skinViewHelper.useTitleFont(loginBtn);
            skinViewHelper.useBodyFont(mobileEt);
            skinViewHelper.useBodyFont(accountErrorTv);
            skinViewHelper.useBodyFont(pwdEt);
            skinViewHelper.useBodyFont(pwdErrorTv);
            skinViewHelper.useBodyFont(pwdForgetTv);
            skinViewHelper.useBodyFont(mobileLoginTv);
        }
    }

    /**
     * Both fields share this one watcher, so an edit to either re-checks both through
     * updateLoginButtonState; only afterTextChanged does any work.
     */
    public android.text.TextWatcher textWatcher = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButtonState();
        }
    };
    /**
     * ButterKnife routes all four ids here through debounced listeners, so a quick repeat tap is
     * dropped before it reaches this switch.
     */
    @OnClick({R.id.login_bt, R.id.pwd_forget_tv, R.id.reg_tv, R.id.ck_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pwd_forget_tv:
                EventBus.getDefault().post(new ActionEvent(0));
                break;
            case R.id.reg_tv:
                EventBus.getDefault().post(new ActionEvent(1));
                break;
            case R.id.ck_protocol:
                // Copies the checked state into the selected state, so styles keyed on selection
                // follow the box.
                ckProtocol.setSelected(ckProtocol.isChecked());
                break;
            case R.id.login_bt:
                // Checks run in order: protocol agreement, then mobile format. The first failure
                // toasts and returns, so at most one message appears per tap. The password gets no
                // check here beyond the non-empty rule that gates the button.
                if (!ckProtocol.isChecked()){
                    ToastHelper.makeText(getContext(), getString(R.string.login_check))
                            .show();
                    return;
                }

                if (!MobileUtils.isMobile(mobileEt.getText().toString())){
                    ToastHelper.makeText(getContext(), getString(R.string.false_mobile))
                                .show();
                    return;
                }

                // With a null presenter the tap passes validation, but nothing is sent and no
                // feedback is shown.
                if (presenter != null) {
                    presenter.login(mobileEt.getText().toString(),
                            pwdEt.getText().toString());
                }
                break;
        }
    }

    /**
     * Length is only a lower bound, so an 11-character number can still fail MobileUtils.isMobile in
     * onClick. A null field counts as empty and disables the button.
     */
    public final void updateLoginButtonState() {
        String mobile = mobileEt!= null?mobileEt.getText().toString():null;
        String pwd = pwdEt!= null?pwdEt.getText().toString():null;
        // Short-circuiting keeps mobile.length() off a null value, because a null mobile already
        // matched isEmpty. A 10-character mobile with password "a" disables the button; 11
        // characters with the same password enable it.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pwd) || mobile.length()<11) {
            loginBtn.setEnabled(false);
        } else {
            loginBtn.setEnabled(true);
        }
    }
    public final void setupProtocolText(){
        // The span offsets are fixed at 0 to 5, 5 to 12 and 12 to the end, so
        // R.string.private_protocol needs at least 12 characters or setSpan throws. For a
        // 20-character string the segments cover characters 0–4, 5–11 and 12–19.
        if (protocolTv != null){
            String tip = getContext().getString(R.string.private_protocol);
            SpannableString spannableString = new SpannableString(tip);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources()
                    .getColor(R.color.tip_tv_color));
            // 添加.设置.spannableString从字符串的第几个字符开始第几个字符、及setSpan(标记的行为)
            spannableString.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ckProtocol.setChecked(!ckProtocol.isChecked());
                }
            };
            spannableString.setSpan(clickableSpan, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // ClickableSpan draws its text in the link colour with an underline by default. This
            // span covers the same range, recolours the text and turns the underline off, so the
            // segment keeps its own colour; the two UnderlineSpans below do the same for their
            // segments.
            UnderlineSpan underlineSpan = new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint tp) {
                    super.updateDrawState(tp);
                    tp.setColor(getResources().getColor(R.color.tip_tv_color));
                    tp.setUnderlineText(false);
                }
            };
            spannableString.setSpan(underlineSpan, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources()
                    .getColor(R.color.span_tv_color));
            spannableString.setSpan(foregroundColorSpan2, 5,
                    12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The second segment opens ProtocolActivity with 0 and the last segment with
                    // 1; ProtocolActivity decides what each value shows.
                    ProtocolActivity.start(getContext(), 0);
                }
            };
            spannableString.setSpan(clickableSpan2, 5, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            UnderlineSpan underlineSpan2 = new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint tp) {
                    super.updateDrawState(tp);
                    tp.setColor(getResources().getColor(R.color.span_tv_color));
                    tp.setUnderlineText(false);
                }
            };
            spannableString.setSpan(underlineSpan2, 5, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            ForegroundColorSpan foregroundColorSpanSp = new ForegroundColorSpan(getResources()
                    .getColor(R.color.span_tv_color));
            spannableString.setSpan(foregroundColorSpanSp, 12,
                    tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpanSp = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ProtocolActivity.start(getContext(), 1);
                }
            };
            spannableString.setSpan(clickableSpanSp, 12, tip.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            UnderlineSpan underlineSpanSp = new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint tp) {
                    super.updateDrawState(tp);
                    tp.setColor(getResources().getColor(R.color.span_tv_color));
                    tp.setUnderlineText(false);
                }
            };
            spannableString.setSpan(underlineSpanSp, 12, tip.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            protocolTv.setText(spannableString);
            // LinkMovementMethod is what passes taps on the TextView to the ClickableSpans;
            // without it the segments are coloured but do not respond.
            protocolTv.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }

}
