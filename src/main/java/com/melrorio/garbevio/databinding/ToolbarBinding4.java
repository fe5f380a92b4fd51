/*
 * Abstract binding for a screen that wraps an included toolbar layout in a LinearLayout. It
 * exposes the container and the toolbar's own AppBarBinding, so a ToolbarViewModel set here can be
 * passed on to the toolbar.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.ToolbarViewModel;

public abstract class ToolbarBinding4 extends ViewDataBinding {

    protected ToolbarViewModel viewModel;
    protected ToolbarBinding4(Object _bindingComponent, View _root, int _localFieldCount
          , LinearLayout container, AppBarBinding partialToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.partialToolbar = partialToolbar;
    }
    public final LinearLayout container;
    public final AppBarBinding partialToolbar;
    public abstract void setViewModel(ToolbarViewModel viewModel);
}
