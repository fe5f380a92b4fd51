/*
 * Draws a round gauge: a background bitmap, a tinted foreground bitmap on its own layer, and a
 * pie-shaped CLEAR arc that erases the foreground beyond the current indicator angle. The text
 * around it comes from one of three layouts, picked in setup() by the iconOnly and valuedIcon
 * flags. The getters and setters route to whichever views that layout provided, and do nothing or
 * return null for the rest. setIndicatorValue() maps a value onto an angle through scale, either
 * directly or through animateStep(), which reposts itself on the Handler until the duration ends;
 * onDraw() reads sweepAngle on each pass.
 */
package com.melrorio.garbevio.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.StyleableIds;

import timber.log.Timber;

public class Gauge extends RelativeLayout {

    private final Handler handler = new Handler();
    private LabelView labelView = null;
    private TextView iconView = null;
    private TextView descriptionView;

    private String valueText,
            iconCharacter,
            descriptionText,
            title;

    private String units;
    private String secondaryUnits;
    private String secondaryValue;
    private boolean iconOnly;
    private boolean valuedIcon;
    private float startAngle, sweepRange, startValue, endValue, indicatorValue, scale, sweepAngle;
    private RectF bounds;
    private BitmapDrawable backgroundDrawable;
    private BitmapDrawable foregroundDrawable;
    private Bitmap backgroundBitmap;
    private Bitmap foregroundBitmap;
    private Paint arcPaint;
    private boolean animated;
    private int animDuration, frameDelay;
    private Interpolator interpolator;
    private long animStartTime;
    private float animFrom;
    private float animTo;
    private Runnable animRunnable;
    private int foregroundTint = Color.WHITE;
    private int textSize;
    private int unitsTextSize;
    private int iconTextSize;
    private int valueTextSize;

    /**
     * Created by its field initializer, which runs before the constructor body, so
     * setForegroundTint() can set its filter from the constructor.
     */
    private Paint tintPaint = new Paint();

    private PorterDuffColorFilter colorFilter = null;

    //valued icon views
    private TextView valueView = null;
    private TextView startLabelView = null;
    private TextView endLabelView = null;
    private String startValueText;
    private String endValueText;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.GAUGE, 0, 0);
        TypedArray c = context.obtainStyledAttributes(attrs, StyleableIds.TITLED, 0, 0);
        animated = a.getBoolean(0, false);
        animDuration = a.getInt(1, 1000);
        // Frames per second become a delay in milliseconds; the default 60 gives 1000 / 60 = 16
        // ms.
        frameDelay = 1000 / a.getInt(2, 60);
        if (animated)
            interpolator = AnimationUtils.loadInterpolator(context, a.getResourceId(3, android.R.interpolator.linear));

        backgroundDrawable = (BitmapDrawable) a.getDrawable(4);
        foregroundDrawable = (BitmapDrawable) a.getDrawable(5);

        setForegroundTint(a.getColor(6, Color.WHITE));

        // -1 marks a size attribute left unset; setup() and setValueTextSize() skip such sizes and
        // keep the layout's own text size.
        textSize = a.getDimensionPixelSize(8, -1);
        unitsTextSize = a.getDimensionPixelSize(9, -1);
        valueTextSize = a.getDimensionPixelSize(10, -1);
        iconTextSize = a.getDimensionPixelSize(7, -1);

        startAngle = a.getFloat(18, 135);
        sweepRange = a.getFloat(19, 270);
        startValue = a.getFloat(14, 0);
        endValue = a.getFloat(13, 1000);
        // Only the upper end is capped here.
        indicatorValue = Math.min(a.getFloat(15, 0), endValue);

        valueText = a.getString(23);
        descriptionText = a.getString(20);

        startValueText = a.getString(22);
        endValueText = a.getString(21);

        title = c.getString(1);
        units = a.getString(24);
        iconCharacter = a.getString(11);
        iconOnly = a.getBoolean(12, false);
        valuedIcon = a.getBoolean(25, false);

        secondaryValue = a.getString(17);
        secondaryUnits = a.getString(16);

        // Degrees of arc per unit of value; the defaults give 270 / (1000 - 0) = 0.27 degrees per
        // unit, and Math.abs keeps it positive for a negative sweep range.
        scale = (float) Math.abs(sweepRange) / (endValue - startValue);

        a.recycle();
        c.recycle();

        // The editor preview stops here, so no layout is inflated and no bitmaps are loaded;
        // onDraw() returns early in that mode.
        if (isInEditMode()) return;

        setup();
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public int getForegroundTint() {
        return foregroundTint;
    }

    public String getIconCharacter() {
        // Returns the icon from whichever view the layout provided, or null when neither exists,
        // as in the editor preview.
        if (labelView != null)
            return labelView.getIcon();
        else if (iconView != null)
            return iconView.getText().toString();
        else
            return null;
    }

    public float getIndicatorValue() {
        return indicatorValue;
    }

    /**
     * This getter and the value, title and units getters read only from labelView, so they return
     * null in both icon layouts.
     */
    public String getSecondaryUnits() {
        if (labelView != null)
            return labelView.getSecondaryUnits();
        else
            return null;
    }

    public String getSecondaryValue() {
        if (labelView != null)
            return labelView.getSecondaryValue();
        else
            return null;
    }

    public String getTextValue() {
        if (labelView != null)
            return labelView.getValue();
        else
            return null;
    }

    public String getTitle() {
        if (labelView != null)
            return labelView.getText();
        else
            return null;
    }

    public String getUnits() {
        if (labelView != null)
            return labelView.getUnits();
        else
            return null;
    }

    private void animateStep() {
        // Removing a pending frame first keeps a single frame chain when a new value restarts the
        // animation.
        if (animRunnable != null) handler.removeCallbacks(animRunnable);

        long elapsed = System.currentTimeMillis() - animStartTime;
        // Past the duration the angle snaps to the target and no further frame is posted.
        if (elapsed >= animDuration)
            sweepAngle = animTo;
        else {
            sweepAngle = animFrom + (interpolator.getInterpolation((float) elapsed / (float) animDuration) * (animTo - animFrom));
            handler.postDelayed(animRunnable = () -> animateStep(), frameDelay);
        }

        invalidate();
    }

    private void setup() {
        // iconOnly wins over valuedIcon; only when both are false is the label layout used, and
        // only that branch sets labelView.
        if (iconOnly) {
            inflate(getContext(), R.layout.view_gauge_icon_only, this);
        } else {
            if (valuedIcon) {
                inflate(getContext(), R.layout.view_gauge_valued_icon, this);
            } else {
                inflate(getContext(), R.layout.view_gauge, this);
            }
        }
        setWillNotDraw(false);

        if (iconOnly || valuedIcon) {
            iconView = findViewById(R.id.icon);
            iconView.setText(iconCharacter);
            if (iconTextSize != -1) iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
            if (valuedIcon) {
                valueView = findViewById(R.id.value);
                startLabelView = findViewById(R.id.start_label);
                endLabelView = findViewById(R.id.end_label);

                valueView.setText(valueText);
                startLabelView.setText(startValueText);
                endLabelView.setText(endValueText);

                setValueTextSize(valueTextSize);

                descriptionView = findViewById(R.id.description);
                descriptionView.setText(descriptionText);
            }
        } else {
            labelView = findViewById(R.id.label_view);
            labelView.setLabelIcon(iconCharacter);
            labelView.setLabelText(title);
            labelView.setLabelUnits(units);
            labelView.setLabelValue(valueText);
            labelView.setLabelSecondaryValue(secondaryValue);
            labelView.setLabelSecondaryUnits(secondaryUnits);

            if (unitsTextSize != -1) labelView.setUnitsTextSize(unitsTextSize);
            if (valueTextSize != -1) labelView.setValueTextSize(valueTextSize);
            if (textSize != -1) labelView.setTextTextSize(textSize);
            if (iconTextSize != -1) labelView.setIconTextSize(iconTextSize);
        }

        // sweepAngle is an absolute canvas angle, not an offset: with the defaults an indicator of
        // 500 gives 135 + 500 * 0.27 = 270.
        sweepAngle = startAngle + ((indicatorValue - startValue) * scale);
        backgroundBitmap = backgroundDrawable.getBitmap();
        foregroundBitmap = foregroundDrawable.getBitmap();

        arcPaint = new Paint();
        arcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) return;
        if (bounds == null) bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(backgroundBitmap, null, bounds, null);
        // The foreground sits on its own layer so the CLEAR arc erases only foreground pixels, and
        // the background shows where they were removed.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(foregroundBitmap, null, bounds, tintPaint);
        // Angles run clockwise from the positive x axis, and the wedge sweeps from the indicator
        // angle round to startAngle. With start 135 and sweepAngle 270 it sweeps 225 degrees and
        // clears 270..495, leaving 135..270 visible. At the end value, sweepAngle 405, it clears
        // only the 90-degree gap 45..135. At the start value it sweeps 360 and clears everything.
        canvas.drawArc(bounds, sweepAngle, (360f - sweepAngle) + startAngle, true, arcPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Dropping the bounds makes the next onDraw() rebuild them from the new canvas size.
        bounds = null;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setBmpBackground(Bitmap bmp) {
        // Neither bitmap setter calls invalidate(), so a new bitmap shows on the next redraw.
        this.backgroundBitmap = bmp;
    }

    public void setBmpForeground(Bitmap bmp) {
        this.foregroundBitmap = bmp;
    }

    public void setDescriptionText(String text) {
        this.descriptionText = text;
        if(descriptionView != null) descriptionView.setText(text);
    }

    public void setEndValueText(String text) {
        this.endValueText = text;
        if(startLabelView != null) endLabelView.setText(text);
    }

    public void setForegroundTint(int color) {
        foregroundTint = color;
        // White means no tint; any other color becomes a SRC_IN filter that paints the foreground
        // in that color while keeping its transparency.
        if (color == Color.WHITE)
            colorFilter = null;
        else
            colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);

        tintPaint.setColorFilter(colorFilter);
    }

    public void setIconCharacter(String character) {
        if (labelView != null)
            labelView.setLabelIcon(character);
        else if (iconView != null)
            iconView.setText(character);
    }

    public void setIconColor(int color) {
        if (iconView != null)
            iconView.setTextColor(color);
    }

    public void setIndicatorEndValue(float value) {
        // An end value at or below startValue is replaced by startValue + 100; for example, start
        // 0 and end -5 give an end of 100.
        if (value <= startValue) {
            value = startValue + 100;
            Timber.w("End value must be bigger than startValue");
        }

        endValue = value;
        scale = (float) Math.abs(sweepRange) / (endValue - startValue);
        // Reapplying the stored indicator value moves the indicator to the new scale, animated if
        // animation is on.
        setIndicatorValue(indicatorValue);
    }

    public void setIndicatorStartValue(float value) {
        startValue = value;
        // Unlike setIndicatorEndValue(), this neither checks the order nor reapplies the
        // indicator, so the arc keeps its old angle until the next setIndicatorValue().
        scale = (float) Math.abs(sweepRange) / (endValue - startValue);
    }

    public void setIndicatorValue(double value) {
        setIndicatorValue((float) value);
    }

    public void setSecondaryUnits(String units) {
        if (labelView != null) labelView.setLabelSecondaryUnits(units);
    }

    public void setSecondaryValue(String value) {
        if (labelView != null) labelView.setLabelSecondaryValue(value);
    }

    public void setStartValueText(String text) {
        this.startValueText = text;
        if(startLabelView != null) startLabelView.setText(text);
    }

    public void setTextValue(String text) {
        if (labelView != null) labelView.setLabelValue(text);
    }

    public void setTitle(String title) {
        if (labelView != null) labelView.setLabelText(title);
    }

    public void setUnits(String units) {
        if (labelView != null) labelView.setLabelUnits(units);
    }

    public void setValueText(String text) {
        this.valueText = text;
        if(valueView != null) valueView.setText(text);
    }

    public void setValueTextSize(int valueTextSize) {
        // -1 is the unset sentinel and changes nothing; each view is skipped when the current
        // layout did not provide it.
        if (valueTextSize == -1) return;
        if(valueView != null) valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        if(startLabelView != null) startLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        if(endLabelView != null) endLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
    }

    public void setIndicatorValue(float value) {
        // The field keeps the raw value, while the local copy is clamped to startValue..endValue
        // and turned into an angle; with the defaults, 1200 is stored as it is but drawn at 135 +
        // 1000 * 0.27 = 405.
        indicatorValue = value;
        value = Math.min(Math.max(value, startValue), endValue);
        value = startAngle + ((value - startValue) * scale);
        if (animated) {
            // Starting from the current sweepAngle lets a value that arrives mid-animation
            // continue from what is on screen.
            animFrom = sweepAngle;
            animTo = value;
            animStartTime = System.currentTimeMillis();
            animateStep();
        } else {
            sweepAngle = value;
            invalidate();
        }
    }
}
