package com.melrorio.garbevio.model;

import androidx.databinding.BaseObservable;

import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.TouchPositionListener;

/**
 * Bindable map state; subclasses decide how the immobilize and start actions, the touch listener
 * and the read-only flag are stored and notified.
 */
public abstract class MapState extends BaseObservable {
    public abstract ActionState getImmobilizeAction();

    public abstract TouchPositionListener getTouchListener();

    public abstract ActionState getStartAction();

    public abstract boolean isReadOnly();

    public abstract void setReadOnly(boolean readOnly);

    public abstract void setTouchListener(TouchPositionListener listener);
}
