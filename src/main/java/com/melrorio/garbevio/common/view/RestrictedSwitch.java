/*
 * Restricts a SwitchCompat to taps. Move events are consumed, so the thumb is never dragged, and a
 * press outside the track (widened by the touch slop) is consumed before the superclass sees it.
 * setChecked hides the view during the state change, so the switch updates without animating.
 */
package com.melrorio.garbevio.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.SwitchCompat;

import com.melrorio.garbevio.common.util.ReflectionUtils;

import timber.log.Timber;

/**
 * This switch allows disable touch gestures except tap.
 */
public class RestrictedSwitch extends SwitchCompat {

  public RestrictedSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Checks whether the point lies on the switch track widened by the touch slop,
   * reading the private track bounds of the superclass by reflection.
   */
  private boolean isTouchOnTrack(float x, float y) {
    try {
      Integer touchSlop =
          ((Integer) ReflectionUtils.getPrivateField(this, getClass().getSuperclass(),
              "mTouchSlop"));

      Integer trackTop =
          ((Integer) ReflectionUtils.getPrivateField(this, getClass().getSuperclass(), "mSwitchTop"));
      Integer trackLeft = (Integer) ReflectionUtils.getPrivateField(this, getClass()
          .getSuperclass(), "mSwitchLeft");
      Integer trackRight = (Integer) ReflectionUtils.getPrivateField(this, getClass()
          .getSuperclass(), "mSwitchRight");
      Integer trackBottom = (Integer) ReflectionUtils.getPrivateField(this, getClass()
          .getSuperclass(), "mSwitchBottom");

      trackTop -= touchSlop;
      trackLeft -= touchSlop;
      trackRight += touchSlop;
      trackBottom += touchSlop;

      // Bounds are exclusive: with slop 8 and track left 20, a press at x 13 counts but x 12 does
      // not.
      if (x > trackLeft && x < trackRight && y > trackTop && y < trackBottom) {
        return true;
      }
    } catch (Exception e) {
      // If reading the fields fails, the press is treated as on the track, so the switch still
      // responds.
      Timber.e(e, "hitTrack failed");
      return true;
    }
    return false;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning true consumes the event without passing it to the superclass.
    if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
      return true;
    }
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      if (!isTouchOnTrack(event.getX(), event.getY())) {
        return true;
      }
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void setChecked(boolean checked) {
    int vis = getVisibility();
    // hide the view temporarily -> animations will be skipped
    setVisibility(INVISIBLE);
    super.setChecked(checked);
    // Restores the visibility saved before hiding, not necessarily VISIBLE.
    setVisibility(vis);
  }
}
