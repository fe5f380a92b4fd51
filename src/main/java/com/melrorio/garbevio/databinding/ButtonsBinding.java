/*
 * Declares the binding for a layout with five buttons driven by a DriveSession. The constructor
 * captures the button views for direct access, and a concrete subclass implements
 * setButtonsViewModel to attach the session held in buttonsViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.model.DriveSession;

public abstract class ButtonsBinding extends ViewDataBinding {

    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final Button fifthButton;

    /**
     * Buttons are positional: the first through fifth arguments land in the fields of the same
     * name.
     */
    protected ButtonsBinding(Object bindingComponent, View nestedView, int attributeLocalCount, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, Button fifthButton) {
        super(bindingComponent, nestedView, attributeLocalCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
    }

    public abstract void setButtonsViewModel(DriveSession buttonsViewModel);

    protected DriveSession buttonsViewModel;
}
