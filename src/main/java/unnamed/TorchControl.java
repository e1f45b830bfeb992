package unnamed;

import android.hardware.Camera;

import com.xuexiang.xqrcode.camera.CameraManager;

/**
 * The torch of the QR scanner's camera.
 */
public class TorchControl {
    public static boolean isTorchOn() {
        Camera camera = CameraManager.get().getCamera();
        return camera != null
                && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
    }

    /**
     * Throws a RuntimeException when there is no open camera or it refuses the flash mode.
     */
    public static void setTorchOn(boolean on) {
        Camera camera = CameraManager.get().getCamera();
        if (camera == null) {
            throw new RuntimeException("Camera is not open");
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }
}
