/*
 * Declares the abstract binding for a settings row with two RestrictedSwitch views and a label.
 * The row is backed by a nullable ControlsSettingsViewModel, held in mSetting and set through an
 * abstract setter.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.RestrictedSwitch;

public abstract class RestrictedSwitchBindingBase extends ViewDataBinding {

	@NonNull
	public final RestrictedSwitch enabledSwitch;
	@NonNull
	public final RestrictedSwitch suggestedSpeedSwitch;
	@NonNull
	public final TextView label;

	@Nullable
	protected com.melrorio.garbevio.settings.ControlsSettingsViewModel mSetting;

	/**
	 * The first switch becomes enabledSwitch and the second becomes suggestedSpeedSwitch, so
	 * argument order decides which switch is which.
	 */
	protected RestrictedSwitchBindingBase(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull RestrictedSwitch firstSwitch, @NonNull RestrictedSwitch secondSwitch,
			@NonNull TextView label) {
		super(_bindingComponent, _root, _localFieldCount);
		this.enabledSwitch = firstSwitch;
		this.suggestedSpeedSwitch = secondSwitch;
		this.label = label;
	}

	/**
	 * The parameter is nullable, so a caller may clear the row's model by passing null.
	 */
	public abstract void setSettingsViewModel(@Nullable com.melrorio.garbevio.settings.ControlsSettingsViewModel settingsViewModel);
}
