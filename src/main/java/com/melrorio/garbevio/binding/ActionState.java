/*
 * Holds an action's enabled and visible flags together with the callback to run on click.
 * BindingAdapters.bindAction reads both flags and sends the view's clicks to performClick. Each
 * setter writes its ObservableBoolean and then fires notifyChange on the whole object. It does
 * this only when the value really changes, so observers are not woken for no-op writes.
 */
package com.melrorio.garbevio.binding;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

public class ActionState extends BaseObservable {
    private final ObservableBoolean enabled;
    private final ObservableBoolean visible;

    private final rx.functions.Action0 onClick;

    public ObservableBoolean getEnabled() {
        return enabled;
    }

    /**
     * Calls onClick without a null check, so the callback passed to the constructor must not be
     * null.
     */
    public void performClick() {
        onClick.call();
    }

    public ObservableBoolean getVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled.get() != enabled) {
            this.enabled.set(enabled);
            notifyChange();
        }
    }

    public void setVisible(boolean visible) {
        if (this.visible.get() != visible) {
            this.visible.set(visible);
            notifyChange();
        }
    }

    /**
     * The one- and two-argument constructors default the missing flags to true, so an action is
     * enabled and visible unless told otherwise.
     */
    public ActionState(rx.functions.Action0 onClick) {
        this(true, onClick);
    }

    public ActionState(boolean enabled, rx.functions.Action0 onClick) {
        this(enabled, true, onClick);
    }

    public ActionState(boolean enabled, boolean visible, rx.functions.Action0 onClick) {
        this.enabled = new ObservableBoolean(enabled);
        this.visible = new ObservableBoolean(visible);
        this.onClick = onClick;
    }
}
