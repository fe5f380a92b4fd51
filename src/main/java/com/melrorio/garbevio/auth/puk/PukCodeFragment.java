/*
 * Fragment that shows the PUK entry layout, binds the injected PukViewModel into it and takes its
 * title from the pairing title.
 */
package com.melrorio.garbevio.auth.puk;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.PukBinding;

public class PukCodeFragment extends BaseFragment {

    protected PukViewModel pukViewModel;

    /**
     * The cast assumes fragment_puk_code generates PukBinding, and pukViewModel must already be
     * injected when this runs.
     */
    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((PukBinding) binding).setPukViewModel(pukViewModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_puk_code;
    }

    @Override
    protected int getFragmentType() {
        return 24;
    }

    @Override
    public String getTitle() {
        return localization.getPairingTitle();
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }
}
