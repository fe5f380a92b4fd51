/*
 * Fragment for the about screen, wired through BaseFragment hooks: the layout id, member injection
 * through AppInjector, binding setup, a fragment type and a title taken from localized strings.
 */
package com.melrorio.garbevio.settings;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.SettingsItemBinding;

/**
 * Fragment with information about application
 */
public class AboutFragment extends BaseFragment {

    protected AboutViewModel viewModel;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_about;
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        // The cast throws ClassCastException if the about layout's generated binding is not a
        // SettingsItemBinding; viewModel is still null here unless injectMembers has already run.
        SettingsItemBinding itemBinding = (SettingsItemBinding) binding;
        itemBinding.setSettings(viewModel);
    }

    @Override
    protected int getFragmentType() {
        return 21;
    }

    @Override
    public String getTitle() {
        return localization.getAboutTitle();
    }
}
