/*
 * Screen for binding a mobile number, with no presenter behind it. onCreate inflates
 * activity_binding and binds its views with ButterKnife before setting it as content. It then adds
 * a back button that finishes the screen and applies skin fonts to the texts. The activity reports
 * resume to Analytics and stays registered with EventBus from onStart to onStop, where a catch-all
 * subscriber receives posted events on the main thread and ignores them.
 */
package com.cytefen.thinkride.ft.auth.binding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import org.greenrobot.eventbus.EventBus;
import unnamed.NoOpPresenter;
import unnamed.SkinViewHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ViewUtils;

/**
 * 绑定手机号界面
 */

public class BindingActivity extends BaseActivity<NoOpPresenter> {
    @BindView(R.id.top_bar)
    public QMUITopBarLayout topBar;
    @BindView(R.id.bind_tip_tv)
    public TextView bindTipTv;
    @BindView(R.id.mobile_et)
    public EditText mobileEt;
    @BindView(R.id.captcha_et)
    public TextView captchaEt;
    @BindView(R.id.binding_error_tip_tv)
    public TextView bindingErrorTipTv;
    @BindView(R.id.captcha_ref_tv)
    public TextView captchaRefTv;
    @BindView(R.id.binding_bt)
    public QMUIRoundButton bindBt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_binding, null);
        // Binding must come before initTopBar and applySkinToViews, because both dereference the
        // bound fields.
        ButterKnife.bind(this, view);
        setContentView(view);
        initTopBar();
        applySkinToViews();
    }

    public final void initTopBar() {
        // 透明色的分割线
        topBar.setBottomDividerAlpha(0);
        // The button's id comes from ViewUtils.generateId, and tapping it closes the screen.
        topBar.addLeftImageButton(R.drawable.icon_back, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void applySkinToViews() {
        SkinViewHelper skinViewHelper = SkinViewHelper.from(this);
        // With no helper, the views keep their layout fonts: title font for the tip and button,
        // body font for the inputs and messages.
        if (skinViewHelper != null) {
            skinViewHelper.useTitleFont(bindTipTv);
            skinViewHelper.useTitleFont(bindBt);

            skinViewHelper.useBodyFont(mobileEt);
            skinViewHelper.useBodyFont(captchaEt);
            skinViewHelper.useBodyFont(bindingErrorTipTv);
            skinViewHelper.useBodyFont(captchaRefTv);
        }
    }

    @Override
    public NoOpPresenter createActivityPresenter() {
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
        // EventBus throws if an object registers twice, so the check keeps a repeated onStart
        // safe.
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
