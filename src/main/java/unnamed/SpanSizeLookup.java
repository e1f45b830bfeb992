package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Used with the GridLayoutManager to retrieve the number of span sizes per item.
 */

public interface SpanSizeLookup {

  /**
   * Returns the size span for the specified adapter position.
   * @param position Adapter position
   * @param gridLayoutManager the LayoutManager instance in use
   * @param spanCount Span count
   * @return the size span for the specified adapter position
   */
  int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int position, int spanCount);
}
