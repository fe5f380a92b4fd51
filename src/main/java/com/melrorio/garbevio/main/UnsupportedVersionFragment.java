/*
 * Fragment for the unsupported-version screen. Its members are injected through AppInjector, its
 * title comes from the inherited localization, and its layout is fragment_unsupported_version.
 * setupViewModels binds the injected MainViewModel to the layout's binding.
 */
package com.melrorio.garbevio.main;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.ButtonPanelBinding;

public class UnsupportedVersionFragment extends BaseFragment {

    protected MainViewModel viewModel;
    @Override
    public String getTitle() {
        return localization.getUnsupportedAppTitle();
    }

    @Override
    protected void injectMembers(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        // The cast requires this.binding to be a ButtonPanelBinding. Any other binding type throws
        // ClassCastException here.
        ButtonPanelBinding binding = (ButtonPanelBinding) this.binding;
        binding.setViewModel(viewModel);
    }

    @Override
    protected int getLayoutResource() {
        return (R.layout.fragment_unsupported_version);
    }
}
