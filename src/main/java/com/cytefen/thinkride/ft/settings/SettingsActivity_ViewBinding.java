/*
 * Wires SettingsActivity's views from an inflated view tree: the top bar, the group list and the
 * exit button are found by id and cast to their declared types, and the exit button gets a click
 * listener that forwards to the activity's onBtnClick. Only the exit button's view is kept, so
 * unbind has exactly one listener to clear.
 */
package com.cytefen.thinkride.ft.settings;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Provides views for {@link SettingsActivity}.
 */
public class SettingsActivity_ViewBinding implements Unbinder {

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        View view2;
        view2 = Utils.findRequiredView(view, R.id.exit_bt, "field 'exitBtn' and method 'onBtnClick'");
        target.exitBtn = Utils.castView(view2, R.id.exit_bt, "field 'exitBtn'", QMUIRoundButton.class);
        exitBtnView = view2;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap reaches onBtnClick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnClick(clickedView);
            }

        });
        target.mGroupListView = Utils.findRequiredViewAsType(view, R.id.groupListView, "field 'mGroupListView'", QMUIGroupListView.class);
    }

    public View exitBtnView;

    @Override
    public void unbind() {
        // A null reference marks a finished unbind, so a second call throws instead of passing
        // silently.
        if (exitBtnView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        exitBtnView.setOnClickListener(null);
        exitBtnView = null;
    }
}
