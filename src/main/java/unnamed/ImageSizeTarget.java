/*
 * setSize supplies the measured width and height; cancel and reset act on the pending load.
 */
package unnamed;

import android.widget.ImageView;

/**
 * An image load whose size is set once the target view has been laid out.
 */
public interface ImageSizeTarget {
    void cancel();

    void reset();

    void setSize(int width, int height);

    void loadInto(ImageView view, ImageLoadCallback callback);
}
