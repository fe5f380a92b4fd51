/*
 * Binding for a toolbar layout: a LinearLayout container plus the binding of an included app bar
 * layout, exposed as includedBinding so callers can reach its views. Subclasses implement
 * setToolbarViewModel to attach a ToolbarViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.ToolbarViewModel;

public abstract class ToolbarBinding extends ViewDataBinding {


    public final LinearLayout container;
    public final AppBarBinding includedBinding;

    protected ToolbarBinding(Object bindingComponent, View nestedView, int attributeLocalCount, LinearLayout container, AppBarBinding includedBinding) {
        super(bindingComponent, nestedView, attributeLocalCount);
        this.container = container;
        this.includedBinding = includedBinding;
    }

    protected ToolbarViewModel toolbarViewModel;

    public abstract void setToolbarViewModel(ToolbarViewModel viewModel);
}
