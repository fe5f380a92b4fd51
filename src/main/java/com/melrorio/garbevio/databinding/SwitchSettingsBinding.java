/*
 * Abstract binding for an auto-connect setting row, exposing a RestrictedSwitch and its subtitle
 * TextView. SwitchSettingsBindingImpl attaches the AutoconnectSettingsViewModel and fills both
 * views from it.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.settings.AutoconnectSettingsViewModel;

public abstract class SwitchSettingsBinding extends ViewDataBinding {

    protected AutoconnectSettingsViewModel viewModel;
    protected SwitchSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
          , RestrictedSwitch switchView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchView = switchView;
        this.subtitleView = subtitleView;
    }
    public final RestrictedSwitch switchView;
    public final TextView subtitleView;
    public abstract void setViewModel(AutoconnectSettingsViewModel viewModel);
}
