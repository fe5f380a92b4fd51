package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorio.garbevio.main.ToolbarViewModel;

/**
 * Base binding for a layout whose container holds an included app bar. Subclasses implement
 * setToolbarViewModel and pass it on as they choose.
 */
public abstract class ToolbarBinding6 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final AppBarBinding item;
    @NonNull
    public final android.widget.LinearLayout itemContainer;

    // bindings
    protected ToolbarViewModel mToolbarViewModel;

    protected ToolbarBinding6(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.LinearLayout itemContainer
        , @NonNull AppBarBinding item
        ) {
        super(bindingComponent, root, localFieldCount);
        this.item = item;
        this.itemContainer = itemContainer;
    }
    public abstract void setToolbarViewModel(@Nullable ToolbarViewModel ToolbarViewModel);

}
