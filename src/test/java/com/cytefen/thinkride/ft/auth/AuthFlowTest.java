/*
 * Walks the account flows end to end against the in-process backend from BackendTest: registering
 * with an SMS code, resetting a forgotten password, and logging in, including the error tips.
 * verifyAndSetPassword is the shared middle step: it reads the code the backend printed, enters
 * it, fills the password screen and returns the login screen started afterwards. login ticks the
 * protocol box and submits the credentials. Every screen change is followed by taking the next
 * started activity from the application, so the tests must consume started activities in the order
 * the app starts them.
 */
package com.cytefen.thinkride.ft.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.auth.login.LoginActivity;
import com.cytefen.thinkride.ft.auth.pwdfetch.PwdFetchingActivity;
import com.cytefen.thinkride.ft.auth.pwdset.PwdSettingActivity;
import com.cytefen.thinkride.ft.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefs;

/**
 * Jobs 2-4: register, reset and password login against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest extends BackendTest {
    /**
     * One number serves every test, since each test gets a fresh backend with its own folder and
     * registering it again does not clash.
     */
    static final String MOBILE = "13800138000";

    /** Enters the SMS code on the captcha screen, then sets the password; returns the login screen that follows. */
    LoginActivity verifyAndSetPassword(LoginActivity login, String type, String pwd) throws Exception {
        // The code exists only once the backend has handled the app's SMS request and printed it,
        // so it is polled rather than read at once.
        waitFor(() -> smsCode(MOBILE, type) != null);
        type(login, R.id.captcha_et, smsCode(MOBILE, type));
        // The login screen finishing shows that the code was accepted and the password screen was
        // started.
        waitFor(login::isFinishing);
        PwdSettingActivity setting = next(PwdSettingActivity.class);
        type(setting, R.id.pwd_et, pwd);
        type(setting, R.id.pwd_confirm_et, pwd);
        click(setting, R.id.confirm_bt);
        waitFor(setting::isFinishing);
        // The toast is checked before the next screen opens, because any later toast would replace
        // it.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pwd_set_succeed_tip), ShadowToast.getTextOfLatestToast());
        return next(LoginActivity.class);
    }

    static void login(LoginActivity login, String mobile, String pwd) {
        // The protocol box is ticked first because a click on login with it unticked only gives a
        // tip (see AuthRulesTest). A second click would untick it again.
        click(login, R.id.ck_protocol);
        type(login, R.id.account_et, mobile);
        type(login, R.id.pwd_et, pwd);
        click(login, R.id.login_bt);
    }

    @Test
    public void registerThenLoginOpensHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.reg_tv);
        type(login, R.id.account_et, MOBILE);
        click(login, R.id.reg_bt);
        // Codes for registration are looked up under the register type.
        login = verifyAndSetPassword(login, "register", "secret1");

        login(login, MOBILE, "secret1");
        waitFor(login::isFinishing);
        nextStarted(HomeActivity.class);
        assertEquals(MOBILE, AppPrefs.getMobileCached());
        assertTrue(AppPrefs.getTokenCached().length() > 0);
    }

    @Test
    public void resetThenLoginWithNewPassword() throws Exception {
        createAccount(MOBILE, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.pwd_forget_tv);
        PwdFetchingActivity fetching = next(PwdFetchingActivity.class);
        type(fetching, R.id.mobile_et, MOBILE);
        click(fetching, R.id.pwd_fetching_bt);
        // The reset screen starts a fresh login screen for the code entry, and its codes are
        // looked up under the forget type.
        login = verifyAndSetPassword(next(LoginActivity.class), "forget", "secret2");

        login(login, MOBILE, "secret2");
        waitFor(login::isFinishing);
        nextStarted(HomeActivity.class);
    }

    @Test
    public void loginErrorsShowTheirTips() throws Exception {
        createAccount(MOBILE, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, MOBILE, "wrong1");
        // A wrong password for a known account shows only the password tip.
        waitFor(() -> visible(login, R.id.pwd_error_tip_tv));
        assertFalse(visible(login, R.id.account_error_tip_tv));

        // An unregistered number with the same wrong password shows only the account tip, and the
        // password tip is hidden again.
        type(login, R.id.account_et, "13900139000");
        click(login, R.id.login_bt);
        waitFor(() -> visible(login, R.id.account_error_tip_tv));
        assertFalse(visible(login, R.id.pwd_error_tip_tv));

        // Disabling the account on the backend makes an otherwise correct login end in the
        // user_disabled toast, and the screen stays open.
        backend.setDisabled(MOBILE, true);
        type(login, R.id.account_et, MOBILE);
        type(login, R.id.pwd_et, "secret1");
        click(login, R.id.login_bt);
        waitFor(() -> login.getString(R.string.user_disabled).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
