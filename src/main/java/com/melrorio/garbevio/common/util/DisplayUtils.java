/*
 * Classifies the current screen as SHORT, MEDIUM or FULL from its height-to-width ratio and its
 * diagonal in inches, and converts dp to pixels.
 */
package com.melrorio.garbevio.common.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.melrorio.garbevio.common.activity.BaseActivity;

public class DisplayUtils {

    public enum WINDOW_SIZE {
        SHORT,
        MEDIUM,
        FULL
    }

    private final BaseActivity activity;

    public DisplayUtils(BaseActivity activity) {
        this.activity = activity;
    }

    private float aspectRatio(DisplayMetrics dm) {
        // Height over width: portrait 1080x1920 gives about 1.78; the same screen in landscape
        // gives about 0.56.
        return (float) dm.heightPixels / dm.widthPixels;
    }

    private double screenDiagonal(DisplayMetrics dm) {
        // Refills dm from the default display before measuring, then takes width/xdpi and
        // height/ydpi as inches.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow((double) dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow((double) dm.heightPixels / dm.ydpi, 2);
        return Math.sqrt(x + y);
    }

    private boolean isShortWindow(float aspectRatio, double screenDiagonal) {
        // SHORT if the ratio is under 1.2 or the diagonal is under 3.6 inches, so any landscape
        // screen is SHORT.
        return aspectRatio < 1.2f || screenDiagonal < 3.6f;
    }

    private boolean isMediumWindow(float aspectRatio, double screenDiagonal) {
        // MEDIUM covers screens that are not SHORT with a ratio under 1.5 or a diagonal under 4.6
        // inches; for example, ratio 1.78 with a 4.0-inch diagonal is MEDIUM.
        return !isShortWindow(aspectRatio, screenDiagonal) && (aspectRatio < 1.5f || screenDiagonal < 4.6f);
    }

    public int dpToPx(int dp) {
        // The cast truncates: 10dp at density 2.625 is 26.25 and becomes 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    public WINDOW_SIZE getWindowSize() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float aspectRatio = aspectRatio(dm);
        double screenDiagonal = screenDiagonal(dm);
        WINDOW_SIZE windowSize;
        if (isShortWindow(aspectRatio, screenDiagonal)) windowSize = WINDOW_SIZE.SHORT;
        else if (isMediumWindow(aspectRatio, screenDiagonal)) windowSize = WINDOW_SIZE.MEDIUM;
        else windowSize = WINDOW_SIZE.FULL;
        // A tall screen with a ratio of at least 1.5 and a diagonal of at least 4.6 inches, e.g.
        // 2.17 and 6.4, ends as FULL.
        return windowSize;
    }
}
