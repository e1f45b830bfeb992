/*
 * Encodes a bitmap into bytes held in memory.
 */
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
        // Quality 100 only affects lossy formats. Lossless formats such as PNG ignore it.
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }
}
