/*
 * Static view helpers built on the Android framework and QMUI: an AppCompat theme check, mapping a
 * rectangle into an ancestor's coordinates, inset requests chosen by API level, and
 * touch-intercept requests that also reach QMUI pull-refresh layouts. There are also setters that
 * keep padding and a view id generator. MatrixHelper does the rectangle mapping. It builds one
 * transform per call by walking from the view up to the given ancestor, reusing a Matrix and a
 * RectF cached per thread.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.R;

import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    public static void checkAppCompatTheme(Context context) {
        // If colorPrimary is missing from the theme, it is taken as not AppCompat. The
        // IllegalArgumentException is thrown only after the TypedArray is recycled.
        TypedArray a = context.obtainStyledAttributes(themeAttrs);
        boolean failed = !a.hasValue(0);
        a.recycle();
        if (failed) {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat theme (or descendant) with the design library.");
        }
    }

    public static final int[] themeAttrs = new int[]{R.attr.colorPrimary};

    public static void getRectInAncestor(ViewGroup parent, View view, Rect rect) {
        // Starts from the view's own bounds at the origin. The walk in accumulateTransform stops
        // at parent, or at the first non-View parent if parent is not an ancestor.
        rect.set(0, 0, view.getWidth(), view.getHeight());
        MatrixHelper.mapRectToAncestor(parent, view, rect);
    }

    public static void requestInsets(Window window) {
        // KitKat uses requestFitSystemWindows and Lollipop or later uses requestApplyInsets;
        // earlier levels get no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().requestFitSystemWindows();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().requestApplyInsets();
        }
    }

    /**
     * Calls openSafeDisallowInterceptTouchEvent() on every QMUIPullRefreshLayout up the chain. The disallow flag is then set on the
     * direct parent only, which ViewGroup passes on upward.
     */
    public static void requestDisallowIntercept(@NonNull View from, boolean disallowIntercept) {
        ViewParent parent = from.getParent();
        // A view with no parent gets no request and no QMUI layout is touched.
        if (parent != null) {
            ViewParent ancestor = parent;
            while (ancestor != null) {
                if (ancestor instanceof QMUIPullRefreshLayout) {
                    ((QMUIPullRefreshLayout) ancestor).openSafeDisallowInterceptTouchEvent();
                }
                ancestor = ancestor.getParent();
            }
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    public static void setSelectedKeepLayout(ImageView imageView, boolean selected) {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return;
        }
        // The intrinsic size is read before and after the change because the selected state can
        // change it. Layout is requested only when the width or height actually changed.
        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();
        imageView.setSelected(selected);
        if (d.getIntrinsicWidth() != width || d.getIntrinsicHeight() != height) {
            imageView.requestLayout();
        }
    }

    public static void setBackgroundKeepPadding(View v, Drawable background) {
        // Padding is saved first because setBackground can replace it with the drawable's own
        // padding; it is restored right after.
        int[] paddings = {v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()};
        v.setBackground(background);
        v.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
    }

    public static void setBottomPadding(View view, int paddingBottom) {
        if (paddingBottom != view.getPaddingBottom()) {
            // Only the bottom changes; left, top and right keep their current values.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
        }
    }

    public static final AtomicInteger sNextViewId = new AtomicInteger(1);

    public static int generateId() {
        // API 17 and later use View.generateViewId. Earlier levels share sNextViewId through a
        // compare-and-set loop, so concurrent callers never receive the same value from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            int result, newValue;
            do {
                result = sNextViewId.get();
                newValue = result + 1;
                // Example: with the counter at 0x00FFFFFF, that value is returned and the counter
                // wraps to 1, so ids stay in 1..0x00FFFFFF.
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            } while (!sNextViewId.compareAndSet(result, newValue));
            return result;
        }
    }

    public static class MatrixHelper {
        // Thread local vars to avoid allocations
        public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
        public static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

        public static void mapRectToAncestor(ViewGroup parent, View view, Rect rect) {
            Matrix m = matrixCache.get();
            if (m == null) {
                m = new Matrix();
                matrixCache.set(m);
            } else {
                // A reused matrix is reset so no transform from an earlier call carries over.
                m.reset();
            }

            // Accumulates the matrix for us
            accumulateTransform(parent, view, m);

            RectF rectF = rectCache.get();
            if (rectF == null) {
                rectF = new RectF();
                rectCache.set(rectF);
            }

            rectF.set(rect);
            m.mapRect(rectF);
            // Mapping happens in floats. Each edge is rounded by adding 0.5 and truncating, so
            // 10.6 becomes 11 and 10.4 becomes 10.
            rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
        }

        /**
         * Recurses to the level just below parent first, then pre-multiplies. A point in the
         * view's coordinates goes through the view's own matrix, is shifted by its left/top, has
         * the parent's scroll taken away, and so on up to parent. Example: a view at left 10
         * inside a parent scrolled by 4 ends up with an x offset of 6.
         */
        public static void accumulateTransform(ViewParent parent, View view, Matrix m) {
            final ViewParent p = view.getParent();
            if (p instanceof View && p != parent) {
                final View vp = (View) p;
                accumulateTransform(parent, vp, m);
                m.preTranslate(-vp.getScrollX(), -vp.getScrollY());
            }
            m.preTranslate(view.getLeft(), view.getTop());
            if (!view.getMatrix().isIdentity()) {
                m.preConcat(view.getMatrix());
            }
        }
    }

}
