package com.melrorio.garbevio.auth.puk;

import dagger.MembersInjector;

public final class PukCodeFragment_MembersInjector implements MembersInjector<PukCodeFragment> {
  /**
   * Writes the field directly, so pukViewModel must not become private.
   */
  public static void injectPukViewModel(PukCodeFragment instance, PukViewModel pukViewModel) {
    instance.pukViewModel = pukViewModel;
  }
}
