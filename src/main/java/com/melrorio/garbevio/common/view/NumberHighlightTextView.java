/*
 * Shows text with every run of digits colored by a highlight color read from a styled attribute:
 * setText rewrites the text as HTML with font tags and passes the parsed result to the superclass.
 */
package com.melrorio.garbevio.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melrorio.garbevio.StyleableIds;

public class NumberHighlightTextView extends AppCompatTextView {
  private String highlightColorHex;

  public NumberHighlightTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
    // The superclass constructor sets the text before the color is known, so this call runs
    // setText again with the color in place.
    setText(getText());
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs,
        StyleableIds.dimenAttrs);
    int color = a.getColor(0,
        Color.BLACK);
    // "%08X" prints the ARGB value as eight hex digits, and dropping two characters removes the
    // alpha, e.g. 0xFF112233 gives "FF112233", then "112233".
    highlightColorHex = String.format("%08X", color).substring(2);
    a.recycle();
  }

  @Override
  public void setText(CharSequence html, BufferType type) {
    if (html == null) {
      html = "";
    }
    if (highlightColorHex == null) {
      super.setText(html, type);
      return;
    }
    String text = html.toString();
    // With color 112233, "Trip 12" becomes "Trip <font color="#112233">12</font>".
    String textHtml = text.replaceAll("(\\d+)",
        "<font color=\"#" + highlightColorHex + "\">" + "$1</font>");
    super.setText(Html.fromHtml(textHtml), type);
  }
}
