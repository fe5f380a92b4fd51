/*
 * Fragment for the reservations screen. BaseFragment drives the lifecycle, and this class supplies
 * the title, layout resource and fragment type code. It asks the app injector to fill its fields
 * and then hands the injected ReservationsViewModel to the layout binding.
 */
package com.melrorio.garbevio.main.reservations;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.ReservationsBinding;

public class ReservationsFragment extends BaseFragment {
    /**
     * Takes no arguments, so every instance starts the same and gets its state from injection.
     */
    public static BaseFragment newInstance() {
        return new ReservationsFragment();
    }

    protected VehicleInfoViewModel toolbar;

    protected ReservationsViewModel viewModel;

    @Override
    public String getTitle() {
        return localization.getReservationsTitle();
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        // Dispatches to the injector overload for this fragment type, which fills toolbar and
        // viewModel.
        injector.inject(this);
    }

    /**
     * The cast needs the binding inflated from fragment_reservations to be a ReservationsBinding.
     * If viewModel has not been injected yet, null is bound.
     */
    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((ReservationsBinding)binding).setReservationsViewModel(viewModel);
    }

    @Override
    protected int getFragmentType() {
        return 38;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_reservations;
    }
}
