package com.melrorio.garbevio.common.fragment;

import com.melrorio.garbevio.localization.LocalizedStrings;

import dagger.MembersInjector;

/**
 * Sets only the base localization field; a subclass field that hides it stays separate.
 */
public final class BaseDialogFragmentMembersInjector implements MembersInjector<BaseDialogFragment> {

  public static void injectLocalization(BaseDialogFragment instance,
      LocalizedStrings localization) {
    instance.localization = localization;
  }
}
