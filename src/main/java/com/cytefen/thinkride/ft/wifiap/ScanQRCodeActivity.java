/*
 * Shows the QR capture screen inherited from CaptureActivity with a theme chosen by the caller, a
 * transparent top bar whose back button finishes the screen, and a torch button. The camera
 * callbacks decide whether the torch button is visible and sync torchOn with the real flash state.
 * A tap then goes through the generated binding's listener to switchFlashLight and
 * toggleFlashLight, which flips the flash and redraws the icon from torchOn.
 */
package com.cytefen.thinkride.ft.wifiap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;
import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xqrcode.ui.CaptureActivity;

import unnamed.Analytics;
import unnamed.ToastHelper;
import unnamed.ViewUtils;

/**
 * 扫二维码活动。
 * 继承扫码框架的同时，添加了风格设置、闪光灯调节
 */

public class ScanQRCodeActivity extends CaptureActivity {
    @BindView(R.id.topbar) public QMUITopBarLayout topBar;
    @BindView(R.id.scan_qrcode_torch_iv) public AppCompatImageView torchIv;
    /**
     * Mirrors the flash state: it is read from XQRCode when the camera starts, flipped on each
     * toggle and put back if switching fails.
     */
    public boolean torchOn;

    /**
     * The theme style id travels in the intent under KEY_CAPTURE_THEME and is applied in onCreate;
     * the caller gets the outcome in onActivityResult with requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, int theme) {
        Intent intent = new Intent(activity, ScanQRCodeActivity.class);
        intent.putExtra(KEY_CAPTURE_THEME, theme);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCameraInitFailed() {
        // With no working camera there is no torch to drive, so the button is taken out of the
        // layout.
        torchIv.setVisibility(View.GONE);
    }

    @Override
    public void onCameraInitSuccess() {
        torchIv.setVisibility(View.VISIBLE);
        torchOn = XQRCode.isFlashLightOpen();
        updateTorchIcon();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate and setContentView so that the inflated views
        // use it; without the extra, the XQRCodeTheme style is used.
        setTheme(getIntent().getIntExtra(KEY_CAPTURE_THEME,
                R.style.XQRCodeTheme));
        super.onCreate(savedInstanceState);
        Analytics.attach(this);
        setContentView(R.layout.activity_scan_qrcode);
        // Binding must follow setContentView so that the ids resolve, and initTopBar must follow
        // binding because it uses topBar.
        ButterKnife.bind(this);
        initTopBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    public final void initTopBar() {
        topBar.setBackgroundAlpha(0);
        topBar.setBottomDividerAlpha(0);
        topBar.setShadowColor(getResources().getColor(R.color.qmui_config_color_white));

        topBar.addLeftImageButton(R.drawable.icon_back_light, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void updateTorchIcon() {
        torchIv.setImageResource(torchOn ? R.drawable.torch_turn_on : R.drawable.torch_turn_off);
    }

    @OnClick(R.id.scan_qrcode_torch_iv)
    public void switchFlashLight(View view) {
        toggleFlashLight();
    }

    public void toggleFlashLight() {
        // The flag is flipped before the call. If setTorchOn throws, the flag is flipped back, the
        // icon is not redrawn and a toast is shown instead.
        torchOn = !torchOn;
        try {
            XQRCode.switchFlashLight(torchOn);
            updateTorchIcon();
        } catch (RuntimeException e) {
            torchOn = !torchOn;
            e.printStackTrace();
            ToastHelper.makeText(ScanQRCodeActivity.this, "设备不支持闪光灯!").show();
        }
    }
}
