package com.melrorio.garbevio.ridedetail;

import f.a_2;

public final class FullscreenRideMapFragmentInjector implements a_2<FullscreenRideMapFragment> {

   /**
    * Field injection: viewModel stays null until this runs.
    */
   public static void injectViewModel(FullscreenRideMapFragment instance, FullscreenRideMapViewModel viewModel) {
      instance.viewModel = viewModel;
   }
}
