/*
 * Checks the rules behind the auth screens without completing an account. These are when the login
 * button is enabled and how its colour changes, the protocol and mobile checks made on click, the
 * captcha resend countdown, and the handling of a wrong code. The last test checks the backend's
 * refusal of an already registered number. It reuses BackendTest's backend and helpers and drives
 * time through Robolectric's main looper.
 */
package com.cytefen.thinkride.ft.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.auth.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The rules the auth jobs rest on: button enabling, protocol box, mobile check, captcha countdown,
 * resend and the code errors.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthRulesTest extends BackendTest {

    /**
     * Reads the fill colour that the button's background shows for its current drawable state. The
     * background must be a GradientDrawable with a colour state list, or the cast throws; 0 is
     * returned if no state matches.
     */
    static int backgroundColor(View button) {
        return ((GradientDrawable) button.getBackground()).getColor().getColorForState(button.getDrawableState(), 0);
    }

    @Test
    public void loginNeedsFilledFieldsProtocolAndValidMobile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.pwd_et, "secret1");
        // Ten digits keep the button disabled even with a password. The eleven digits typed next
        // enable it, although that number is then refused by the mobile check on click.
        type(login, R.id.account_et, "1380013800");
        assertFalse(login.findViewById(R.id.login_bt).isEnabled());
        int disabled = backgroundColor(login.findViewById(R.id.login_bt));
        type(login, R.id.account_et, "12345678901");
        assertTrue(login.findViewById(R.id.login_bt).isEnabled());
        // the disabled button is drawn paler than the enabled one
        assertTrue(Color.luminance(disabled) > Color.luminance(backgroundColor(login.findViewById(R.id.login_bt))) + 0.1);

        // With the protocol box unticked, the click gives the login_check toast. Once it is
        // ticked, the same eleven digits fail the mobile check instead.
        click(login, R.id.login_bt);
        assertEquals(login.getString(R.string.login_check), ShadowToast.getTextOfLatestToast());
        click(login, R.id.ck_protocol);
        click(login, R.id.login_bt);
        assertEquals(login.getString(R.string.false_mobile), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void captchaResendFollowsCountdownAndWrongCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.reg_tv);
        type(login, R.id.account_et, "13700137000");
        click(login, R.id.reg_bt);
        TextView resend = login.findViewById(R.id.captcha_sent_countdown_tv);
        // The resend text stays disabled while the countdown after sending the code runs.
        assertFalse(resend.isEnabled());

        // Sixty seconds of looper time run the countdown out.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());
        assertEquals(login.getString(R.string.resend), resend.getText().toString());
        click(login, R.id.captcha_sent_countdown_tv);
        assertFalse(resend.isEnabled());
        // Pressing resend restarts the countdown, which already shows 59 right after the click and
        // idle.
        assertEquals(login.getString(R.string.time_remaining, 59), resend.getText().toString());

        // Typing six digits submits the code. The test waits until resend is enabled again, then
        // expects the captcha_wrong toast and an emptied code field.
        type(login, R.id.captcha_et, "000000");
        waitFor(resend::isEnabled);
        assertEquals(login.getString(R.string.captcha_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) login.findViewById(R.id.captcha_et)).getText().toString());
    }

    @Test
    public void registeringAKnownMobileIsRefused() throws Exception {
        // The number is registered first through the API, so the app's register request meets the
        // backend's refusal.
        createAccount("13600136000", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.reg_tv);
        type(login, R.id.account_et, "13600136000");
        click(login, R.id.reg_bt);
        waitFor(() -> login.getString(R.string.registered).equals(ShadowToast.getTextOfLatestToast()));
    }
}
