package com.cytefen.thinkride.test;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cytefen.thinkerride.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TestActivity_ViewBinding implements Unbinder {
    public View clickView;

    @UiThread
    public TestActivity_ViewBinding(final TestActivity target, View source) {
        View view;
        // The button carries only a click binding and no field. clickView holds the button.
        view = ViewFinder.findRequiredView(source, R.id.activity_test_bt, "method 'clickButton'");
        clickView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
    }

}
