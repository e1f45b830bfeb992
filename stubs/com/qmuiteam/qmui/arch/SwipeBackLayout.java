// Stand-in for com.qmuiteam.qmui.arch.SwipeBackLayout (QMUI arch, not served on Maven Central):
// the layout and the drag-direction values and move-action type that the screens' drag-direction
// overrides name.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int DRAG_DIRECTION_NONE = 0;
    /**
     * QMUI's right-to-left and vertical directions are left out.
     */
    public static final int DRAG_DIRECTION_LEFT_TO_RIGHT = 1;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public interface ViewMoveAction {
    }
}
