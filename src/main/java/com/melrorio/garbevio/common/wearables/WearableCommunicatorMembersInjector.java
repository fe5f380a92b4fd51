package com.melrorio.garbevio.common.wearables;

import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.data.repository.CarRepository;

import dagger.MembersInjector;

public final class WearableCommunicatorMembersInjector implements MembersInjector<WearableCommunicator> {

  /**
   * Each method writes one package-visible field of the communicator directly, replacing any
   * earlier value.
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
