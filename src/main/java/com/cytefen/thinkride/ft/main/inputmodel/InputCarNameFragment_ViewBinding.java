/*
 * Connects InputCarNameFragment to its inflated layout: it looks up the model field and the entry
 * button under the given root view and sends entry clicks through a debouncing listener to
 * onClickEntry. unbind removes that listener and drops the stored button.
 */
package com.cytefen.thinkride.ft.main.inputmodel;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InputCarNameFragment_ViewBinding implements Unbinder {
  public View entryView;

  @UiThread
  public InputCarNameFragment_ViewBinding(final InputCarNameFragment target, View source) {
    // Both lookups are required, so a layout missing either id fails here instead of leaving a
    // null field.
    target.mModelEt = Utils.findRequiredViewAsType(source, R.id.model_et, "field 'mModelEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.entry_bt, "method 'onClickEntry'");
    // The button is kept so that unbind can detach the listener later.
    entryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEntry(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the listener stops the button from holding a reference to the fragment through the
    // anonymous class.
    entryView.setOnClickListener(null);
    entryView = null;
  }
}
