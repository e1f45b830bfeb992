/*
 * Draws a divider drawable under each visible RecyclerView child, inset 100 px beyond the list
 * padding on both sides, in onDrawOver so it paints on top of the rows.
 */
package com.cytefen.thinkride.ft.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytefen.thinkerride.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

  public Drawable divider;

  public SimpleDividerItemDecoration(Context context) {
    Resources res = context.getResources();
    divider = res.getDrawable(R.drawable.line_divider);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // Example: a 1080 px wide list with no padding draws each divider from x 100 to x 980.
    int left =  parent.getPaddingLeft() + 100;
    int right = parent.getWidth() - parent.getPaddingRight() - 100;
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The divider starts at the child's bottom plus its bottom margin and is as tall as the
      // drawable's intrinsic height.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + divider.getIntrinsicHeight();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }
}
