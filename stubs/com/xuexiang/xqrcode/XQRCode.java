// Stand-in for com.xuexiang.xqrcode.XQRCode (XQRCode, not served): the keys and values of the capture
// screen's result bundle, and the torch of the camera that CameraManager holds open.
package com.xuexiang.xqrcode;

import android.hardware.Camera;

import com.xuexiang.xqrcode.camera.CameraManager;

/**
 * Only result keys and torch calls; XQRCode's code creation and image analysis helpers are absent.
 */
public class XQRCode {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_DATA = "result_data";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    public static boolean isFlashLightOpen() {
        Camera camera = CameraManager.get().getCamera();
        return camera != null
                && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
    }

    /**
     * Throws a RuntimeException when there is no open camera or it refuses the flash mode.
     */
    public static void switchFlashLight(boolean on) {
        Camera camera = CameraManager.get().getCamera();
        if (camera == null) {
            throw new RuntimeException("Camera is not open");
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }
}
