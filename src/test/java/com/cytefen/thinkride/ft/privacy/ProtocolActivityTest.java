/*
 * Builds LoginActivity and clicks three ranges of the protocol text in its password-login
 * fragment. The first range toggles the protocol check box. The second opens ProtocolActivity on
 * the privacy-policy page, and the third opens it on the user-protocol page, whose title must use
 * the skin's first typeface.
 */
package com.cytefen.thinkride.ft.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.auth.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SkinViewHelper;

/**
 * Job 5: the login protocol text's three ranges, and the pages they open with their fonts.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    /**
     * Finds the clickable spans covering the character at offset at and runs the first one's
     * onClick, as a tap there would; if no span covers that character the array is empty and the
     * call throws. Idling afterwards lets any activity start show up.
     */
    static void clickRange(TextView text, int at) {
        ((Spanned) text.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
        BackendTest.idle();
    }

    @Test
    public void protocolRangesToggleBoxAndOpenPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment pwdLogin = login.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TextView protocol = pwdLogin.getView().findViewById(R.id.protocol_tv);

        // Offsets 1, 6 and 13 each fall inside a different range of the text.
        clickRange(protocol, 1);
        assertTrue(((CheckBox) pwdLogin.getView().findViewById(R.id.ck_protocol)).isChecked());

        clickRange(protocol, 6);
        ProtocolActivity privacy = BackendTest.next(ProtocolActivity.class);
        assertTrue(privacy.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PrivacyPolicyFragment);

        clickRange(protocol, 13);
        ProtocolActivity user = BackendTest.next(ProtocolActivity.class);
        Fragment page = user.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof UserProtocolFragment);
        TextView title = page.getView().findViewWithTag("title");
        // The title view is found by its tag, and its typeface must equal what SkinViewHelper
        // returns for index 0.
        assertEquals(SkinViewHelper.from(user).getTypeface(0), title.getTypeface());
    }
}
