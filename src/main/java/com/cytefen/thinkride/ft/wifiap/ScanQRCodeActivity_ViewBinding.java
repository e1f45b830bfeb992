/*
 * Wires ScanQRCodeActivity's views for ButterKnife: the constructor fills topBar and torchIv from
 * the source view and routes torch clicks to switchFlashLight, and unbind detaches that listener.
 */
package com.cytefen.thinkride.ft.wifiap;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can remove the click listener; it is null after unbind, which is
     * how a second unbind is detected.
     */
    public View torchView;

    @UiThread
    public ScanQRCodeActivity_ViewBinding(final ScanQRCodeActivity target, View source) {
        // findRequiredViewAsType throws when the id is absent from the layout, so a missing view
        // fails at bind time.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // One view backs both the torchIv field and the switchFlashLight click, so it is looked up
        // once and then cast.
        View view = Utils.findRequiredView(source, R.id.scan_qrcode_torch_iv, "field 'torchIv' and method 'switchFlashLight'");
        target.torchIv = Utils.castView(view, R.id.scan_qrcode_torch_iv, "field 'torchIv'", AppCompatImageView.class);
        torchView = view;
        // The debouncing listener drops repeat taps that arrive before the previous tap has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchFlashLight(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (torchView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Only the listener is cleared here; topBar and torchIv stay set on the target.
        torchView.setOnClickListener(null);
        torchView = null;
    }
}
