/*
 * Plain mutable holder of one tab's settings. Only the title is fixed at construction. Every other
 * field starts at Java's default (null, false or 0) until the caller assigns it. Nothing here
 * checks or combines the values; whatever builds the tab reads them as they stand.
 */
package unnamed;

import android.graphics.Typeface;

import com.qmuiteam.qmui.widget.tab.QMUITabIcon;

/**
 * One tab as TabBuilder describes it: title, icon and the text/icon layout values.
 */
public class TabItem {
    public final CharSequence title;
    public QMUITabIcon icon;
    public boolean iconTintable;
    public int normalIconRes;
    public int selectedIconRes;
    public int iconWidth;
    public int iconHeight;
    public float iconScale;
    public int textGravity;
    public int iconGravity;
    public int paddingLeft;
    public int paddingRight;
    public Typeface typeface;
    public Typeface selectedTypeface;
    public int textColorNormal;
    public int textColorSelected;
    public int iconPaddingLeft;
    public int iconPaddingRight;
    public int tabGravity;
    public int tabMode;
    public int textPaddingLeft;
    public int textPaddingRight;
    public int iconMarginTop;

    public TabItem(CharSequence title) {
        this.title = title;
    }
}
