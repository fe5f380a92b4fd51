package com.melrorio.garbevio.main.history;

import com.melrorio.garbevio.localization.LocalizedStrings;

import f.a_2;

public final class HistoryViewHolderInjector
    implements a_2<HistoryAdapter.HistoryViewHolder> {
  /**
   * Sets the field the holder constructor binds right after the injection call.
   */
  public static void injectLocalization(HistoryAdapter.HistoryViewHolder instance,
      LocalizedStrings localization) {
    instance.localization = localization;
  }
}
