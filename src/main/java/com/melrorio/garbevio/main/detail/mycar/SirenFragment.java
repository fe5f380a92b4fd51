/*
 * Shows the siren screen: it holds an injected SirenViewModel and VehicleInfoViewModel and sets
 * them on the CarInfoDetailBindingBase built from fragment_siren, the view model through
 * setMyCarViewModel and the presenter through setCarInfo.
 */
package com.melrorio.garbevio.main.detail.mycar;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.CarInfoDetailBindingBase;

public class SirenFragment extends BaseFragment {

    /**
     * Protected so that an injector in the same package can assign these fields.
     */
    protected SirenViewModel viewModel;
    protected VehicleInfoViewModel presenter;

    public static BaseFragment newInstance() {
        return new SirenFragment();
    }

    @Override
    public String getTitle() {
        return localization.getSirenTitle();
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((CarInfoDetailBindingBase)binding).setMyCarViewModel(viewModel);
        ((CarInfoDetailBindingBase)binding).setCarInfo(presenter);
    }

    @Override
    protected int getFragmentType() {
        return 37;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_siren;
    }

}
