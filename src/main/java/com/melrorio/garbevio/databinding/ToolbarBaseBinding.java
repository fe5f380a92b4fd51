/*
 * Declares a binding base for a toolbar layout: a LinearLayout container, an included
 * AppBarBinding exposed as toolbarInclude, and a ToolbarViewModel slot. Subclasses pass the
 * resolved views to the constructor and implement setViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.ToolbarViewModel;

public abstract class ToolbarBaseBinding extends ViewDataBinding {


    // views
    public final LinearLayout container;
    public final AppBarBinding toolbarInclude;
    // variables
    protected ToolbarViewModel mViewModel;

    /**
     * The included toolbar arrives as _toolbar and is kept as toolbarInclude, the name callers
     * use.
     */
    protected ToolbarBaseBinding(Object _bindingComponent,
                                 View _root,
                                 int _localFieldCount,
                                 LinearLayout _container,
                                 AppBarBinding _toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = _container;
        this.toolbarInclude = _toolbar;
    }

    public abstract void setViewModel(ToolbarViewModel ViewModel);

}
