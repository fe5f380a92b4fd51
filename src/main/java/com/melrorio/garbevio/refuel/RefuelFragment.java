/*
 * Shows one refueling record through RefuelViewModel, which is bound into the layout via
 * SettingsBinding4. handleExtras forwards the "REFUELING_DETAIL_ID" argument to the view model.
 */
package com.melrorio.garbevio.refuel;

import timber.log.Timber;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.SettingsBinding4;

public class RefuelFragment extends BaseFragment {

    protected RefuelViewModel viewModel;

    public static RefuelFragment newInstance() {
        return new RefuelFragment();
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_refuel;
    }

    @Override
    protected int getFragmentType() {
        return 13;
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((SettingsBinding4) binding).setSettings(viewModel);
    }

    @Override
    public String getTitle() {
        return localization.getRefuelTitle();
    }

    @Override
    protected void handleExtras() {
        super.handleExtras();
        Bundle extras = this.getArguments();
        // With no arguments, only an error is logged. With arguments but no such key, getLong
        // returns 0, so the view model gets id 0.
        if (extras != null) {
            viewModel.setRefuelingId(extras.getLong("REFUELING_DETAIL_ID"));
        } else {
            Timber.e("RefuelFragment hasn't received refuelingId.");
        }
    }
}
