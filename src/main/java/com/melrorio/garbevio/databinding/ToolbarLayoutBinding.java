/*
 * Abstract binding base holding a root LinearLayout and an included AppBarBinding as fields, with
 * toolbarFrame passed but not kept and a protected ToolbarViewModel slot. It also declares the
 * abstract setViewModel that concrete bindings implement.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.ToolbarViewModel;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
    public final LinearLayout container;
    protected ToolbarViewModel viewModel;
    public final AppBarBinding toolbar;

    protected ToolbarLayoutBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, FrameLayout toolbarFrame, AppBarBinding toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(ToolbarViewModel toolbarViewModel);
}
