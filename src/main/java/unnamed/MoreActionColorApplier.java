/*
 * Extends QMUI's color-state-list skin rule handler so that a skin attribute routed to it sets the
 * more-action color of a QMUIQQFaceView.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.handler.QMUISkinRuleColorStateListHandler;

public class MoreActionColorApplier extends QMUISkinRuleColorStateListHandler {

    /**
     * Only QMUIQQFaceView supports the more-action color. Any other view is reported through
     * QMUISkinHelper.warnRuleNotSupport.
     */
    @Override
    public void handle(View view, String attrName, ColorStateList colorStateList) {
        if (view instanceof QMUIQQFaceView) {
            ((QMUIQQFaceView) view).setMoreActionColor(colorStateList);
        } else {
            QMUISkinHelper.warnRuleNotSupport(view, attrName);
        }
    }
}
