/*
 * Hosts the controls screen: it receives an injected ControlsViewModel, inflates
 * fragment_controls, binds the view model into it, and forwards every request result to the view
 * model.
 */
package com.melrorio.garbevio.main.controls;

import android.app.Activity;
import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.ControlsBinding2;

/**
 * Fragment for controlling a car.
 */

public class ControlsFragment extends BaseFragment  {

    protected ControlsViewModel viewModel;

    @Override
    public String getTitle() {
        return localization.getControlTitle();
    }

    public static BaseFragment newInstance() {
        return new ControlsFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_controls;
    }

    @Override
    protected int getFragmentType() {
        return 14;
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode) {
        super.onRequestResult(requestCode, resultCode);
        // No request code is filtered here. Each result goes on with its code so the view model
        // can tell which request ended, and any result other than RESULT_OK counts as false.
        viewModel.onPinRequestResult(resultCode == Activity.RESULT_OK, requestCode);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((ControlsBinding2) binding).setControlsViewModel(viewModel);
    }
}
