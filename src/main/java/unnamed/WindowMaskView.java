/*
 * Draws another activity's windows inside this view. addMasks collects MaskLayer entries, each a
 * weak reference to a view plus its window layout params. They come from the target's content view
 * or, for a focused target, from each window in the window manager's private mGlobal lists tied to
 * the target's tokens. A rotation flag is set when the orientations differ. onDraw replays the
 * layers from last to first, and reset drops them all.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIColorHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WindowMaskView extends View {

    public WindowMaskView(Context context) {
        super(context);
    }

    public static class MaskLayer {
        /**
         * Weak, so a mask never keeps the target's views alive; once the reference is cleared,
         * draw does nothing.
         */
        public WeakReference<View> viewRef;
        public WindowManager.LayoutParams params;
        public boolean isContentView;
        /**
         * Reused buffer for getLocationOnScreen, so draw allocates no array.
         */
        public int[] location = new int[2];
        public MaskLayer(@NonNull View view, @Nullable WindowManager.LayoutParams params, boolean isContentView) {
            viewRef = new WeakReference<>(view);
            this.params = params;
            this.isContentView = isContentView;
        }

        public void draw(Canvas canvas) {
            View view = viewRef.get();
            if (view == null) return;
            // A non-content window with params is drawn over black whose alpha is its dimAmount
            // (for example, 0.5 gives half-transparent black), at its on-screen position. The
            // translation is undone so later layers start at the origin. Content views and layers
            // without params are drawn in place.
            if (!isContentView && params != null) {
                canvas.drawColor(QMUIColorHelper.setColorAlpha(Color.BLACK, params.dimAmount));
                view.getLocationOnScreen(location);
                canvas.translate(location[0], location[1]);
                view.draw(canvas);
                canvas.translate(-location[0], -location[1]);
            } else {
                view.draw(canvas);
            }

        }
    }

    public ArrayList<MaskLayer> masks;
    public boolean rotated = false;

    public void addMasks(Activity target, Activity mine, boolean isFocusActivity) {
        // State from an earlier call is cleared first, so the masks reflect only this target.
        rotated = false;
        if (masks != null) masks.clear();

        // On an orientation mismatch, a target locked to landscape or portrait is drawn rotated.
        // Otherwise, if mine is a QMUIActivity, it clears its background, turns translucent and returns with no masks.
        if (target.getResources().getConfiguration().orientation != getResources().getConfiguration().orientation) {
            int rotation = target.getRequestedOrientation();
            // Example: a target requesting SCREEN_ORIENTATION_LANDSCAPE while this view is in
            // portrait sets rotated, and onDraw then turns the canvas by -90 degrees.
            if(rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || rotation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                rotated = true;
            } else {
                if (mine instanceof QMUIActivity) {
                    mine.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                    ((QMUIActivity) mine).convertToTranslucentCauseOrientationChanged();
                    invalidate();
                    return;
                }
            }
        }

        // A target without focus is shown only by its content view with no params, so it is drawn
        // without dimming.
        if (!isFocusActivity) {
            View content = target.findViewById(android.R.id.content);
            if (masks == null) masks = new ArrayList<>();
            masks.add(new MaskLayer(content, null, true));
            invalidate();
            return;
        }

        try {
            // The decor view's token picks out the target's windows in the mViews and mParams
            // lists read below, which the code pairs by index.
            IBinder windowToken = target.getWindow().getDecorView().getWindowToken();
            Field fieldWmGlobal = target.getWindowManager().getClass().getDeclaredField("mGlobal");
            fieldWmGlobal.setAccessible(true);
            Object   objWmGlobal    = fieldWmGlobal.get(target.getWindowManager());
            if (objWmGlobal != null) {
                Field    fieldViews     = objWmGlobal.getClass().getDeclaredField("mViews");
                fieldViews.setAccessible(true);
                Field    fieldParams    = objWmGlobal.getClass().getDeclaredField("mParams");
                fieldParams.setAccessible(true);
                List<WindowManager.LayoutParams> layoutParamsList = (List<WindowManager.LayoutParams>) fieldParams.get(objWmGlobal);
                List<View>                       viewList         = (List<View>) fieldViews.get(objWmGlobal);

                IBinder token = null;

                // Walks from the end, so the last-added window that carries the target's decor
                // token supplies the params token used for matching below.
                for (int i = layoutParamsList.size() - 1; i >= 0; i--) {
                    WindowManager.LayoutParams params = layoutParamsList.get(i);
                    //首先找到目标activity的token
                    if (viewList.get(i).getWindowToken() == windowToken) {
                        token = params.token;
                        break;
                    }
                }

                if (token != null) {
                    // Walking backward puts later-added windows first in masks. onDraw walks masks
                    // from the end, so earlier-added windows are drawn first and later ones on
                    // top.
                    for (int i = layoutParamsList.size() - 1; i >= 0; i--) {
                        WindowManager.LayoutParams params = layoutParamsList.get(i);
                        View mView                        = viewList.get(i);
                        boolean isContent                 = mView.getWindowToken() == windowToken;
                        //拿出所有mViews的token，判断是否和目标activity的window是用一个token
                        if ((!isContent && params.token != token) && params.token != windowToken) continue;
                        //如果是，优先用id:content所对应的view作为背景，
                        //找不到时就用这个view本身作为背景
                        View content = mView.findViewById(android.R.id.content);
                        if (masks == null) masks = new ArrayList<>();
                        if (content != null) {
                            masks.add(new MaskLayer(content, params, isContent));
                        } else {
                            masks.add(new MaskLayer(mView, params, isContent));
                        }
                    }
                }
            }
        } catch (Exception ignored) { } finally {
            // Runs even after a reflection failure. If nothing was collected, the content view is
            // added, so a focused target that gets this far always has at least one mask.
            if (masks == null || masks.isEmpty()) {
                View content = target.findViewById(android.R.id.content);
                if (masks == null) masks = new ArrayList<>();
                masks.add(new MaskLayer(content, null, true));
            }
        }

        invalidate();
    }

    public boolean hasMultipleMasks() {
        // True only with two or more layers, which only the reflective path can produce.
        return masks != null && masks.size() > 1;
    }

    public void reset() {
        // Unlike addMasks, this also sets the list to null, so onDraw draws nothing until addMasks
        // runs again.
        if (masks != null) masks.clear();
        masks = null;
        rotated = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (masks != null && masks.size() > 0) {
            if (rotated) {
                // The canvas is moved down by the view height and turned -90 degrees about the
                // origin. Content x=0 then lands on the bottom edge and content y=0 on the left
                // edge.
                canvas.translate(0, getHeight());
                canvas.rotate(-90, 0, 0);
            }
            for (int i = masks.size() - 1; i >= 0; i--) {
                masks.get(i).draw(canvas);
            }
        }
    }
}
