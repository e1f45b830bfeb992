// Stand-in for com.xuexiang.xqrcode.camera.CameraManager (XQRCode, not served): holds the one open
// android.hardware.Camera of the capture screen. The camera is a device: its preview frames are
// what the capture screen decodes.
package com.xuexiang.xqrcode.camera;

import android.hardware.Camera;

public final class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    private Camera camera;

    private CameraManager() {
    }

    public static CameraManager get() {
        return INSTANCE;
    }

    /**
     * Opens the back camera; throws a RuntimeException when there is none or it cannot be opened.
     */
    public synchronized void openDriver() {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("No camera");
            }
        }
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
