/*
 * Backs the settings menu with five actions: about, three numbered fragments and PIN creation.
 * Each action opens its screen through the navigator and then reports the matching click directly
 * to actionHandler rather than to the tracker. The screen view is reported once, at construction.
 */
package com.melrorio.garbevio.settings;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;

/**
 * ViewModel for {@link SettingsFragment}.
 */

public class SettingsViewModel extends BaseViewModel {

    private final AppNavigator navigator;
    private final LocalizedStrings localization;
    private final BoxApi boxApi;

    private final ActionState aboutAction;
    private final ActionState lockSettingsAction;
    private final ActionState controlsSettingsAction;
    private final ActionState autoconnectSettingsAction;
    private final ActionState createPinAction;

    public SettingsViewModel(ActionHandler actionHandler, UserSettings userSettings, AppNavigator navigator, LocalizedStrings localization, BoxApi boxApi, PukAuthorization pukAuthorization) {
        super(userSettings, actionHandler);
        this.navigator = navigator;
        this.localization = localization;
        this.boxApi = boxApi;

        // The lambdas capture the constructor's navigator and actionHandler parameters directly,
        // not the fields.
        aboutAction = new ActionState(() -> {
            navigator.openAbout();
            actionHandler.clickSettingsAbout();
        });

        lockSettingsAction = new ActionState(() -> {
            navigator.openFragment28();
            actionHandler.clickSettingsLockSettings();
        });

        controlsSettingsAction = new ActionState(() -> {
            navigator.openFragment32();
            actionHandler.clickSettingsControlsSettings();
        });

        autoconnectSettingsAction = new ActionState(() -> {
            navigator.openFragment35();
            actionHandler.clickSettingsAutoconnectSettings();
        });

        createPinAction = new ActionState(() -> {
            navigator.openCreatePin(false);
            actionHandler.clickSettingsChangePINSettings();
        });

        // Runs after all actions exist; each click is reported later by its own lambda, after
        // navigation.
        actionHandler.viewSettings();
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    /**
     * The getters return the same ActionState instances for the whole life of the model.
     */
    public ActionState getAboutAction() {
        return aboutAction;
    }

    public ActionState getAutoconnectSettingsAction() {
        return autoconnectSettingsAction;
    }

    public ActionState getControlsSettingsAction() {
        return controlsSettingsAction;
    }

    public ActionState getLockSettingsAction() {
        return lockSettingsAction;
    }

    public ActionState getCreatePinAction() {
        return createPinAction;
    }

}
