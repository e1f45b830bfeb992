/*
 * Tracks a touch gesture in two phases: onTouchEvent strips the pointer bits from the action and
 * routes it by gestureInProgress, and subclasses switch phases by setting that flag. The prevEvent
 * and currEvent copies are owned here and must be recycled, which updateFocus and reset do.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Base of MoveGestureTracker: onTouchEvent hands each action to handleStartProgressEvent until a
 * gesture is in progress and to handleInProgressEvent while it is; updateFocus keeps the current
 * event, the pressures and the time between the previous and the current event.
 */
public abstract class MoveGestureBase {
    public final Context context;
    public boolean gestureInProgress;
    public MotionEvent prevEvent;
    public MotionEvent currEvent;
    public float currPressure;
    public float prevPressure;
    public long timeDelta;

    public MoveGestureBase(Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN and similar arrive as plain
        // action codes.
        int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
        if (!gestureInProgress) {
            handleStartProgressEvent(actionCode, event, event.getActionIndex(), event.getPointerId(event.getActionIndex()));
        } else {
            handleInProgressEvent(actionCode, event);
        }
        // Every event is consumed, whatever the phase.
        return true;
    }

    public abstract void handleStartProgressEvent(int actionCode, MotionEvent event, int pointerIndex, int pointerId);

    public abstract void handleInProgressEvent(int actionCode, MotionEvent event);

    /**
     * prevEvent must already be set, since its time and pressure are read.
     */
    public void updateFocus(MotionEvent event) {
        MotionEvent prev = prevEvent;
        if (currEvent != null) {
            // The old copy goes back to the pool before a new one is obtained.
            currEvent.recycle();
        }
        currEvent = MotionEvent.obtain(event);
        timeDelta = event.getEventTime() - prev.getEventTime();
        currPressure = event.getPressure(event.getActionIndex());
        prevPressure = prev.getPressure(prev.getActionIndex());
    }

    /**
     * The mean position of all pointers of the event.
     */
    public PointF getFocalPoint(MotionEvent event) {
        int count = event.getPointerCount();
        float x = 0f;
        float y = 0f;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Pointers at (0,0) and (100,50) give (50,25).
        return new PointF(x / count, y / count);
    }

    public void reset() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        // Both copies are released, and the next event starts a new gesture.
        gestureInProgress = false;
    }
}
