/*
 * Wires LinkActivity's views for ButterKnife, whose bind call constructs this class with the
 * activity and its inflated root. The constructor looks up each required view and stores bleBtn,
 * wifiBtn and topBar on the activity. It gives the two connect buttons and the two guide buttons
 * debouncing click listeners that forward to doConnect or readConnectCourse. The four clickable
 * views are kept in fields so unbind can detach their listeners; unbind then clears them, and a
 * second call throws.
 */
package com.cytefen.thinkride.ft.link;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LinkActivity_ViewBinding implements Unbinder {
    public View bleConnectView;

    public View wifiConnectView;

    public View bleCourseView;

    public View wifiCourseView;

    @UiThread
    public LinkActivity_ViewBinding(final LinkActivity target, View source) {
        View view;
        // The description string goes into the exception Utils raises when the view is missing, so
        // a failed lookup names the field and method it was meant for.
        view = Utils.findRequiredView(source, R.id.ble_connect_bt, "field 'bleBtn' and method 'doConnect'");
        target.bleBtn = Utils.castView(view, R.id.ble_connect_bt, "field 'bleBtn'", QMUIRadiusImageView.class);
        this.bleConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doConnect(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wifi_connect_bt, "field 'wifiBtn' and method 'doConnect'");
        target.wifiBtn = Utils.castView(view, R.id.wifi_connect_bt, "field 'wifiBtn'", QMUIRadiusImageView.class);
        this.wifiConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doConnect(v);
            }
        });
        // topBar gets no listener, so it is not kept for unbind.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        view = Utils.findRequiredView(source, R.id.ble_connect_course_bt, "method 'readConnectCourse'");
        this.bleCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.readConnectCourse(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wifi_connect_course_bt, "method 'readConnectCourse'");
        this.wifiCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.readConnectCourse(v);
            }
        });
    }

    @Override
    public void unbind() {
        // bleConnectView serves as the marker for all four fields, because the constructor sets
        // them together and this method clears them together.
        if (bleConnectView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        bleConnectView.setOnClickListener(null);
        bleConnectView = null;
        wifiConnectView.setOnClickListener(null);
        wifiConnectView = null;
        bleCourseView.setOnClickListener(null);
        bleCourseView = null;
        wifiCourseView.setOnClickListener(null);
        wifiCourseView = null;
    }
}
