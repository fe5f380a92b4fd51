package com.melrorio.garbevio.common.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An {@link AppCompatTextView} whose width, when limited by an AT_MOST measure spec,
 * shrinks to the width of its widest line plus the compound padding.
 */
public class WrapWidthTextView extends AppCompatTextView {

  public WrapWidthTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private float getMaxLineWidth(Layout layout) {
    float max_width = 0.0f;
    int lines = layout.getLineCount();
    for (int i = 0; i < lines; i++) {
      if (layout.getLineWidth(i) > max_width) {
        max_width = layout.getLineWidth(i);
      }
    }
    return max_width;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only AT_MOST is narrowed; EXACTLY and UNSPECIFIED pass through unchanged.
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
      Layout layout = getLayout();
      // The first measure has no layout yet and uses the original spec.
      if (layout != null) {
        // Rounded up so the widest line is not clipped, e.g. 120.4 px plus padding 8 and 8 gives
        // 137.
        int width = ((int) Math.ceil(getMaxLineWidth(layout))) + getCompoundPaddingLeft() +
            getCompoundPaddingRight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
