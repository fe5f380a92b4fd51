/*
 * Shows car info in one of three layouts picked from the window size reported by the injected
 * DisplayUtils, then binds the injected CarInfoViewModel to whichever generated binding class that
 * layout produced. Because getLayoutResource reads displayUtils, injection has to run before the
 * layout is chosen. Request results with code 1003 go on to the view model as an authorization
 * outcome.
 */
package com.melrorio.garbevio.main.carinfo;

import android.app.Activity;
import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.common.util.DisplayUtils;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.CarInfoBinding;
import com.melrorio.garbevio.databinding.CarInfoBinding3;
import com.melrorio.garbevio.databinding.CarInfoBinding5;

import timber.log.Timber;

/**
 *
 * Fragment displaying the car info.
 * Chooses the layout that matches the window size reported by DisplayUtils.
 */
public class CarInfoFragment extends BaseFragment {

    protected CarInfoViewModel viewModel;
    protected DisplayUtils displayUtils;


    public static BaseFragment newInstance() {
        return new CarInfoFragment();
    }

    @Override
    protected int getLayoutResource() {
        // SHORT picks fragment_car_info_short, MEDIUM picks fragment_car_info_medium and FULL
        // picks the default fragment_car_info, and each case logs its choice through Timber.
        DisplayUtils.WINDOW_SIZE windowSize = displayUtils.getWindowSize();
        switch (windowSize) {
            case SHORT:
                Timber.d("Short window size");
                return R.layout.fragment_car_info_short;
            case MEDIUM:
                Timber.d("Medium window size");
                return R.layout.fragment_car_info_medium;
            case FULL:
                Timber.d("Full window size");
                return R.layout.fragment_car_info;

        }
        // Reached for any WINDOW_SIZE not listed in the switch, so the fragment fails instead of
        // inflating an unintended layout.
        throw new IllegalStateException("Unknown window size");
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode) {
        super.onRequestResult(requestCode, resultCode);
        // Only request code 1003 is acted on; any result other than RESULT_OK still reports the
        // authorization, with false.
        if (requestCode == 1003) {
            viewModel.onAuthorizationResult(resultCode == Activity.RESULT_OK);
        }
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        // The binding's class depends on which layout was inflated, and each class names its
        // setter differently, so the binding is tested against the two alternatives before falling
        // back to CarInfoBinding.
        if (binding instanceof CarInfoBinding5) {
            ((CarInfoBinding5) binding).setCarInfoViewModel(viewModel);
        } else if (binding instanceof CarInfoBinding3) {
            ((CarInfoBinding3) binding).setViewModel(viewModel);
        } else {
            ((CarInfoBinding) binding).setViewModel(viewModel);
        }
    }

    @Override
    protected int getFragmentType() {
        return 1;
    }


}
