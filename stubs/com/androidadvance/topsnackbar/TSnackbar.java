package com.androidadvance.topsnackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Stand-in for com.androidadvance.topsnackbar.TSnackbar (topsnackbar, not served here): a message
 * bar shown at the top of the given view (or of the nearest FrameLayout or CoordinatorLayout that
 * holds it) and removed after its duration. Its text view has the id named "snackbar_text" in the
 * app's resources, so the app can find it as R.id.snackbar_text.
 */
public final class TSnackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final long SHORT_MS = 1500L;
    private static final long LONG_MS = 2750L;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final int duration;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        TextView textView = new TextView(context);
        int id = context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName());
        if (id != 0) {
            textView.setId(id);
        }
        textView.setText(text);
        textView.setPadding(padding, padding, padding, padding);
        view = new LinearLayout(context);
        view.setBackgroundColor(0xFF323232);
        view.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A bar with text over the top of view, or of the nearest FrameLayout or CoordinatorLayout holding it. */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FrameLayout || v instanceof CoordinatorLayout) {
                return new TSnackbar((ViewGroup) v, text, duration);
            }
        }
        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
    }

    public View getView() {
        return view;
    }

    /** Adds the bar at the top and removes it after LENGTH_SHORT or LENGTH_LONG (a positive duration is in ms). */
    public void show() {
        if (view.getParent() == null) {
            if (parent instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.TOP;
                parent.addView(view, params);
            } else {
                parent.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
        }
        long millis = duration == LENGTH_SHORT ? SHORT_MS : duration == LENGTH_LONG ? LONG_MS : duration;
        new Handler(Looper.getMainLooper()).postDelayed(() -> parent.removeView(view), millis);
    }
}
