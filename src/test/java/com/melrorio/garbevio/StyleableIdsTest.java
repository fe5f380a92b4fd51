/*
 * Builds a NumberHighlightTextView from an attribute set that carries only the highlight colour,
 * then sets text holding one number. It checks that the colour reached the view through its
 * styleable attribute: the text must get a single colour span over exactly that number.
 */
package com.melrorio.garbevio;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.melrorio.garbevio.common.view.NumberHighlightTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyleableIdsTest {

    @Test
    public void viewReadsItsCustomAttributeThroughTheStyleable() {
        // "#FF0000" has no alpha part, so it parses as fully opaque, which is why the span colour
        // is expected as 0xFFFF0000.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.highlightColor, "#FF0000")
                .build();
        NumberHighlightTextView view = new NumberHighlightTextView(RuntimeEnvironment.getApplication(), attrs);

        view.setText("Range 12 km");

        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0xFFFF0000, spans[0].getForegroundColor());
        // The span must cover exactly "12", the only number in "Range 12 km".
        assertEquals("12", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }
}
