/*
 * Binding for a lock settings layout with a restricted switch, a two-option radio group, a caption
 * and a container. The constructor stores each passed view, and subclasses implement
 * setSettingsViewModel to attach the LockSettingsViewModel held in settingsViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.settings.LockSettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {

    public final RadioGroup radioGroup;
    public final LinearLayout container;
    public final TextView captionView;
    public final RadioButton firstRadioButton;
    public final RadioButton secondRadioButton;
    public final RestrictedSwitch switchView;

    /**
     * Views arrive in a different order than the fields are declared, with switchView first and
     * the two radio buttons last. Callers must follow this parameter list rather than the field
     * list.
     */
    protected SettingsBinding(Object bindingComponent, View nestedView, int attributeLocalCount, RestrictedSwitch switchView, RadioGroup radioGroup, LinearLayout container, TextView captionView, RadioButton firstRadioButton, RadioButton secondRadioButton) {
        super(bindingComponent, nestedView, attributeLocalCount);
        this.switchView = switchView;
        this.radioGroup = radioGroup;
        this.container = container;
        this.captionView = captionView;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
    }

    public abstract void setSettingsViewModel(LockSettingsViewModel settingsViewModel);

    protected LockSettingsViewModel settingsViewModel;
}
