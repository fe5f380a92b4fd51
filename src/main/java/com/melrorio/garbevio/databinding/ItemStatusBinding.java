/*
 * Abstract binding that exposes a fuel-status item's labels and status text as final fields, and
 * leaves attaching a FuelViewModel and a ScaledValueViewModel state to a concrete subclass. The
 * constructor runs the ViewDataBinding setup before storing any view.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.main.ScaledValueViewModel;
import com.melrorio.garbevio.main.fuel.FuelViewModel;

public abstract class ItemStatusBinding extends ViewDataBinding {

    protected FuelViewModel viewModel;
    protected ItemStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
          , LabelView titleLabel, LabelView valueLabel, TextView statusText, LabelView detailLabel, LabelView footerLabel, LabelView hintLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLabel = titleLabel;
        this.valueLabel = valueLabel;
        // The statusText argument is kept under the name titleText, and the hintLabel argument
        // below under volumeLabel, so callers must use the field names, not the parameter names.
        this.titleText = statusText;
        this.detailLabel = detailLabel;
        this.footerLabel = footerLabel;
        this.volumeLabel = hintLabel;
    }
    public final LabelView titleLabel;
    public final LabelView valueLabel;
    public final TextView titleText;
    public final LabelView detailLabel;
    public final LabelView footerLabel;
    public final LabelView volumeLabel;
    public abstract void setViewModel(FuelViewModel viewModel);

    public abstract void setState(ScaledValueViewModel state);
}
