package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for the messages to the head unit.
 */
public final class BitmapUtils {
    /** The bitmap compressed in the given format at full quality. */
    public static byte[] toBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /** Size and memory use of a bitmap, for log lines. */
    public static String describe(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight() + ", " + bitmap.getByteCount() + " bytes, " + bitmap.getConfig();
    }
}
