/*
 * Routes window insets from one view group to its children. The constructor installs an
 * apply-insets listener on the group: the platform one when QMUINotchHelper reports official notch
 * support, and the compat one otherwise. That listener hands the insets to the weakly held
 * InsetsReceiver and consumes them only when it reports success. applyInsets picks
 * applyWindowInsets or applyCompatInsets by the same check; both first give a keyboard-sized
 * bottom inset to the group and tag it, then send each child a rect trimmed to the edges its
 * layout params pin it to. applyRectInsets is a Rect-only variant that pads plain children and
 * recurses into containers.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cytefen.thinkerride.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUINotchHelper;
import com.qmuiteam.qmui.widget.IWindowInsetKeyboardConsumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Applies window insets to a view group.
 */
public class InsetsDispatcher {
    /**
     * Shared by every dispatcher in the process. A class added here makes isIgnoredView true for
     * its instances, so they are dispatched to even when they do not fit system windows.
     */
    public static ArrayList<Class<? extends ViewGroup>> excludedGroupClasses = new ArrayList<>();

    /**
     * Held weakly so the listener does not keep the receiver alive. Once the receiver is
     * collected, both listeners return the insets unconsumed.
     */
    public final WeakReference<InsetsReceiver> callbackRef;
    /**
     * Tag value set on the view group that took the keyboard area while insets were dispatched.
     */
    public final static Object keyboardAreaTag = new Object();
    // Minimum bottom inset (100dp in px) that is treated as a shown keyboard
    public final int keyboardThreshold;
    /**
     * Counts the applyWindowInsets calls currently running on this instance. A value of 1 marks
     * the outermost call, the only one that walks the tree for cutout exemptions.
     */
    public int dispatchDepth = 0;

    /**
     * Add view group classes whose instances get the remaining insets passed on to their children
     * instead of being padded.
     */
    public static void addExcludedClass(Class<? extends ViewGroup> viewClass) {
        // Duplicates are harmless, since isIgnoredView only asks whether any entry matches.
        excludedGroupClasses.add(viewClass);
    }

    public InsetsDispatcher(final ViewGroup viewGroup, final InsetsReceiver callback) {
        callbackRef = new WeakReference<>(callback);
        // 100dp converted for this screen's density. At density 3, for example, this is 300px, so
        // a bottom inset of 300px or more counts as a keyboard.
        keyboardThreshold = QMUIDisplayHelper.dp2px(viewGroup.getContext(), 100);
        if (QMUINotchHelper.isNotchOfficialSupport()) {
            setInsetsListenerApi28(viewGroup);
        } else {
            // Below API 28 the compat listener is used. It consumes insets only when the callback
            // still exists and applies them.
            ViewCompat.setOnApplyWindowInsetsListener(viewGroup, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // The compat listener can be installed on any version, but insets are handled
                    // only from API 21 onward.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        return insets;
                    }
                    // The receiver decides. A missing receiver or a false result returns the
                    // insets untouched, for normal handling.
                    if (callbackRef.get() == null || !callbackRef.get().applyInsets(insets)) {
                        return insets;
                    }
                    if (insets.isConsumed()) {
                        return insets;
                    } else {
                        // System window insets are consumed first, and stable insets only if
                        // something remains, so a successful receiver leaves as little as possible
                        // for further handling.
                        insets = insets.consumeSystemWindowInsets();
                        if (insets.isConsumed()) {
                            return insets;
                        }
                        return insets.consumeStableInsets();
                    }
                }
            });
        }
    }

    // ————————————————————————————————————————————— Methods —————————————————————————————————————————————

    public static boolean isIgnoredView(View view) {

        // True for InsetsReceiver, CoordinatorLayout and DrawerLayout views and for registered
        // classes. These get insets passed through rather than padding.
        boolean eligibleParents = view instanceof InsetsReceiver
                || view instanceof CoordinatorLayout
                || view instanceof DrawerLayout;
        if (eligibleParents) {
            return true;
        }
        for (Class<? extends ViewGroup> viewClass : excludedGroupClasses) {
            if (viewClass.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean shouldSkipInsets(View child) {
        // A child is dispatched to if it fits system windows or is an ignored-type container. For
        // example, a plain LinearLayout with fitsSystemWindows off is skipped entirely.
        return !child.getFitsSystemWindows() && !isIgnoredView(child);
    }

    /**
     * Adjust the insets parameter in a child's suggested position
     *
     * @param child child view
     * @param insets suggested bounds for the child
     */
    public void adjustRectForChild(View child, Rect insets) {
        // The rect is edited in place. Only ConstraintLayout params get constraint-based trimming;
        // every other kind goes through the frame gravity rules.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) params;
            adjustRectForConstraint(child, insets, lp);
        } else {
            // default
            adjustRectForFrameGravity(child, insets, params);
        }
    }

    public void adjustRectForConstraint(View child, Rect insets, ConstraintLayout.LayoutParams lp) {
        // A wrap-content child pinned to one parent edge keeps only that
        // side's inset; pinned left, the right inset becomes 0. If it is pinned to both edges, the
        // left check wins because it runs first.
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // wrap_content case
            if (lp.leftToLeft == ConstraintLayout.LayoutParams.PARENT_ID) {
                insets.right = 0;
            } else if (lp.rightToRight == ConstraintLayout.LayoutParams.PARENT_ID) {
                insets.left = 0;
            }
        }
        // This is the vertical counterpart: a wrap-content child tied to the parent top drops its
        // bottom inset. For example, (40, 80, 40, 120) with top and left ties and wrap-content
        // width and height becomes (40, 80, 0, 0).
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // wrap_content case
            if (lp.topToTop == ConstraintLayout.LayoutParams.PARENT_ID) {
                insets.bottom = 0;
            } else if (lp.bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID) {
                insets.top = 0;
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    public void adjustRectForFrameGravity(View child, Rect insets, ViewGroup.LayoutParams params) {
        // decide available space
        int childGravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
        // No gravity set (UNSPECIFIED_GRAVITY) and non-frame params are both treated as
        // TOP|LEFT.
        if (params instanceof FrameLayout.LayoutParams) {
            childGravity = ((FrameLayout.LayoutParams) params).gravity;
        }
        if (childGravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            childGravity = Gravity.TOP | Gravity.LEFT;
        }
        // A MATCH_PARENT dimension keeps both insets on that axis; otherwise only the side the
        // child sits on keeps its inset. For example, BOTTOM|RIGHT with wrap-content size turns
        // (40, 80, 40, 120) into (0, 0, 40, 120), while centre or fill gravity keeps both sides.
        if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            switch (childGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    insets.right = 0;
                    break;
                case Gravity.RIGHT:
                    insets.left = 0;
                    break;
            }
        }
        if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            switch (childGravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    insets.bottom = 0;
                    break;
                case Gravity.BOTTOM:
                    insets.top = 0;
                    break;
            }
        }
    }

    /**
     * Dispatches platform window insets to the children (API 28 and above).
     *
     * @param viewGroup The parent
     * @param windowInsets The provided insets
     * @return True if any child consumed the insets
     */
    @TargetApi(Build.VERSION_CODES.P)
    public boolean applyWindowInsets(ViewGroup viewGroup, WindowInsets windowInsets) {
        dispatchDepth++;
        boolean isChildConsumed = false;
        if (QMUINotchHelper.isNotchOfficialSupport()) {
            // Only the outermost call walks the tree, so re-entering this method on the same
            // instance does not repeat the walk.
            if (dispatchDepth == 1) {
                applyCutoutExclusions(viewGroup);
            }
            // The cutout is consumed before anything else, so children never see it in the insets
            // they are sent.
            windowInsets = windowInsets.consumeDisplayCutout();
        }

        /*
         * 逻辑1：如果发现键盘弹起，将底部的空间交给当前 viewGroup：实现了 IWindowInsetKeyboardConsumer 时交给它处理，否则设置为底部 padding。
         */
        boolean keyboardActive;
        // A bottom inset at or above the threshold is taken as a keyboard and given wholly to this
        // group, unless its class carries SkipInsets. With a 300px threshold, for example, a 120px
        // bottom inset falls to the else branch.
        if (windowInsets.getSystemWindowInsetBottom() >= keyboardThreshold && hasNoOptOutAnnotation(viewGroup)) {
            if (viewGroup instanceof IWindowInsetKeyboardConsumer) {
                IWindowInsetKeyboardConsumer consumer = (IWindowInsetKeyboardConsumer) viewGroup;
                consumer.onHandleKeyboard(windowInsets.getSystemWindowInsetBottom());
            } else {
                ViewUtils.setBottomPadding(viewGroup, windowInsets.getSystemWindowInsetBottom());
            }
            viewGroup.setTag(R.id.qmui_window_inset_keyboard_area_consumer, keyboardAreaTag);
            keyboardActive = true;
        } else {
            // Below the threshold, any earlier keyboard padding or consumer state is reset to 0
            // and the tag is cleared, so a closed keyboard leaves no gap.
            if (viewGroup instanceof IWindowInsetKeyboardConsumer) {
                IWindowInsetKeyboardConsumer consumer = (IWindowInsetKeyboardConsumer) viewGroup;
                consumer.onHandleKeyboard(0);
            } else {
                ViewUtils.setBottomPadding(viewGroup, 0);
            }
            viewGroup.setTag(R.id.qmui_window_inset_keyboard_area_consumer, null);
            keyboardActive = false;
        }

        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View child = viewGroup.getChildAt(index);
            if (shouldSkipInsets(child)) {
                continue;
            }
            // A fresh rect is built per child because adjustRectForChild zeroes sides in place.
            // The bottom is 0 while the group holds the keyboard area.
            Rect suggestRect = new Rect(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                    windowInsets.getSystemWindowInsetRight(), keyboardActive ? 0 : windowInsets.getSystemWindowInsetBottom());
            adjustRectForChild(child, suggestRect);
            WindowInsets dispatchInsets = windowInsets.replaceSystemWindowInsets(suggestRect);
            // Every child is dispatched to, even after one consumes; the result only reports
            // whether any did.
            WindowInsets dispatchResult = child.dispatchApplyWindowInsets(dispatchInsets);
            boolean currentConsumed = dispatchResult.isConsumed();
            isChildConsumed = isChildConsumed || currentConsumed;
        }
        dispatchDepth--;
        return isChildConsumed;
    }

    /**
     * Recursively apply insets.
     *
     * @param viewGroup The parent
     * @param suggestRect The suggest rect of insets
     * @return True if insets are consumed
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean applyRectInsets(ViewGroup viewGroup, Rect suggestRect) {
        boolean isChildConsumed = false;
        /*
         * 逻辑1：如果发现键盘弹起，将底部的空间交给当前 viewGroup：实现了 IWindowInsetKeyboardConsumer 时交给它处理，否则设置为底部 padding。
         */
        if (suggestRect.bottom >= keyboardThreshold && hasNoOptOutAnnotation(viewGroup)) {
            if (viewGroup instanceof IWindowInsetKeyboardConsumer) {
                IWindowInsetKeyboardConsumer consumer = (IWindowInsetKeyboardConsumer) viewGroup;
                consumer.onHandleKeyboard(suggestRect.bottom);
            } else {
                ViewUtils.setBottomPadding(viewGroup, suggestRect.bottom);
            }
            viewGroup.setTag(R.id.qmui_window_inset_keyboard_area_consumer, keyboardAreaTag);
            // Zeroing the caller's rect here means both the children and the caller see no bottom
            // inset once this group takes the keyboard area.
            suggestRect.bottom = 0;
        } else {
            viewGroup.setTag(R.id.qmui_window_inset_keyboard_area_consumer, null);
            if (viewGroup instanceof IWindowInsetKeyboardConsumer) {
                IWindowInsetKeyboardConsumer consumer = (IWindowInsetKeyboardConsumer) viewGroup;
                consumer.onHandleKeyboard(0);
            } else {
                ViewUtils.setBottomPadding(viewGroup, 0);
            }
        }
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View child = viewGroup.getChildAt(index);
            if (shouldSkipInsets(child)) {
                continue;
            }
            /*
             * 逻辑2：尝试将每一个 child 的位置和可用空间传给它，让它自己进行必要的处理；
             * 并且检查是否有消耗掉部分可用空间，计算剩余的可用空间。
             */
            Rect allowedRect = new Rect(suggestRect);
            // Each child gets its own copy, so trimming for one child never affects its siblings
            // or suggestRect.
            adjustRectForChild(child, allowedRect);
            // Plain children are padded with the trimmed rect, replacing any padding they had, and
            // never count as consuming. Containers pass the rect on instead.
            if (!isIgnoredView(child)) {
                /*
                 * 逻辑3-1：普通的一个容器，给它加上这部分的 padding 即可。
                 */
                child.setPadding(allowedRect.left, allowedRect.top, allowedRect.right, allowedRect.bottom);
            } else {
                /*
                 * 逻辑3-2：特殊的一种容器，将剩余的可用区域往里传递。
                 */
                if (child instanceof InsetsReceiver) {
                    InsetsReceiver receiver = (InsetsReceiver) child;
                    // The receiver handles its own subtree with the rect already trimmed for it.
                    boolean currentConsumed = receiver.applyRectInsets(allowedRect);
                    isChildConsumed = isChildConsumed || currentConsumed;
                } else {
                    // This cast holds because InsetsReceiver children were handled above. The
                    // remaining ignored views are CoordinatorLayout, DrawerLayout or registered
                    // ViewGroup classes.
                    ViewGroup childViewGroup = (ViewGroup) child;
                    boolean currentConsumed = applyRectInsets(childViewGroup, allowedRect);
                    isChildConsumed = isChildConsumed || currentConsumed;
                }
            }
        }
        return isChildConsumed;
    }

    /**
     * Apply insets to a view group
     *
     * @param viewGroup The observed view group
     * @param insets The insets, which is an instance of {@link WindowInsets} or {@link WindowInsetsCompat}.
     * @return True if any child consumed the insets
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean applyInsets(ViewGroup viewGroup, Object insets) {
        // This check must match the one the constructor used: a WindowInsets object is expected
        // when it is true and a WindowInsetsCompat otherwise, or the cast throws
        // ClassCastException.
        if (QMUINotchHelper.isNotchOfficialSupport()) {
            WindowInsets windowInsets = (WindowInsets) insets;
            return applyWindowInsets(viewGroup, windowInsets);
        }
        WindowInsetsCompat windowInsets = (WindowInsetsCompat) insets;
        return applyCompatInsets(viewGroup, windowInsets);
    }

    /**
     * 最终接收到 insets，进行 insets的分发逻辑
     *
     * @param viewGroup 收到insets的父布局
     * @param windowInsets window insets
     * @return 是否消费
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean applyCompatInsets(ViewGroup viewGroup, WindowInsetsCompat windowInsets) {
        boolean isChildConsumed = false;
        boolean keyboardActive;
        /*
         * 逻辑1：如果发现键盘弹起，将底部的空间交给当前 viewGroup：实现了 IWindowInsetKeyboardConsumer 时交给它处理，否则设置为底部 padding。
         */
        if (windowInsets.getSystemWindowInsetBottom() >= keyboardThreshold && hasNoOptOutAnnotation(viewGroup)) {
            if (viewGroup instanceof IWindowInsetKeyboardConsumer) {
                IWindowInsetKeyboardConsumer consumer = (IWindowInsetKeyboardConsumer) viewGroup;
                consumer.onHandleKeyboard(windowInsets.getSystemWindowInsetBottom());
            } else {
                ViewUtils.setBottomPadding(viewGroup, windowInsets.getSystemWindowInsetBottom());
            }
            // 关联键盘所占区域与父view
            viewGroup.setTag(R.id.qmui_window_inset_keyboard_area_consumer, keyboardAreaTag);
            keyboardActive = true;
        } else {
            if (viewGroup instanceof IWindowInsetKeyboardConsumer) {
                IWindowInsetKeyboardConsumer consumer = (IWindowInsetKeyboardConsumer) viewGroup;
                consumer.onHandleKeyboard(0);
            } else {
                ViewUtils.setBottomPadding(viewGroup, 0);
            }
            viewGroup.setTag(R.id.qmui_window_inset_keyboard_area_consumer, null);
            keyboardActive = false;
        }


        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View child = viewGroup.getChildAt(index);
            if (shouldSkipInsets(child)) {
                continue;
            }
            /*
             * 逻辑2：尝试将每一个嵌套 ViewGroup child 的位置信息传递给它，
             * 让它自己进行必要的处理及维护。
             */

            int left = windowInsets.getSystemWindowInsetLeft();
            int right = windowInsets.getSystemWindowInsetRight();
            // In landscape, on devices that QMUINotchHelper flags, the side insets are raised to
            // at least the notch safe insets. For example, left 0 with a safe inset of 88 becomes
            // 88, while right 48 with a safe inset of 0 stays 48.
            if (QMUINotchHelper.needFixLandscapeNotchAreaFitSystemWindow(viewGroup)) {
                if (viewGroup.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    left = Math.max(left, QMUINotchHelper.getSafeInsetLeft(viewGroup));
                    right = Math.max(right, QMUINotchHelper.getSafeInsetRight(viewGroup));
                }
            }
            // As in applyWindowInsets, the bottom is 0 while the group holds the keyboard area.
            Rect rect = new Rect(left, windowInsets.getSystemWindowInsetTop(), right, keyboardActive ? 0 : windowInsets.getSystemWindowInsetBottom());
            adjustRectForChild(child, rect);
            WindowInsetsCompat windowInsetsCompat = windowInsets.replaceSystemWindowInsets(rect);
            windowInsetsCompat = ViewCompat.dispatchApplyWindowInsets(child, windowInsetsCompat);
            // The result of ViewCompat's dispatch is null-checked, and a null result counts as not
            // consumed.
            boolean currentConsumed = windowInsetsCompat != null && windowInsetsCompat.isConsumed();
            isChildConsumed = isChildConsumed || currentConsumed;
        }
        return isChildConsumed;
    }

    /**
     * Depth-first walk of the whole tree below root. A CutoutExempt view whose isExempt returns
     * true stops the walk for itself and its subtree.
     */
    public final void applyCutoutExclusions(View root) {
        if (root instanceof CutoutExempt) {
            if (((CutoutExempt) root).isExempt()) {
                return;
            }
        }

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                applyCutoutExclusions(group.getChildAt(i));
            }
        }
    }

    // ————————————————————————————————————————————— Code for Api 28 —————————————————————————————————————————————

    @TargetApi(Build.VERSION_CODES.P)
    public final void setInsetsListenerApi28(ViewGroup viewGroup) {
        viewGroup.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // Same contract as the compat listener: only a successful receiver consumes
                // anything.
                if (callbackRef.get() == null || !callbackRef.get().applyInsets(insets)) {
                    return insets;
                }

                // System window insets go first, then the cutout when present, then stable insets
                // if anything is still unconsumed.
                insets = insets.consumeSystemWindowInsets();
                if (insets.getDisplayCutout() != null) {
                    insets = insets.consumeDisplayCutout();
                }

                if (insets.isConsumed()) {
                    return insets;
                } else {
                    return insets.consumeStableInsets();
                }
            }
        });
    }

    public final boolean hasNoOptOutAnnotation(ViewGroup viewGroup) {
        // Reflection on the group's runtime class. A group annotated with SkipInsets never takes
        // the keyboard area, so the full bottom inset reaches its children instead.
        return viewGroup.getClass().getAnnotation(SkipInsets.class) == null;
    }
}
