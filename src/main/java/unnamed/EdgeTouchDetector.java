/*
 * Adds two-pointer movement tracking and an edge test to a gesture tracker. onTouchEvent calls the
 * superclass first, then compares the current event with the superclass's previousEvent and, for
 * two-pointer events, stores each pointer's movement; getDelta returns those values. isNearEdge
 * tests pointer positions against a border band one edge slop wide, sized from the tracked view or
 * else the display.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class EdgeTouchDetector extends GestureTracker {
    /**
     * System edge slop in pixels, already scaled for the display; it is the width of the band on
     * every side.
     */
    public final float edgeSlop;
    /**
     * Movement since the previous event, written only on two-pointer moves and kept as is
     * otherwise.
     */
    public float firstDeltaX;
    public float firstDeltaY;
    public float maxX;
    public float maxY;
    public float secondDeltaX;
    public float secondDeltaY;

    public EdgeTouchDetector(Context context) {
        super(context);
        this.firstDeltaX = 0.0f;
        this.firstDeltaY = 0.0f;
        this.secondDeltaX = 0.0f;
        this.secondDeltaY = 0.0f;
        this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /**
     * Index 0 gives the first pointer; any other index, negative ones included, gives the second.
     * Each call builds a new PointF.
     */
    public final PointF getDelta(int pointerIndex) {
        return pointerIndex == 0 ? new PointF(this.firstDeltaX, this.firstDeltaY) : new PointF(this.secondDeltaX, this.secondDeltaY);
    }

    // True if either of the first two pointers lies within the edge slop of the view (or screen) bounds.
    public final boolean isNearEdge(MotionEvent event, int offsetX, int offsetY) {
        int width = this.viewWidth;
        int height;
        // A zero view width or height falls back to the display size: a 1080 px wide display with
        // a 42 px slop gives maxX = 1038.
        if (width == 0 || (height = this.viewHeight) == 0) {
            DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            this.maxX = displayMetrics.widthPixels - this.edgeSlop;
            this.maxY = displayMetrics.heightPixels - this.edgeSlop;
        } else {
            this.maxX = width - this.edgeSlop;
            this.maxY = height - this.edgeSlop;
        }
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        // Raw minus local X is the view's screen offset; added to pointer 1's local X together
        // with offsetX, it places that pointer on the screen.
        float dx = (offsetX + event.getRawX()) - event.getX();
        float secondX = 1 < event.getPointerCount() ? event.getX(1) + dx : 0.0f;
        float dy = (offsetY + event.getRawY()) - event.getY();
        float secondY = 1 < event.getPointerCount() ? event.getY(1) + dy : 0.0f;
        boolean firstOutside = rawX < edgeSlop || rawY < edgeSlop || rawX > maxX || rawY > maxY;
        boolean secondOutside = secondX < edgeSlop || secondY < edgeSlop || secondX > maxX || secondY > maxY;
        return firstOutside || secondOutside;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        MotionEvent previous = this.previousEvent;
        // previousEvent is used without a null check, so the superclass must have set it by now.
        int previousPointerCount = previous.getPointerCount();
        int pointerCount = event.getPointerCount();
        // Both events need exactly two pointers so that indices 0 and 1 exist in each; when a
        // finger lands or lifts, the deltas keep their last values.
        if (pointerCount != 2 || pointerCount != previousPointerCount) {
            return;
        }
        float prevX0 = previous.getX(0);
        float prevY0 = previous.getY(0);
        float prevX1 = previous.getX(1);
        float prevY1 = previous.getY(1);
        float curX0 = event.getX(0);
        float curY0 = event.getY(0);
        float curX1 = event.getX(1);
        float curY1 = event.getY(1);
        this.firstDeltaX = curX0 - prevX0;
        this.firstDeltaY = curY0 - prevY0;
        this.secondDeltaX = curX1 - prevX1;
        this.secondDeltaY = curY1 - prevY1;
    }
}
