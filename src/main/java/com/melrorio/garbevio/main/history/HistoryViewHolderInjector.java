package com.melrorio.garbevio.main.history;

import com.melrorio.garbevio.localization.LocalizedStrings;

import dagger.MembersInjector;

public final class HistoryViewHolderInjector
    implements MembersInjector<HistoryAdapter.HistoryViewHolder> {
  /**
   * Sets the field the holder constructor binds right after the injection call.
   */
  public static void injectLocalization(HistoryAdapter.HistoryViewHolder instance,
      LocalizedStrings localization) {
    instance.localization = localization;
  }
}
