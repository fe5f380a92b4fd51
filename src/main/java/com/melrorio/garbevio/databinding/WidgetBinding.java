/*
 * Abstract binding base with no view fields, holding a LockWidgetViewModel named widget that
 * concrete subclasses receive through the abstract setWidget.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.widget.LockWidgetViewModel;

public abstract class WidgetBinding extends ViewDataBinding {
    protected LockWidgetViewModel widget;

    protected WidgetBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setWidget(LockWidgetViewModel lockWidgetViewModel);
}
