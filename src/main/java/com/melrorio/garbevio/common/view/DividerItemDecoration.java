/*
 * Draws a themed divider drawable between RecyclerView children and reserves room for it. The
 * constructor reads the theme's list divider and checks the orientation. getItemOffsets then adds
 * the divider's intrinsic size after every item, and onDraw, once a layout manager exists, paints
 * the divider into that space. Vertical orientation gives full-width lines below rows; horizontal
 * gives full-height lines at the right of columns. Both draw passes share one bounds rectangle and
 * save and restore the canvas around their clipping.
 */
package com.melrorio.garbevio.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
  /**
   * Holds a single attribute, so the drawable is read back at index 0 of the styled attributes.
   */
  private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
  /**
   * Reused for each child's decorated bounds, so drawing does not create a rectangle per child.
   */
  private final Rect bounds = new Rect();
  private Drawable divider;
  private int orientation;

  public DividerItemDecoration(Context context, int orientation) {
    TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
    divider = styledAttributes.getDrawable(0);
    // The TypedArray is recycled as soon as the drawable has been taken from it, as the platform
    // expects.
    styledAttributes.recycle();
    setOrientation(orientation);
  }

  /**
   * Paints full-height vertical dividers, where left and right hold the top and bottom limits;
   * every child gets one, the last included.
   */
  @SuppressLint("NewApi") private void drawVertical(Canvas c, RecyclerView parent) {
    c.save();
    int left;
    int right;
    // With clipToPadding the dividers stay inside the padding: for height 500 and padding 10 top
    // and bottom they run from 10 to 490, and the canvas is clipped to the padded box.
    if (parent.getClipToPadding()) {
      left = parent.getPaddingTop();
      right = parent.getHeight() - parent.getPaddingBottom();
      c.clipRect(parent.getPaddingLeft(), left, parent.getWidth() - parent.getPaddingRight(),
          right);
    } else {
      left = 0;
      right = parent.getHeight();
    }

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
      // The divider ends at the child's right edge plus the rounded translationX offset. With right 300,
      // offset 0 and width 2 it spans 298 to 300.
      final int dividerTop = bounds.right + Math.round(ViewCompat.getTranslationX(child));
      final int dividerLeft = dividerTop - divider.getIntrinsicWidth();
      divider.setBounds(dividerLeft, left, dividerTop, right);
      divider.draw(c);
    }
    c.restore();
  }

  @SuppressLint("NewApi") private void drawHorizontal(Canvas c, RecyclerView parent) {
    c.save();
    final int left;
    final int right;
    if (parent.getClipToPadding()) {
      left = parent.getPaddingLeft();
      right = parent.getWidth() - parent.getPaddingRight();
      c.clipRect(left, parent.getPaddingTop(), right,
          parent.getHeight() - parent.getPaddingBottom());
    } else {
      left = 0;
      right = parent.getWidth();
    }

    // No divider is drawn after the last child.
    final int childCount = parent.getChildCount() - 1;
    // With no children the count is -1 and the loop body never runs.
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      parent.getDecoratedBoundsWithMargins(child, bounds);
      // The bottom edge follows the child's translationY, so dividers move with animated rows:
      // bottom 120, offset 0 and height 2 give 118 to 120.
      final int dividerBottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
      final int dividerTop = dividerBottom - divider.getIntrinsicHeight();
      divider.setBounds(left, dividerTop, right, dividerBottom);
      divider.draw(c);
    }
    c.restore();
  }

  /**
   * In vertical orientation each item gets the divider's intrinsic height below it; otherwise it
   * gets the width to its right. This holds for every position.
   */
  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (orientation == LinearLayout.VERTICAL) {
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    } else {
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }
  }

  @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // Both draw paths read bounds through the layout manager, so nothing is painted before one is
    // attached.
    if (parent.getLayoutManager() == null) {
      return;
    }
    if (orientation == LinearLayout.VERTICAL) {
      drawHorizontal(c, parent);
    } else {
      drawVertical(c, parent);
    }
  }

  public void setDivider(Drawable drawable) {
    divider = drawable;
  }

  /**
   * Only LinearLayout.HORIZONTAL or VERTICAL pass. Because the constructor calls this, a bad value
   * also makes construction fail.
   */
  public void setOrientation(int orientation) {
    if (orientation != LinearLayout.HORIZONTAL
        && orientation != LinearLayout.VERTICAL) {
      throw new IllegalArgumentException(
          "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
    }
    this.orientation = orientation;
  }
}
