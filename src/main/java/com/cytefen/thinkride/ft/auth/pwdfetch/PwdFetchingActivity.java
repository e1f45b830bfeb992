/*
 * Lets a user enter a mobile number and, once it passes a check, hands it to the login screen with
 * the fixed argument 2 before closing itself. onCreate inflates and binds the layout, then sets up
 * the back button, the fonts and the number field. The field's watcher keeps the button's enabled
 * state in step with the text length. A click re-checks the number with MobileUtils and either
 * moves on or shows a toast. The activity has no presenter and stays registered on the default
 * EventBus from onStart to onStop.
 */
package com.cytefen.thinkride.ft.auth.pwdfetch;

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

import unnamed.AboutView;
import unnamed.Analytics;
import org.greenrobot.eventbus.EventBus;
import unnamed.MobileUtils;
import unnamed.SkinViewHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import unnamed.ViewUtils;

public class PwdFetchingActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    public QMUITopBarLayout topBar;

    @BindView(R.id.pwd_fetching_tip_tv)
    public TextView fetchTipTv;

    @BindView(R.id.mobile_et)
    public EditText mobileEt;

    @BindView(R.id.account_error_tip_tv)
    public TextView accountErrorTipTv;

    @BindView(R.id.pwd_fetching_bt)
    public QMUIRoundButton fetchingBtn;

    public static void start(Context context) {
        Intent intent = new Intent(context, PwdFetchingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent and bound before setContentView, so every
        // @BindView field is set before the init calls below use them.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_pwd_fetching, null);
        ButterKnife.bind(this, contentView);

        setContentView(contentView);

        initTopBar();
        applyTheme();
        // initMobileInput runs last, and its updateFetchButton call gives the button its starting
        // state, which is disabled for an empty field.
        initMobileInput();
    }

    public final void applyTheme() {
        SkinViewHelper helper = SkinViewHelper.from(this);
        if (helper != null) {
            helper.useTitleFont(fetchTipTv);
            helper.useTitleFont(fetchingBtn);
            helper.useBodyFont(mobileEt);
            helper.useBodyFont(accountErrorTipTv);
        }
    }

    public final void initTopBar() {
        topBar.setBottomDividerAlpha(0);

        // The back button gets a freshly generated view id and only closes this activity.
        topBar.addLeftImageButton(R.drawable.icon_back, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initMobileInput() {
        mobileEt.addTextChangedListener(mobileTextWatcher);
        updateFetchButton();
    }

    /**
     * Created with the instance, before onCreate runs; only afterTextChanged acts, rechecking the
     * button after every edit.
     */
    public TextWatcher mobileTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateFetchButton();
        }
    };

    public final void updateFetchButton() {
        // With no bound field the text stays null, which TextUtils.isEmpty treats as empty, so the
        // button is disabled; fetchingBtn itself is not null-checked. The test counts characters,
        // not digits: "1380013800" (10) disables the button, while any 11 characters, such as
        // "12345 67890", enable it.
        String mobile = null;
        if (mobileEt != null) {
            mobile = mobileEt.getText().toString();
        }
        // Enable only once at least 11 characters (a full mobile number) are entered
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            fetchingBtn.setEnabled(false);
        } else {
            fetchingBtn.setEnabled(true);
        }
    }

    @OnClick(R.id.pwd_fetching_bt)
    public void onBtnClick(View view) {
        // The length rule only gates the button; this MobileUtils check decides whether the text
        // is accepted, so a long but rejected entry ends in a toast and the screen stays open.
        if (MobileUtils.isMobile(mobileEt.getText().toString())) {
            LoginActivity.startWithArgs(this, mobileEt.getText().toString(), 2);
            // finish removes this screen, so going back from the login screen does not land here
            // again.
            finish();
        } else {
            hideKeyboard();
            ToastHelper.makeText(PwdFetchingActivity.this, getString(R.string.false_mobile)).show();
        }
    }

    @Override
    public AboutView createActivityPresenter() {
        // Returning null means this screen runs without a presenter.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception for a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on every stop, so events posted while the screen is stopped are not
        // delivered; onStart registers it again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doNothing(Object event) {
    }
}
