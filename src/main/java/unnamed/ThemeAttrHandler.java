/*
 * Applies a skin theme attribute to a view according to its type. A QMUIRoundButton gets a colour
 * state list as background data, a QMUIProgressBar gets a background colour, and a QMUISlider gets
 * its bar's normal colour. Any other view gets a drawable from the attribute as its background,
 * set through ViewUtils. attrName is not consulted.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.skin.handler.IQMUISkinRuleHandler;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUISlider;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ThemeAttrHandler implements IQMUISkinRuleHandler {

  @Override
  public void handle(QMUISkinManager skinManager, View view, Resources.Theme theme, String attrName, int attrValue) {
    if (view instanceof QMUIRoundButton) {
      ((QMUIRoundButton) view).setBgData(QMUIResHelper.getAttrColorStateList(view.getContext(), theme, attrValue));
    } else if(view instanceof QMUIProgressBar) {
      view.setBackgroundColor(QMUIResHelper.getAttrColor(theme, attrValue));
    } else if(view instanceof QMUISlider) {
      ((QMUISlider) view).setBarNormalColor(QMUIResHelper.getAttrColor(theme, attrValue));
    } else {
      ViewUtils.setBackgroundKeepPadding(view, QMUIResHelper.getAttrDrawable(view.getContext(), theme, attrValue));
    }
  }
}
