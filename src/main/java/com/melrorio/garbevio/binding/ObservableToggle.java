/*
 * Mutable boolean that calls notifyChange only when setValue changes it. setCheckedState uses it
 * for two-way check state, and one constructor also registers a callback at creation.
 */
package com.melrorio.garbevio.binding;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

@Deprecated
public class ObservableToggle extends BaseObservable {

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        if (this.value != value) {
            this.value = value;
            notifyChange();
        }
    }

    private boolean value;

    /**
     * Starts false.
     */
    public ObservableToggle() {
        this(false);
    }

    public ObservableToggle(boolean value) {
        this.value = value;
    }

    public ObservableToggle(Observable.OnPropertyChangedCallback dataSource, boolean value) {
        this.value = value;
        addOnPropertyChangedCallback(dataSource);
    }
}
