package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

public class MoreActionColorApplier extends ColorApplier {

    /**
     * Only QMUIQQFaceView supports the more-action color. Any other view is reported through
     * SkinHelper.warnUnsupported.
     */
    @Override
    public void applyMoreActionColor(View view, String attrName, ColorStateList colorStateList) {
        if (view instanceof QMUIQQFaceView) {
            ((QMUIQQFaceView) view).setMoreActionColor(colorStateList);
        } else {
            SkinHelper.warnUnsupported(view, attrName);
        }
    }
}
