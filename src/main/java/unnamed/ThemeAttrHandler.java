package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUISlider;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ThemeAttrHandler implements AttrHandler {

  @Override
  public void handle(SkinManager skinManager, View view, Resources.Theme theme, String attrName, int attrValue) {
    if (view instanceof QMUIRoundButton) {
      ((QMUIRoundButton) view).setBgData(SkinUtils.getThemeBgData(view.getContext(), theme, attrValue));
    } else if(view instanceof QMUIProgressBar) {
      view.setBackgroundColor(SkinUtils.getThemeColor(theme, attrValue));
    } else if(view instanceof QMUISlider) {
      ((QMUISlider) view).setBarNormalColor(SkinUtils.getThemeColor(theme, attrValue));
    } else {
      ViewUtils.setBackgroundKeepPadding(view, SkinUtils.getThemeDrawable(view.getContext(), theme, attrValue));
    }
  }
}
