/*
 * Connects CaptchaFragment's views: it finds the tip label, the countdown label and the
 * CaptchaView by ID. Taps on the countdown label go to resendMessage through a debouncing
 * listener, so rapid repeated taps make one call. unbind removes that listener and throws if it is
 * called again.
 */
package com.cytefen.thinkride.ft.auth.login.captcha;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CaptchaFragment_ViewBinding implements Unbinder {
  /**
   * This is kept so unbind can detach the click listener later.
   */
  private View countdownView;

  @UiThread
  public CaptchaFragment_ViewBinding(final CaptchaFragment target, View source) {
    target.captchaSentTipTv = Utils.findRequiredViewAsType(source, R.id.captcha_sent_tip_tv, "field 'captchaSentTipTv'", TextView.class);
    // The view is found untyped first because it serves both as a field and as a click source, and
    // it is cast afterwards.
    countdownView = Utils.findRequiredView(source, R.id.captcha_sent_countdown_tv, "field 'captchaSentCountdownTv' and method 'resendMessage'");
    target.captchaSentCountdownTv = Utils.castView(countdownView, R.id.captcha_sent_countdown_tv, "field 'captchaSentCountdownTv'", TextView.class);
    countdownView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.resendMessage(view);
      }
    });
    target.captchaView = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'captchaView'", CaptchaView.class);
  }

  @Override
  public void unbind() {
    // A null value marks bindings that were already cleared.
    if (countdownView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    countdownView.setOnClickListener(null);
    countdownView = null;
  }
}
