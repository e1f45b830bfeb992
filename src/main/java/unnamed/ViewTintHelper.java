package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TintableCompoundDrawablesView;

public class ViewTintHelper extends ColorApplier {

    @Override
    public void applyTint(View view, String mResName, ColorStateList colorStateList) {
        // A null tint list leaves the view as it is.
        if (colorStateList == null) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // API 23 and up tint compound drawables natively. Older views use the compat interface
            // when they have it, and otherwise each drawable is tinted by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setCompoundDrawableTintList(colorStateList);
                return;
            }

            if (textView instanceof TintableCompoundDrawablesView) {
                ((TintableCompoundDrawablesView) textView).setSupportCompoundDrawablesTintList(colorStateList);
                return;
            }

            Drawable[] drawables = textView.getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (drawable != null) {
                    // mutate stops the tint spreading to other users of the same drawable state.
                    // Only the default color is applied, so state colors are lost.
                    drawable = drawable.mutate();
                    TintHelper.setTint(drawable, colorStateList.getDefaultColor());
                    drawables[i] = drawable;
                }
            }
            textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        else {
            SkinHelper.applyAttr(view, mResName);
        }
    }

}
