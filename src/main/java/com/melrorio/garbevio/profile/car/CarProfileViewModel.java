/*
 * View model for the car photo that exposes the stored photo Uri as an observable field for
 * binding, and a command that asks the navigator for requestPermission1006 when it runs.
 */
package com.melrorio.garbevio.profile.car;

import android.net.Uri;

import androidx.databinding.ObservableField;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

public class CarProfileViewModel extends BaseViewModel {

    private final AppNavigator navigator;
    private final ObservableField<Uri> photoUri;
    private final ActionState photoCommand;

    public CarProfileViewModel(ActionHandler actionHandler, UserSettings userSettings, AppNavigator navigator) {
        super(userSettings, actionHandler);
        this.navigator = navigator;
        // The Uri is read once from getLegacyUriAlt at construction, and later changes to user
        // settings are not read back into this field.
        photoUri = new ObservableField<>(userSettings.getLegacyUriAlt());
        // The command wraps navigateBack, so running it only forwards to the navigator.
        photoCommand = new ActionState(this::navigateBack);
    }

    private void navigateBack() {
        navigator.requestPermission1006();
    }

    public ObservableField<Uri> getPhotoUri() {
        return photoUri;
    }

    public ActionState getPhotoCommand() {
        return photoCommand;
    }

}
