/*
 * Fragment for the autoconnect switch screen; BaseFragment hooks give it the layout, AppInjector
 * injection, a localized title and the binding to its view model. newInstance creates an instance
 * with no arguments.
 */
package com.melrorio.garbevio.settings;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.SwitchSettingsBinding;

public class AutoconnectSettingsFragment extends BaseFragment {

    protected AutoconnectSettingsViewModel viewModel;

    public static BaseFragment newInstance() {
        return new AutoconnectSettingsFragment();
    }

    @Override
    public String getTitle() {
        return localization.getAutoconnectSettingsTitle();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_autoconnect_settings;
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        // Throws ClassCastException if the layout's generated binding is not
        // SwitchSettingsBinding, and relies on injection having set viewModel first.
        SwitchSettingsBinding viewModelBinding = (SwitchSettingsBinding) binding;
        viewModelBinding.setViewModel(viewModel);
    }

    @Override
    protected int getFragmentType() {
        return 35;
    }
}
