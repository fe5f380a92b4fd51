/*
 * Fragment for the controls settings screen. BaseFragment hooks supply the layout, AppInjector
 * injection, the binding to its view model and a title taken from the controls settings item
 * string; newInstance creates it with no arguments.
 */
package com.melrorio.garbevio.settings;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.RestrictedSwitchBindingBase;

public class ControlsSettingsFragment extends BaseFragment {

    protected ControlsSettingsViewModel viewModel;

    public static BaseFragment newInstance() {
        return new ControlsSettingsFragment();
    }

    @Override
    public String getTitle() {
        return localization.getControlsSettingsItem();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_controls_settings;
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        // Throws ClassCastException if the layout's binding is not RestrictedSwitchBindingBase; it
        // binds whatever injection left in viewModel, which is null if injection has not run.
        RestrictedSwitchBindingBase itemBinding = (RestrictedSwitchBindingBase) binding;
        itemBinding.setSettingsViewModel(viewModel);
    }

    @Override
    protected int getFragmentType() {
        return 32;
    }
}
