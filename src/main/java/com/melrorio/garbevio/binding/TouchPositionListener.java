package com.melrorio.garbevio.binding;

/**
 * Values are fractions of the view size, e.g. 0.5 at the centre.
 */
public interface TouchPositionListener {

    /**
     * Called when user touches the view.
     * @param percentHorizontalTouch touch x / view width (relative horizontal position of touch in view)
     * @param percentVerticalTouch touch y / view height
     */
    void onTouch(float percentHorizontalTouch, float percentVerticalTouch);
}
