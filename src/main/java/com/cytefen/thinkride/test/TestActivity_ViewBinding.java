/*
 * Connects TestActivity's activity_test_bt button to clickButton through a debouncing listener and
 * removes that listener on unbind.
 */
package com.cytefen.thinkride.test;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestActivity_ViewBinding implements Unbinder {
    /**
     * Holds the button only so that unbind can clear its listener; it is null after unbind, so a
     * second call throws.
     */
    public View clickView;

    @UiThread
    public TestActivity_ViewBinding(final TestActivity target, View source) {
        View view;
        // Throws if the layout lacks the button id.
        view = Utils.findRequiredView(source, R.id.activity_test_bt, "method 'clickButton'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (clickView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
