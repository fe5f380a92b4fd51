/*
 * A Dagger MembersInjector that sets the fragment's protected viewModel field from the provider.
 * The static injectViewModel does the same assignment for an explicit instance and view model.
 */
package com.melrorio.garbevio.ridedetail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FullscreenRideMapFragmentInjector implements MembersInjector<FullscreenRideMapFragment> {

   private final Provider<FullscreenRideMapViewModel> viewModelProvider;

   public FullscreenRideMapFragmentInjector(Provider<FullscreenRideMapViewModel> viewModelProvider) {
      this.viewModelProvider = viewModelProvider;
   }

   @Override
   public void injectMembers(FullscreenRideMapFragment instance) {
      // Calls the provider's get once for each injected fragment.
      injectViewModel(instance, viewModelProvider.get());
   }

   public static void injectViewModel(FullscreenRideMapFragment instance, FullscreenRideMapViewModel viewModel) {
      instance.viewModel = viewModel;
   }
}
