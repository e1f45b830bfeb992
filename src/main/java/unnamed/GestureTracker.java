/*
 * Subclasses call onTouchEvent for each event, then compare currentEvent with previousEvent. Both
 * are copies that the tracker obtained and owns.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Base of the touch trackers: keeps the previous event for the subclass to compare with, and the
 * size of the view being touched (0 until known).
 */
public abstract class GestureTracker {
    public final Context context;
    public int viewWidth;
    public int viewHeight;
    public MotionEvent previousEvent;
    public MotionEvent currentEvent;

    public GestureTracker(Context context) {
        this.context = context;
    }

    /**
     * The event before this one becomes previousEvent; the subclass reads it after calling super.
     */
    public void onTouchEvent(MotionEvent event) {
        if (previousEvent != null) {
            // Recycled because the tracker obtained it and is about to replace it.
            previousEvent.recycle();
        }
        // On the first event, previous is a copy of current, so any difference between them starts
        // at zero.
        previousEvent = currentEvent != null ? currentEvent : MotionEvent.obtain(event);
        currentEvent = MotionEvent.obtain(event);
    }
}
