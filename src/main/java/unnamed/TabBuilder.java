/*
 * Collects the look of one tab with defaults, and build copies every setting into a new TabItem.
 * The constructor converts the dp defaults to pixels for the given context. The setters return the
 * builder for chaining, and build resolves and wraps the icons before copying.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabIcon;

public class TabBuilder {

  @Nullable
  public Drawable normalIcon;
  @Nullable
  public Drawable selectedIcon;
  public CharSequence title;
  public Typeface typeface;
  public Typeface selectedTypeface;
  public int normalIconRes = 0;
  public int selectedIconRes = 0;
  public boolean iconTintDisabled = false;
  public boolean iconTintable = true;
  /**
   * These are attribute ids from R.attr, not colour values.
   */
  public int textColorNormal = R.attr.qmui_skin_support_tab_normal_color;
  public int textColorSelected = R.attr.qmui_skin_support_tab_selected_color;
  public int textPaddingLeft;
  public int textPaddingRight;
  public int iconPaddingLeft = 0;
  public int iconPaddingRight = 0;
  public int iconGravity = 1;
  public int textGravity = Gravity.CENTER;
  public int iconMarginTop;
  public int paddingRight;
  public int paddingLeft;
  public int iconWidth = -1;
  public int iconHeight = -1;
  public float iconScale = 1.0f;
  public int tabGravity = 0;
  public int tabMode = 2;

  public TabBuilder(Context context) {
    // Pixel sizes depend on screen density. At density 3, the 12 dp side padding becomes 36 px,
    // the 3 dp text padding 9 px and the 2 dp icon margin 6 px.
    iconMarginTop = QMUIDisplayHelper.dp2px(context, 2);
    paddingRight = paddingLeft = QMUIDisplayHelper.dp2px(context, 12);
    textPaddingRight = textPaddingLeft = QMUIDisplayHelper.dp2px(context, 3);
  }

  public TabItem build(Context context) {
    TabItem tabItem = new TabItem(title);
    // Resource ids become drawables only when tinting is off. The results are written back into
    // this builder, so a later build reuses them even if the ids are reset to 0.
    if (!iconTintable) {
      if (normalIconRes != 0) {
        normalIcon = ContextCompat.getDrawable(context, normalIconRes);
      }
      if (selectedIconRes != 0) {
        selectedIcon = ContextCompat.getDrawable(context, selectedIconRes);
      }
    }

    if (normalIcon != null) {
      // When there is no selected drawable, or tint is disabled, the icon holds only the normal
      // drawable.
      if (iconTintDisabled || selectedIcon == null) {
        tabItem.icon = new QMUITabIcon(normalIcon, null, iconTintDisabled);
      } else {
        tabItem.icon = new QMUITabIcon(normalIcon, selectedIcon, false);
      }
      // Bounds use iconWidth and iconHeight unchanged, including their -1 defaults.
      tabItem.icon.setBounds(0, 0, iconWidth, iconHeight);
    }

    // The resource ids are copied as well, so the tab item keeps them even when no drawable was
    // resolved here.
    tabItem.iconTintable = iconTintable;
    tabItem.normalIconRes = normalIconRes;
    tabItem.selectedIconRes = selectedIconRes;
    tabItem.iconWidth = iconWidth;
    tabItem.iconHeight = iconHeight;
    tabItem.iconScale = iconScale;

    tabItem.textGravity = textGravity;
    tabItem.iconGravity = iconGravity;
    tabItem.paddingLeft = paddingLeft;
    tabItem.paddingRight = paddingRight;

    tabItem.typeface = typeface;
    tabItem.selectedTypeface = selectedTypeface;
    tabItem.textColorNormal = textColorNormal;
    tabItem.textColorSelected = textColorSelected;

    tabItem.iconPaddingLeft = iconPaddingLeft;
    tabItem.iconPaddingRight = iconPaddingRight;
    tabItem.tabGravity = tabGravity;
    tabItem.tabMode = tabMode;

    tabItem.textPaddingLeft = textPaddingLeft;
    tabItem.textPaddingRight = textPaddingRight;
    tabItem.iconMarginTop = iconMarginTop;
    return tabItem;
  }

  public TabBuilder setTextGravity(int textGravity) {
    this.textGravity = textGravity;
    return this;
  }

  public TabBuilder setIconGravity(int iconGravity) {
    this.iconGravity = iconGravity;
    return this;
  }

  public TabBuilder setTitle(CharSequence title) {
    this.title = title;
    return this;
  }

  public TabBuilder setPadding(int paddingLeft, int paddingRight) {
    this.paddingLeft = paddingLeft;
    this.paddingRight = paddingRight;
    return this;
  }


}
