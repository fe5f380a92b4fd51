/*
 * Abstract base for bindings whose layout holds a FrameLayout; it only forwards the binding
 * component, root view and local count to ViewDataBinding.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {

    protected FrameLayoutBinding(Object bindingComponent, View nestedView, int attributeLocalCount, FrameLayout frameLayout) {
        super(bindingComponent, nestedView, attributeLocalCount);

    }

}
