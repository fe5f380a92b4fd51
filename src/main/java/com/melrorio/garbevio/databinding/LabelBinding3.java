/*
 * Abstract binding for a layout holding one LabelView, with a BatteryViewModel slot that a
 * subclass fills through setLabelViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.main.battery.BatteryViewModel;

public abstract class LabelBinding3 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final LabelView labelView;

    // bindings
    protected BatteryViewModel labelViewModel;

    protected LabelBinding3(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull LabelView labelView
        ) {
        super(bindingComponent, root, localFieldCount);
        // The LabelView reference is final, so it stays the view passed here for the binding's
        // whole life.
        this.labelView = labelView;
    }
    public abstract void setLabelViewModel(@Nullable BatteryViewModel LabelViewModel);

}
