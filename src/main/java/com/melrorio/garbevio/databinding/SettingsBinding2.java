package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.settings.SettingsViewModel;

/**
 * Base for the settings layout. settingsModel is held for subclasses, and each subclass implements
 * setSettings.
 */
public abstract class SettingsBinding2 extends ViewDataBinding {

  protected SettingsViewModel settingsModel;

  protected SettingsBinding2(final Object bindingComponent, final View root,
      final int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setSettings(SettingsViewModel settings);
}
