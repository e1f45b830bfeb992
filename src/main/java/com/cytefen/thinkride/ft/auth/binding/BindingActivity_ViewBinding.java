/*
 * Assigns each of BindingActivity's seven bound fields from source, casting to the declared type,
 * and throws if a required view is missing. No listeners are attached, so unbind does nothing and
 * leaves the fields set.
 */
package com.cytefen.thinkride.ft.auth.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

public class BindingActivity_ViewBinding implements Unbinder {
  @UiThread
  public BindingActivity_ViewBinding(BindingActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.bindTipTv = Utils.findRequiredViewAsType(source, R.id.bind_tip_tv, "field 'bindTipTv'", TextView.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    // captchaEt is cast to TextView to match its declared field type, even though mobileEt is cast
    // to EditText.
    target.captchaEt = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'captchaEt'", TextView.class);
    target.bindingErrorTipTv = Utils.findRequiredViewAsType(source, R.id.binding_error_tip_tv, "field 'bindingErrorTipTv'", TextView.class);
    target.captchaRefTv = Utils.findRequiredViewAsType(source, R.id.captcha_ref_tv, "field 'captchaRefTv'", TextView.class);
    target.bindBt = Utils.findRequiredViewAsType(source, R.id.binding_bt, "field 'bindBt'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
  }
}
