/*
 * Shows the ride edit form, passing the ride id from its arguments to the view model and binding
 * that view model as the form's view model.
 */
package com.melrorio.garbevio.rideedit;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.FormBinding;

/**
 * Ride edit fragment
 */
public class RideEditFragment extends BaseFragment {
    protected RideEditViewModel viewModel;

    /**
     * Gets new instance of the ride edit fragment
     *
     * @return new instance of the fragment
     */
    public static RideEditFragment newInstance() {
        return new RideEditFragment();
    }

    @Override
    public String getTitle() {
        return localization.getTripEditTitle();
    }

    @Override
    protected void handleExtras() {
        super.handleExtras();
        // Bundle.getLong returns 0 when the key is missing, and the boxed value is never null. In
        // that case the view model loads ride 0 by id instead of the current ride.
        long rideId = getArguments().getLong("EXTRAS_RIDE_ID");
        viewModel.setRideId(rideId);
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((FormBinding) binding).setFormViewModel(viewModel);
    }

    @Override
    protected int getFragmentType() {
        return 33;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ride_edit;
    }
}
