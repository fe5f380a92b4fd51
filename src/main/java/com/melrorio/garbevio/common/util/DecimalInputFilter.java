/*
 * Restricts text-view input to a non-negative decimal number with a limited number of fractional
 * digits, and offers matching rounding.
 */
package com.melrorio.garbevio.common.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private final Pattern digitPattern;
    private final TextView textView;

    /**
     * With 0 or fewer digits only digits are allowed; with 2, the pattern accepts "12", "12.",
     * "12,5" and "12.34" but rejects "12.345" and ".5", since at least one leading digit is
     * required.
     */
    public DecimalInputFilter(TextView textView, int digitsAfterZero) {
        this.textView = textView;
        if (digitsAfterZero <= 0) {
            digitPattern = Pattern.compile("\\d*");
        } else {
            String digitEnd = "{1," + digitsAfterZero + "}";
            digitPattern = Pattern.compile("\\d+([\\.,](\\d" + digitEnd + ")?)?");
        }
    }

    /**
     * With 2 digits, 2.345 becomes 2.35 (HALF_UP on the decimal string); with 0 or fewer,
     * Math.round gives a whole number, e.g. 2.5 becomes 3.0.
     */
    public static double roundToScale(double value, int digitsAfterZero) {
        if (digitsAfterZero <= 0) {
            return Math.round(value);
        } else {
            BigDecimal decimal = BigDecimal.valueOf(value).setScale(digitsAfterZero, BigDecimal.ROUND_HALF_UP);
            return decimal.doubleValue();
        }
    }

    @Override
    public CharSequence filter(CharSequence source,
                               int sourceStart,
                               int sourceEnd,
                               Spanned destination,
                               int destinationStart,
                               int destinationEnd) {
        // while the text view is disabled, the input is not filtered
        if (!textView.isEnabled()) {
            return null;
        }

        // empty input
        if (sourceEnd - sourceStart == 0) return null;

        // Create a new string with the added char
        StringBuilder builder = new StringBuilder(destination.toString());
        // Builds the text as it would be after the edit, so the whole result is checked, not just
        // the typed characters.
        builder.replace(destinationStart, destinationEnd, source.toString().substring(sourceStart, sourceEnd));

        // Check that the value is valid with the current regex
        if (!TextUtils.isEmpty(builder) && !digitPattern.matcher(builder).matches()) {
            // An empty string rejects the edit; returning null keeps the input unchanged.
            return "";
        }

        return null;
    }
}
