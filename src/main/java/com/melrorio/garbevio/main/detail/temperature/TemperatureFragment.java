/*
 * Hosts the temperature screen: the injector fills in viewModel during injectMembers, and
 * setupViewModels then hands that view model to the layout's binding, so the views inflated from
 * fragment_temperature read their data from it.
 */
package com.melrorio.garbevio.main.detail.temperature;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.databinding.TemperatureBindingBase;
import com.melrorio.garbevio.injection.AppInjector;

public class TemperatureFragment extends BaseFragment {

    protected TemperatureViewModel viewModel;

    public static BaseFragment newInstance() {
        return new TemperatureFragment();
    }

    @Override
    public String getTitle() {
        return localization.getTemperatureTitle();
    }

    @Override
    protected void injectMembers(final AppInjector injector) {
        injector.inject(this);
    }

    /**
     * Relies on injectMembers having already set viewModel, and on the base class having inflated
     * a binding of type TemperatureBindingBase from getLayoutResource.
     */
    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((TemperatureBindingBase) binding).setViewModel(viewModel);
    }

    @Override
    protected int getFragmentType() {
        return 15;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_temperature;
    }
}
