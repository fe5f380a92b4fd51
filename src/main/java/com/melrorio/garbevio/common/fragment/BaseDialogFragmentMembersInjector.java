/*
 * Dagger members injector that fills the localization field of a BaseDialogFragment from its
 * provider.
 */
package com.melrorio.garbevio.common.fragment;

import com.melrorio.garbevio.localization.LocalizedStrings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseDialogFragmentMembersInjector implements MembersInjector<BaseDialogFragment> {

  private final Provider<LocalizedStrings> localizationProvider;

  public BaseDialogFragmentMembersInjector(Provider<LocalizedStrings> localizationProvider) {
    this.localizationProvider = localizationProvider;
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    // A value is fetched from the provider on each injection; whether it is the same instance each
    // time depends on the provider's scope.
    injectLocalization(instance, localizationProvider.get());
  }

  public static void injectLocalization(BaseDialogFragment instance,
      LocalizedStrings localization) {
    instance.localization = localization;
  }
}
