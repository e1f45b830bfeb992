/*
 * Lets a user choose a password for the mobile number passed in, either registering it or
 * resetting it depending on the request type extra. onCreate reads the extras before inflating and
 * binding the layout. It then masks both password fields and keeps the confirm button enabled only
 * while both have text. A click compares the two entries and asks the presenter from
 * createActivityPresenter to register or reset. onPwdSetSucceed then shows a toast, opens the
 * login screen and closes this one. The activity stays registered on the default EventBus between
 * onStart and onStop.
 */
package com.cytefen.thinkride.ft.auth.pwdset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.ft.auth.login.LoginActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AboutView2;
import unnamed.Analytics;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import android.text.method.PasswordTransformationMethod;
import unnamed.PwdSettingPresenter;
import unnamed.SkinViewHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import unnamed.ViewUtils;

public class PwdSettingActivity extends BaseActivity<PwdSettingPresenter> implements AboutView2 {
    /**
     * Both fields stay null when the launching intent lacks the extra; a null requestType makes
     * every confirm click show the error tip.
     */
    public String mobile;
    public String requestType;

    @BindView(R.id.top_bar)
    public QMUITopBarLayout topBar;

    @BindView(R.id.pwd_setting_tip_tv)
    public TextView tipTv;

    @BindView(R.id.pwd_et)
    public EditText pwdEt;

    @BindView(R.id.pwd_confirm_et)
    public EditText pwdConfirmEt;

    @BindView(R.id.pwd_error_tip_tv)
    public TextView pwdErrorTipTv;

    @BindView(R.id.confirm_bt)
    public QMUIRoundButton confirmBtn;

    public static void start(Context context, String mobile, String requestType) {
        Intent intent = new Intent(context, PwdSettingActivity.class);
        // These keys must match the ones read in readIntentExtras.
        intent.putExtra("mobile_key", mobile);
        intent.putExtra("request_type", requestType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before any view work, so mobile and requestType are set by the time a
        // click can use them.
        readIntentExtras(getIntent());

        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_pwd_setting, null);
        ButterKnife.bind(this, contentView);

        setContentView(contentView);

        initTopBar();
        applyTheme();
        initInputs();
    }

    public final void readIntentExtras(Intent intent) {
        mobile = intent.getStringExtra("mobile_key");
        requestType = intent.getStringExtra("request_type");
    }

    public final void applyTheme() {
        SkinViewHelper helper = SkinViewHelper.from(this);
        if (helper != null) {
            helper.useTitleFont(tipTv);
            helper.useTitleFont(confirmBtn);
            helper.useBodyFont(pwdEt);
            helper.useBodyFont(pwdConfirmEt);
            helper.useBodyFont(pwdErrorTipTv);
        }
    }

    public final void initTopBar() {
        topBar.setBottomDividerAlpha(0);

        topBar.addLeftImageButton(R.drawable.icon_back, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initInputs() {
        // Each field gets its own masking object, while one watcher instance is shared so an edit
        // in either field rechecks the button.
        pwdEt.setTransformationMethod(new PasswordTransformationMethod());
        pwdEt.addTextChangedListener(pwdTextWatcher);
        pwdConfirmEt.setTransformationMethod(new PasswordTransformationMethod());
        pwdConfirmEt.addTextChangedListener(pwdTextWatcher);

        // Sets the starting state, which is disabled while both fields are empty.
        updateConfirmButton();
    }

    public TextWatcher pwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateConfirmButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public final void updateConfirmButton() {
        String pwd = null;
        if (pwdEt != null) {
            // Only the first password is trimmed. "   " counts as empty and disables the button,
            // but a confirm entry of one space still counts as text, so "abc" with " " enables it.
            pwd = pwdEt.getText().toString().trim();
        }
        if (TextUtils.isEmpty(pwd)) {
            confirmBtn.setEnabled(false);
            return;
        }
        String pwdConfirm = null;
        if (pwdConfirmEt != null) {
            pwdConfirm = pwdConfirmEt.getText().toString();
        }
        if (TextUtils.isEmpty(pwdConfirm)) {
            confirmBtn.setEnabled(false);
            return;
        }
        confirmBtn.setEnabled(true);
    }

    @OnClick(R.id.confirm_bt)
    public void onBtnClick(View view) {
        // The entries are compared untrimmed and case-sensitive, so "abc " and "abc" do not match
        // and the error tip is shown.
        String pwd = pwdEt.getText().toString();
        String pwdConfirm = pwdConfirmEt.getText().toString();
        // A request type other than "register" or "forget" sends nothing yet still hides the tip;
        // a null one shows the tip even when the entries match.
        if (pwd.equals(pwdConfirm) && requestType != null) {
            if (requestType.equals("register")) {
                if (presenter != null) {
                    // The chosen password is passed as both password arguments. presenter is
                    // inherited and is null-checked, so a null presenter means no request is sent.
                    presenter.register(mobile, pwd, pwd);
                }
            } else if (requestType.equals("forget")) {
                if (presenter != null) {
                    presenter.resetPassword(mobile, pwd, pwd);
                }
            }
            pwdErrorTipTv.setVisibility(View.GONE);
        } else {
            pwdErrorTipTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The response's content is not read: the method shows a toast, opens the login screen, and
     * finishes so this screen is not left behind it.
     */
    public void onPwdSetSucceed(ApiResponse response) {
        ToastHelper.makeText(this, R.string.pwd_set_succeed_tip).show();
        LoginActivity.start(this);
        finish();
    }

    @Override
    public PwdSettingPresenter createActivityPresenter() {
        return new PwdSettingPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded so a repeated onStart does not register twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doNothing(Object event) {
    }
}
