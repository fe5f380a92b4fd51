/*
 * Backs the contacts screen with four actions: email, two phone numbers and debug-log sharing. The
 * action lambdas capture the navigator and strings given to the constructor and pass them into the
 * private helpers, so the navigator is not kept as a field. Each helper makes the navigator call
 * first and then reports the click to the tracker.
 */
package com.melrorio.garbevio.settings;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;

public class ContactsViewModel extends BaseViewModel {

    private final LocalizedStrings localization;
    private final ActionState emailAction;
    private final ActionState phone1Action;
    private final ActionState phone2Action;
    private final ActionState shareLogsAction;

    public ContactsViewModel(ActionHandler actionHandler, UserSettings userSettings, LocalizedStrings localization, AppNavigator appNavigator) {
        super(userSettings, actionHandler);
        this.localization = localization;
        emailAction = new ActionState(() -> sendEmail(appNavigator, localization));
        phone1Action = new ActionState(() -> dialPhone1(appNavigator, localization));
        phone2Action = new ActionState(() -> dialPhone2(appNavigator, localization));
        // Unlike the other three actions, sharing logs reports nothing to the tracker.
        shareLogsAction = new ActionState(() -> appNavigator.shareDebugLogs());
        actionHandler.viewContacts();
    }

    /**
     * Constant false, so bound views never see true.
     */
    public boolean showDebugItem() {
        return false;
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    public ActionState getEmailAction() {
        return emailAction;
    }

    public ActionState getPhone1Action() {
        return phone1Action;
    }

    public ActionState getPhone2Action() {
        return phone2Action;
    }

    public ActionState getShareLogsAction() {
        return shareLogsAction;
    }

    private void sendEmail(AppNavigator appNavigator, LocalizedStrings localization) {
        // The navigator gets the link text from localized strings; tracking happens only after the
        // navigator call returns.
        appNavigator.sendMail(localization.getContactsEmailLink());
        getTracker().clickContactsEmail();
    }

    private void dialPhone1(AppNavigator appNavigator, LocalizedStrings localization) {
        // Phone 1 and phone 2 differ only in which localized number is dialled and which click is
        // tracked.
        appNavigator.dialPhone(localization.getContactsPhone1());
        getTracker().clickContactsPhone1();
    }

    private void dialPhone2(AppNavigator appNavigator, LocalizedStrings localization) {
        appNavigator.dialPhone(localization.getContactsPhone2());
        getTracker().clickContactsPhone2();
    }
}
