/*
 * Fills RemoteCommandReceiver's package-private dependency fields from six providers.
 * injectMembers calls get() on every provider once per call and assigns the results through the
 * static per-field setters. The receiver triggers this on each onReceive, so each broadcast gets
 * whatever the providers return at that moment.
 */
package com.melrorio.garbevio.common.receivers;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.data.repository.CarRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RemoteCommandReceiverMembersInjector implements MembersInjector<RemoteCommandReceiver> {
  private final Provider<BoxApi> carConnectionProvider;

  private final Provider<LocalizedStrings> stringProviderProvider;

  private final Provider<RemoteBridge> carStateProvider;

  private final Provider<ActionHandler> carControllerProvider;

  private final Provider<DeviceSettings> authGuardProvider;

  private final Provider<CarRepository> settingsStoreProvider;

  /**
   * Stores the providers only; nothing is resolved until injectMembers runs.
   */
  public RemoteCommandReceiverMembersInjector(Provider<BoxApi> carConnectionProvider,
      Provider<LocalizedStrings> stringProviderProvider,
      Provider<RemoteBridge> carStateProvider,
      Provider<ActionHandler> carControllerProvider,
      Provider<DeviceSettings> authGuardProvider,
      Provider<CarRepository> settingsStoreProvider) {
    this.carConnectionProvider = carConnectionProvider;
    this.stringProviderProvider = stringProviderProvider;
    this.carStateProvider = carStateProvider;
    this.carControllerProvider = carControllerProvider;
    this.authGuardProvider = authGuardProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public void injectMembers(RemoteCommandReceiver instance) {
    // The fields are independent of each other, so the order of these assignments does not matter.
    injectCarConnection(instance, carConnectionProvider.get());
    injectStringProvider(instance, stringProviderProvider.get());
    injectCarState(instance, carStateProvider.get());
    injectCarController(instance, carControllerProvider.get());
    injectAuthGuard(instance, authGuardProvider.get());
    injectSettingsStore(instance, settingsStoreProvider.get());
  }

  /**
   * Static setters assign one field each, so a caller can set a single dependency without going
   * through the providers.
   */
  public static void injectCarConnection(RemoteCommandReceiver instance, BoxApi carConnection) {
    instance.carConnection = carConnection;
  }

  public static void injectStringProvider(RemoteCommandReceiver instance,
      LocalizedStrings stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectCarState(RemoteCommandReceiver instance, RemoteBridge carState) {
    instance.carState = carState;
  }

  public static void injectCarController(RemoteCommandReceiver instance,
      ActionHandler carController) {
    instance.carController = carController;
  }

  public static void injectAuthGuard(RemoteCommandReceiver instance, DeviceSettings authGuard) {
    instance.authGuard = authGuard;
  }

  public static void injectSettingsStore(RemoteCommandReceiver instance, CarRepository settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
