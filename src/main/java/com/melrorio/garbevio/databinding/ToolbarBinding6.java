package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorio.garbevio.main.ToolbarViewModel;

/**
 * Base binding for a layout whose container holds an included app bar. Subclasses implement
 * setViewModel and pass it on as they choose.
 */
public abstract class ToolbarBinding6 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final android.widget.LinearLayout container;

    // bindings
    protected ToolbarViewModel viewModel;

    protected ToolbarBinding6(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.LinearLayout itemContainer
        , @NonNull AppBarBinding item
        ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = item;
        this.container = itemContainer;
    }
    public abstract void setViewModel(@Nullable ToolbarViewModel ToolbarViewModel);

}
