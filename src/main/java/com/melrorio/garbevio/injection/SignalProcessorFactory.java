/*
 * Dagger Factory for CarInfoSource, produced by FeatureModule.createSignalProcessor. get()
 * resolves a CarRepository and a CarSelectionRepository, in that order, and passes both through
 * the static proxy. createSignalProcessor returns a new CarInfoRepository each time, and a null
 * result would be rejected.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.ui.CarInfoSource;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SignalProcessorFactory implements Factory<CarInfoSource> {
  private final FeatureModule module;

  private final Provider<CarRepository> sessionProvider;

  /**
   * Supplies the CarSelectionRepository, the type that FeatureModule.createSignalSource builds
   * from the repository.
   */
  private final Provider<CarSelectionRepository> signalSourceProvider;

  public SignalProcessorFactory(FeatureModule module,
      Provider<CarRepository> sessionProvider,
      Provider<CarSelectionRepository> signalSourceProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.signalSourceProvider = signalSourceProvider;
  }

  public static SignalProcessorFactory create(FeatureModule module,
      Provider<CarRepository> sessionProvider,
      Provider<CarSelectionRepository> signalSourceProvider) {
    return new SignalProcessorFactory(module, sessionProvider, signalSourceProvider);
  }

  public static CarInfoSource proxyProvideSignalProcessor(FeatureModule instance,
      CarRepository sessionController, CarSelectionRepository signalSource) {
    // Throws NullPointerException with this message if createSignalProcessor returns null.
    return Preconditions.checkNotNull(instance.createSignalProcessor(sessionController, signalSource), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CarInfoSource get() {
    return proxyProvideSignalProcessor(module, sessionProvider.get(), signalSourceProvider.get());
  }
}
