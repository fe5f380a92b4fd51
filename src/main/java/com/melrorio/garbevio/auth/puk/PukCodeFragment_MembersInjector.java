package com.melrorio.garbevio.auth.puk;

import f.a_2;

public final class PukCodeFragment_MembersInjector implements a_2<PukCodeFragment> {
  /**
   * Writes the field directly, so pukViewModel must not become private.
   */
  public static void injectPukViewModel(PukCodeFragment instance, PukViewModel pukViewModel) {
    instance.pukViewModel = pukViewModel;
  }
}
