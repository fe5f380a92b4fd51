/*
 * Backs the about screen with a version label and three actions, for the website, the store and
 * contacts. Each action calls the navigator first and then reports the click to the tracker. The
 * screen view goes to actionHandler once, when the model is built.
 */
package com.melrorio.garbevio.settings;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;

/**
 * ViewModel for {@link AboutFragment}.
 */

public class AboutViewModel extends BaseViewModel {

    private final LocalizedStrings localization;
    private final AppNavigator navigator;
    private final DeviceSettings deviceSettings;
    private final ActionState contactsAction;
    private final ActionState rateUsAction;
    private final ActionState websiteAction;

    public AboutViewModel(ActionHandler actionHandler, UserSettings userSettings, LocalizedStrings localization, AppNavigator navigator, DeviceSettings deviceSettings) {
        super(userSettings, actionHandler);
        this.localization = localization;
        this.navigator = navigator;
        this.deviceSettings = deviceSettings;
        // The actions wrap private methods, so the layout reaches them only through the three
        // action getters.
        websiteAction = new ActionState(this::openWebsite);
        rateUsAction = new ActionState(this::openPlayStore);
        contactsAction = new ActionState(this::openContacts);
        actionHandler.viewAbout();
    }

    /**
     * Constant false, so any binding on it always sees false.
     */
    public boolean showDebugItem() {
        return false;
    }

    public String getVersion() {
        // Label, one space, then the device version string: a label "Version" and a version "2.1"
        // give "Version 2.1".
        return localization.getVersionLabel() + " " + deviceSettings.getVersionString();
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    public ActionState getContactsAction() {
        return contactsAction;
    }

    public ActionState getRateUsAction() {
        return rateUsAction;
    }

    public ActionState getWebsiteAction() {
        return websiteAction;
    }

    private void openWebsite() {
        // The URL is read from localized strings on every click rather than cached.
        navigator.openUrl(localization.getWebsiteFullLinkLabel());
        getTracker().clickAboutWebsite();
    }

    private void openPlayStore() {
        navigator.openPlayStore();
        getTracker().clickAboutStore();
    }

    private void openContacts() {
        navigator.openContacts();
        getTracker().clickAboutContacts();
    }

}
