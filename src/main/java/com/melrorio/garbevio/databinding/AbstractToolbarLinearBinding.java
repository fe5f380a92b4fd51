/*
 * Abstract base for a layout whose LinearLayout root contains an included toolbar, with the root
 * and the toolbar's own AppBarBinding exposed as fields. The ToolbarViewModel is held in viewModel
 * and arrives through setViewModel, which ToolbarLinearBindingImpl2 implements by forwarding the
 * model to the included binding.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.ToolbarViewModel;

public abstract class AbstractToolbarLinearBinding extends ViewDataBinding {

    public final LinearLayout toolbarContainer;
    public final AppBarBinding toolbar;
    protected ToolbarViewModel viewModel;

    protected AbstractToolbarLinearBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout toolbarContainer, AppBarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarContainer = toolbarContainer;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(ToolbarViewModel ViewModel);

}
