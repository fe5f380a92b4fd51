/*
 * Abstract binding base with no view fields of its own, only a protected ControlItemViewModel slot
 * named controls for subclasses.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.controls.ControlItemViewModel;

public abstract class ControlsBinding extends ViewDataBinding {
    protected ControlItemViewModel controls;

    protected ControlsBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
