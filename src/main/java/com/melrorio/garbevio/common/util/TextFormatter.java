/*
 * Formats numbers, durations and free text for display, and normalizes number strings. Number
 * formatting funnels through one helper that uses the default-locale NumberFormat with chosen
 * minimum and maximum fraction digits and shows "--" for null. Text helpers strip diacritics or
 * non-alphanumeric characters with patterns compiled on first use and then kept in static fields.
 */
package com.melrorio.garbevio.common.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.melrorio.garbevio.model.Refueling;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.regex.Pattern;

public class TextFormatter {

    /**
     * Unboxes a nullable Float, returning a fixed large negative constant for null instead of
     * throwing on unboxing.
     */
    public static float unwrapFloat(Float value) {
        return value == null ? -2.1474836E09F : value;
    }

    /**
     * Builds a fresh default-locale formatter on each call, so grouping and decimal separators
     * follow the current locale; e.g. 3.14159 with min and max of 2 gives "3.14" in an English
     * locale.
     */
    private static String formatNumber(Number number, int minFrac, int maxFrac) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumFractionDigits(minFrac);
        format.setMaximumFractionDigits(maxFrac);
        return number != null ? format.format(number) : "--";
    }

    /**
     * Replaces every comma and every dot with the locale's decimal separator, grouping marks
     * included, so "1,234.5" under a comma-separator locale becomes "1,234,5".
     */
    public static String localizeDecimalSeparator(String value) {
        if (value == null) return null;
        final char decimalSeparator = ((DecimalFormat)DecimalFormat.getInstance()).getDecimalFormatSymbols().getDecimalSeparator();
        String regex = "[,.]";
        return value.replaceAll(regex, String.valueOf(decimalSeparator));
    }

    /**
     * Fixed variants pad to exactly fractionDigits, so 1.5 with 2 digits gives "1.50", while the
     * UpTo variants below drop trailing zeros and give "1.5".
     */
    public static String formatDoubleFixed(int fractionDigits, Double value) {
        return formatNumber(value, fractionDigits, fractionDigits);
    }

    public static String formatFloatFixed(int fractionDigits, Float value) {
        return formatNumber(value, fractionDigits, fractionDigits);
    }

    public static String formatDoubleUpTo(int fractionDigits, Double value) {
        return formatNumber(value, 0, fractionDigits);
    }

    public static String formatFloatUpTo(int fractionDigits, Float value) {
        return formatNumber(value, 0, fractionDigits);
    }

    public static String formatDecimal(int fractionDigits, Number value) {
        return formatNumber(value, 0, fractionDigits);
    }

    /**
     * The maximum fraction digits come from Refueling.priceDecimalsFor, so how many price decimals
     * are shown depends on the currency code.
     */
    public static String formatFloatWithSetting(String currency, Float value) {
        return formatNumber(value, 0, Refueling.priceDecimalsFor(currency));
    }

    /**
     * Compiled on the first non-empty call and reused afterwards.
     */
    private static Pattern diacriticsPattern;
    /**
     * Decomposes to NFD so accented letters split into a base letter plus combining marks, then
     * removes the marks, e.g. "é" becomes "e"; null or empty input is returned unchanged.
     */
    public static String removeDiacritics(String input) {
        if (TextUtils.isEmpty(input)) return input;
        String nrdForm = Normalizer.normalize(input, Normalizer.Form.NFD);
        if (diacriticsPattern == null) diacriticsPattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return diacriticsPattern.matcher(nrdForm).replaceAll("");
    }

    private static Pattern nonAlphanumericPattern;
    /**
     * Keeps only ASCII letters and digits, so accented letters are dropped entirely rather than
     * simplified; running removeDiacritics first keeps their base letters. Null or empty input is
     * returned unchanged.
     */
    public static String stripNonAlphanumeric(String input) {
        if (TextUtils.isEmpty(input)) return input;
        if (nonAlphanumericPattern == null) nonAlphanumericPattern = Pattern.compile("[^A-Za-z0-9]+");
        return nonAlphanumericPattern.matcher(input).replaceAll("");
    }

    @Nullable
    public static String formatDurationFromInt(@Nullable Integer durationSeconds) {
        return formatDuration(durationSeconds == null ? null : Long.valueOf(durationSeconds));
    }

    /**
     * Splits seconds into hours, minutes and seconds; seconds appear only below ten minutes with
     * no hours. For example 3725 gives "1 h 2 min" and 125 gives "2 min 5 s". Zero or any negative
     * duration yields an empty string, and trim removes the trailing space left after "min".
     */
    @Nullable
    public static String formatDuration(@Nullable Long secondsDuration) {
        if (secondsDuration == null) return null;
        long seconds = secondsDuration % 60;
        long minutesDuration = secondsDuration / 60;
        long minutes = minutesDuration % 60;
        long hoursDuration = minutesDuration / 60;
        long hours = hoursDuration;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours);
            sb.append(" h ");
        }
        if (minutes > 0) {
            sb.append(minutes);
            sb.append(" min ");
        }
        if (seconds > 0 && minutes < 10 && hours == 0) {
            sb.append(seconds);
            sb.append(" s");
        }
        String string = sb.toString();
        return string.trim();
    }

    /**
     * Null or empty becomes "0"; otherwise all whitespace is removed and commas turn into dots, so
     * "1 234,5" becomes "1234.5".
     */
    public static String normalizeNumberString(String numberString) {
        if (TextUtils.isEmpty(numberString)) return "0";
        return numberString.trim()
                .replaceAll("\\s","")
                .replaceAll(",",".");
    }

}
