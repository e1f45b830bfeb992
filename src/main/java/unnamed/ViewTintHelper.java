/*
 * Skin rule handler that tints a TextView's compound drawables with a ColorStateList. It tries the
 * platform method first, then the compat interface, and last tints each drawable by hand. Any
 * other view type is reported as unsupported, and a null list is ignored.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TintableCompoundDrawablesView;

import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.handler.QMUISkinRuleColorStateListHandler;

public class ViewTintHelper extends QMUISkinRuleColorStateListHandler {

    @Override
    public void handle(View view, String attrName, ColorStateList colorStateList) {
        if (colorStateList == null) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // From API 23 (M) the platform tint keeps every state color and needs no further step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setCompoundDrawableTintList(colorStateList);
                return;
            }

            // Views such as AppCompat text views expose the compat tint for older APIs.
            if (textView instanceof TintableCompoundDrawablesView) {
                ((TintableCompoundDrawablesView) textView).setSupportCompoundDrawablesTintList(colorStateList);
                return;
            }

            Drawable[] drawables = textView.getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (drawable != null) {
                    // mutate() gives this view its own drawable state, so the tint does not reach
                    // other views sharing it. Only the default color is applied, so state changes
                    // such as pressed do not alter the tint.
                    drawable = drawable.mutate();
                    DrawableCompat.setTint(drawable, colorStateList.getDefaultColor());
                    drawables[i] = drawable;
                }
            }
            // Puts the tinted drawables back in start, top, end and bottom order with their
            // existing bounds.
            textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        else {
            QMUISkinHelper.warnRuleNotSupport(view, attrName);
        }
    }

}
