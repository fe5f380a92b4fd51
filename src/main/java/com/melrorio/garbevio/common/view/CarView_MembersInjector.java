package com.melrorio.garbevio.common.view;

import com.melrorio.garbevio.localization.LocalizedStrings;

import f.a_2;

public final class CarView_MembersInjector implements a_2<CarView> {

  public static void injectVehicleListener(CarView instance,
      LocalizedStrings vehicle_Listener) {
    // Assigns the field directly, so presenter must not be private.
    instance.presenter = vehicle_Listener;
  }
}
