/*
 * Drives a ValueAnimator that blends between two ARGB colors, reversing at each end without
 * stopping. Each frame's color is published as a single-state ColorStateList, followed by a data
 * binding change notice. start and cancel only post messages to a main-looper Handler, so the
 * animator is always started and cancelled on the main thread, whichever thread calls them.
 */
package com.melrorio.garbevio.common.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.databinding.BaseObservable;

/**
 * Animates a tint color back and forth between two colors, without end.
 */
public class TintAnimatorImpl extends BaseObservable implements
        TintAnimator {
    private Handler handler;
    private ValueAnimator animator;
    private ColorStateList tintColor;

    public TintAnimatorImpl(int animatableColorFrom, int animatableColorTo) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        animator.start();
                        break;
                    }
                    case 2: {
                        animator.cancel();
                        break;
                    }
                }
            }
        };

        animator = ValueAnimator.ofObject(new ArgbEvaluator(), animatableColorFrom, animatableColorTo);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // Each leg takes 750 ms, so going from the first color to the second and back takes 1500
        // ms.
        animator.setDuration(750);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> onAnimatorUpdate(animation));

        // Setting the tint here means getTintList returns the first color before start is ever
        // called.
        setTintColor(animatableColorFrom);
    }

    private void onAnimatorUpdate(ValueAnimator animation) {
        setTintColor((int) animation.getAnimatedValue());
    }

    private void setTintColor(int color) {
        // The empty state set matches every view state, so the color applies in all states.
        tintColor = new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[] {
                        color,
                }
        );
        // generated binding property id
        notifyPropertyChanged(82);
    }

    @Override
    public ColorStateList getTintList() {
        return tintColor;
    }

    @Override
    public void cancel() {
        handler.obtainMessage(2).sendToTarget();
    }

    @Override
    public boolean isRunning() {
        // Reads the animator directly, so right after start() it can still return false until the
        // posted message is handled.
        return animator.isStarted();
    }

    @Override
    public void start() {
        handler.obtainMessage(1).sendToTarget();
    }
}
