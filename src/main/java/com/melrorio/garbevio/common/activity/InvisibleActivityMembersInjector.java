package com.melrorio.garbevio.common.activity;

import com.melrorio.garbevio.core.settings.UserSettingsStore;

import f.a_2;

public final class InvisibleActivityMembersInjector implements
        a_2<InvisibleActivity> {

  /**
   * Assigns the store directly, so the field must be visible within this package.
   */
  public static void setDependency(InvisibleActivity instance, UserSettingsStore userSettingsStore) {
    instance.userSettingsStore = userSettingsStore;
  }
}
