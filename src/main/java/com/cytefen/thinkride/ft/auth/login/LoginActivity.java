/*
 * Hosts the login flow and shows one of three reused fragments (password login, registration or
 * captcha) at a time in R.id.fragment_container. The first fragment comes from the "login_type"
 * extra that startWithArgs sets. After that, the fragments drive every switch by posting
 * ActionEvents on the default EventBus. The activity receives those events only between onStart
 * and onStop. A LoginSucceedEvent ends the activity, and it first opens the home screen when the
 * app holds no home activity reference.
 */
package com.cytefen.thinkride.ft.auth.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ThinkerRideApp;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.ft.home.HomeActivity;
import com.cytefen.thinkride.ft.auth.login.captcha.CaptchaFragment;
import com.cytefen.thinkride.ft.auth.login.pwd.PwdLoginFragment;
import com.cytefen.thinkride.ft.auth.login.reg.RegFragment;
import com.cytefen.thinkride.ft.auth.pwdfetch.PwdFetchingActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEvent;
import unnamed.Analytics;
import org.greenrobot.eventbus.EventBus;
import unnamed.LoginPresenter;
import unnamed.LoginSucceedEvent;
import unnamed.SkinViewHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ViewUtils;

public class LoginActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;
    @BindView(R.id.wechat_login_iv)
    ImageView wechatLoginIv;
    @BindView(R.id.wechat_thumb_tv)
    TextView wechatThumbTv;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;

    /**
     * Each fragment is created once with the activity and reused, so switching back to a fragment
     * shows the same instance, still holding any mobile or scene set on it earlier.
     */
    private PwdLoginFragment pwdLoginFragment = new PwdLoginFragment();
    private RegFragment regFragment = new RegFragment();
    private CaptchaFragment captchaFragment = new CaptchaFragment();
    /**
     * This is read during field initialisation, before onCreate runs, and every transaction in
     * showFragment goes through it.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * This opens the password-login fragment with a null mobile extra.
     */
    public static void start(Context context) {
        startWithArgs(context, null, LoginType.TYPE_LOGIN);
    }

    /**
     * initFragmentFromIntent reads type back under "login_type". The mobile value is used only
     * when type is TYPE_VERIFY (2), where it becomes the captcha fragment's number.
     */
    public static void startWithArgs(Context context, String mobile, int type) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra("login_type", type);
        starter.putExtra("mobile", mobile);
        context.startActivity(starter);
    }

    /**
     * The int comes from onFragmentSend. For TYPE_VERIFY the event must be non-null because its
     * mobile is read, and the captcha fragment gets scene "register" on this path. Every branch
     * hides the WeChat views, and any other value changes nothing.
     */
    private void switchFragment(@NonNull int type, ActionEvent event) {
        switch (type) {
            case LoginType.TYPE_LOGIN:
                showFragment(pwdLoginFragment);
                setWechatVisibility(View.INVISIBLE);
                break;
            case LoginType.TYPE_REGISTER:
                showFragment(regFragment);
                setWechatVisibility(View.INVISIBLE);
                break;
            case LoginType.TYPE_VERIFY:
                captchaFragment.setMobile(event.getMobile());
                captchaFragment.setScene("register");
                showFragment(captchaFragment);
                setWechatVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * The null checks keep this from failing if it is called before onCreate has bound the views.
     */
    private void setWechatVisibility(int visibility) {
        if (wechatLoginIv != null) {
            wechatLoginIv.setVisibility(visibility);
        }
        if (wechatThumbTv != null)
            wechatThumbTv.setVisibility(visibility);
    }

    /**
     * If SkinViewHelper.from gives null, both labels keep the layout's font.
     */
    private void applyFont() {
        SkinViewHelper skinViewHelper = SkinViewHelper.from(this);
        if (skinViewHelper != null) {
            skinViewHelper.useTitleFont(wechatThumbTv);
            skinViewHelper.useTitleFont(protocolTv);
        }
    }

    private void initFragmentFromIntent() {
        // A missing extra falls back to TYPE_LOGIN. TYPE_REGISTER (1) shows no fragment, so the
        // container stays as the layout left it.
        switch (getIntent().getIntExtra("login_type", LoginType.TYPE_LOGIN)) {
            case LoginType.TYPE_LOGIN:
                showFragment(pwdLoginFragment);
                setWechatVisibility(View.INVISIBLE);
                break;
            case LoginType.TYPE_REGISTER:
                break;
            case LoginType.TYPE_VERIFY:
                // A missing "mobile" extra leaves the captcha fragment's mobile null, and this
                // path sets scene "forget".
                captchaFragment.setMobile(getIntent().getStringExtra("mobile"));
                captchaFragment.setScene("forget");
                showFragment(captchaFragment);
                setWechatVisibility(View.INVISIBLE);
                break;
        }
    }

    private void initTopBar() {
        // Alpha 0 hides the bar's bottom line. The generated id gives the back button its own view
        // id, and tapping the button finishes the activity.
        topBar.setBottomDividerAlpha(0);
        View button = topBar.addLeftImageButton(R.drawable.icon_back, ViewUtils.generateId());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment was in the container first, so only one fragment shows
        // at a time.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public LoginPresenter createActivityPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initTopBar, applyFont and initFragmentFromIntent, because all
        // three read the bound view fields.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_login, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);

        initTopBar();
        applyFont();
        initFragmentFromIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check stops a second register call, which EventBus rejects with an exception if the
        // subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while the activity is stopped, such as from a screen it started, are not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers on the UI thread, which the activity start and finish need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucceed(LoginSucceedEvent event) {
        // A login begun at the launcher has no home screen behind it yet.
        if (ThinkerRideApp.getInstance().homeActivity == null)
            HomeActivity.start(this);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentSend(ActionEvent event) {
        // event types sent by the login fragments
        switch (event.getType()) {
            // Type 1 shows registration, 2 shows password login, 3 shows the captcha fragment for
            // the event's mobile, 0 opens password recovery over this screen, and 5 closes the
            // activity (CaptchaFragment posts 5 after a successful check). Any other type is
            // ignored.
            case 1:
                switchFragment(LoginType.TYPE_REGISTER, event);
                break;
            case 2:
                switchFragment(LoginType.TYPE_LOGIN, event);
                break;
            case 3:
                switchFragment(LoginType.TYPE_VERIFY, event);
                break;
            case 0:
                PwdFetchingActivity.start(this);
                break;
            case 5:
                finish();
                break;
        }
    }

    /**
     * These values are used both as the intent extra and as the switchFragment argument. They do
     * not match the ActionEvent numbers: event 2 maps to TYPE_LOGIN 0, and event 3 maps to
     * TYPE_VERIFY 2.
     */
    private static class LoginType {
        static final int TYPE_LOGIN = 0x0;
        static final int TYPE_REGISTER = 0x1;
        static final int TYPE_VERIFY = 0x2;
    }
}
