/*
 * Sets the presenter field of a CarView to a LocalizedStrings value: injectMembers takes a value
 * from the provider on each call and hands it to the static injectVehicleListener, which does the
 * assignment.
 */
package com.melrorio.garbevio.common.view;

import com.melrorio.garbevio.localization.LocalizedStrings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CarView_MembersInjector implements MembersInjector<CarView> {

  private final Provider<LocalizedStrings> vehicle_ListenerProvider;

  public CarView_MembersInjector(Provider<LocalizedStrings> vehicle_ListenerProvider) {
    this.vehicle_ListenerProvider = vehicle_ListenerProvider;
  }

  @Override
  public void injectMembers(CarView instance) {
    injectVehicleListener(instance, vehicle_ListenerProvider.get());
  }

  public static void injectVehicleListener(CarView instance,
      LocalizedStrings vehicle_Listener) {
    instance.presenter = vehicle_Listener;
  }
}
