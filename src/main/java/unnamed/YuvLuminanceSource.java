package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * luminance: 亮度, 发光度, 光亮度
 *
 */
public final class YuvLuminanceSource extends LuminanceSource {

    /**
     * Only the first dataWidth*dataHeight bytes are read, one luminance byte per pixel. The array
     * is kept without copying, so later writes to yuvData show through.
     */
    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;
    public final int left;
    public final int top;

    public YuvLuminanceSource(byte[] yuvData,
            int dataWidth,
            int dataHeight,
            int left,
            int top,
            int width,
            int height) {
        super(width, height);

        // Rejects a crop past the right or bottom edge. E.g. left 100 + width 600 > dataWidth 640
        // throws.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }

        this.data = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    public Bitmap renderBitmap() {
        int supportWidth = getWidth();
        int supportHeight = getHeight();
        int[] pixels = new int[supportWidth * supportHeight];
        byte[] yuv = data;
        // Row-major index of the crop's top-left pixel. E.g. top 10, left 20, dataWidth 640 gives
        // 6420.
        int inputOffset = top * dataWidth + left;

        for (int y = 0; y < supportHeight; y++) {
            int outputOffset = y * supportWidth;
            for (int x = 0; x < supportWidth; x++) {
                int grey = yuv[inputOffset + x] & 0xFF;
                // Multiplying by 0x010101 copies grey into R, G and B, and alpha is forced to
                // opaque. E.g. grey 0x80 gives 0xFF808080.
                pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
            }
            inputOffset += dataWidth;
        }

        Bitmap bitmap = Bitmap.createBitmap(supportWidth, supportHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, supportWidth, 0, 0, supportWidth, supportHeight);
        return bitmap;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();

        // If the caller asks for the entire underlying image, save the copy and give them the
        // original data.
        if (width == dataWidth && height == dataHeight) {
            // Returns the backing array itself, so callers must not modify it.
            return data;
        }

        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = top * dataWidth + left;

        // If the width matches the full width of the underlying data, perform a
        // single copy.
        if (width == dataWidth) {
            // Full-width rows are contiguous, so the crop is one block starting at inputOffset.
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }

        // Otherwise copy one cropped row at a time.
        byte[] yuv = data;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public byte[] getRow(int position, byte[] bytes) {
        if (position < 0 || position >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + position);
        }
        int width = getWidth();
        // The caller's array is reused only if it holds at least one row.
        if (bytes == null || bytes.length < width) {
            bytes = new byte[width];
        }
        // position counts from the crop's top, not from the image's.
        int offset = (position + top) * dataWidth + left;
        System.arraycopy(data, offset, bytes, 0, width);
        return bytes;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        return new YuvLuminanceSource(data, dataWidth, dataHeight, this.left + left, this.top + top, width, height);
    }
}
