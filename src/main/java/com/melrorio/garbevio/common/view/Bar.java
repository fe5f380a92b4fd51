/*
 * Draws a vertical fill bar: a stretched background bitmap, then a foreground bitmap on its own
 * layer with everything above the fill line cleared. setup() fetches the bitmaps and builds the
 * clearing paint. setBarValue() maps a value to fillFraction, either directly or through
 * animateStep(), which reposts itself on the Handler until the duration ends. onDraw() reads
 * fillFraction on each pass.
 */
package com.melrorio.garbevio.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.StyleableIds;

public class Bar extends RelativeLayout {
    private final Handler handler = new Handler();
    private RectF bounds;
    private BitmapDrawable backgroundDrawable;
    private BitmapDrawable foregroundDrawable;
    private Bitmap backgroundBitmap;
    private Bitmap foregroundBitmap;
    private Paint clearPaint;
    private boolean animated;
    private int animDuration, frameDelay;
    private Interpolator interpolator;
    private float minValue, maxValue, fillFraction, scale, fillStart, fillEnd, value, range;
    private long animStartTime;
    private float animFrom;
    private Runnable animRunnable;
    private float animTo;

    private boolean renderForeground;

    public Bar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.BAR, 0, 0);
        animated = a.getBoolean(0, false);
        animDuration = a.getInt(1, 1000);
        frameDelay = 1000 / a.getInt(2, 60);
        if (animated)
            interpolator = AnimationUtils.loadInterpolator(context, a.getResourceId(3, android.R.interpolator.linear));

        backgroundDrawable = (BitmapDrawable) a.getDrawable(4);
        foregroundDrawable = (BitmapDrawable) a.getDrawable(5);

        minValue = a.getFloat(9, 0);
        maxValue = a.getFloat(8, 100);
        value = a.getFloat(11, minValue);
        fillStart = a.getFloat(7, 0);
        fillEnd = a.getFloat(6, 1);
        renderForeground = a.getBoolean(10, true);

        // The value read just above is replaced by minValue, so the bar starts at fillStart and
        // scale becomes range / (maxValue - minValue); fill 0..1 over values 0..100 gives 0.01 per
        // unit.
        value = minValue;
        range = fillEnd - fillStart;
        scale = range / (maxValue - value);

        a.recycle();

        // In the layout editor setup() is skipped, so no bitmaps exist, and onDraw() returns early
        // in that mode too.
        if (isInEditMode()) return;

        setup();
    }

    private void animateStep() {
        // Removing a pending frame first keeps a single frame chain when setBarValue() restarts
        // the animation mid-way.
        if (animRunnable != null) handler.removeCallbacks(animRunnable);

        long elapsed = System.currentTimeMillis() - animStartTime;
        if (elapsed >= animDuration) fillFraction = animTo;
        else {
            fillFraction = animFrom + (interpolator.getInterpolation((float) elapsed / (float) animDuration) * (animTo - animFrom));
            handler.postDelayed(animRunnable = () -> animateStep(), frameDelay);
        }

        invalidate();
    }

    private void setup() {
        inflate(getContext(), R.layout.view_bar, this);
        setWillNotDraw(false);
        fillFraction = fillStart + ((value - minValue) * scale);
        backgroundBitmap = backgroundDrawable.getBitmap();
        foregroundBitmap = foregroundDrawable.getBitmap();

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) return;
        if (bounds == null) bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(backgroundBitmap, null, bounds, null);
        // The foreground goes on its own layer so the CLEAR rectangle erases only foreground
        // pixels, and the background stays visible once restore() composites the layer.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        // Clear the unfilled upper part of the foreground
        if (renderForeground) {
            canvas.drawBitmap(foregroundBitmap, null, bounds, null);
            // With a 200 px tall view and fillFraction 0.25, the cleared rectangle runs from the
            // top down to 150 px, leaving the bottom 50 px of foreground.
            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom - (bounds.height() * fillFraction), clearPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        bounds = null;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setBarValue(double value) {
        setBarValue((float) value);
    }

    public void setRenderForeground(boolean renderForeground) {
        this.renderForeground = renderForeground;
    }

    public void setBarValue(float value) {
        // The field keeps the raw value for getValue(), while the local copy is clamped and mapped
        // to a fill fraction; with 0..100 and fill 0..1, 150 is stored as 150 but drawn as 1.0.
        this.value = value;
        value = Math.min(Math.max(value, minValue), maxValue);
        value = fillStart + ((value - minValue) * scale);
        if (animated) {
            // Starting from the current fillFraction lets a value that arrives mid-animation
            // continue from what is on screen.
            animFrom = fillFraction;
            animTo = value;
            animStartTime = System.currentTimeMillis();
            animateStep();
        } else {
            fillFraction = value;
            invalidate();
        }
    }
}
