/*
 * Fragment for the contacts screen, wiring BaseFragment hooks for AppInjector injection, view
 * model binding, layout id, fragment type and a localized title. newInstance returns a plain
 * instance with no arguments.
 */
package com.melrorio.garbevio.settings;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.AbstractButtonBinding;

public class ContactsFragment extends BaseFragment {

    protected ContactsViewModel viewModel;

    public static BaseFragment newInstance() {
        return new ContactsFragment();
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        // The cast throws ClassCastException if the contacts layout yields another binding class;
        // viewModel must already be injected, or null is bound.
        AbstractButtonBinding itemBinding = (AbstractButtonBinding) binding;
        itemBinding.setSettingsModel(viewModel);
    }

    @Override
    protected int getFragmentType() {
        return 26;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_contacts;
    }

    @Override
    public String getTitle() {
        return localization.getContactsTitle();
    }

}
