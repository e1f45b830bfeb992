package unnamed;

import android.graphics.Rect;

/**
 * Implementations decide a match from an item or from a bounds Rect.
 */
public interface BoundsMatcher {
    boolean matches(Object item);

    boolean matchesBounds(Rect bounds);
}
