package com.melrorio.garbevio.common.activity;

import com.melrorio.garbevio.data.repository.CarRepository;

import dagger.MembersInjector;

public final class InvisibleActivityMembersInjector implements
        MembersInjector<InvisibleActivity> {

  /**
   * Assigns the store directly, so the field must be visible within this package.
   */
  public static void setDependency(InvisibleActivity instance, CarRepository userSettingsStore) {
    instance.userSettingsStore = userSettingsStore;
  }
}
