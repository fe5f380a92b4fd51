package com.rd.animation.type;

/**
 * Stand-in for com.rd.animation.type.AnimationType (PageIndicatorView, not served here): how the
 * selection moves between dots. The stand-in view moves it without animation.
 */
public enum AnimationType {
    NONE, THIN_WORM
}
