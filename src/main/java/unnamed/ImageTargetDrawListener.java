/*
 * Delays an image load until its weakly held ImageView is laid out with a non-zero size, then
 * passes that size to the ImageSizeTarget and loads into the view. Attach and detach callbacks add
 * and remove a pre-draw listener. The first pre-draw with positive width and height unregisters
 * everything before loading, and cancel stops the target at any time.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;

public class ImageTargetDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
  public final ImageSizeTarget target;
  @VisibleForTesting public final WeakReference<ImageView> viewRef;
  @VisibleForTesting public ImageLoadCallback callback;

  public ImageTargetDrawListener(ImageSizeTarget target, ImageView view, ImageLoadCallback callback) {
    this.target = target;
    viewRef = new WeakReference<>(view);
    this.callback = callback;
    view.addOnAttachStateChangeListener(this);
    // A non-null window token means the view is already attached, so no attach callback will come;
    // the pre-draw listener is registered directly instead.
    if (view.getWindowToken() != null) {
      onViewAttachedToWindow(view);
    }
  }

  public void cancel() {
    target.cancel();
    callback = null;
    ImageView view = viewRef.get();
    if (view == null) {
      return;
    }
    viewRef.clear();
    view.removeOnAttachStateChangeListener(this);
    ViewTreeObserver observer = view.getViewTreeObserver();
    if (observer.isAlive()) {
      observer.removeOnPreDrawListener(this);
    }
  }

  @Override
  public boolean onPreDraw() {
    ImageView view = viewRef.get();
    if (view == null) {
      // Returning true lets the frame draw; this listener only waits and never cancels a draw.
      return true;
    }
    ViewTreeObserver observer = view.getViewTreeObserver();
    if (!observer.isAlive()) {
      return true;
    }
    int width = view.getWidth();
    int height = view.getHeight();
    // Everything is unregistered before loading so the load runs once. A 0×0 view keeps waiting
    // for a later frame.
    if (width > 0 && height > 0) {
      view.removeOnAttachStateChangeListener(this);
      observer.removeOnPreDrawListener(this);
      viewRef.clear();
      target.reset();
      target.setSize(width, height);
      target.loadInto(view, callback);
    }
    return true;
  }

  @Override
  public void onViewAttachedToWindow(View view) {
    view.getViewTreeObserver().addOnPreDrawListener(this);
  }

  @Override
  public void onViewDetachedFromWindow(View view) {
    view.getViewTreeObserver().removeOnPreDrawListener(this);
  }
}
