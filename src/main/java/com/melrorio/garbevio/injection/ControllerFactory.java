/*
 * Supplies a RemoteBridge by drawing a Context, CarRepository, LocalizedStrings, NetworkStatus and
 * BluetoothState from five providers and handing them to AppModule.provideConnectionManager. The
 * providers are stored at construction and only read inside get(), so each dependency is resolved
 * lazily and again on every call. Nothing is cached here; whether repeated calls return the same
 * bridge depends on the module and the providers.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;

import com.melrorio.garbevio.connectivity.BluetoothState;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.localization.LocalizedStrings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ControllerFactory implements Factory<RemoteBridge> {
  /**
   * The AppModule whose provideConnectionManager builds the bridge; the same instance serves every
   * get() call.
   */
  private final AppModule module;

  /**
   * Each provider below is queried once per get() call, in field order: context, repository,
   * strings, network status, Bluetooth state.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CarRepository> repositoryProvider;

  private final Provider<LocalizedStrings> presenterProvider;

  private final Provider<NetworkStatus> stateProvider;

  private final Provider<BluetoothState> helperProvider;

  public ControllerFactory(AppModule module, Provider<Context> contextProvider,
      Provider<CarRepository> repositoryProvider,
      Provider<LocalizedStrings> presenterProvider,
      Provider<NetworkStatus> stateProvider,
      Provider<BluetoothState> helperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.presenterProvider = presenterProvider;
    this.stateProvider = stateProvider;
    this.helperProvider = helperProvider;
  }

  public static ControllerFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<CarRepository> repositoryProvider,
      Provider<LocalizedStrings> presenterProvider,
      Provider<NetworkStatus> stateProvider,
      Provider<BluetoothState> helperProvider) {
    return new ControllerFactory(module, contextProvider, repositoryProvider, presenterProvider, stateProvider, helperProvider);
  }

  /**
   * The arguments pass straight through in parameter order. Context, CarRepository, LocalizedStrings,
   * NetworkStatus and BluetoothState must stay in this order to match the module method. A null
   * result throws NullPointerException with the message below.
   */
  public static RemoteBridge provideController(AppModule instance, Context context,
      CarRepository repository, LocalizedStrings presenter, NetworkStatus state,
      BluetoothState helper) {
    return Preconditions.checkNotNull(instance.provideConnectionManager(context, repository, presenter, state, helper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RemoteBridge get() {
    // Arguments are evaluated left to right, so a provider that throws stops the later ones from
    // being queried and no bridge is built.
    return provideController(module, contextProvider.get(), repositoryProvider.get(), presenterProvider.get(), stateProvider.get(), helperProvider.get());
  }
}
