// Stand-in for com.xuexiang.xqrcode.ui.CaptureActivity (XQRCode, not served): the QR capture
// screen. Once resumed it opens the camera through CameraManager (then onCameraInitSuccess();
// onCameraInitFailed() when it cannot), decodes each preview frame's luminance plane with zxing,
// and finishes with XQRCode's result bundle: result_type 1 and result_data = the text, or
// result_type 2 when the code holds no text.
package com.xuexiang.xqrcode.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xqrcode.camera.CameraManager;

import unnamed.YuvLuminanceSource;

public class CaptureActivity extends AppCompatActivity implements Camera.PreviewCallback {
    /**
     * Never read here; XQRCode's screen applies this theme.
     */
    public static final String KEY_CAPTURE_THEME = "com.xuexiang.xqrcode.ui.KEY_CAPTURE_THEME";

    @Override
    public void onResume() {
        super.onResume();
        try {
            CameraManager.get().openDriver();
            Camera camera = CameraManager.get().getCamera();
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException e) {
            onCameraInitFailed();
            return;
        }
        onCameraInitSuccess();
    }

    @Override
    public void onPause() {
        CameraManager.get().closeDriver();
        super.onPause();
    }

    /**
     * The camera could not be opened.
     */
    protected void onCameraInitFailed() {
    }

    /**
     * The camera is open and previewing.
     */
    protected void onCameraInitSuccess() {
    }

    /**
     * Decodes the whole frame inside the preview callback, with no layout, scan-box crop or decode
     * thread, all of which XQRCode's screen has.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new YuvLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height))));
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
            return;
        }
        camera.setPreviewCallback(null);
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(result.getText())) {
            bundle.putInt(XQRCode.RESULT_TYPE, XQRCode.RESULT_FAILED);
            bundle.putString(XQRCode.RESULT_DATA, "");
        } else {
            bundle.putInt(XQRCode.RESULT_TYPE, XQRCode.RESULT_SUCCESS);
            bundle.putString(XQRCode.RESULT_DATA, result.getText());
        }
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
