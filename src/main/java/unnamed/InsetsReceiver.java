/*
 * insets is typed Object so that one method accepts either the platform class or the AndroidX
 * class.
 */
package unnamed;

import android.graphics.Rect;

/**
 * A view group that applies window insets, given as WindowInsets/WindowInsetsCompat or as a Rect,
 * and reports whether they were consumed.
 */
public interface InsetsReceiver {
    boolean applyInsets(Object insets);

    boolean applyRectInsets(Rect insets);
}
