package com.cytefen.thinkride.ft.main.inputmodel;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cytefen.thinkerride.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class InputCarNameFragment_ViewBinding implements Unbinder {
  public View entryView;

  @UiThread
  public InputCarNameFragment_ViewBinding(final InputCarNameFragment target, View source) {
    target.mModelEt = ViewFinder.findRequiredViewAsType(source, R.id.model_et, "field 'mModelEt'", EditText.class);
    View view;
    view = ViewFinder.findRequiredView(source, R.id.entry_bt, "method 'onClickEntry'");
    entryView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onClick(View clicked) {
        target.onClickEntry(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
