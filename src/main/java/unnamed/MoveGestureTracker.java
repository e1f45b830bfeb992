/*
 * Tracks a one-finger drag from MotionEvents and reports start, move and end to a MoveListener. In
 * handleStartProgressEvent, a down resets state and stores a copy of the event as prevEvent, and a
 * move asks the listener whether to start. In handleInProgressEvent, moves refresh the focus and
 * may call onGestureMove, and up or cancel ends the gesture and resets. updateFocus computes delta
 * as the change in focal point from prevEvent to the current event and adds it to translation.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * MoveGestureBase的子类，用于追踪移动手势。
 */
public final class MoveGestureTracker extends MoveGestureBase {

    /**
     * MoveListener主要用来监听MoveGestureTracker的开始、拖拽动作、结束事件
     */
    public interface MoveListener {
        void onGestureEnd(MoveGestureTracker detector);

        boolean onGestureStart(MoveGestureTracker detector);

        boolean onGestureMove(MoveGestureTracker detector);
    }

    //当前事件的焦点位置
    public PointF focusCurrent;
    //上一事件的焦点位置
    public PointF focusPrevious;

    //累计的位移
    public PointF translation = new PointF();
    //从上一事件到当前事件，在x轴和y轴上的位移
    public PointF delta = new PointF();

    /**
     * Static and shared by all instances, and used as delta when the pointer count changes. A
     * caller that changes the object returned by getDelta would also change this shared value.
     */
    public static final PointF ZERO_POINT = new PointF();

    public final MoveListener listener;

    public MoveGestureTracker(Context context, MoveListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Returns the live object, not a copy.
     */
    public final PointF getDelta() {
        return this.delta;
    }

    @Override
    public final void handleStartProgressEvent(int actionCode, MotionEvent event, int pointerIndex, int pointerId) {
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                reset();
                // A copy is kept because the event passed in may be reused once dispatch is over.
                prevEvent = MotionEvent.obtain(event);
                timeDelta = 0;
                updateFocus(event);
                return;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (prevEvent != null)
                    prevEvent.recycle();
                prevEvent = MotionEvent.obtain(event);
                updateFocus(event);
                return;
            case MotionEvent.ACTION_MOVE:
                // The listener's answer becomes gestureInProgress, so returning false declines the
                // gesture.
                gestureInProgress = listener.onGestureStart(this);
                return;
        }
    }

    @Override
    public final void handleInProgressEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_MOVE:
                updateFocus(event);
                // Moves are reported only when currPressure exceeds 0.67 of prevPressure; for
                // example, 0.5 over 0.8 is 0.625, so that move is skipped.
                if (currPressure / prevPressure > 0.67f) {
                    // Moves with more than one pointer are not reported.
                    if (event.getPointerCount() > 1)
                        return;
                    // prevEvent advances only when the listener consumes the move. If it returns
                    // false, the next delta is measured from the older event.
                    if (listener.onGestureMove(this)) {
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onGestureEnd(this);
                reset();
                return;
        }
    }

    @Override
    public final void updateFocus(MotionEvent event) {
        super.updateFocus(event);
        this.focusCurrent = getFocalPoint(event);
        this.focusPrevious = getFocalPoint(prevEvent);
        // When a finger is added or lifted, delta is zero and the current event becomes the new
        // reference, so the focal point's jump is not counted as movement.
        boolean pointerCountChanged = (this.prevEvent.getPointerCount() != event.getPointerCount());
        //指针数量变化时不计位移，并以当前事件作为新的上一事件
        this.delta = pointerCountChanged ? ZERO_POINT : new PointF(focusCurrent.x - focusPrevious.x, focusCurrent.y - focusPrevious.y);
        if (pointerCountChanged) {
            this.prevEvent.recycle();
            this.prevEvent = MotionEvent.obtain(event);
        }
        // translation accumulates every delta computed here, including moves that were not
        // reported to the listener.
        translation.x += delta.x;
        translation.y += delta.y;
    }
}
