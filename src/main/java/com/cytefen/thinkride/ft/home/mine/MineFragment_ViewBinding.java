/*
 * Binds MineFragment's header views and list container from an inflated view tree, and routes
 * clicks on the avatar and the name label into onViewClicked; unbind later removes those two
 * listeners.
 */
package com.cytefen.thinkride.ft.home.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
    public View homeMineIvView;
    public View homeMineTvView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        View view;
        // Throws if the id is missing from the layout; the description string only goes into that
        // error message.
        view = Utils.findRequiredView(source, R.id.home_mine_iv, "field 'tabMineIv' and method 'onViewClicked'");
        // Fails if the view that was found is not an ImageView.
        target.tabMineIv = Utils.castView(view, R.id.home_mine_iv, "field 'tabMineIv'", ImageView.class);
        // Kept so that unbind can detach the listener later.
        homeMineIvView = view;
        // The debouncing listener ignores further clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.home_mine_tv, "field 'tabMineTv' and method 'onViewClicked'");
        target.tabMineTv = Utils.castView(view, R.id.home_mine_tv, "field 'tabMineTv'", TextView.class);
        homeMineTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        // The list container has no click handler, so no reference to it is kept here.
        target.actionList = Utils.findRequiredViewAsType(source, R.id.action_group_list, "field 'actionList'", QMUIGroupListView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one nulled this reference.
        if (homeMineIvView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Only the listeners and these references are cleared; the target's bound fields keep
        // their views.
        homeMineIvView.setOnClickListener(null);
        homeMineIvView = null;
        homeMineTvView.setOnClickListener(null);
        homeMineTvView = null;
    }
}
