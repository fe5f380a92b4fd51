/*
 * Declares callbacks that return nothing, grouped by name prefix: view… and click… methods take no
 * argument, toggle… methods take one boolean, and three set… methods take a number. The interface
 * keeps no state and fixes no call order, so any ordering is up to callers and implementers.
 * Declarations are not grouped by name stem. Methods that share a stem, such as a view…Dialog and
 * the click… methods carrying the same dialog name, lie far apart in the list, so search by stem
 * before adding or renaming one.
 */
package com.melrorio.garbevio.common.util;

/**
 * No method has a default body, so adding a declaration here stops every implementing class from
 * compiling until it adds the method too.
 */
public interface ActionHandler {

    void viewLocationRequest();
    void clickContactsEmail();
    void clickMoreBattery();
    void viewTemperature();

    void clickTabbarRides();
    void clickCarControlLeftRearDoor();
    /**
     * The same stem recurs in clickTemperatureStopEngineDialogCancel and
     * clickTemperatureStopEngineDialogStopEngine further down, and renaming one without the others
     * breaks the match by name.
     */
    void viewTemperatureStopEngineDialog();
    /**
     * Differs from clickReservationsConfirmCancelNo only by the trailing No, and
     * viewReservationsConfirmCancel carries the same stem, so take care not to route one click
     * method's event to the other.
     */
    void clickReservationsConfirmCancel();

    void viewReservations();
    void clickSecurityImmobilization();
    /**
     * One of the two methods that take a float. Every other parameter except the one long is a
     * boolean.
     */
    void setLockDistance(float value);
    void clickDashboardFuel();

    /**
     * Shares its stem with three click methods ending in DoNotShow, Cancel and
     * OptimizationSettings, each declared elsewhere in the list.
     */
    void viewToolbarBatteryOptimizationDialog();
    void clickDashboardUnlock();
    void clickToolbarBatteryOptimizationDialogDoNotShow();
    void viewLogBook();

    void clickOpenCloseTrunkCloseTrunk();
    /**
     * As with every toggle… method here, the boolean is the only argument, and the interface does
     * not say whether it is the value after the change or before it.
     */
    void toggleLockSettingsBeaconUnlock(boolean enabled);
    void clickCarControlAllowStart();
    void clickCarControlLock();

    void clickCarControlSecurity();
    void clickDriveEditSave();
    void viewContacts();
    void clickSettingsPINContinue();

    void clickLockWidgetLock();
    /**
     * One of five toggleSettingsPINOn… methods (Unlock, AllowStart, Start, BackgroundConnection,
     * UseFingerprint) spread through the list; viewSettingsPIN carries the same stem.
     */
    void toggleSettingsPINOnUnlock(boolean enabled);
    void viewForceUpdate();
    /**
     * The OpenCloseTrunk stem splits into two branches. viewOpenCloseTrunkOpen goes with
     * clickOpenCloseTrunkOpenCancel and clickOpenCloseTrunkOpenOpenTrunk, and
     * viewOpenCloseTrunkClose goes with clickOpenCloseTrunkCloseCancel and
     * clickOpenCloseTrunkCloseTrunk.
     */
    void clickOpenCloseTrunkOpenCancel();

    void toggleImmobilizationSecurityByApp(boolean enabled);
    void clickCarControlCloseWindows();
    void clickLogBookPreviousMonth();
    void viewLogin();

    void viewUnlockTrunk();
    void viewDriveEdit();
    void viewFuelEdit();
    void toggleNotificationSettingsIntrusion(boolean enabled);

    void viewSettings();
    void clickCarControlOpenTrunk();
    void viewReservationsConfirmCancel();
    void clickSettingsAbout();

    void clickContactsPhone2();
    void clickVerifyPUKContacts();
    void clickCarControlRaiseChassis();
    void clickSecurityServiceMode();

    void toggleAutolockAllowAutolockOnDisconnect(boolean enabled);
    void clickUnknownStatesServiceStations();
    void clickDashboardSecurity();
    void clickAboutContacts();

    void toggleNotificationSettingsDoorOpen(boolean enabled);
    void viewMore();
    void clickCarControlStartEngine();
    void viewControlsSettings();

    void clickSecurityAutolock();
    void clickReservationsCancel();
    void clickTemperatureStopHeatingDialogCancel();
    void clickAboutWebsite();

    void clickMoreSettings();
    void clickReservationsConfirmEndNo();
    void clickTemperatureStartEngine();
    void toggleNotificationSettingsStartAttempt(boolean enabled);

    void clickMoreSecurity();
    void clickToolbarBluetoothUnreachable();
    void clickCarControlRightRearDoor();
    void clickCarControlLowerChassis();

    /**
     * Shares its stem with viewVerifyPIN and with the click methods ending in Verify, AutoVerify,
     * EnterPIN, Fingerprint and Logout, all declared separately below.
     */
    void clickVerifyPINCancel();
    void toggleServiceMode(boolean enabled);
    void clickTemperatureStartEngineDialogStartEngine();
    void clickReservationsEnd();

    /**
     * The StartEngineDialog stem without the Temperature prefix is its own set, apart from the
     * TemperatureStartEngineDialog methods; viewStartEngineDialog and
     * clickStartEngineDialogStartEngine complete it.
     */
    void clickStartEngineDialogCancel();
    void toggleSettingsPINOnAllowStart(boolean enabled);
    void clickToolbarBatteryOptimizationDialogCancel();
    void clickTemperatureStartEngineDialogCancel();

    void clickTemperatureStartHeating();
    void clickFuelDetailEdit();
    void clickLoginLogin();
    void clickMoreReservations();

    void toggleNotificationSettingsTow(boolean enabled);
    void clickCarControlReleaseTrunk();
    void clickVerifyPINVerify();
    void clickSettingsControlsSettings();

    void viewFuelDetail();
    void clickReleaseTrunkCancel();
    void viewCarControl();
    void viewCarMap();

    void clickMoreTemperature();
    /**
     * Pairs with clickLockDialogSoft under the stem of viewLockDialog, and the Hard wording recurs
     * in toggleLockSettingsUseHard.
     */
    void clickLockDialogHard();
    void viewServiceMode();
    void viewReleaseTrunk();

    void clickDashboardBattery();
    void clickForceUpdateUpdate();
    void clickVerifyPINAutoVerify();
    void clickMoreLogout();

    void clickTemperatureStopEngineDialogCancel();
    /**
     * toggleControlsSettingsKnockDetection, setControlsSettingsSensitivity and
     * viewControlsSettings share this stem, while clickSettingsControlsSettings carries it after a
     * Settings prefix.
     */
    void toggleControlsSettingsForcedKeyguard(boolean enabled);
    void clickToolbarBatteryOptimizationDialogOptimizationSettings();
    void toggleFuelEditConfirmRefueling(boolean enabled);

    /**
     * The three …RequestResult toggles (Location, Record, Storage) share their stems with
     * viewLocationRequest, viewRecordRequest and viewStorageRequest.
     */
    void toggleLocationRequestResult(boolean enabled);
    void clickVerifyPINEnterPIN();
    void toggleLockSettingsRemember(boolean enabled);
    void clickMoreCarList();

    void clickReleaseTrunkReleaseTrunk();
    void clickLockWidgetUnlock();
    void clickSettingsChangePINSettings();
    /**
     * The stem reappears in clickToolbarBluetoothUnreachableDialogRestart and
     * clickToolbarBluetoothUnreachableDialogCancel; clickToolbarBluetoothUnreachable, without
     * Dialog, is a different member.
     */
    void viewToolbarBluetoothUnreachableDialog();


    void viewAbout();
    void clickDriveDetailEdit();
    void clickTemperatureStartHeatingDialogCancel();
    void clickVerifyPINFingerprint();
    void viewDriveDetail();

    /**
     * Forms the AllowStartDialog stem with clickAllowStartDialogCancel and viewAllowStartDialog;
     * clickCarControlAllowStart is a separate member.
     */
    void clickAllowStartDialogAllow();
    void clickDriveDetailMapDetail();
    void clickLockWidgetPreferencesOpaque();
    void clickSecurityNotificationSettings();
    void clickLoginDemoCredentials();

    void clickToolbarBluetoothUnreachableDialogRestart();
    void toggleSettingsPINOnStart(boolean enabled);
    void clickTemperatureStartHeatingDialogStartHeating();
    void viewVerifyPIN();
    void clickCarControlWarningLights();

    void clickLockDialogSoft();
    void clickCarListLogout();
    void viewVerifyPUK();
    void clickCarControlGuideLights();
    /**
     * clickTemperatureStartHeatingDialogCancel and clickTemperatureStartHeatingDialogStartHeating
     * match this stem. The StopHeating dialog mirrors it with its own view method and two click
     * methods.
     */
    void viewTemperatureStartHeatingDialog();

    void toggleSettingsPINOnBackgroundConnection(boolean enabled);
    void viewSettingsPIN();
    void toggleLockSettingsUseHard(boolean enabled);
    void viewUnknownStates();
    void viewAutoconnectSettings();

    void clickTemperatureStopHeating();
    void viewRecordRequest();
    void toggleLockSettingsBeaconLock(boolean enabled);
    void clickVerifyPUKLogout();
    void clickSettingsPINChangePIN();

    void clickCarControlUnlockTrunk();
    void clickLogBookNextMonth();
    void viewImmobilization();
    void clickTabbarLocateCar();
    void viewOngoingRide();

    void clickCarControlOpenWindows();
    void clickTemperatureStopEngineDialogStopEngine();
    void clickSirenSiren();
    void clickCarMapNavigation();
    void viewStorageRequest();

    void viewStartEngineDialog();
    void viewOpenCloseTrunkClose();
    void clickSettingsAutoconnectSettings();
    void toggleSirenAllowSiren(boolean enabled);
    void clickSettingsLockSettings();

    void viewChangePIN();
    /**
     * The Contacts stem also covers clickContactsPhone2, clickContactsEmail and viewContacts;
     * clickAboutContacts, clickCarListContacts and clickVerifyPUKContacts carry it only as a
     * suffix.
     */
    void clickContactsPhone1();
    /**
     * The other float parameter besides setLockDistance.
     */
    void setUnlockDistance(float value);
    void viewAutolock();
    void viewReservationsConfirmEnd();

    void viewLockWidgetPreferences();
    void clickToolbarBluetoothNotSupported();
    void viewSecurity();
    void toggleImmobilizationImmobilization(boolean enabled);
    void clickAllowStartDialogCancel();

    void clickDashboardToCar();
    void clickReservationsConfirmCancelNo();
    void viewCarList();
    void viewLockSettings();
    void viewFuel();

    void viewBluetoothNotSupported();
    void viewTemperatureStartEngineDialog();
    void viewCreatePIN();
    void clickLoginRegister();
    void clickStartEngineDialogStartEngine();

    void clickVerifyPUKSendPUK();
    void toggleNotificationSettingsUnknownDriver(boolean enabled);
    void clickToolbarBluetoothUnreachableDialogCancel();
    void viewAllowStartDialog();
    void viewSiren();

    void clickTabbarControlCar();
    void toggleSettingsPINOnUseFingerprint(boolean enabled);
    void toggleRecordRequestResult(boolean enabled);
    void clickLockWidgetPreferencesTransparent();
    void viewDriveDetailMap();

    void clickToolbarBluetoothConnect();
    void viewBatteryDetail();
    void viewFactoryResetWarning();
    void clickOpenTrunkCancel();
    void clickOpenCloseTrunkOpenOpenTrunk();

    void clickVerifyPINLogout();
    void viewNotificationSettings();
    /**
     * Shares the stem of viewReservationsConfirmEnd with clickReservationsConfirmEndNo; the
     * doubled End is part of the declared name.
     */
    void clickReservationsConfirmEndEnd();
    void clickSettingsPINCreatePIN();

    void toggleImmobilizationKeyless(boolean enabled);
    void clickOpenTrunkOpenTrunk();
    void toggleAutoconnectSettingsAllowBackgroundAutoconnect(boolean enabled);
    void clickTabbarMore();

    void clickChangePINSave();
    void clickCarControlUnlock();
    void clickFuelEditSaveRefueling();
    void clickLoginShowContact();

    void toggleControlsSettingsKnockDetection(boolean enabled);
    void clickTemperatureStopEngine();
    void clickUnknownStatesPhone();
    void clickCarControlHorn();

    void clickLockWidgetBluetoothDisconnect();
    void clickLockWidgetBluetoothReconnect();
    void clickToolbarBluetoothDisabled();
    void viewOpenTrunk();

    void clickAboutStore();
    void viewOpenCloseTrunkOpen();
    void clickToolbarBluetoothDisconnect();
    void clickDashboardTemperature();

    void clickCarControlOpenCloseTrunk();
    void clickDriveDetailFuelDetail();
    void viewTemperatureStopHeatingDialog();
    void toggleStorageRequestResult(boolean enabled);

    void viewDashboard();
    void clickOpenCloseTrunkCloseCancel();
    void clickCreatePINSave();
    void clickVerifyPUKVerify();

    void clickTabbarDashboard();
    void clickDashboardUnknownStates();
    void viewLockDialog();
    void clickCarListContacts();

    void clickLoginContactSupport();
    /**
     * The only method that takes a long. This interface does not fix the unit of the value.
     */
    void setControlsSettingsSensitivity(long value);
    void clickMoreFuel();
    void clickTemperatureStopHeatingDialogStopHeating();
}
