/*
 * Declares a tint color animation that data binding can observe, with start, cancel and a running
 * query.
 */
package com.melrorio.garbevio.common.util;

import android.content.res.ColorStateList;

import androidx.databinding.Observable;

public interface TintAnimator extends Observable {
    ColorStateList getTintList();
    boolean isRunning();
    void cancel();
    void start();
}
