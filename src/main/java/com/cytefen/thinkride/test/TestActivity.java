/*
 * A test screen that inflates its layout and binds its single test button through ButterKnife,
 * leaving every hook empty: clickButton does nothing, no presenter is created and getDragDirection
 * returns 0.
 */
package com.cytefen.thinkride.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.arch.SwipeBackLayout;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;

import unnamed.AboutView;
import unnamed.Analytics;

// 专门用于测试的活动
public class TestActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_test, null);
        // Binding runs on the inflated view before it becomes the content view; this works because
        // the lookups go through contentView, not through the window.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public AboutView createActivityPresenter() {
        return null;
    }

    @Override
    public int getDragDirection(@NonNull SwipeBackLayout swipeBackLayout, @NonNull SwipeBackLayout.ViewMoveAction moveAction, float downX, float downY, float dx, float dy, float touchSlop) {
        return 0;
    }

    @OnClick(R.id.activity_test_bt)
    public void clickButton(View view) {
    }
}
