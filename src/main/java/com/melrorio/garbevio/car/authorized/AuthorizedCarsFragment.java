/*
 * Shows the authorized car list by binding the injected CarListViewModel into its layout, titled
 * from localization. When its arguments carry LOGIN_FLOW_BOOLEAN set to true, it sets the view
 * model's flag.
 */
package com.melrorio.garbevio.car.authorized;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.databinding.CarLayoutBinding;
import com.melrorio.garbevio.injection.AppInjector;

/**
 * <b>Cars Fragment</b>
 * <p>Fragment class which is responsible for displaying list of all 
 * user's cars. </p>
 */
public class AuthorizedCarsFragment extends BaseFragment {

    protected CarListViewModel carsViewModel;

    public static BaseFragment newInstance() {
        return new AuthorizedCarsFragment();
    }

    /**
     * Missing arguments, or a missing or false LOGIN_FLOW_BOOLEAN, leave the flag untouched;
     * carsViewModel must already be injected when this runs.
     */
    @Override
    protected void handleExtras() {
        super.handleExtras();
        Bundle extras = getArguments();

        if (extras != null) {
            if (extras.getBoolean("LOGIN_FLOW_BOOLEAN", false)) {
                carsViewModel.setFlag(true);
            }
        }
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((CarLayoutBinding) binding).setCarModel(carsViewModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_authorized_cars;
    }

    /**
     * Returns 7, the same value AuthorizedCarsActivity passes when adding this fragment.
     */
    @Override
    protected int getFragmentType() {
        return 7;
    }

    @Override
    public String getTitle() {
        return localization.getCarListTitle();
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }
}
