/*
 * Applies one skin attribute, resolved to a resource id, to a view using a given theme.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

public interface ViewThemer {
    void applyTheme(@NonNull View view, @NonNull SkinAttr attr, int resId, @NonNull Resources.Theme theme);
}
