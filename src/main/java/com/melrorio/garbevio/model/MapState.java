package com.melrorio.garbevio.model;

import androidx.databinding.BaseObservable;

import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.TouchPositionListener;

/**
 * Bindable map state; subclasses decide how source, destination, mode and the enabled flag are
 * stored and notified.
 */
public abstract class MapState extends BaseObservable {
    public abstract ActionState getSource();

    public abstract TouchPositionListener getMode();

    public abstract ActionState getDestination();

    public abstract boolean isEnabled();

    public abstract void setEnabled(boolean isEnabled);

    public abstract void setMode(TouchPositionListener mode);
}
