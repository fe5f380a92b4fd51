/*
 * Turns each ActionHandler callback into one Google Analytics hit, sent through a single injected
 * Tracker. Every callback passes fixed string literals to one of four private helpers. trackScreen
 * sends a screen view. trackPress, trackSwitch and trackSwitchValue each build an event in the
 * ui_action category, with a label made of the screen name, an underscore and the control name.
 * Switch events carry a number: 1 or 0 for a boolean toggle, or a given or scaled long for a
 * numeric setting. The only shared state is the Tracker, and every screen view changes its screen
 * name.
 */
package com.melrorio.garbevio.common.util;

/**
 * Each callback is a single helper call and keeps no state of its own, so callbacks may run in any
 * order and any number of times, and each call sends exactly one hit.
 */
public class AnalyticsTracker implements ActionHandler {

    /**
     * Shared by all four helpers: screen views change its screen name, and every hit, screen view
     * or event, is sent through it.
     */
    private final com.google.android.gms.analytics.Tracker tracker;

    /**
     * Stores the tracker without a null check; a null tracker goes unnoticed until the first
     * callback runs, which then throws NullPointerException.
     */
    public AnalyticsTracker(com.google.android.gms.analytics.Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * A screen view carries only a name, with no category or label. Setting the name before send
     * matters: swapping the two lines would send the view under the previous screen's name. For
     * example, viewDashboard sends a view named Dashboard.
     */
    private void trackScreen(String screenName) {
        // The name is stored on the tracker rather than on the hit, so it stays attached to later
        // hits sent through this tracker, events included, until the next screen view replaces it.
        tracker.setScreenName(screenName);
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Builds a fresh EventBuilder on every call, so no field carries over from an earlier event.
     * Example: (Dashboard, Fuel) gives category ui_action, label Dashboard_Fuel, action press and
     * no value.
     */
    private void trackPress(String screenName, String action) {
        com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
        // Press and switch events share this category, so only the action string set below tells
        // them apart.
        builder.setCategory("ui_action");
        // Some screen names contain an underscore themselves. For example, OpenCloseTrunk_Close
        // with CloseTrunk yields OpenCloseTrunk_Close_CloseTrunk, so splitting a label at its
        // first underscore does not recover the screen name.
        builder.setLabel(screenName + "_" + action);
        builder.setAction("press");
        tracker.send(builder.build());
    }

    /**
     * Uses the same label scheme as trackPress, but with action switch and a value holding the
     * state passed in. Example: toggleServiceMode(true) sends label ServiceMode_ServiceMode with
     * value 1.
     */
    private void trackSwitch(String screenName, String action, boolean enabled) {
        com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
        builder.setCategory("ui_action");
        builder.setLabel(screenName + "_" + action);
        builder.setAction("switch");
        // The ternary maps the flag to 1L or 0L because EventBuilder values are longs; this helper
        // sends no other numbers.
        builder.setValue(enabled ? 1L : 0L);
        tracker.send(builder.build());
    }

    /**
     * Sends the same switch event as trackSwitch but with any long value, so numeric settings
     * share the switch action. In the data they differ from toggles only by label and by value
     * range.
     */
    private void trackSwitchValue(String screenName, String action, long value) {
        com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
        builder.setCategory("ui_action");
        builder.setLabel(screenName + "_" + action);
        builder.setAction("switch");
        // The value is passed on unchanged, including zero and negative numbers; no range check is
        // made here.
        builder.setValue(value);
        tracker.send(builder.build());
    }

    /**
     * Screen view named LocationRequest. Its boolean outcome is sent separately by
     * toggleLocationRequestResult as a 1 or 0 switch event.
     */
    @Override
    public void viewLocationRequest() {
        trackScreen("LocationRequest");
    }

    /**
     * Contact presses all use Contacts as the screen part and differ only in the action part:
     * Email here, and Phone1 and Phone2 in the other callbacks.
     */
    @Override
    public void clickContactsEmail() {
        trackPress("Contacts", "Email");
    }

    @Override
    public void clickMoreBattery() {
        trackPress("More", "Battery");
    }

    @Override
    public void viewTemperature() {
        trackScreen("Temperature");
    }

    /**
     * Tab bar presses all use Tabbar as the screen part: Tabbar_Rides here, and Tabbar_LocateCar,
     * Tabbar_ControlCar, Tabbar_More and Tabbar_Dashboard for the other tabs.
     */
    @Override
    public void clickTabbarRides() {
        trackPress("Tabbar", "Rides");
    }

    /**
     * CarControl door presses get one label per door: CarControl_LeftRearDoor here and
     * CarControl_RightRearDoor in clickCarControlRightRearDoor. Press events carry no value.
     */
    @Override
    public void clickCarControlLeftRearDoor() {
        trackPress("CarControl", "LeftRearDoor");
    }

    /**
     * Dialogs have their own screen names, so this view sets the tracker's screen name to
     * TemperatureStopEngineDialog. Later events keep that name until another view callback runs.
     */
    @Override
    public void viewTemperatureStopEngineDialog() {
        trackScreen("TemperatureStopEngineDialog");
    }

    /**
     * The label repeats the dialog name, ReservationsConfirmCancel_Cancel. The other button sends
     * ReservationsConfirmCancel_No, so only the action part separates the two choices.
     */
    @Override
    public void clickReservationsConfirmCancel() {
        trackPress("ReservationsConfirmCancel", "Cancel");
    }

    @Override
    public void viewReservations() {
        trackScreen("Reservations");
    }

    /**
     * Security presses become Security_ followed by the action: Immobilization here, and
     * ServiceMode, Autolock and NotificationSettings in the other callbacks.
     */
    @Override
    public void clickSecurityImmobilization() {
        trackPress("Security", "Immobilization");
    }

    /**
     * Multiplies the float by 1000 and rounds to the nearest whole number, so fractional distances
     * survive as integers: 2.5 becomes 2500 and 0.0004 becomes 0. Math.round on a float returns an
     * int, which widens to long. NaN gives 0, and values beyond the int range clamp to
     * Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    @Override
    public void setLockDistance(float value) {
        trackSwitchValue("LockSettings", "LockDistance", Math.round(value * 1000.0F));
    }

    @Override
    public void clickDashboardFuel() {
        trackPress("Dashboard", "Fuel");
    }

    /**
     * The three buttons of this dialog are sent as presses under the same
     * ToolbarBatteryOptimizationDialog screen part, with actions DoNotShow, Cancel and
     * OptimizationSettings.
     */
    @Override
    public void viewToolbarBatteryOptimizationDialog() {
        trackScreen("ToolbarBatteryOptimizationDialog");
    }

    @Override
    public void clickDashboardUnlock() {
        trackPress("Dashboard", "Unlock");
    }

    @Override
    public void clickToolbarBatteryOptimizationDialogDoNotShow() {
        trackPress("ToolbarBatteryOptimizationDialog", "DoNotShow");
    }

    @Override
    public void viewLogBook() {
        trackScreen("LogBook");
    }

    /**
     * The screen part contains its own underscore, so the label sent is
     * OpenCloseTrunk_Close_CloseTrunk. viewOpenCloseTrunkClose uses the same OpenCloseTrunk_Close
     * name for its screen view.
     */
    @Override
    public void clickOpenCloseTrunkCloseTrunk() {
        trackPress("OpenCloseTrunk_Close", "CloseTrunk");
    }

    /**
     * Sent as LockSettings_BeaconUnlock with value 1 for true and 0 for false. The value mirrors
     * the argument rather than any change in state, so repeated calls with the same flag send
     * identical events.
     */
    @Override
    public void toggleLockSettingsBeaconUnlock(boolean enabled) {
        trackSwitch("LockSettings", "BeaconUnlock", enabled);
    }

    @Override
    public void clickCarControlAllowStart() {
        trackPress("CarControl", "AllowStart");
    }

    @Override
    public void clickCarControlLock() {
        trackPress("CarControl", "Lock");
    }

    @Override
    public void clickCarControlSecurity() {
        trackPress("CarControl", "Security");
    }

    @Override
    public void clickDriveEditSave() {
        trackPress("DriveEdit", "Save");
    }

    @Override
    public void viewContacts() {
        trackScreen("Contacts");
    }

    @Override
    public void clickSettingsPINContinue() {
        trackPress("SettingsPIN", "Continue");
    }

    @Override
    public void clickLockWidgetLock() {
        trackPress("LockWidget", "Lock");
    }

    /**
     * All SettingsPIN toggles share the SettingsPIN screen part. This one yields
     * SettingsPIN_OnUnlock with value 1 or 0.
     */
    @Override
    public void toggleSettingsPINOnUnlock(boolean enabled) {
        trackSwitch("SettingsPIN", "OnUnlock", enabled);
    }

    /**
     * Screen view for ForceUpdate. The button on that screen is sent as ForceUpdate_Update by
     * clickForceUpdateUpdate.
     */
    @Override
    public void viewForceUpdate() {
        trackScreen("ForceUpdate");
    }

    /**
     * Cancel on the open variant yields OpenCloseTrunk_Open_Cancel, which differs from
     * OpenCloseTrunk_Close_Cancel sent by clickOpenCloseTrunkCloseCancel.
     */
    @Override
    public void clickOpenCloseTrunkOpenCancel() {
        trackPress("OpenCloseTrunk_Open", "Cancel");
    }

    /**
     * The Immobilization screen part has three toggles, SecurityByApp, Immobilization and Keyless,
     * each sent as a 1 or 0 switch event.
     */
    @Override
    public void toggleImmobilizationSecurityByApp(boolean enabled) {
        trackSwitch("Immobilization", "SecurityByApp", enabled);
    }

    @Override
    public void clickCarControlCloseWindows() {
        trackPress("CarControl", "CloseWindows");
    }

    @Override
    public void clickLogBookPreviousMonth() {
        trackPress("LogBook", "PreviousMonth");
    }

    @Override
    public void viewLogin() {
        trackScreen("Login");
    }

    @Override
    public void viewUnlockTrunk() {
        trackScreen("UnlockTrunk");
    }

    @Override
    public void viewDriveEdit() {
        trackScreen("DriveEdit");
    }

    @Override
    public void viewFuelEdit() {
        trackScreen("FuelEdit");
    }

    /**
     * Each NotificationSettings toggle sends one 1 or 0 event. The actions Intrusion, DoorOpen,
     * StartAttempt, Tow and UnknownDriver give one label per notification kind.
     */
    @Override
    public void toggleNotificationSettingsIntrusion(boolean enabled) {
        trackSwitch("NotificationSettings", "Intrusion", enabled);
    }

    @Override
    public void viewSettings() {
        trackScreen("Settings");
    }

    @Override
    public void clickCarControlOpenTrunk() {
        trackPress("CarControl", "OpenTrunk");
    }

    /**
     * The screen name matches the screen part of this dialog's two presses, so its views and
     * presses can be matched by the prefix ReservationsConfirmCancel.
     */
    @Override
    public void viewReservationsConfirmCancel() {
        trackScreen("ReservationsConfirmCancel");
    }

    @Override
    public void clickSettingsAbout() {
        trackPress("Settings", "About");
    }

    @Override
    public void clickContactsPhone2() {
        trackPress("Contacts", "Phone2");
    }

    @Override
    public void clickVerifyPUKContacts() {
        trackPress("VerifyPUK", "Contacts");
    }

    /**
     * Each CarControl press has its own label, such as CarControl_RaiseChassis here and
     * CarControl_LowerChassis in clickCarControlLowerChassis; as with all presses, no value is
     * attached.
     */
    @Override
    public void clickCarControlRaiseChassis() {
        trackPress("CarControl", "RaiseChassis");
    }

    @Override
    public void clickSecurityServiceMode() {
        trackPress("Security", "ServiceMode");
    }

    /**
     * Sent as Autolock_AllowAutolockOnDisconnect with value 1 or 0.
     */
    @Override
    public void toggleAutolockAllowAutolockOnDisconnect(boolean enabled) {
        trackSwitch("Autolock", "AllowAutolockOnDisconnect", enabled);
    }

    @Override
    public void clickUnknownStatesServiceStations() {
        trackPress("UnknownStates", "ServiceStations");
    }

    @Override
    public void clickDashboardSecurity() {
        trackPress("Dashboard", "Security");
    }

    @Override
    public void clickAboutContacts() {
        trackPress("About", "Contacts");
    }

    @Override
    public void toggleNotificationSettingsDoorOpen(boolean enabled) {
        trackSwitch("NotificationSettings", "DoorOpen", enabled);
    }

    @Override
    public void viewMore() {
        trackScreen("More");
    }

    @Override
    public void clickCarControlStartEngine() {
        trackPress("CarControl", "StartEngine");
    }

    @Override
    public void viewControlsSettings() {
        trackScreen("ControlsSettings");
    }

    @Override
    public void clickSecurityAutolock() {
        trackPress("Security", "Autolock");
    }

    @Override
    public void clickReservationsCancel() {
        trackPress("Reservations", "Cancel");
    }

    @Override
    public void clickTemperatureStopHeatingDialogCancel() {
        trackPress("TemperatureStopHeatingDialog", "Cancel");
    }

    @Override
    public void clickAboutWebsite() {
        trackPress("About", "Website");
    }

    @Override
    public void clickMoreSettings() {
        trackPress("More", "Settings");
    }

    /**
     * The end-confirmation dialog uses the actions End and No, giving ReservationsConfirmEnd_No
     * here and ReservationsConfirmEnd_End in clickReservationsConfirmEndEnd.
     */
    @Override
    public void clickReservationsConfirmEndNo() {
        trackPress("ReservationsConfirmEnd", "No");
    }

    /**
     * Sends Temperature_StartEngine. The buttons of TemperatureStartEngineDialog use that dialog
     * name as their screen part, so a press on the screen and a press in the dialog are separate
     * labels.
     */
    @Override
    public void clickTemperatureStartEngine() {
        trackPress("Temperature", "StartEngine");
    }

    @Override
    public void toggleNotificationSettingsStartAttempt(boolean enabled) {
        trackSwitch("NotificationSettings", "StartAttempt", enabled);
    }

    @Override
    public void clickMoreSecurity() {
        trackPress("More", "Security");
    }

    /**
     * Toolbar presses put the Bluetooth case in the action part: BluetoothUnreachable here, and
     * BluetoothNotSupported, BluetoothDisabled, BluetoothConnect and BluetoothDisconnect in the
     * other callbacks.
     */
    @Override
    public void clickToolbarBluetoothUnreachable() {
        trackPress("Toolbar", "BluetoothUnreachable");
    }

    @Override
    public void clickCarControlRightRearDoor() {
        trackPress("CarControl", "RightRearDoor");
    }

    @Override
    public void clickCarControlLowerChassis() {
        trackPress("CarControl", "LowerChassis");
    }

    @Override
    public void clickVerifyPINCancel() {
        trackPress("VerifyPIN", "Cancel");
    }

    /**
     * The screen part and the action part are the same string, giving ServiceMode_ServiceMode;
     * viewServiceMode uses the plain name ServiceMode for its screen view.
     */
    @Override
    public void toggleServiceMode(boolean enabled) {
        trackSwitch("ServiceMode", "ServiceMode", enabled);
    }

    @Override
    public void clickTemperatureStartEngineDialogStartEngine() {
        trackPress("TemperatureStartEngineDialog", "StartEngine");
    }

    @Override
    public void clickReservationsEnd() {
        trackPress("Reservations", "End");
    }

    @Override
    public void clickStartEngineDialogCancel() {
        trackPress("StartEngineDialog", "Cancel");
    }

    @Override
    public void toggleSettingsPINOnAllowStart(boolean enabled) {
        trackSwitch("SettingsPIN", "OnAllowStart", enabled);
    }

    @Override
    public void clickToolbarBatteryOptimizationDialogCancel() {
        trackPress("ToolbarBatteryOptimizationDialog", "Cancel");
    }

    @Override
    public void clickTemperatureStartEngineDialogCancel() {
        trackPress("TemperatureStartEngineDialog", "Cancel");
    }

    @Override
    public void clickTemperatureStartHeating() {
        trackPress("Temperature", "StartHeating");
    }

    @Override
    public void clickFuelDetailEdit() {
        trackPress("FuelDetail", "Edit");
    }

    /**
     * Sends Login_Login. The other Login presses differ only in the action part: Register,
     * DemoCredentials, ShowContact and ContactSupport.
     */
    @Override
    public void clickLoginLogin() {
        trackPress("Login", "Login");
    }

    @Override
    public void clickMoreReservations() {
        trackPress("More", "Reservations");
    }

    @Override
    public void toggleNotificationSettingsTow(boolean enabled) {
        trackSwitch("NotificationSettings", "Tow", enabled);
    }

    @Override
    public void clickCarControlReleaseTrunk() {
        trackPress("CarControl", "ReleaseTrunk");
    }

    /**
     * VerifyPIN presses differ only in the action part: Verify here, and AutoVerify, EnterPIN,
     * Fingerprint, Cancel and Logout in the other callbacks.
     */
    @Override
    public void clickVerifyPINVerify() {
        trackPress("VerifyPIN", "Verify");
    }

    @Override
    public void clickSettingsControlsSettings() {
        trackPress("Settings", "ControlsSettings");
    }

    @Override
    public void viewFuelDetail() {
        trackScreen("FuelDetail");
    }

    @Override
    public void clickReleaseTrunkCancel() {
        trackPress("ReleaseTrunk", "Cancel");
    }

    @Override
    public void viewCarControl() {
        trackScreen("CarControl");
    }

    @Override
    public void viewCarMap() {
        trackScreen("CarMap");
    }

    @Override
    public void clickMoreTemperature() {
        trackPress("More", "Temperature");
    }

    /**
     * Hard and Soft on LockDialog are separate press labels, LockDialog_Hard and LockDialog_Soft.
     * The UseHard setting itself is sent as a switch event by toggleLockSettingsUseHard.
     */
    @Override
    public void clickLockDialogHard() {
        trackPress("LockDialog", "Hard");
    }

    @Override
    public void viewServiceMode() {
        trackScreen("ServiceMode");
    }

    @Override
    public void viewReleaseTrunk() {
        trackScreen("ReleaseTrunk");
    }

    @Override
    public void clickDashboardBattery() {
        trackPress("Dashboard", "Battery");
    }

    @Override
    public void clickForceUpdateUpdate() {
        trackPress("ForceUpdate", "Update");
    }

    @Override
    public void clickVerifyPINAutoVerify() {
        trackPress("VerifyPIN", "AutoVerify");
    }

    @Override
    public void clickMoreLogout() {
        trackPress("More", "Logout");
    }

    @Override
    public void clickTemperatureStopEngineDialogCancel() {
        trackPress("TemperatureStopEngineDialog", "Cancel");
    }

    @Override
    public void toggleControlsSettingsForcedKeyguard(boolean enabled) {
        trackSwitch("ControlsSettings", "ForcedKeyguard", enabled);
    }

    @Override
    public void clickToolbarBatteryOptimizationDialogOptimizationSettings() {
        trackPress("ToolbarBatteryOptimizationDialog", "OptimizationSettings");
    }

    @Override
    public void toggleFuelEditConfirmRefueling(boolean enabled) {
        trackSwitch("FuelEdit", "ConfirmRefueling", enabled);
    }

    /**
     * The outcome is sent as a switch event rather than a press, so the boolean travels as value 1
     * or 0 under LocationRequest_Result. RecordRequest and StorageRequest use the same pattern.
     */
    @Override
    public void toggleLocationRequestResult(boolean enabled) {
        trackSwitch("LocationRequest", "Result", enabled);
    }

    @Override
    public void clickVerifyPINEnterPIN() {
        trackPress("VerifyPIN", "EnterPIN");
    }

    @Override
    public void toggleLockSettingsRemember(boolean enabled) {
        trackSwitch("LockSettings", "Remember", enabled);
    }

    @Override
    public void clickMoreCarList() {
        trackPress("More", "CarList");
    }

    @Override
    public void clickReleaseTrunkReleaseTrunk() {
        trackPress("ReleaseTrunk", "ReleaseTrunk");
    }

    @Override
    public void clickLockWidgetUnlock() {
        trackPress("LockWidget", "Unlock");
    }

    /**
     * Settings presses give Settings_ followed by the action, such as Settings_ChangePINSettings
     * here and Settings_LockSettings in clickSettingsLockSettings.
     */
    @Override
    public void clickSettingsChangePINSettings() {
        trackPress("Settings", "ChangePINSettings");
    }

    @Override
    public void viewToolbarBluetoothUnreachableDialog() {
        trackScreen("ToolbarBluetoothUnreachableDialog");
    }

    @Override
    public void viewAbout() {
        trackScreen("About");
    }

    @Override
    public void clickDriveDetailEdit() {
        trackPress("DriveDetail", "Edit");
    }

    @Override
    public void clickTemperatureStartHeatingDialogCancel() {
        trackPress("TemperatureStartHeatingDialog", "Cancel");
    }

    @Override
    public void clickVerifyPINFingerprint() {
        trackPress("VerifyPIN", "Fingerprint");
    }

    @Override
    public void viewDriveDetail() {
        trackScreen("DriveDetail");
    }

    @Override
    public void clickAllowStartDialogAllow() {
        trackPress("AllowStartDialog", "Allow");
    }

    @Override
    public void clickDriveDetailMapDetail() {
        trackPress("DriveDetail", "MapDetail");
    }

    /**
     * The two appearance choices are presses, LockWidgetPreferences_Opaque and
     * LockWidgetPreferences_Transparent, not a switch, so no value is sent.
     */
    @Override
    public void clickLockWidgetPreferencesOpaque() {
        trackPress("LockWidgetPreferences", "Opaque");
    }

    @Override
    public void clickSecurityNotificationSettings() {
        trackPress("Security", "NotificationSettings");
    }

    @Override
    public void clickLoginDemoCredentials() {
        trackPress("Login", "DemoCredentials");
    }

    @Override
    public void clickToolbarBluetoothUnreachableDialogRestart() {
        trackPress("ToolbarBluetoothUnreachableDialog", "Restart");
    }

    @Override
    public void toggleSettingsPINOnStart(boolean enabled) {
        trackSwitch("SettingsPIN", "OnStart", enabled);
    }

    @Override
    public void clickTemperatureStartHeatingDialogStartHeating() {
        trackPress("TemperatureStartHeatingDialog", "StartHeating");
    }

    @Override
    public void viewVerifyPIN() {
        trackScreen("VerifyPIN");
    }

    @Override
    public void clickCarControlWarningLights() {
        trackPress("CarControl", "WarningLights");
    }

    @Override
    public void clickLockDialogSoft() {
        trackPress("LockDialog", "Soft");
    }

    @Override
    public void clickCarListLogout() {
        trackPress("CarList", "Logout");
    }

    @Override
    public void viewVerifyPUK() {
        trackScreen("VerifyPUK");
    }

    @Override
    public void clickCarControlGuideLights() {
        trackPress("CarControl", "GuideLights");
    }

    @Override
    public void viewTemperatureStartHeatingDialog() {
        trackScreen("TemperatureStartHeatingDialog");
    }

    /**
     * Sent as SettingsPIN_OnBackgroundConnection with value 1 or 0.
     */
    @Override
    public void toggleSettingsPINOnBackgroundConnection(boolean enabled) {
        trackSwitch("SettingsPIN", "OnBackgroundConnection", enabled);
    }

    @Override
    public void viewSettingsPIN() {
        trackScreen("SettingsPIN");
    }

    @Override
    public void toggleLockSettingsUseHard(boolean enabled) {
        trackSwitch("LockSettings", "UseHard", enabled);
    }

    @Override
    public void viewUnknownStates() {
        trackScreen("UnknownStates");
    }

    @Override
    public void viewAutoconnectSettings() {
        trackScreen("AutoconnectSettings");
    }

    @Override
    public void clickTemperatureStopHeating() {
        trackPress("Temperature", "StopHeating");
    }

    @Override
    public void viewRecordRequest() {
        trackScreen("RecordRequest");
    }

    @Override
    public void toggleLockSettingsBeaconLock(boolean enabled) {
        trackSwitch("LockSettings", "BeaconLock", enabled);
    }

    @Override
    public void clickVerifyPUKLogout() {
        trackPress("VerifyPUK", "Logout");
    }

    @Override
    public void clickSettingsPINChangePIN() {
        trackPress("SettingsPIN", "ChangePIN");
    }

    @Override
    public void clickCarControlUnlockTrunk() {
        trackPress("CarControl", "UnlockTrunk");
    }

    @Override
    public void clickLogBookNextMonth() {
        trackPress("LogBook", "NextMonth");
    }

    @Override
    public void viewImmobilization() {
        trackScreen("Immobilization");
    }

    @Override
    public void clickTabbarLocateCar() {
        trackPress("Tabbar", "LocateCar");
    }

    @Override
    public void viewOngoingRide() {
        trackScreen("OngoingRide");
    }

    @Override
    public void clickCarControlOpenWindows() {
        trackPress("CarControl", "OpenWindows");
    }

    @Override
    public void clickTemperatureStopEngineDialogStopEngine() {
        trackPress("TemperatureStopEngineDialog", "StopEngine");
    }

    /**
     * The screen part and the action part are both Siren, giving Siren_Siren. The AllowSiren
     * toggle on the same screen is a separate switch label.
     */
    @Override
    public void clickSirenSiren() {
        trackPress("Siren", "Siren");
    }

    @Override
    public void clickCarMapNavigation() {
        trackPress("CarMap", "Navigation");
    }

    @Override
    public void viewStorageRequest() {
        trackScreen("StorageRequest");
    }

    @Override
    public void viewStartEngineDialog() {
        trackScreen("StartEngineDialog");
    }

    /**
     * The screen view keeps the underscore form OpenCloseTrunk_Close, matching the screen part of
     * the presses sent from it.
     */
    @Override
    public void viewOpenCloseTrunkClose() {
        trackScreen("OpenCloseTrunk_Close");
    }

    @Override
    public void clickSettingsAutoconnectSettings() {
        trackPress("Settings", "AutoconnectSettings");
    }

    @Override
    public void toggleSirenAllowSiren(boolean enabled) {
        trackSwitch("Siren", "AllowSiren", enabled);
    }

    @Override
    public void clickSettingsLockSettings() {
        trackPress("Settings", "LockSettings");
    }

    @Override
    public void viewChangePIN() {
        trackScreen("ChangePIN");
    }

    @Override
    public void clickContactsPhone1() {
        trackPress("Contacts", "Phone1");
    }

    /**
     * Scales like setLockDistance: the float times 1000, rounded. For example, 0.75 becomes 750,
     * sent as a switch value under LockSettings_UnlockDistance.
     */
    @Override
    public void setUnlockDistance(float value) {
        trackSwitchValue("LockSettings", "UnlockDistance", Math.round(value * 1000.0F));
    }

    @Override
    public void viewAutolock() {
        trackScreen("Autolock");
    }

    @Override
    public void viewReservationsConfirmEnd() {
        trackScreen("ReservationsConfirmEnd");
    }

    @Override
    public void viewLockWidgetPreferences() {
        trackScreen("LockWidgetPreferences");
    }

    @Override
    public void clickToolbarBluetoothNotSupported() {
        trackPress("Toolbar", "BluetoothNotSupported");
    }

    @Override
    public void viewSecurity() {
        trackScreen("Security");
    }

    /**
     * The screen part and the action part match, giving Immobilization_Immobilization with value 1
     * or 0.
     */
    @Override
    public void toggleImmobilizationImmobilization(boolean enabled) {
        trackSwitch("Immobilization", "Immobilization", enabled);
    }

    @Override
    public void clickAllowStartDialogCancel() {
        trackPress("AllowStartDialog", "Cancel");
    }

    @Override
    public void clickDashboardToCar() {
        trackPress("Dashboard", "ToCar");
    }

    @Override
    public void clickReservationsConfirmCancelNo() {
        trackPress("ReservationsConfirmCancel", "No");
    }

    @Override
    public void viewCarList() {
        trackScreen("CarList");
    }

    @Override
    public void viewLockSettings() {
        trackScreen("LockSettings");
    }

    @Override
    public void viewFuel() {
        trackScreen("Fuel");
    }

    @Override
    public void viewBluetoothNotSupported() {
        trackScreen("BluetoothNotSupported");
    }

    @Override
    public void viewTemperatureStartEngineDialog() {
        trackScreen("TemperatureStartEngineDialog");
    }

    @Override
    public void viewCreatePIN() {
        trackScreen("CreatePIN");
    }

    @Override
    public void clickLoginRegister() {
        trackPress("Login", "Register");
    }

    @Override
    public void clickStartEngineDialogStartEngine() {
        trackPress("StartEngineDialog", "StartEngine");
    }

    @Override
    public void clickVerifyPUKSendPUK() {
        trackPress("VerifyPUK", "SendPUK");
    }

    @Override
    public void toggleNotificationSettingsUnknownDriver(boolean enabled) {
        trackSwitch("NotificationSettings", "UnknownDriver", enabled);
    }

    @Override
    public void clickToolbarBluetoothUnreachableDialogCancel() {
        trackPress("ToolbarBluetoothUnreachableDialog", "Cancel");
    }

    @Override
    public void viewAllowStartDialog() {
        trackScreen("AllowStartDialog");
    }

    @Override
    public void viewSiren() {
        trackScreen("Siren");
    }

    @Override
    public void clickTabbarControlCar() {
        trackPress("Tabbar", "ControlCar");
    }

    /**
     * The action part is UseFingerprint, without the On prefix of the other SettingsPIN toggles,
     * so the label sent is SettingsPIN_UseFingerprint.
     */
    @Override
    public void toggleSettingsPINOnUseFingerprint(boolean enabled) {
        trackSwitch("SettingsPIN", "UseFingerprint", enabled);
    }

    @Override
    public void toggleRecordRequestResult(boolean enabled) {
        trackSwitch("RecordRequest", "Result", enabled);
    }

    @Override
    public void clickLockWidgetPreferencesTransparent() {
        trackPress("LockWidgetPreferences", "Transparent");
    }

    @Override
    public void viewDriveDetailMap() {
        trackScreen("DriveDetailMap");
    }

    @Override
    public void clickToolbarBluetoothConnect() {
        trackPress("Toolbar", "BluetoothConnect");
    }

    @Override
    public void viewBatteryDetail() {
        trackScreen("BatteryDetail");
    }

    @Override
    public void viewFactoryResetWarning() {
        trackScreen("FactoryResetWarning");
    }

    @Override
    public void clickOpenTrunkCancel() {
        trackPress("OpenTrunk", "Cancel");
    }

    @Override
    public void clickOpenCloseTrunkOpenOpenTrunk() {
        trackPress("OpenCloseTrunk_Open", "OpenTrunk");
    }

    @Override
    public void clickVerifyPINLogout() {
        trackPress("VerifyPIN", "Logout");
    }

    @Override
    public void viewNotificationSettings() {
        trackScreen("NotificationSettings");
    }

    @Override
    public void clickReservationsConfirmEndEnd() {
        trackPress("ReservationsConfirmEnd", "End");
    }

    @Override
    public void clickSettingsPINCreatePIN() {
        trackPress("SettingsPIN", "CreatePIN");
    }

    @Override
    public void toggleImmobilizationKeyless(boolean enabled) {
        trackSwitch("Immobilization", "Keyless", enabled);
    }

    @Override
    public void clickOpenTrunkOpenTrunk() {
        trackPress("OpenTrunk", "OpenTrunk");
    }

    /**
     * Sent as AutoconnectSettings_AllowBackgroundAutoconnect with value 1 or 0;
     * viewAutoconnectSettings reports the screen itself.
     */
    @Override
    public void toggleAutoconnectSettingsAllowBackgroundAutoconnect(boolean enabled) {
        trackSwitch("AutoconnectSettings", "AllowBackgroundAutoconnect", enabled);
    }

    @Override
    public void clickTabbarMore() {
        trackPress("Tabbar", "More");
    }

    @Override
    public void clickChangePINSave() {
        trackPress("ChangePIN", "Save");
    }

    @Override
    public void clickCarControlUnlock() {
        trackPress("CarControl", "Unlock");
    }

    /**
     * Saving a refuelling is a press, FuelEdit_SaveRefueling, whereas ConfirmRefueling is sent as
     * a 1 or 0 switch event by toggleFuelEditConfirmRefueling.
     */
    @Override
    public void clickFuelEditSaveRefueling() {
        trackPress("FuelEdit", "SaveRefueling");
    }

    @Override
    public void clickLoginShowContact() {
        trackPress("Login", "ShowContact");
    }

    /**
     * The ControlsSettings toggles ForcedKeyguard and KnockDetection send 1 or 0, while
     * Sensitivity sends its long unchanged through setControlsSettingsSensitivity.
     */
    @Override
    public void toggleControlsSettingsKnockDetection(boolean enabled) {
        trackSwitch("ControlsSettings", "KnockDetection", enabled);
    }

    @Override
    public void clickTemperatureStopEngine() {
        trackPress("Temperature", "StopEngine");
    }

    @Override
    public void clickUnknownStatesPhone() {
        trackPress("UnknownStates", "Phone");
    }

    @Override
    public void clickCarControlHorn() {
        trackPress("CarControl", "Horn");
    }

    /**
     * LockWidget presses cover Lock, Unlock, BluetoothDisconnect and BluetoothReconnect, each as
     * LockWidget_ followed by the action, with no value.
     */
    @Override
    public void clickLockWidgetBluetoothDisconnect() {
        trackPress("LockWidget", "BluetoothDisconnect");
    }

    @Override
    public void clickLockWidgetBluetoothReconnect() {
        trackPress("LockWidget", "BluetoothReconnect");
    }

    @Override
    public void clickToolbarBluetoothDisabled() {
        trackPress("Toolbar", "BluetoothDisabled");
    }

    @Override
    public void viewOpenTrunk() {
        trackScreen("OpenTrunk");
    }

    @Override
    public void clickAboutStore() {
        trackPress("About", "Store");
    }

    @Override
    public void viewOpenCloseTrunkOpen() {
        trackScreen("OpenCloseTrunk_Open");
    }

    @Override
    public void clickToolbarBluetoothDisconnect() {
        trackPress("Toolbar", "BluetoothDisconnect");
    }

    @Override
    public void clickDashboardTemperature() {
        trackPress("Dashboard", "Temperature");
    }

    @Override
    public void clickCarControlOpenCloseTrunk() {
        trackPress("CarControl", "OpenCloseTrunk");
    }

    @Override
    public void clickDriveDetailFuelDetail() {
        trackPress("DriveDetail", "FuelDetail");
    }

    @Override
    public void viewTemperatureStopHeatingDialog() {
        trackScreen("TemperatureStopHeatingDialog");
    }

    /**
     * Sent as StorageRequest_Result with value 1 or 0; viewStorageRequest sends the matching
     * screen view.
     */
    @Override
    public void toggleStorageRequestResult(boolean enabled) {
        trackSwitch("StorageRequest", "Result", enabled);
    }

    @Override
    public void viewDashboard() {
        trackScreen("Dashboard");
    }

    @Override
    public void clickOpenCloseTrunkCloseCancel() {
        trackPress("OpenCloseTrunk_Close", "Cancel");
    }

    @Override
    public void clickCreatePINSave() {
        trackPress("CreatePIN", "Save");
    }

    @Override
    public void clickVerifyPUKVerify() {
        trackPress("VerifyPUK", "Verify");
    }

    @Override
    public void clickTabbarDashboard() {
        trackPress("Tabbar", "Dashboard");
    }

    @Override
    public void clickDashboardUnknownStates() {
        trackPress("Dashboard", "UnknownStates");
    }

    @Override
    public void viewLockDialog() {
        trackScreen("LockDialog");
    }

    @Override
    public void clickCarListContacts() {
        trackPress("CarList", "Contacts");
    }

    @Override
    public void clickLoginContactSupport() {
        trackPress("Login", "ContactSupport");
    }

    /**
     * Unlike the two distance setters, this one sends the long unchanged with no scaling. For
     * example, 3 is sent as 3 under ControlsSettings_Sensitivity.
     */
    @Override
    public void setControlsSettingsSensitivity(long value) {
        trackSwitchValue("ControlsSettings", "Sensitivity", value);
    }

    @Override
    public void clickMoreFuel() {
        trackPress("More", "Fuel");
    }

    /**
     * Together with clickTemperatureStopHeatingDialogCancel, the two outcomes of this dialog are
     * sent as TemperatureStopHeatingDialog_StopHeating and TemperatureStopHeatingDialog_Cancel.
     */
    @Override
    public void clickTemperatureStopHeatingDialogStopHeating() {
        trackPress("TemperatureStopHeatingDialog", "StopHeating");
    }
}
