/*
 * Abstract base shaped like the linear toolbar binding but with a RelativeLayout root. It exposes
 * that root and the included AppBarBinding, keeps the ToolbarViewModel in the protected viewModel
 * field, and leaves setViewModel to concrete subclasses.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.ToolbarViewModel;

public abstract class AbstractToolbarRelativeBinding extends ViewDataBinding {

    public final RelativeLayout toolbarContainer;
    public final AppBarBinding toolbar;
    protected ToolbarViewModel viewModel;

    protected AbstractToolbarRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout toolbarContainer, FrameLayout frame, AppBarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarContainer = toolbarContainer;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(ToolbarViewModel ViewModel);

}
