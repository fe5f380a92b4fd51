/*
 * Backs the user profile screen by exposing a photo Uri, two editable text values loaded from user
 * settings, the localized strings, and a command that calls requestPermission1004 on the
 * navigator. Edits stay only in the ObservableText fields until onPause writes both of them back
 * to settings.
 */
package com.melrorio.garbevio.profile.user;

import android.net.Uri;

import androidx.databinding.ObservableField;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.ObservableText;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

public class UserProfileViewModel extends BaseViewModel {

	private final LocalizedStrings localization;
	private final AppNavigator navigator;
	private final ObservableField<Uri> photoUri;
	private final ActionState navigateCommand;

	private final ObservableText emailSetting;
	private final ObservableText pushSetting;

	public UserProfileViewModel(ActionHandler actionHandler, UserSettings userSettings, AppNavigator navigator, LocalizedStrings localization) {
		super(userSettings, actionHandler);
		this.navigator = navigator;
		this.localization = localization;
		photoUri = new ObservableField<>(userSettings.getLegacyUri());
		navigateCommand = new ActionState(this::navigate);

		// Both texts are read once through getUserSettings, which returns the settings that the
		// super constructor received.
		this.emailSetting = new ObservableText(getUserSettings().getLegacyString());
		this.pushSetting = new ObservableText(getUserSettings().getLegacyStringAlt());
	}

	private void navigate() {
		navigator.requestPermission1004();
	}

	public LocalizedStrings getLocalization() {
		return localization;
	}

	public ObservableText getEmailSetting() {
		return emailSetting;
	}

	public ObservableText getPushSetting() {
		return pushSetting;
	}

	public ObservableField<Uri> getPhotoUri() {
		return photoUri;
	}

	public ActionState getNavigateCommand() {
		return navigateCommand;
	}

	/**
	 * Writes each field back in the same pairing used when loading, emailSetting to
	 * setLegacyString and pushSetting to setLegacyStringAlt, after the base pause work has run.
	 */
	@Override
	public void onPause() {
		super.onPause();
		getUserSettings().setLegacyString(emailSetting.getText());
		getUserSettings().setLegacyStringAlt(pushSetting.getText());
	}
}
