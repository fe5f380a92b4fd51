/*
 * Dagger Factory for GuardInfoProvider. get() reads UserSettings from its provider and passes it
 * through the static proxy to ActivityModule.provideStateMachine. The proxy throws
 * NullPointerException if that method returns null.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.guard.info.GuardInfoProvider;
import com.melrorio.garbevio.settings.UserSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileStoreFactory implements Factory<GuardInfoProvider> {
  private final ActivityModule module;

  private final Provider<UserSettings> settingsProvider;

  public ProfileStoreFactory(ActivityModule module,
      Provider<UserSettings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public static ProfileStoreFactory create(ActivityModule module,
      Provider<UserSettings> settingsProvider) {
    return new ProfileStoreFactory(module, settingsProvider);
  }

  public static GuardInfoProvider proxyProvideTripRepository(ActivityModule instance,
      UserSettings settings) {
    // UserSettings is the only input; whatever provideStateMachine returns is checked for null and
    // returned unchanged.
    return Preconditions.checkNotNull(instance.provideStateMachine(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GuardInfoProvider get() {
    return proxyProvideTripRepository(module, settingsProvider.get());
  }
}
