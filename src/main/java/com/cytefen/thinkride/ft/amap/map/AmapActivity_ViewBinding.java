/*
 * Looks up the toolbar inside the given root view and assigns it to AmapActivity.mToolbar;
 * findRequiredViewAsType fails if the view is missing or is not a Toolbar.
 */
package com.cytefen.thinkride.ft.amap.map;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

public class AmapActivity_ViewBinding implements Unbinder {

  @UiThread
  public AmapActivity_ViewBinding(AmapActivity target, View source) {
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
