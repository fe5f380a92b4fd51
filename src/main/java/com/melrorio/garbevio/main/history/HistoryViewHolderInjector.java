/*
 * Fills the localization field of HistoryAdapter's view holders from a Provider. The holder's
 * constructor triggers this through the app component, and the field must be set before the holder
 * binds localization into its row layout.
 */
package com.melrorio.garbevio.main.history;

import com.melrorio.garbevio.localization.LocalizedStrings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HistoryViewHolderInjector
    implements MembersInjector<HistoryAdapter.HistoryViewHolder> {
  private final Provider<LocalizedStrings> localizationProvider;

  public HistoryViewHolderInjector(Provider<LocalizedStrings> localizationProvider) {
    this.localizationProvider = localizationProvider;
  }

  @Override
  public void injectMembers(HistoryAdapter.HistoryViewHolder instance) {
    injectLocalization(instance, localizationProvider.get());
  }

  public static void injectLocalization(HistoryAdapter.HistoryViewHolder instance,
      LocalizedStrings localization) {
    instance.localization = localization;
  }
}
