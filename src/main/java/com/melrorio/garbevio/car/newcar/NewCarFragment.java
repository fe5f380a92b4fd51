/*
 * Hosts NewCarViewModel in the fragment_new_car layout: the injector fills viewModel, then
 * setupViewModels hands it to the layout binding.
 */
package com.melrorio.garbevio.car.newcar;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.NewCarBinding;

public class NewCarFragment extends BaseFragment {
    /**
     * Protected and non-final so NewCarFragmentInjector, in the same package, can assign it
     * directly.
     */
    protected NewCarViewModel viewModel;

    @Override
    protected void injectMembers(final AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(final Bundle savedInstanceState) {
        ((NewCarBinding) binding).setNewCar(viewModel);
    }

    @Override
    protected int getFragmentType() {
        return 25;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_car;
    }
}
