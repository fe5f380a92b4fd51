/*
 * Declares the binding for a form bound to a RideEditViewModel: title, label and hint TextViews,
 * an info LabelView, two Spinners, an EditText and a save Button. A subclass resolves the views
 * from the layout, hands them to the protected constructor and implements setFormViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.rideedit.RideEditViewModel;

public abstract class FormBinding extends ViewDataBinding {

    // views
    public final Button saveButton;
    public final TextView titleText;
    public final Spinner firstSpinner;
    public final TextView labelText;
    public final EditText inputField;
    public final TextView hintText;
    public final LabelView infoLabel;
    public final Spinner secondSpinner;
    // variables
    protected RideEditViewModel mFormViewModel;

    /**
     * Two Spinners and three TextViews share a type, so the argument order alone decides which
     * view each field refers to; a swapped pair would still compile and bind the wrong view.
     */
    protected FormBinding(Object _bindingComponent,
                          View _root,
                          int _localFieldCount,
                          Button _saveButton,
                          TextView _titleText,
                          Spinner _firstSpinner,
                          TextView _labelText,
                          EditText _inputField,
                          TextView _hintText,
                          LabelView _infoLabel,
                          Spinner _secondSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = _saveButton;
        this.titleText = _titleText;
        this.firstSpinner = _firstSpinner;
        this.labelText = _labelText;
        this.inputField = _inputField;
        this.hintText = _hintText;
        this.infoLabel = _infoLabel;
        this.secondSpinner = _secondSpinner;
    }

    public abstract void setFormViewModel(RideEditViewModel FormViewModel);

}
