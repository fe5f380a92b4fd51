/*
 * Fragment for the main settings list. BaseFragment hooks provide AppInjector injection, view
 * model binding, fragment type, layout and a localized title, and newInstance creates it without
 * arguments.
 */
package com.melrorio.garbevio.settings;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.SettingsBinding2;

public class SettingsFragment extends BaseFragment {

    protected SettingsViewModel viewModel;

    public static BaseFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        // ClassCastException results if the settings layout's binding is not SettingsBinding2;
        // null is bound if injection has not yet run.
        SettingsBinding2 itemBinding = (SettingsBinding2) binding;
        itemBinding.setSettings(viewModel);
    }

    @Override
    protected int getFragmentType() {
        return 8;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_settings;
    }

    @Override
    public String getTitle() {
        return localization.getSettingsTitle();
    }
}
