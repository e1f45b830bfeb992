/*
 * Setters for a view's border width, either overall or per left, top and right edge, and for its
 * border colour.
 */
package unnamed;

import androidx.annotation.ColorInt;

public interface BorderStyleSetter {

  void setBorderWidth(int width);

  void setLeftBorderWidth(int width);

  void setTopBorderWidth(int width);

  void setRightBorderWidth(int width);

  void setBorderColor(@ColorInt int borderColor);
}
