package com.melrorio.garbevio;

/**
 * These are attribute resource ids listed in ascending order. A value's position is its index in
 * the styled attributes read with the array, so reordering or inserting entries shifts every later
 * index.
 */
public final class StyleableIds {
    /**
     * The values must match the attribute ids generated for this build, so each array is the
     * styleable aapt generates for it (values/attrs.xml; values/public.xml pins the entry numbers).
     */
    public static final int[] BAR = R.styleable.Bar;

    public static final int[] GAUGE = R.styleable.Gauge;

    public static final int[] styleAttrs = R.styleable.LabelView;

    public static final int[] dimenAttrs = R.styleable.NumberHighlightTextView;

    public static final int[] TITLED = R.styleable.Titled;

    public static final int[] layoutAttrs = R.styleable.TimePeriodNavigator;
}
