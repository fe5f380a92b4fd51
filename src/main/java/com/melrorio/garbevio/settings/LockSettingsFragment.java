/*
 * Fragment for the lock settings screen, built on BaseFragment hooks for layout, AppInjector
 * injection, view model binding, fragment type and a localized title; newInstance returns an
 * instance without arguments.
 */
package com.melrorio.garbevio.settings;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.SettingsBinding;

public class LockSettingsFragment extends BaseFragment {

    protected LockSettingsViewModel viewModel;

    public static BaseFragment newInstance() {
        return new LockSettingsFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_lock_settings;
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        // ClassCastException results if the lock settings layout's binding is not SettingsBinding;
        // viewModel must be injected before this runs, or null is bound.
        SettingsBinding itemBinding = (SettingsBinding) binding;
        itemBinding.setSettingsViewModel(viewModel);
    }

    @Override
    protected int getFragmentType() {
        return 28;
    }

    @Override
    public String getTitle() {
        return localization.getLockSettingsTitle();
    }
}
