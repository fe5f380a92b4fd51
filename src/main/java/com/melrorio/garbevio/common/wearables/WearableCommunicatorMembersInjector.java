/*
 * Dagger members injector for WearableCommunicator. injectMembers takes one value from each of the
 * three providers and passes it to the matching static setter, which writes the package-visible
 * field directly.
 */
package com.melrorio.garbevio.common.wearables;

import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.data.repository.CarRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WearableCommunicatorMembersInjector implements MembersInjector<WearableCommunicator> {

  private final Provider<LocalizedStrings> resourceProviderProvider;

  private final Provider<RemoteBridge> carStateManagerProvider;

  private final Provider<CarRepository> pinControllerProvider;

  public WearableCommunicatorMembersInjector(Provider<LocalizedStrings> resourceProviderProvider,
      Provider<RemoteBridge> carStateManagerProvider,
      Provider<CarRepository> pinControllerProvider) {
    this.resourceProviderProvider = resourceProviderProvider;
    this.carStateManagerProvider = carStateManagerProvider;
    this.pinControllerProvider = pinControllerProvider;
  }

  @Override
  public void injectMembers(WearableCommunicator instance) {
    // Every call asks each provider again, and the setters are plain assignments, so a repeat
    // injection replaces all three values.
    injectResourceProvider(instance, resourceProviderProvider.get());
    injectCarStateManager(instance, carStateManagerProvider.get());
    injectPinController(instance, pinControllerProvider.get());
  }

  /**
   * Each static setter can also be called on its own to set one field without the providers.
   */
  public static void injectResourceProvider(WearableCommunicator instance, LocalizedStrings resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  public static void injectCarStateManager(WearableCommunicator instance, RemoteBridge carStateManager) {
    instance.carStateManager = carStateManager;
  }

  public static void injectPinController(WearableCommunicator instance, CarRepository pinController) {
    instance.pinController = pinController;
  }
}
