package com.melrorio.garbevio.common.fragment;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.LocalizedViewModel;

import dagger.MembersInjector;

/**
 * Sets the subclass's own localization field; the hidden base field is set only by
 * BaseDialogFragmentMembersInjector.
 */
public final class BluetoothUnsupportedFragmentMembersInjector implements MembersInjector<BluetoothUnsupportedFragment> {

  public static void injectLocalization(BluetoothUnsupportedFragment instance,
      LocalizedStrings localization) {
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
