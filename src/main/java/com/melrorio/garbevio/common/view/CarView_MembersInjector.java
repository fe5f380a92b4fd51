package com.melrorio.garbevio.common.view;

import com.melrorio.garbevio.localization.LocalizedStrings;

import dagger.MembersInjector;

public final class CarView_MembersInjector implements MembersInjector<CarView> {

  public static void injectVehicleListener(CarView instance,
      LocalizedStrings vehicle_Listener) {
    // Assigns the field directly, so presenter must not be private.
    instance.presenter = vehicle_Listener;
  }
}
