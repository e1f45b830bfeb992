/*
 * Builds a log pane in code, a full-size ScrollView holding one monospace LogView, and keeps the
 * pane scrolled to the newest text. buildLayout creates and stores both views. onCreateView calls
 * it first, because the text watcher it adds next needs logView and scrollView to exist.
 */
package com.cytefen.thinkride.logger;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public class LogFragment extends Fragment {
    public LogView logView;
    public ScrollView scrollView;

    public View buildLayout() {
        scrollView = new ScrollView(getActivity()); // 构建一个垂直滚动视图
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 设置滚动视图填充整个空间
        scrollView.setLayoutParams(lp);
        logView = new LogView(getActivity()); // 构建文本视图，用来打印日志
        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置文本视图尺寸
        logView.setLayoutParams(lp);
        logView.setClickable(true);
        logView.setFocusable(true);
        logView.setTypeface(Typeface.MONOSPACE);
        // Converts 16 dp to pixels with rounding: at density 2.0 this is 32 + 0.5, which truncates
        // to 32.
        int padding = (int) (16 * this.getResources().getDisplayMetrics().density + 0.5);
        logView.setPadding(padding, padding, padding, padding);
        logView.setCompoundDrawablePadding(padding);
        // Bottom gravity keeps text that doesn't fill the view against its lower edge.
        logView.setGravity(Gravity.BOTTOM);
        logView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
        // Runs after setTextAppearance so that the 12 sp size replaces the size from that style.
        logView.setTextSize(12);
        scrollView.addView(logView); // 将文本视图添加到滚动视图中
        return scrollView; // 返回滚动视图对象
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 创建视图
        View result = buildLayout();

        // 设置文本变化监听器
        logView.addTextChangedListener(new TextWatcher()
        {
            // 当文本发生变化时，自动滚动到底部
            public void afterTextChanged(Editable s)
            {
                // Runs after every text change, so new log text is brought into view.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });

        // 返回视图对象
        return result;
    }
}
