// Stand-in for com.qmuiteam.qmui.arch.QMUIActivity (QMUI arch, not served on Maven Central): an
// AppCompatActivity without the swipe-back machinery. It keeps the drag-direction hook that the
// screens override (getDragDirection) and the translucent conversion that the window backdrop
// (unnamed.WindowMaskView) calls.
package com.qmuiteam.qmui.arch;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUIActivity extends AppCompatActivity {

    /**
     * A drag that starts within 20 dp of the left edge and moves right by at least the touch slop
     * goes back; any other drag is ignored.
     */
    protected int getDragDirection(@NonNull SwipeBackLayout swipeBackLayout, @NonNull SwipeBackLayout.ViewMoveAction viewMoveAction,
                                   float downX, float downY, float dx, float dy, float slopTouch) {
        int edgeSize = QMUIDisplayHelper.dp2px(swipeBackLayout.getContext(), 20);
        return downX < edgeSize && dx >= slopTouch ? SwipeBackLayout.DRAG_DIRECTION_LEFT_TO_RIGHT : SwipeBackLayout.DRAG_DIRECTION_NONE;
    }

    /**
     * Relies on Activity.setTranslucent, an API 30 call, and drops its success flag.
     */
    public void convertToTranslucentCauseOrientationChanged() {
        setTranslucent(true);
    }
}
