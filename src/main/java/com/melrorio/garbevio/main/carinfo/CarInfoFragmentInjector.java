/*
 * Fills CarInfoFragment's viewModel and displayUtils fields from two providers: injectMembers
 * fetches one instance from each and routes it through a static setter that assigns the field
 * directly.
 */
package com.melrorio.garbevio.main.carinfo;

import com.melrorio.garbevio.common.util.DisplayUtils;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects fields into {@link CarInfoFragment}.
 */
public final class CarInfoFragmentInjector implements MembersInjector<CarInfoFragment> {

    private final Provider<CarInfoViewModel> carInfoViewModelProvider;

    private final Provider<DisplayUtils> displayUtilsProvider;

    public CarInfoFragmentInjector(Provider<CarInfoViewModel> carInfoViewModelProvider,
        Provider<DisplayUtils> displayUtilsProvider) {
        this.carInfoViewModelProvider = carInfoViewModelProvider;
        this.displayUtilsProvider = displayUtilsProvider;
    }

    @Override
    public void injectMembers(CarInfoFragment instance) {
        injectViewModel(instance, carInfoViewModelProvider.get());
        // displayUtils must be set before the fragment chooses its layout, because
        // getLayoutResource dereferences it. The order of these two calls relative to each other
        // does not matter, since each only assigns a field.
        injectDisplayUtils(instance, displayUtilsProvider.get());
    }

    /**
     * Injects CarInfoViewModel instance to the CarInfoFragment
     */
    public static void injectViewModel(
            CarInfoFragment instance, CarInfoViewModel carInfoViewModel) {
        instance.viewModel = carInfoViewModel;
    }

    /**
     * Injects DisplayUtils instance to the CarInfoFragment
     */
    public static void injectDisplayUtils(CarInfoFragment instance, DisplayUtils displayUtils) {
        instance.displayUtils = displayUtils;
    }
}
