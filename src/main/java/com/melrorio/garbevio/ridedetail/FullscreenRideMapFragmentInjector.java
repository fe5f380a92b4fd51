package com.melrorio.garbevio.ridedetail;

import dagger.MembersInjector;

public final class FullscreenRideMapFragmentInjector implements MembersInjector<FullscreenRideMapFragment> {

   /**
    * Field injection: viewModel stays null until this runs.
    */
   public static void injectViewModel(FullscreenRideMapFragment instance, FullscreenRideMapViewModel viewModel) {
      instance.viewModel = viewModel;
   }
}
