/*
 * Abstract binding base exposing a root LinearLayout and an included AppBarBinding as public
 * fields, plus a protected ToolbarViewModel slot. The toolbarFrame argument is passed but not
 * kept, and no setter for the model is declared here.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.ToolbarViewModel;

public abstract class ToolbarContainerBinding extends ViewDataBinding {
    public final LinearLayout container;
    protected ToolbarViewModel viewModel;
    public final AppBarBinding toolbar;

    protected ToolbarContainerBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, FrameLayout toolbarFrame, AppBarBinding toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }
}
