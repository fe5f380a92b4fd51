/*
 * Dagger members injector for BluetoothUnsupportedFragment that sets its localization,
 * ActionHandler and view model fields from three providers. Values are fetched only when
 * injectMembers runs, and each static setter can also assign its single field on its own.
 */
package com.melrorio.garbevio.common.fragment;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.LocalizedViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BluetoothUnsupportedFragmentMembersInjector implements MembersInjector<BluetoothUnsupportedFragment> {

  private final Provider<LocalizedStrings> localizationProvider;

  private final Provider<ActionHandler> helperProvider;

  private final Provider<LocalizedViewModel> viewModelProvider;

  public BluetoothUnsupportedFragmentMembersInjector(Provider<LocalizedStrings> localizationProvider,
      Provider<ActionHandler> helperProvider,
      Provider<LocalizedViewModel> viewModelProvider) {
    this.localizationProvider = localizationProvider;
    this.helperProvider = helperProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(BluetoothUnsupportedFragment instance) {
    // The order here, localization then helper then view model, differs from the field
    // declarations, but no setter reads another field, so the order has no effect.
    injectLocalization(instance, localizationProvider.get());
    injectHelper(instance, helperProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectLocalization(BluetoothUnsupportedFragment instance,
      LocalizedStrings localization) {
    // Because instance is typed as BluetoothUnsupportedFragment, this resolves to the field
    // declared there rather than the one in BaseDialogFragment.
    instance.localization = localization;
  }

  public static void injectHelper(BluetoothUnsupportedFragment instance, ActionHandler helper) {
    instance.helper = helper;
  }

  public static void injectViewModel(BluetoothUnsupportedFragment instance,
      LocalizedViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
