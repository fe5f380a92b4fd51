/*
 * Dagger member injection for InvisibleActivity. Each call takes a CarRepository from the provider
 * and stores it in the activity's carRepository field.
 */
package com.melrorio.garbevio.common.activity;

import com.melrorio.garbevio.data.repository.CarRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InvisibleActivityMembersInjector implements
        MembersInjector<InvisibleActivity> {

  private final Provider<CarRepository> userSettingsStoreProvider;

  public InvisibleActivityMembersInjector(Provider<CarRepository> userSettingsStoreProvider) {
    this.userSettingsStoreProvider = userSettingsStoreProvider;
  }

  @Override
  public void injectMembers(InvisibleActivity instance) {
    setDependency(instance, userSettingsStoreProvider.get());
  }

  /**
   * Static, so it can fill the field without an injector instance; the direct write depends on the
   * shared package.
   */
  public static void setDependency(InvisibleActivity instance, CarRepository userSettingsStore) {
    instance.carRepository = userSettingsStore;
  }
}
