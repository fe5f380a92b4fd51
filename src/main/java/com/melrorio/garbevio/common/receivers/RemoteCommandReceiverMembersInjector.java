package com.melrorio.garbevio.common.receivers;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.data.repository.CarRepository;

import dagger.MembersInjector;

public final class RemoteCommandReceiverMembersInjector implements MembersInjector<RemoteCommandReceiver> {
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
