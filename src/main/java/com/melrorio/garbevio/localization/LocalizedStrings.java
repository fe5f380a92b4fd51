/*
 * Turns resource ids and a few raw domain values into display text, icon glyph strings and ARGB
 * colors for the app's screens. Most members go through the private getString pair or
 * Resources.getColor on the held Context; a few return fixed literals instead. The plain getters
 * hand back one resource unchanged. The computed ones take a battery status and charge fraction, a
 * liter or trip count, a currency code, a trip purpose or an epoch-seconds timestamp, and pick a
 * resource by thresholds or by matching. The four battery methods share one status switch and the
 * same steady-state cut points of 0.25 and 0.5, and getGaugeColor reuses the color version for a
 * whole-number percentage. The only field is set once in the constructor, so the methods may be
 * called in any order and any number of times.
 */
package com.melrorio.garbevio.localization;

import android.content.Context;
import android.text.TextUtils;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.model.CodeListProperty;

import cz.garbevio.communication.model.enums.XMBatteryStatus;

import java.util.Date;

/**
 * Single access point for user-visible strings, icon glyph strings and colors. Every getter
 * resolves its resource through the held Context at call time and caches nothing, so results
 * follow that Context's current configuration. Most members are one-line lookups. The ones with
 * logic are the plural helpers, the battery status mapping, currency and trip purpose translation,
 * the distance and speed units, and the last-update coloring.
 */
@SuppressWarnings("WeakerAccess")
public class LocalizedStrings {
    /**
     * The single dependency of every lookup. Its locale and configuration decide which translation
     * and which color variant each getter returns, because nothing is resolved ahead of time.
     */
    private final Context context;

    /**
     * Stores the given Context without checking it. A null argument is not caught here; it
     * surfaces as a NullPointerException on the first getter that touches the field.
     */
    public LocalizedStrings(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Plain resource lookup used by almost every public getter. An id that does not exist makes
     * the framework throw Resources.NotFoundException rather than return null.
     */
    private String getString(int id) {
        return context.getString(id);
    }

    /**
     * Formatting variant of the lookup. The Context fills the resource's format specifiers from
     * params in order, using the current locale. Callers must pass as many arguments as the
     * resource string expects, or the framework's formatter will throw.
     */
    private String getString(int id, Object... params) {
        return context.getString(id, params);
    }

    /**
     * Maps a currency code to its localized unit text, ignoring case. Null or empty input yields
     * an empty string, EUR and CZK in any letter case map to their unit resources, and any other
     * code is returned exactly as given.
     */
    private String localizeCurrency(String currency) {
        // TextUtils.isEmpty treats null and the empty string alike, so both give the empty result
        // without reaching toLowerCase, which would fail on null.
        if (TextUtils.isEmpty(currency)) {
            return "";
        }


        // Lowercasing before the switch lets "EUR", "Eur" and "eur" all match the same case. Only
        // the matching is case-insensitive: the default branch returns the original, not the
        // lowercased, text.
        switch (currency.toLowerCase()) {
            case "eur":
                return getString(R.string.unit_currency_eur);
            case "czk":
                return getString(R.string.unit_currency_czk);
            // For an unrecognized code, for example "USD", the caller gets "USD" back unchanged
            // instead of an empty string, so something is still shown.
            default:
                return currency;
        }
    }

    public String getAppName() {
        return getString(R.string.app_name);
    }

    public String getUnexpectedErrorText() {
        return getString(R.string.App_UnexpectedError);
    }

    public String getCommandResultOkText() {
        return getString(R.string.App_Global_CommandResult_OK);
    }

    public String getCommandResultErrorText() {
        return getString(R.string.App_Global_CommandResult_Error);
    }

    public String getCommandSentText() {
        return getString(R.string.App_CommandSent);
    }

    /**
     * A fixed literal, not a resource, so it stays the same in every locale and does not depend on
     * the Context.
     */
    public String getEmptyValuePlaceholder() {
        return "--";
    }

    public String getRangeLabel() {
        return getString(R.string.App_SCR09_Dashboard_Range);
    }

    public String getInsideTemperature() {
        return getString(R.string.App_SCR09_Dashboard_Temp_Inside);
    }

    public String getOutsideTemperature() {
        return getString(R.string.App_SCR09_Dashboard_Temp_Outside);
    }

    public String getWindowsAttentionLabel() {
        return getString(R.string.App_SCR09_Dashboard_Windows_Attention);
    }

    public String getWindowsDownLabel() {
        return getString(R.string.App_SCR09_Dashboard_Windows_Down);
    }

    public String getCelsiusUnit() {
        return getString(R.string.App_SCR09_Dashboard_Units_Celsius);
    }

    public String getDashboardKmUnit() {
        return getString(R.string.App_SCR09_Dashboard_Units_Km);
    }

    public String getVoltsUnit() {
        return getString(R.string.App_SCR09_Dashboard_Units_Volts);
    }

    /**
     * Float overload for volumes measured with fractions. The value is truncated toward zero
     * before the plural choice, so 1.9 counts as 1 and takes the singular form, 4.7 counts as 4
     * and takes the few form, and 0.5 counts as 0 and takes the many form.
     */
    public String getLitersUnit(Float volume) {
        // The ternary keeps null as null instead of unboxing it, which would throw. The Integer
        // overload then turns null into an empty string.
        return getLitersUnit(volume == null ? null : Integer.valueOf(volume.intValue()));
    }

    /**
     * Picks one of three plural forms by fixed rules, not by the platform's plural resources.
     * Exactly 1 gives the singular form, 2 to 4 give the few form, and every other value,
     * including 0, negatives and 5 or more, gives the many form. Null gives an empty string.
     */
    public String getLitersUnit(Integer volume) {
        if (volume == null) {
            return "";
        }

        // Integer is compared with the int literal by unboxing, so this works for any Integer
        // instance, not only cached ones. Null was already handled above, so unboxing cannot throw
        // here.
        if (volume == 1) {
            return getString(R.string.App_SCR09_Dashboard_Units_Liters_one);
        }
        // Both bounds are exclusive, so the few form covers exactly 2, 3 and 4. For example, 4
        // matches here and 5 falls through to the many form.
        if (volume < 5 && volume > 1) {
            return getString(R.string.App_SCR09_Dashboard_Units_Liters_few);
        }
        // Reached for 0, for every negative value and for 5 and above.
        return getString(R.string.App_SCR09_Dashboard_Units_Liters_many);
    }

    /**
     * Fills the driver title's format argument with the name, or with the unidentified-driver text
     * when the name is null or empty. The result is always the formatted title, never a bare
     * fallback string.
     */
    public String getDriverTitle(String driverName) {
        return getString(R.string.App_SCR09_Dashboard_Driver_Title,
                TextUtils.isEmpty(driverName) ? getString(R.string.App_SCR09_Dashboard_Driver_Unidentified) : driverName);
    }

    public String getBatteryOptimizationsDescription() {
        return getString(R.string.App_SCR09_Dashboard_BatteryOptimizationsDescription);
    }

    public String getBatteryOptimizationsDoNotShow() {
        return getString(R.string.App_SCR09_Dashboard_BatteryOptimizationsDoNotShow);
    }

    public String getBatteryOptimizationsSettings() {
        return getString(R.string.App_SCR09_Dashboard_BatteryOptimizationsOptimizationSettings);
    }

    /**
     * Icon getters return the glyph text stored in resources. These strings are set on text views,
     * so they pass through the same locale lookup as ordinary text.
     */
    public String getTemperatureIcon() {
        return getString(R.string.icon_temperature);
    }

    public String getServerCommunicateIcon() {
        return getString(R.string.icon_server_communicate);
    }

    public String getLastUpdateDate() {
        return getString(R.string.App_SCR09_Dashboard_LastUpdateDate);
    }

    public String getOpenCarButton() {
        return getString(R.string.App_SCR09_Dashboard_NewOpenCar_Button);
    }

    public String getCloseCarButton() {
        return getString(R.string.App_SCR09_Dashboard_NewCloseCar_Button);
    }

    public String getCarSectionRightLowerSmallLabel() {
        return getString(R.string.App_SCR08_Car_Section_RightLower_Small);
    }

    /**
     * Color getters return packed ARGB ints. They use the one-argument Resources.getColor, which
     * resolves the color without any theme.
     */
    public int getBlackColor() {
        return context.getResources().getColor(R.color.black);
    }

    public int getOkGreenColor() {
        return context.getResources().getColor(R.color.stateOkGreen);
    }

    public int getErrorRedColor() {
        return context.getResources().getColor(R.color.stateErrorRed);
    }

    public String getUnknownTitle() {
        return getString(R.string.App_SCR43_Unknown_Title);
    }

    public String getUnknownOutsideTemperatureLabel() {
        return getString(R.string.App_SCR43_Unknown_OutsideTemperature);
    }

    public String getUnknownInsideTemperatureLabel() {
        return getString(R.string.App_SCR43_Unknown_InsideTemperature);
    }

    public String getUnknownAddressText() {
        return getString(R.string.App_SCR11_Map_UnknownAddress);
    }

    public String getUnknownLockLabel() {
        return getString(R.string.App_SCR43_Unknown_Lock);
    }

    public String getUnknownImmobilizationLabel() {
        return getString(R.string.App_SCR43_Unknown_Immobilization);
    }

    public String getUnknownServiceListLabel() {
        return getString(R.string.App_SCR43_Unknown_ServiceList);
    }

    public String getUnknownServiceLabel() {
        return getString(R.string.App_SCR43_Unknown_Service);
    }

    public String getUnknownServiceModeLabel() {
        return getString(R.string.App_SCR43_Unknown_ServiceMode);
    }

    public String getUnknownDoorsLabel() {
        return getString(R.string.App_SCR43_Unknown_Doors);
    }

    public String getUnknownGasLabel() {
        return getString(R.string.App_SCR43_Unknown_Gas);
    }

    public String getUnknownPhoneNumberLabel() {
        return getString(R.string.App_SCR43_Unknown_PhoneNumber);
    }

    public String getUnknownLightsLabel() {
        return getString(R.string.App_SCR43_Unknown_Lights);
    }

    public String getUnknownWindowsLabel() {
        return getString(R.string.App_SCR43_Unknown_Windows);
    }

    /**
     * The same resource also serves as the battery status text for unknown or null statuses in
     * getBatteryStatusText, so changing it changes both places.
     */
    public String getUnknownBatteryLabel() {
        return getString(R.string.App_SCR43_Unknown_Battery);
    }

    public String getUnknownContactUsLabel() {
        return getString(R.string.App_SCR43_Unknown_ContactUs);
    }

    public String getControlTitle() {
        return getString(R.string.App_SCR42_Control_Title);
    }

    public String getStartEngineLabel() {
        return getString(R.string.App_SCR42_Control_StartEngine);
    }

    public String getStartEngineConfirmLabel() {
        return getString(R.string.App_SCR42_Control_StartEngine_Confirm);
    }

    public String getStartEngineCancelLabel() {
        return getString(R.string.App_SCR42_Control_StartEngine_Cancel);
    }

    public String getStartEnginePrompt() {
        return getString(R.string.App_SCR42_Control_StartEngine_Prompt);
    }

    public String getRaiseChassisLabel() {
        return getString(R.string.App_SCR42_Control_RaiseChassis);
    }

    public String getLowerChassisLabel() {
        return getString(R.string.App_SCR42_Control_LowerChassis);
    }

    public String getWindowsCloseLabel() {
        return getString(R.string.App_SCR42_Control_Windows_Close);
    }

    public String getWindowsOpenLabel() {
        return getString(R.string.App_SCR42_Control_Windows_Open);
    }

    public String getRightDoorLabel() {
        return getString(R.string.App_SCR42_Control_RightDoor);
    }

    public String getLeftDoorLabel() {
        return getString(R.string.App_SCR42_Control_LeftDoor);
    }

    public String getHornLabel() {
        return getString(R.string.App_SCR42_Control_Horn);
    }

    public String getWarningLightsLabel() {
        return getString(R.string.App_SCR42_Control_WarningLights);
    }

    public String getGuideLightsLabel() {
        return getString(R.string.App_SCR42_Control_GuideLights);
    }

    public String getTrunkOpenLabel() {
        return getString(R.string.App_SCR42_Control_Trunk_Open);
    }

    public String getTrunkUnlockLabel() {
        return getString(R.string.App_SCR42_Control_Trunk_Unlock);
    }

    public String getTrunkReleaseLabel() {
        return getString(R.string.App_SCR42_Control_Trunk_Release);
    }

    public String getTrunkOpenCloseLabel() {
        return getString(R.string.App_SCR42_Control_Trunk_OpenClose);
    }

    public String getAllowStartLabel() {
        return getString(R.string.App_SCR42_Control_AllowStart);
    }

    public String getTrunkReleaseConfirmTitle() {
        return getString(R.string.App_SCR42_Control_Trunk_Release_Confirmation_Title);
    }

    public String getTrunkReleaseConfirmDescription() {
        return getString(R.string.App_SCR42_Control_Trunk_Release_Confirmation_Description);
    }

    public String getTrunkOpenConfirmTitle() {
        return getString(R.string.App_SCR42_Control_Trunk_Open_Confirmation_Title);
    }

    public String getTrunkOpenConfirmDescription() {
        return getString(R.string.App_SCR42_Control_Trunk_Open_Confirmation_Description);
    }

    public String getTrunkOpenConfirmationTitle() {
        return getString(R.string.App_SCR42_Control_Trunk_OpenClose_OpenConfirmation_Title);
    }

    public String getTrunkOpenConfirmationDescription() {
        return getString(R.string.App_SCR42_Control_Trunk_OpenClose_OpenConfirmation_Description);
    }

    public String getTrunkCloseConfirmation() {
        return getString(R.string.App_SCR42_Control_Trunk_OpenClose_CloseConfirmation);
    }

    public String getTrunkUnlockConfirmation() {
        return getString(R.string.App_SCR42_Control_Trunk_Unlock_Confirmation);
    }

    public String getAllowStartDialogDescription() {
        return getString(R.string.App_Dialog_AllowStart_Description);
    }

    public String getAllowStartDialogCancel() {
        return getString(R.string.App_Dialog_AllowStart_Cancel);
    }

    public String getAllowStartConfirmationTitle() {
        return getString(R.string.App_SCR42_Control_AllowStart_Confirmation_Title);
    }

    public String getAllowStartConfirmationDescription() {
        return getString(R.string.App_SCR42_Control_AllowStart_Confirmation_Description);
    }

    public String getAllowStartCancelButton() {
        return getString(R.string.App_SCR42_Control_AllowStart_Cancel);
    }

    public String getAllowStartAllowButton() {
        return getString(R.string.App_SCR42_Control_AllowStart_Allow);
    }

    public String getYesLabel() {
        return getString(R.string.App_SCR42_Control_Yes);
    }

    public String getNoLabel() {
        return getString(R.string.App_SCR42_Control_No);
    }

    public String getOkLabel() { return getString(R.string.App_SCR42_Control_OK); }

    public String getCarControlExclusiveOnlyText() {
        return getString(R.string.App_CarControlForExclusiveOnly);
    }

    public String getAppProtectionNotConnectedText() {
        return getString(R.string.App_SCR51_Immobilization_AppProtection_NotConnected);
    }

    public String getImmobilizationExclusiveOnlyText() {
        return getString(R.string.App_ImobilizationForExclusiveOnly);
    }

    public String getImmobilizationVerificationReverseLabel() {
        return getString(R.string.App_SCR44_MyCar_ImmobilizationVerificationReverse);
    }

    public String getImmobilizationVerificationLabel() {
        return getString(R.string.App_SCR44_MyCar_ImmobilizationVerification);
    }

    public String getImmobilizationOnLabel() {
        return getString(R.string.App_SCR44_MyCar_ImmobilizationOn);
    }

    public String getImmobilizationTitle() {
        return getString(R.string.App_SCR51_Immobilization_Title);
    }

    public String getImmobilizationDescription() {
        return getString(R.string.App_SCR44_MyCar_ImmobilizationDescription);
    }

    public String getImmobilizationLabel() {
        return getString(R.string.App_SCR44_MyCar_Immobilization);
    }

    public String getServiceModeLabel() {
        return getString(R.string.App_SCR44_MyCar_ServiceMode);
    }

    public String getServiceModeDescription() {
        return getString(R.string.App_SCR44_MyCar_ServiceModeDescription);
    }

    public String getServiceModeOnLabel() {
        return getString(R.string.App_SCR44_MyCar_ServiceModeOn);
    }

    public String getServiceModeVerificationLabel() {
        return getString(R.string.App_SCR44_MyCar_ServiceModeVerification);
    }

    public String getServiceModeVerificationReverseLabel() {
        return getString(R.string.App_SCR44_MyCar_ServiceModeVerificationReverse);
    }

    public String getNoDriverTripLabel() {
        return getString(R.string.App_SCR56_TripEdit_NoDriver);
    }

    public String getDriverTripLabel() {
        return getString(R.string.App_SCR56_TripEdit_Driver);
    }

    public String getPrivateTripEditLabel() {
        return getString(R.string.App_SCR56_TripEdit_Private);
    }

    public String getBusinessTripLabel() {
        return getString(R.string.App_SCR56_TripEdit_Business);
    }

    public String getBluetoothOnlyLabel() {
        return getString(R.string.App_SCR42_Control_BluetoothOnly);
    }

    public String getOnlyLockLabel() {
        return getString(R.string.App_SCR48_Settings_Lock_OnlyLock);
    }

    public String getLockAndSecureLabel() {
        return getString(R.string.App_SCR48_Settings_Lock_LockAndSecure);
    }

    public String getDontAskLockTitle() {
        return getString(R.string.App_SCR48_Settings_Lock_DontAskTitle);
    }

    public String getDontAskLockDescription() {
        return getString(R.string.App_SCR48_Settings_Lock_DontAskDescription);
    }

    public String getLockSettingsTitle() {
        return getString(R.string.App_SCR48_Settings_Lock_Title);
    }

    public String getLockMethodSectionTitle() {
        return getString(R.string.App_SCR48_Settings_Lock_Section_LockMethod);
    }

    public String getSafeLockDialogSafe() {
        return getString(R.string.APP_SCR49_SafeLockDialog_Safe);
    }

    public String getSafeLockDialogUnsafe() {
        return getString(R.string.APP_SCR49_SafeLockDialog_Unsafe);
    }

    public String getSafeLockDialogPrompt() {
        return getString(R.string.APP_SCR49_SafeLockDialog_Prompt);
    }

    public String getDemoAccessPasswordValue() {
        return getString(R.string.APP_SCR47_DEMOACESS_Password_Value);
    }

    public String getDemoAccessUsernameValue() {
        return getString(R.string.APP_SCR47_DEMOACESS_Username_Value);
    }

    public String getDemoAccessTitle() {
        return getString(R.string.APP_SCR47_DEMOACESS_Title);
    }

    public String getDemoAccountNoRightText() {
        return getString(R.string.App_NoRight_DemoAccount);
    }

    public String getOnTheGoScreenTitle() {
        return getString(R.string.App_SCR15_OnTheGo_Screen_Title);
    }

    public String getOnTheGoBackWarning() {
        return getString(R.string.App_SCR15_OnTheGo_BackPressedWarning);
    }

    public String getOnTheGoSpeedTitle() {
        return getString(R.string.App_SCR15_OnTheGo_Speed);
    }

    /**
     * Joins the localized currency, a slash and the kilometer unit. For "eur" the result is the
     * EUR unit text, a slash and the kilometer text. For a null or empty currency it starts with
     * the bare slash, because localizeCurrency returns an empty string.
     */
    public String getPricePerKilometer(String currency) {
        return localizeCurrency(currency) + "/" + getString(R.string.unit_distance_kilometer);
    }

    public String getOnTheGoSpeedLabel() {
        return getString(R.string.App_SCR15_OnTheGo_SpeedLabel);
    }

    public String getOnTheGoRpmUnitLabel() {
        return getString(R.string.App_SCR15_OnTheGo_Rpm_Unit);
    }

    public String getOnTheGoDuration() {
        return getString(R.string.App_SCR15_OnTheGo_Duration);
    }

    public String getOnTheGoDurationLabel() {
        return getString(R.string.App_SCR15_OnTheGo_DurationLabel);
    }

    public String getOnTheGoDistanceLabel() {
        return getString(R.string.App_SCR15_OnTheGo_DistanceLabel);
    }

    /**
     * Same resource as getDistanceKilometerUnit and the suffix in getPricePerKilometer. All three
     * change together if that resource changes.
     */
    public String getOnTheGoDistanceUnit() {
        return getString(R.string.unit_distance_kilometer);
    }

    public String getOnTheGoConsumption() {
        return getString(R.string.App_SCR15_OnTheGo_Consumption);
    }

    public String getOnTheGoConsumptionLabel() {
        return getString(R.string.App_SCR15_OnTheGo_ConsumptionLabel);
    }

    public String getOnTheGoCostLabel() {
        return getString(R.string.App_SCR15_OnTheGo_CostLabel);
    }

    public String getOnTheGoWarningLabel() {
        return getString(R.string.App_SCR15_OnTheGo_Warning);
    }

    public String getRideDurationUnits() {
        return getString(R.string.App_SCR15_OnTheGo_Duration_Unit);
    }

    public String getRideSpeedIcon() {
        return getString(R.string.icon_speedometer);
    }

    public String getRideStopAction() {
        return getString(R.string.App_RIDE_Action_Stop);
    }

    /**
     * Same one, few and many rules as getLitersUnit: 1 gives the singular form, 2 to 4 the few
     * form, and anything else the many form. Only the word is returned; the caller adds the
     * number.
     */
    public String getTripsCountText(Integer tripsCount) {
        // Unlike getLitersUnit, null input gives null rather than an empty string, so callers must
        // handle a null result before using it.
        if (tripsCount == null) {
            return null;
        }

        String text;

        // Safe to unbox because null already returned. For example, a count of 0 skips both tests
        // and gets the many form, the same as 12.
        if (tripsCount == 1) {
            text = getString(R.string.App_SCR14_TripList_Trip_one);
        } else if (tripsCount < 5 && tripsCount > 1) {
            text = getString(R.string.App_SCR14_TripList_Trip_few);
        } else {
            text = getString(R.string.App_SCR14_TripList_Trip_many);
        }

        return text;
    }

    public String getNoTripItemText() {
        return getString(R.string.App_SCR14_TripList_No_Item);
    }

    public String getTripListTitle() {
        return getString(R.string.App_SCR14_TripList_Title);
    }

    public String getKmFuelUnit() {
        return getString(R.string.App_SCR10_Fuel_Units_Km);
    }

    public String getLitersPer100kmUnit() {
        return getString(R.string.App_SCR10_Fuel_Units_LitersPer100km);
    }

    public String getDistanceKilometerUnit() {
        return getString(R.string.unit_distance_kilometer);
    }

    public String getFuelTitle() {
        return getString(R.string.App_SCR10_Fuel_Title);
    }

    public String getFuelGeneralLabel() {
        return getString(R.string.App_SCR10_Fuel_General);
    }

    public String getOdometerLabel() {
        return getString(R.string.App_SCR10_Fuel_Odometer);
    }

    public String getLastRefuelLabel() {
        return getString(R.string.App_SCR10_Fuel_LastRefuel);
    }

    public String getFuelRangeLabel() {
        return getString(R.string.App_SCR10_Fuel_Range);
    }

    public String getFuelMaxLabel() {
        return getString(R.string.App_SCR10_Fuel_Max);
    }

    public String getNoNavigationText() {
        return getString(R.string.App_SCR11_Map_NoNavigation);
    }

    public String getLocationEnabledHint() {
        return getString(R.string.App_SCR11_Map_LocationEnabledHint);
    }

    public String getLocationDisabledHint() {
        return getString(R.string.App_SCR11_Map_LocationDisabledHint);
    }

    public String getWaitingForLocationText() {
        return getString(R.string.App_SCR11_Map_WaitingForLocation);
    }

    public String getNavigateLabel() {
        return getString(R.string.App_SCR11_Map_Navigate);
    }

    public String getMapTitle() {
        return getString(R.string.App_SCR11_Map_Title);
    }

    public String getMapPointIcon() {
        return getString(R.string.icon_map_point);
    }

    public String getBatteryTitle() {
        return getString(R.string.App_SCR40_Battery_Title);
    }

    /**
     * Expects the charge as a fraction where 1.0 means full. It scales by 100 and rounds half up
     * with Math.round, so 0.456 becomes 46 and 0.005 becomes 1.
     */
    public String getBatteryLevelPercentage(double level) {
        // Math.round(double) returns a long. The resource's format string must therefore accept an
        // integer argument, and String.format uses the default locale here rather than the
        // Context's.
        return String.format(getString(R.string.App_SCR37_Battery_Level_Percentage), Math.round(level * 100.0));
    }

    /**
     * Chooses the alert glyph for a battery from its status and, only for STEADY, from the charge
     * fraction. Any other status ignores level. The choices are the warning, ok and unknown
     * glyphs.
     */
    public String getBatteryAlertIcon(XMBatteryStatus status, double level) {
        // Null is mapped to UNKNOWN so that switching on the enum cannot throw. Both null and
        // UNKNOWN then reach the default branch.
        XMBatteryStatus batteryStatus = status == null ? XMBatteryStatus.UNKNOWN : status;
        // Same switch shape as getBatteryStatusText, getBatteryStatusColor and getBatteryIcon. A
        // status added in one of these four needs the same case in the others, or it silently
        // falls into each method's own default.
        switch (batteryStatus) {
            case STEADY:
                // For STEADY, levels at or below 0.25 and levels below 0.5 both give the warning
                // glyph. Only 0.5 and above give ok; for example 0.49 warns and 0.5 does not.
                if (level <= 0.25) {
                    return getString(R.string.icon_alert_warning);
                }
                if (level < 0.5) {
                    return getString(R.string.icon_alert_warning);
                }
                return getString(R.string.icon_alert_ok);
            case AFTER_CHARGING:
                return getString(R.string.icon_alert_ok);
            case CHARGING:
                return getString(R.string.icon_alert_ok);
            case DISCHARGING:
                return getString(R.string.icon_alert_warning);
            case DISCONNECTED:
                return getString(R.string.icon_alert_warning);
            // Both null and UNKNOWN, and any status not listed above, get the unknown glyph. In
            // contrast, getBatteryStatusColor and getBatteryIcon fall back to their ok variants.
            default:
                return getString(R.string.icon_alert_unknown);
        }
    }

    /**
     * Maps status and charge fraction to the battery status sentence. Only STEADY looks at level.
     * It uses three tiers: at or below 0.25, below 0.5, and 0.5 or above. For example, 0.25 reads
     * as discharged, 0.3 as low and 0.75 as OK.
     */
    public String getBatteryStatusText(XMBatteryStatus status, double level) {
        XMBatteryStatus batteryStatus = status == null ? XMBatteryStatus.UNKNOWN : status;
        switch (batteryStatus) {
            case STEADY:
                // The bound is inclusive, so exactly 0.25 counts as discharged, while 0.2501 moves
                // to the low tier.
                if (level <= 0.25) {
                    return getString(R.string.App_SCR37_Battery_Status_Discharged);
                }
                if (level < 0.5) {
                    return getString(R.string.App_SCR37_Battery_Status_Low);
                }
                return getString(R.string.App_SCR37_Battery_Status_OK);
            case AFTER_CHARGING:
                return getString(R.string.App_SCR37_Feature_Battery_Status_1);
            case CHARGING:
                return getString(R.string.App_SCR37_Feature_Battery_Status_2);
            case DISCHARGING:
                return getString(R.string.App_SCR37_Feature_Battery_Status_3);
            case DISCONNECTED:
                return getString(R.string.App_SCR37_Feature_Battery_Status_4);
            // Null and UNKNOWN both end here and reuse the unknown-battery label also returned by
            // getUnknownBatteryLabel.
            default:
                return getString(R.string.App_SCR43_Unknown_Battery);
        }
    }

    /**
     * Color version of the battery mapping, with the same STEADY thresholds. A level at or below
     * 0.25 gives the error color, below 0.5 the warning color, and otherwise the ok color.
     * DISCHARGING is warning, DISCONNECTED is error, and both charging states are ok.
     */
    public int getBatteryStatusColor(XMBatteryStatus status, double level) {
        XMBatteryStatus batteryStatus = status == null ? XMBatteryStatus.UNKNOWN : status;
        switch (batteryStatus) {
            case STEADY:
                if (level <= 0.25) {
                    return context.getResources().getColor(R.color.batteryError);
                }
                if (level < 0.5) {
                    return context.getResources().getColor(R.color.batteryWarning);
                }
                return context.getResources().getColor(R.color.batteryOk);
            case AFTER_CHARGING:
                return context.getResources().getColor(R.color.batteryOk);
            case CHARGING:
                return context.getResources().getColor(R.color.batteryOk);
            case DISCHARGING:
                return context.getResources().getColor(R.color.batteryWarning);
            case DISCONNECTED:
                return context.getResources().getColor(R.color.batteryError);
            // Unknown and null statuses are tinted with the ok color, not with an unknown or
            // neutral color.
            default:
                return context.getResources().getColor(R.color.batteryOk);
        }
    }

    /**
     * Picks the battery glyph with the same tiers as getBatteryStatusColor: the error glyph where
     * that method gives the error color, the warning glyph for the warning color, and the plain
     * glyph otherwise, including for unknown or null status.
     */
    public String getBatteryIcon(XMBatteryStatus status, double level) {
        XMBatteryStatus batteryStatus = status == null ? XMBatteryStatus.UNKNOWN : status;
        switch (batteryStatus) {
            case STEADY:
                if (level <= 0.25) {
                    return getString(R.string.icon_car_battery_error);
                }
                if (level < 0.5) {
                    return getString(R.string.icon_car_battery_warning);
                }
                return getString(R.string.icon_car_battery);
            case AFTER_CHARGING:
                return getString(R.string.icon_car_battery);
            case CHARGING:
                return getString(R.string.icon_car_battery);
            case DISCHARGING:
                return getString(R.string.icon_car_battery_warning);
            case DISCONNECTED:
                return getString(R.string.icon_car_battery_error);
            default:
                return getString(R.string.icon_car_battery);
        }
    }

    /**
     * Gauge tint for a charge percentage from 0 to 100, by the same thresholds as a steady battery
     * in getBatteryStatusColor.
     */
    public int getGaugeColor(int percentage) {
        // Dividing by the double literal 100.0 keeps the fraction, where integer division would
        // give 0. For example, 25 becomes 0.25 and gets the error color, 49 becomes 0.49 and gets
        // the warning color, and 50 becomes 0.5 and gets the ok color. Values above 100 are also
        // ok, and negative values are error.
        return getBatteryStatusColor(XMBatteryStatus.STEADY, percentage / 100.0);
    }

    public String getStartAllowedLabel() {
        return getString(R.string.App_SCR44_MyCar_StartAllowed);
    }

    public String getTemperatureTitle() {
        return getString(R.string.App_SCR41_Temperature_Title);
    }

    public String getHeatingRunningLabel() {
        return getString(R.string.App_SCR41_Temperature_HeatingRunning);
    }

    public String getEngineOffLabel() {
        return getString(R.string.App_SCR41_Temperature_EngineOff);
    }

    public String getTemperatureStartedRemotelyLabel() {
        return getString(R.string.App_SCR41_Temperature_StartedRemotely);
    }

    public String getTemperatureStartEngineTitle() {
        return getString(R.string.App_SCR41_Temperature_StartEngine_Title);
    }

    public String getTemperatureStartEnginePrompt() {
        return getString(R.string.App_SCR41_Temperature_StartEngine_Prompt);
    }

    public String getTemperatureStartEngineConfirm() {
        return getString(R.string.App_SCR41_Temperature_StartEngine_Confirm);
    }

    public String getTemperatureStartEngineCancel() {
        return getString(R.string.App_SCR41_Temperature_StartEngine_Cancel);
    }

    public String getTemperatureStartHeatingTitle() {
        return getString(R.string.App_SCR41_Temperature_StartHeating_Title);
    }

    public String getTemperatureStartHeatingPrompt() {
        return getString(R.string.App_SCR41_Temperature_StartHeating_Prompt);
    }

    public String getTemperatureStartHeatingConfirm() {
        return getString(R.string.App_SCR41_Temperature_StartHeating_Confirm);
    }

    public String getTemperatureStartHeatingCancel() {
        return getString(R.string.App_SCR41_Temperature_StartHeating_Cancel);
    }

    public String getTemperatureStopEngineTitle() {
        return getString(R.string.App_SCR41_Temperature_StopEngine_Title);
    }

    public String getTemperatureStopEnginePrompt() {
        return getString(R.string.App_SCR41_Temperature_StopEngine_Prompt);
    }

    public String getTemperatureStopEngineConfirm() {
        return getString(R.string.App_SCR41_Temperature_StopEngine_Confirm);
    }

    public String getTemperatureStopEngineCancel() {
        return getString(R.string.App_SCR41_Temperature_StopEngine_Cancel);
    }

    public String getTemperatureStopHeatingTitle() {
        return getString(R.string.App_SCR41_Temperature_StopHeating_Title);
    }

    public String getTemperatureStopHeatingPrompt() {
        return getString(R.string.App_SCR41_Temperature_StopHeating_Prompt);
    }

    public String getTemperatureStopHeatingConfirm() {
        return getString(R.string.App_SCR41_Temperature_StopHeating_Confirm);
    }

    public String getTemperatureStopHeatingCancel() {
        return getString(R.string.App_SCR41_Temperature_StopHeating_Cancel);
    }

    public String getTemporaryStatisticsLabel() {
        return getString(R.string.App_SCR12_Statistics_Temporary);
    }

    public String getStatisticsIcon() {
        return getString(R.string.icon_statistics);
    }

    public String getAverageSpeedLabel() {
        return getString(R.string.App_SCR13_TripDetail_Speed_Average);
    }

    public String getAverageSpeedDescription() {
        return getString(R.string.App_SCR13_TripDetail_Speed_Average_Description);
    }

    public String getTripDetailTitle() {
        return getString(R.string.App_SCR13_TripDetail_Title);
    }

    public String getTripEditLabel() {
        return getString(R.string.App_SCR13_TripDetail_Edit);
    }

    public String getTripDistanceLabel() {
        return getString(R.string.App_SCR13_TripDetail_Distance);
    }

    public String getTripCostLabel() {
        return getString(R.string.App_SCR13_TripDetail_Cost);
    }

    public String getMaxSpeedLabel() {
        return getString(R.string.App_SCR13_TripDetail_Speed_Max);
    }

    /**
     * The speed unit comes from the shared unit resources rather than a screen-specific key, so
     * every screen that shows speed gets the same text.
     */
    public String getSpeedUnit() {
        return getString(R.string.unit_speed_kilometer_per_hour);
    }

    public String getPrivateTripLabel() {
        return getString(R.string.App_SCR14_TripList_PrivateTrip);
    }

    public String getPrivateTripInfo() {
        return getString(R.string.App_SCR14_TripList_PrivateTrip_Info);
    }

    public String getRefuelTripLabel() {
        return getString(R.string.App_SCR14_TripList_Refuel);
    }

    public String getRideTripUnit() {
        return getString(R.string.App_SCR14_TripList_Ride_Unit);
    }

    public String getFuelTripUnit() {
        return getString(R.string.App_SCR14_TripList_Fuel_Unit);
    }

    public String getTripEditTitle() {
        return getString(R.string.App_SCR56_TripEdit_Title);
    }

    public String getTripTypeLabel() {
        return getString(R.string.App_SCR56_TripEdit_TripType);
    }

    public String getTripPurposeLabel() {
        return getString(R.string.App_SCR56_TripEdit_TripPurpose);
    }

    public String getTripSaveButton() {
        return getString(R.string.App_SCR56_TripEdit_Save);
    }

    public String getRefuelTitle() {
        return getString(R.string.App_SCR16_RefuelAdd_Title);
    }

    public String getRefuelDateLabel() {
        return getString(R.string.App_SCR16_RefuelAdd_Date);
    }

    public String getRefuelVolumeLabel() {
        return getString(R.string.App_SCR16_RefuelAdd_Volume);
    }

    public String getRefuelVolumeHint() {
        return getString(R.string.App_SCR16_RefuelAdd_Volume_Hint);
    }

    public String getRefuelUnitVolumeLabel() {
        return getString(R.string.App_SCR16_RefuelAdd_UnitVolume);
    }

    public String getRefuelUnitPriceLabel() {
        return getString(R.string.App_SCR16_RefuelAdd_UnitPrice);
    }

    public String getRefuelUnitPriceHint() {
        return getString(R.string.App_SCR16_RefuelAdd_UnitPrice_Hint);
    }

    public String getRefuelPriceSumTitle() {
        return getString(R.string.App_SCR16_RefuelAdd_PriceSum_Title);
    }

    public String getRefuelPriceSumHint() {
        return getString(R.string.App_SCR16_RefuelAdd_PriceSum_Hint);
    }

    public String getRefuelCheckedLabel() {
        return getString(R.string.App_SCR16_RefuelAdd_Checked);
    }

    public String getRefuelSaveButton() {
        return getString(R.string.App_SCR16_RefuelAdd_Button_Save);
    }

    public String getRefuelEditButton() {
        return getString(R.string.App_SCR16_RefuelAdd_Button_Edit);
    }

    public String getControlsSettingsItem() {
        return getString(R.string.App_SCR27_Settings_Controls);
    }

    public String getAboutTitle() {
        return getString(R.string.App_SCR31_About_Title);
    }
    public String getPoweredByText() {
        return getString(R.string.App_SCR31_About_PoweredByMelrorio);
    }


    public String getPermanentlyDeniedPermissionsMessage() {
        return getString(R.string.App_SCR39_Permissions_Message_PermanentlyDeniedPermissions);
    }

    public String getPermissionRequestMessage() {
        return getString(R.string.App_SCR39_Permissions_Message_PermissionRequest);
    }

    public String getPermissionPromptTitle() {
        return getString(R.string.App_SCR39_Permissions_Title_Prompt);
    }

    public String getPermissionsScreenTitle() {
        return getString(R.string.App_SCR39_Permissions_Screen_Title);
    }

    public String getBluetoothIcon() {
        return getString(R.string.icon_bluetooth);
    }

    public String getBluetoothOffIcon() {
        return getString(R.string.icon_bluetooth_off);
    }

    public String getBluetoothConnectedIcon() {
        return getString(R.string.icon_bluetooth_connected);
    }

    public String getMicrophoneIcon() {
        return getString(R.string.icon_microphone);
    }

    public String getEngineIcon() {
        return getString(R.string.icon_engine);
    }

    public String getLockIcon() {
        return getString(R.string.icon_lock);
    }

    public String getUnlockIcon() {
        return getString(R.string.icon_unlock);
    }

    /**
     * Returns a fixed literal instead of a resource. It is the same in every locale and does not
     * depend on the Context.
     */
    public String getStatusTitle() {
        return "Status !XCL!";
    }

    /**
     * Uses the plain connected label when the car name is null or empty. Otherwise it uses the
     * formatted variant with the name as its only argument. The two resources must therefore
     * differ only in whether they take that argument.
     */
    public String getConnectedLabel(String carNamen) {
        // Without this check, a null name would be substituted into the formatted text, where the
        // formatter renders it as the word null.
        if (TextUtils.isEmpty(carNamen)) {
            return getString(R.string.App_NTF_Label_Connected);
        }

        return getString(R.string.App_NTF_Label_Connected_Formatted, carNamen);
    }

    /**
     * Returns the same resource as the empty-name branch of getConnectedLabel.
     */
    public String getConnectedText() {
        return getString(R.string.App_NTF_Label_Connected);
    }

    public String getNotificationsLabel() {
        return getString(R.string.App_NTF_Label_Notifications);
    }

    public String getScanningLabel() {
        return getString(R.string.App_NTF_Label_Scanning);
    }

    public String getCarConnectingText() {
        return getString(R.string.App_NTF_Car_Connecting);
    }

    public String getCarLockLabel() {
        return getString(R.string.App_NTF_Label_CarLock);
    }

    /**
     * The notification action getters return a String under the CharSequence type. Callers get
     * plain text with no spans.
     */
    public CharSequence getConnectAction() {
        return getString(R.string.App_NTF_Action_Connect);
    }

    public CharSequence getDisconnectAction() {
        return getString(R.string.App_NTF_Action_Disconnect);
    }

    public CharSequence getDoNotConnectAction() {
        return getString(R.string.App_NTF_Action_DoNotConnect);
    }

    public CharSequence getReconnectAction() {
        return getString(R.string.App_NTF_Action_Reconnect);
    }

    public CharSequence getLockAction() {
        return getString(R.string.App_NTF_Action_Lock);
    }

    public CharSequence getUnlockAction() {
        return getString(R.string.App_NTF_Action_Unlock);
    }

    public String getRemoteUnlockPrompt() {
        return getString(R.string.App_Widget_RemoteUnlockPrompt);
    }

    public String getNoInternetConnectionMessage() {
        return getString(R.string.App_NoInternetConnection);
    }

    /**
     * Returns the same resource as getNoInternetConnectionMessage, so the two always give
     * identical text.
     */
    public String getNoInternetConnectionText() {
        return getString(R.string.App_NoInternetConnection);
    }

    public String getMyCarSettingsItem() {
        return getString(R.string.App_SCR27_Settings_MyCar);
    }

    public String getPinSettingsItem() {
        return getString(R.string.App_SCR27_Settings_PINSettings);
    }

    public String getAboutSettingsItem() {
        return getString(R.string.App_SCR27_Settings_About);
    }


    public String getSettingsTitle() {
        return getString(R.string.App_SCR27_Settings_Title);
    }

    public String getRideGroupTitle() {
        return getString(R.string.App_SCR52_Notification_Ride_Group_Title);
    }

    public String getTowGroupTitle() {
        return getString(R.string.App_SCR52_Notification_Tow_Group_Title);
    }

    public String getIntrusionGroupTitle() {
        return getString(R.string.App_SCR52_Notification_Intrusion_Group_Title);
    }

    public String getAndroidBuildLabel() {
        return getString(R.string.App_SCR31_About_Build_Android);
    }

    public String getVersionLabel() {
        return getString(R.string.App_SCR31_About_Version);
    }

    /**
     * Builds the line from two separate resources joined by a single space. The word order is
     * therefore fixed in code and is the same in every locale.
     */
    public String getCopyrightLine() {
        return getString(R.string.App_SCR31_About_Copyright) + " " + getString(R.string.App_SCR31_About_Company);
    }

    public String getWebsiteLabel() {
        return getString(R.string.App_SCR31_About_Website);
    }

    public String getWebsiteFullLinkLabel() {
        return getString(R.string.App_SCR31_About_Website_Link_Full);
    }

    public String getWebsiteLinkLabel() {
        return getString(R.string.App_SCR31_About_Website_Link);
    }

    public String getContactLabel() {
        return getString(R.string.App_SCR31_About_Contact_Label);
    }

    public String getCustomerSupportLabel() {
        return getString(R.string.App_SCR31_About_CustomerSupport_Label);
    }

    public String getRateUsLabel() {
        return getString(R.string.App_SCR31_About_RateUs);
    }

    public String getMyCarYesLabel() {
        return getString(R.string.App_SCR44_MyCar_Yes);
    }

    public String getMyCarNoLabel() {
        return getString(R.string.App_SCR44_MyCar_No);
    }

    public String getPinEnterTitle() {
        return getString(R.string.App_SCR32_PIN_Enter_Title);
    }

    public String getPinChangeNew1Label() {
        return getString(R.string.App_SCR32_PIN_Change_New1);
    }

    public String getPinChangeNew2Label() {
        return getString(R.string.App_SCR32_PIN_Change_New2);
    }

    public String getPinChangeButton() {
        return getString(R.string.App_SCR32_PIN_Change_Button_Change);
    }

    public String getPinChangeSaveButton() {
        return getString(R.string.App_SCR05_PIN_Change_Button_Save);
    }

    public String getMyCarTitle() {
        return getString(R.string.App_SCR44_MyCar_Title);
    }

    public String getMyCarSecureByAppLabel() {
        return getString(R.string.App_SCR44_MyCar_SecureByApp);
    }

    public String getMyCarSecureByAppDescription() {
        return getString(R.string.App_SCR44_MyCar_SecureByApp_Description);
    }

    public String getMyCarSecureByAppVerificationLabel() {
        return getString(R.string.App_SCR44_MyCar_SecureByAppVerification);
    }

    public String getMyCarSecureByAppVerificationReverseLabel() {
        return getString(R.string.App_SCR44_MyCar_SecureByAppVerificationReverse);
    }

    /**
     * Colors a last-update timestamp by its age. lastSeenAt must be in epoch seconds, because the
     * current time is converted from milliseconds to seconds by integer division before
     * subtracting. Stale timestamps get the error red; recent ones, and timestamps in the future,
     * get the grey text color.
     */
    public int getLastUpdateColor(long lastSeenAt) {
        // Worked example: with the current time at 10000 seconds, lastSeenAt 5799 gives 4201,
        // which is above the limit and red. lastSeenAt 5800 gives exactly 4200, which is not
        // greater and stays grey. Passing milliseconds by mistake makes the difference hugely
        // negative, so it always shows grey.
        if ((new Date().getTime()/1000) - lastSeenAt > 4200) { // 70 minutes in seconds
            return context.getResources().getColor(R.color.stateErrorRed);
        }
        return context.getResources().getColor(R.color.greyText);
    }

    // states 0 and 1 are errors, 2 is a warning, anything else is fine
    public int getColorFromCarAlertState(int state) {
        // Case 0 has no body and falls through into case 1, so both share the red branch. Negative
        // values and values above 2 reach the default and are shown green.
        switch (state) {
            case 0:
            case 1:
                return context.getResources().getColor(R.color.stateErrorRed);
            case 2:
                return context.getResources().getColor(R.color.stateWarningOrange);
            default:
                return context.getResources().getColor(R.color.stateOkGreen);
        }
    }

    public String getAutoconnectAllowTitle() {
        return getString(R.string.App_SCR57_AutoconnectSettings_Allow_Title);
    }

    public String getAutoconnectSettingsTitle() {
        return getString(R.string.App_SCR57_AutoconnectSettings_Title);
    }

    public String getAutoconnectSettingsDescription() {
        return getString(R.string.App_SCR57_AutoconnectSettings_Description);
    }

    public String getConnectionChannelGroupName() {
        return getString(R.string.App_NTF_ChannelGroup_Connection_Name);
    }

    public String getPinRequestChannelName() {
        return getString(R.string.App_NTF_Channel_Connection_PinRequest_Name);
    }

    public String getPinRequestChannelDescription() {
        return getString(R.string.App_NTF_Channel_Connection_PinRequest_Description);
    }

    public String getConnectedBackgroundChannelName() {
        return getString(R.string.App_NTF_Channel_Connection_ConnectedBackground_Name);
    }

    public String getConnectedBackgroundChannelDescription() {
        return getString(R.string.App_NTF_Channel_Connection_ConnectedBackground_Description);
    }

    public String getConnectedForegroundChannelName() {
        return getString(R.string.App_NTF_Channel_Connection_ConnectedForeground_Name);
    }

    public String getConnectedForegroundChannelDescription() {
        return getString(R.string.App_NTF_Channel_Connection_ConnectedForeground_Description);
    }

    public String getScanChannelName() {
        return getString(R.string.App_NTF_Channel_Connection_Scan_Name);
    }

    public String getScanChannelDescription() {
        return getString(R.string.App_NTF_Channel_Connection_Scan_Description);
    }

    public String getPushChannelGroupName() {
        return getString(R.string.App_NTF_ChannelGroup_Push_Name);
    }

    public String getForbiddenNotificationText() {
        return getString(R.string.App_NTF_Forbidden);
    }

    public String getForbiddenSecondaryText() {
        return getString(R.string.App_NTF_Forbidden2);
    }

    public String getUnauthorizedCarAccessText() {
        return getString(R.string.App_NTF_unauthorizedCarAccess);
    }

    public String getUnauthorizedDeviceAccessText() {
        return getString(R.string.App_NTF_unauthorizedDeviceAccess);
    }

    public String getSecurityMenuAutolock() {
        return getString(R.string.App_SCR50_SecurityMenu_Autolock);
    }

    public String getAutolockTitle() {
        return getString(R.string.App_SCR57_Autolock_Title);
    }

    public String getAutolockOnDisconnectLabel() {
        return getString(R.string.App_SCR57_Autolock_LockOnDisconnect);
    }

    public String getAutolockDisconnectDescription() {
        return getString(R.string.App_SCR57_Autolock_LockOnDisconnectDescription);
    }

    public String getPinVerifyLogoutWarning() {
        return getString(R.string.App_SCR34_PIN_Verify_Logout_Warning);
    }

    public String getPinVerifyLogoutPositiveLabel() {
        return getString(R.string.App_SCR34_PIN_Verify_Logout_Warning_Positive);
    }

    public String getAppCategoryMenuItem() {
        return getString(R.string.App_MENU00_Category_App);
    }

    public String getCarCategoryMenuItem() {
        return getString(R.string.App_MENU00_Category_Car);
    }

    public String getCarSwitchMenuItem() {
        return getString(R.string.App_MENU00_Car_Switch);
    }

    public String getAutoconnectSettingsItem() {
        return getString(R.string.App_SCR27_Settings_Autoconnect);
    }

    public String getPinSettingTitle() {
        return getString(R.string.App_SCR33_PIN_Setting_Title);
    }

    public String getPinSettingAllowStart() {
        return getString(R.string.App_SCR33_PIN_Setting_AllowStart);
    }

    public String getPinSettingFingerprint() {
        return getString(R.string.App_SCR33_PIN_Setting_Fingerprint);
    }

    public String getPinSettingDescription() {
        return getString(R.string.App_SCR33_PIN_Setting_PinDescription);
    }

    public String getPinSettingAutoConnect() {
        return getString(R.string.App_SCR33_PIN_Setting_AutoConnect);
    }

    public String getPinSettingStartup() {
        return getString(R.string.App_SCR33_PIN_Setting_Startup);
    }

    public String getPinSettingUnlock() {
        return getString(R.string.App_SCR33_PIN_Setting_Unlock);
    }

    public String getPinTimeoutSetting() {
        return getString(R.string.App_SCR33_PIN_Setting_PinTimeout);
    }

    public String getFingerprintHint() {
        return getString(R.string.App_SCR35_PIN_Fingerprint_Hint);
    }

    public String getFingerprintScanFailedError() {
        return getString(R.string.App_SCR35_PIN_Fingerprint_Error_ScanFailed);
    }

    public String getPinConfirmText() {
        return getString(R.string.App_SCR35_PIN_Fingerprint_Cancel);
    }

    public String getPinNewPinLabel() {
        return getString(R.string.App_SCR05_PIN_New_PIN1);
    }

    public String getPinNewVerifyPinLabel() {
        return getString(R.string.App_SCR05_PIN_New_PIN2);
    }

    public String getPinNewNextButton() {
        return getString(R.string.App_SCR05_PIN_New_Button_Next);
    }

    public String getNewPinHint() {
        return getString(R.string.App_SCR05_PIN_New_Hint);
    }

    public String getPinChangeHint() {
        return getString(R.string.App_SCR32_PIN_Change_Hint);
    }

    public String getSecurityMenuNotifications() {
        return getString(R.string.App_SCR50_SecurityMenu_Notifications);
    }

    public String getTemperatureMenuItem() {
        return getString(R.string.App_MENU00_Temperature);
    }

    public String getSecurityMenuServiceMode() {
        return getString(R.string.App_SCR50_SecurityMenu_ServiceMode);
    }

    public String getReservationsEmptyText() {
        return getString(R.string.App_SCR60_Reservations_Empty);
    }

    public String getSecurityMenuSiren() {
        return getString(R.string.App_SCR50_SecurityMenu_Siren);
    }

    public String getInvalidPukError() {
        return getString(R.string.App_SCR03_Pairing_Error_InvalidPuk);
    }

    /**
     * A public wrapper around the private currency mapping, with the same rules: null or empty
     * gives an empty string, EUR and CZK are localized in any letter case, and other codes are
     * returned unchanged.
     */
    public String getCurrencyLabel(String currency) {
        return localizeCurrency(currency);
    }

    /**
     * Translates a trip purpose into display text. Null gives an empty string. A value equal to
     * valueOne uses the private-trip edit label, and a value equal to valueTwo uses the business
     * label. Any other value shows the property's own description, so purposes without a known
     * constant still display something.
     */
    public String getTripPurposeText(CodeListProperty tripPurpose) {
        if (tripPurpose == null) {
            return "";
        }

        // Equality is checked by calling equals on the constant, with the property's value as the
        // argument, and valueOne is tested before valueTwo. The first match wins.
        if (CodeListProperty.valueOne.equals(tripPurpose.getValue())) {
            return getPrivateTripEditLabel();
        }

        if (CodeListProperty.valueTwo.equals(tripPurpose.getValue())) {
            return getBusinessTripLabel();
        }

        // The description is returned as stored, without localization, and may be whatever the
        // property holds, including null.
        return tripPurpose.getDescription();
    }

    /**
     * Wraps a bare id in a CodeListProperty, passing the id as both constructor arguments, and
     * reuses the property overload. A null id still produces a non-null wrapper, so it does not
     * take the empty-string path of the other overload.
     */
    public String getTripPurposeText(String tripPurposeId) {
        return getTripPurposeText(new CodeListProperty(tripPurposeId, tripPurposeId));
    }

    public String getPinVerifyTitle() {
        return getString(R.string.App_SCR34_PIN_Verify_Title);
    }

    public String getSettingsMenuItem() {
        return getString(R.string.App_MENU00_Settings);
    }

    public String getLoginTitle() {
        return getString(R.string.App_SCR02_Login_Title);
    }

    public String getPairingTitle() {
        return getString(R.string.App_SCR03_Pairing_Title);
    }

    public String getFilterNoResultsText() {
        return getString(R.string.App_SCR04_CarList_Filter_NoResults);
    }

    public String getRegistrationLinkLabel() {
        return getString(R.string.App_SCR02_Login_Registration_Link_Release);
    }

    public String getNeedHelpLinkLabel() {
        return getString(R.string.App_SCR02_Login_NeedHelp_Link_Release);
    }

    /**
     * Uses the platform's own OK string from android.R rather than an app resource. Its
     * translation therefore comes from the system, not from the app's string files.
     */
    public String getOkButtonLabel() {
        return getString(android.R.string.ok);
    }

    public String getLoginLabel() {
        return getString(R.string.App_SCR02_Login_Login);
    }

    public String getLoginButton() {
        return getString(R.string.App_SCR02_Login_Login_Buton);
    }

    public String getLoginContactsLabel() {
        return getString(R.string.App_SCR02_Login_Contacts);
    }

    public String getLoginDemoUserInfo() {
        return getString(R.string.App_NTF_SCR02_Login_DemoUser_Info);
    }

    public String getContactsTitle() {
        return getString(R.string.App_SCR46_Contacts_Title);
    }

    public String getContactsDescription1() {
        return getString(R.string.App_SCR46_Contacts_Description1);
    }

    public String getContactsDescription2() {
        return getString(R.string.App_SCR46_Contacts_Description2);
    }

    public String getContactsPhone1() {
        return getString(R.string.App_SCR46_Contacts_Phone1);
    }

    public String getContactsPhone1Country() {
        return getString(R.string.App_SCR46_Contacts_Phone1_Country);
    }

    public String getContactsPhone2() {
        return getString(R.string.App_SCR46_Contacts_Phone2);
    }

    public String getContactsPhone2Country() {
        return getString(R.string.App_SCR46_Contacts_Phone2_Country);
    }

    public String getContactsEmail() {
        return getString(R.string.App_SCR46_Contacts_Email);
    }

    public String getContactsEmailLink() {
        return getString(R.string.App_SCR46_Contacts_Email_Link);
    }

    public String getPairingContactsButton() {
        return getString(R.string.App_SCR03_Pairing_Contacts_Button);
    }

    public String getPairingNextButton() {
        return getString(R.string.App_SCR03_Pairing_Next_Button);
    }

    public String getPairingLogOutButton() {
        return getString(R.string.App_SCR03_Pairing_LogOut_Button);
    }

    public String getPinVerifyInvalidError() {
        return getString(R.string.App_SCR34_PIN_Verify_Error_Invalid);
    }

    public String getInvalidKeyConnectionError() {
        return getString(R.string.App_Global_ConnectionError_InvalidKey);
    }

    public String getInvalidEmailError() {
        return getString(R.string.App_SCR02_Login_Error_InvalidEmail);
    }

    public String getInvalidCredentialsError() {
        return getString(R.string.App_SCR02_Login_Error_InvalidCredentials);
    }

    public String getPasswordMinLengthError() {
        return getString(R.string.App_SCR02_Login_Error_Password_MinLength);
    }

    public String getSmsNotReceivedLabel() {
        return getString(R.string.App_SCR03_Pairing_SMSDidntCome);
    }

    public String getSmsRepeatButton() {
        return getString(R.string.App_SCR03_Pairing_SMSRepat_Button);
    }

    public String getUnableToOpenUrlError() {
        return getString(R.string.App_SCR02_Registration_UnableToOpenUrl);
    }

    public String getFirstNameLabel() {
        return getString(R.string.App_SCR02_Registration_FirstName);
    }

    public String getLastNameLabel() {
        return getString(R.string.App_SCR02_Registration_LastName);
    }

    public String getNeedHelpLabel() {
        return getString(R.string.App_SCR02_Login_NeedHelp);
    }

    public String getPairingPukHint() {
        return getString(R.string.App_SCR03_Pairing_Hint_PUK);
    }

    public String getPairingPukLabel() {
        return getString(R.string.App_SCR03_Pairing_PUK);
    }

    public String getPairingPukMissingPhoneText() {
        return getString(R.string.App_SCR03_Pairing_PUK_MissingPhone);
    }

    public String getPairingDemoUserInfo() {
        return getString(R.string.App_NTF_SCR03_Pairing_DemoUser_Info);
    }

    public String getPasswordLabel() {
        return getString(R.string.App_SCR02_Login_Password);
    }

    public String getLoginMotivation() {
        return getString(R.string.App_SCR02_Login_Motivation);
    }

    public String getSignUpButtonText() {
        return getString(R.string.App_SCR02_Login_Registration);
    }

    public String getAvoidStartLabel() {
        return getString(R.string.App_SCR50_SecurityMenu_AvoidStart);
    }

    public String getAvoidStartDescription() {
        return getString(R.string.App_SCR50_SecurityMenu_AvoidStartDescription);
    }

    public String getAvoidStartStockLabel() {
        return getString(R.string.App_SCR50_SecurityMenu_AvoidStartStock);
    }

    public String getAutoStartTitle() {
        return getString(R.string.App_SCR54_StockImmobilization_AutoStart_Title);
    }

    public String getAutoStartDescription() {
        return getString(R.string.App_SCR54_StockImmobilization_AutoStart_Description);
    }

    public String getSirenTitle() {
        return getString(R.string.App_SCR59_Siren_Title);
    }

    public String getSirenToggleTitle() {
        return getString(R.string.App_SCR59_Siren_Toggle_Title);
    }

    public String getSirenToggleDescription() {
        return getString(R.string.App_SCR59_Siren_Toggle_Description);
    }

    public String getSirenTurningOnText() {
        return getString(R.string.App_SCR59_Siren_TurningOn);
    }

    public String getSirenTurningOffText() {
        return getString(R.string.App_SCR59_Siren_TurningOff);
    }

    public String getSirenNotAuthorizedText() {
        return getString(R.string.App_SCR59_Siren_NotAuthorized);
    }

    public String getForceUnlockTitle() {
        return getString(R.string.App_SCR55_ControlsSettings_ForceUnlock_Title);
    }

    public String getKnockSensitivityTitle() {
        return getString(R.string.App_SCR55_ControlsSettings_KnockSensitivity_Title);
    }

    public String getKnockUnlockTitle() {
        return getString(R.string.App_SCR55_ControlsSettings_KnockUnlock_Title);
    }

    public String getKnockSensitivityDescription() {
        return getString(R.string.App_SCR55_ControlsSettings_KnockSensitivity_Description);
    }

    public String getKnockUnlockDescription() {
        return getString(R.string.App_SCR55_ControlsSettings_KnockUnlock_Description);
    }

    public String getPushSecurityChannelName() {
        return getString(R.string.App_NTF_Channel_Push_Security_Name);
    }

    public String getPushSecurityChannelDescription() {
        return getString(R.string.App_NTF_Channel_Push_Security_Description);
    }

    public String getUnidentifiedDriverTitle() {
        return getString(R.string.App_SCR52_Notification_UnidentifiedDriver_Title);
    }

    public String getUnidentifiedDriverDescription() {
        return getString(R.string.App_SCR52_Notification_UnidentifiedDriver_Description);
    }

    public String getUnauthorizedOpenTitle() {
        return getString(R.string.App_SCR52_Notification_UnauthorizedOpen_Title);
    }

    public String getUnauthorizedOpenDescription() {
        return getString(R.string.App_SCR52_Notification_UnauthorizedOpen_Description);
    }

    public String getStartNotificationTitle() {
        return getString(R.string.App_SCR52_Notification_Start_Title);
    }

    public String getStartNotificationDescription() {
        return getString(R.string.App_SCR52_Notification_Start_Description);
    }

    public String getUnausthorizedEnterTitle() {
        return getString(R.string.App_SCR52_Notification_UnauthorizedEnter_Title);
    }

    public String getUnauthorizedEnterDescription() {
        return getString(R.string.App_SCR52_Notification_UnauthorizedEnter_Description);
    }

    public String getTowNotificationTitle() {
        return getString(R.string.App_SCR52_Notification_Tow_Title);
    }

    public String getTowNotificationDescription() {
        return getString(R.string.App_SCR52_Notification_Tow_Description);
    }

    public String getLogoutTitle() {
        return getString(R.string.App_NTF_Logout_Title);
    }

    public String getLogoutDescription() {
        return getString(R.string.App_NTF_Logout_Description);
    }

    public String getLogoutYesButton() {
        return getString(R.string.App_NTF_Logout_Button_Yes);
    }

    public String getLogoutNoButton() {
        return getString(R.string.App_NTF_Logout_Button_No);
    }

    public String getLogoutMenuItem() {
        return getString(R.string.App_MENU00_Logout);
    }

    public String getBluetoothNotSupportedText() {
        return getString(R.string.App_NTF_BlueTooth_BluetoothNotSupported);
    }

    public String getBluetoothUnableToConnectText() {
        return getString(R.string.App_NTF_BlueTooth_UnableToConnect);
    }

    public String getBluetoothCloseText() {
        return getString(R.string.App_NTF_BlueTooth_Close);
    }

    public String getBluetoothRestartText() {
        return getString(R.string.App_NTF_BlueTooth_Restart);
    }

    public String getBluetoothDisconnectWarning() {
        return getString(R.string.App_NTF_BlueTooth_DisconnectWarning);
    }

    public String getBluetoothRestartPrompt() {
        return getString(R.string.App_NTF_BlueTooth_RestartPrompt);
    }

    public String getBluetoothIsOffText() {
        return getString(R.string.App_SCR04_CarList_Bluetooth_IsOff);
    }

    public String getBluetoothIsOnNotSelectedText() {
        return getString(R.string.App_SCR04_CarList_Bluetooth_IsOnNotSelected);
    }

    public String getBluetoothIsOnNotPairedText() {
        return getString(R.string.App_SCR04_CarList_Bluetooth_IsOnNotPaired);
    }

    public String getBluetoothIsOnPairedText() {
        return getString(R.string.App_SCR04_CarList_Bluetooth_IsOnPaired);
    }

    public String getConsumptionMenuItem() {
        return getString(R.string.App_MENU00_Consumption);
    }

    public String getBatteryMenuItem() {
        return getString(R.string.App_MENU00_Battery);
    }

    public String getMenuTitle() {
        return getString(R.string.App_MENU00_Title);
    }

    public String getReservationsMenuItem() {
        return getString(R.string.App_MENU00_Reservations);
    }

    /**
     * Same pattern as getConnectedLabel: when the car name is null or empty, it uses the plain PIN
     * prompt. Otherwise it uses the formatted prompt with the car name as its single argument.
     */
    public String getCarFoundPinPrompt(String carName) {
        if (TextUtils.isEmpty(carName)) {
            return getString(R.string.App_NTF_Info_CarFound_RequirePin);
        }

        return getString(R.string.App_NTF_Info_CarFound_RequirePin_Formatted, carName);
    }

    public String getUnsupportedAppTitle() {
        return getString(R.string.App_SCR45_Unsupported_App_Title);
    }
    public String getReservationsTitle() {
        return getString(R.string.App_SCR60_Reservations_Title);
    }

    /**
     * Passes two format arguments, the time first and then the date. The resource's placeholders
     * must accept them in that order. getReservationTimeToText follows the same contract.
     */
    public String getReservationTimeFromText(String timeFrom, String date) {
        return getString(R.string.App_SCR60_Reservations_TimeFrom, timeFrom, date);
    }

    public String getReservationTimeToText(String timeTo, String date) {
        return getString(R.string.App_SCR60_Reservations_TimeTo, timeTo, date);
    }

    public String getApprovedReservationsLabel() {
        return getString(R.string.App_SCR60_Reservations_ApprovedReservations);
    }

    public String getReservationCancelButton() {
        return getString(R.string.App_SCR60_Reservations_Cancel);
    }

    public String getReservationCancelPrompt() {
        return getString(R.string.App_SCR60_Reservations_CancelPrompt);
    }

    public String getReservationEndButton() {
        return getString(R.string.App_SCR60_Reservations_End);
    }

    public String getReservationEndPrompt() {
        return getString(R.string.App_SCR60_Reservations_EndPrompt);
    }

    public String getReservationNoButton() {
        return getString(R.string.App_SCR60_Reservations_No);
    }

    public String getReservationsOfflineText() {
        return getString(R.string.App_SCR60_Reservations_Offline);
    }

    public String getLocationPermissionTitle() {
        return getString(R.string.App_SCR39_Permissions_Title_LocationPermission);
    }
    public String getLocationPermissionDescription() {
        return getString(R.string.App_SCR39_Permissions_Description_LocationPermission);
    }

    public String getStoragePermissionTitle() {
        return getString(R.string.App_SCR39_Permissions_Title_StoragePermission);
    }

    public String getStoragePermissionDescription() {
        return getString(R.string.App_SCR39_Permissions_Description_StoragePermission);
    }

    public String getRecordPermissionTitle() {
        return getString(R.string.App_SCR39_Permissions_Title_RecordPermission);
    }

    public String getRecordPermissionDescription() {
        return getString(R.string.App_SCR39_Permissions_Description_RecordPermission);
    }

    public String getEnablePermissionsButton() {
        return getString(R.string.App_SCR39_Permissions_Button_EnablePermissions);
    }

    public String getOpenSettingsButton() {
        return getString(R.string.App_SCR39_Permissions_Button_OpenSettings);

    }
    /**
     * A fixed literal like getStatusTitle. It is not looked up in resources and does not change
     * with locale.
     */
    public String getBluetoothWatcherTitle() {
        return "BluetoothWatcher Connectivity !XCL!";
    }

    public String getEmergencyDriveModeLabel() {
        return getString(R.string.App_SCR44_MyCar_EmergencyDriveMode);
    }

    public String getCarListTitle() {
        return getString(R.string.App_SCR04_CarList_Title);
    }

    public String getCarListLogoutButton() {
        return getString(R.string.App_SCR04_CarList_Logout_Button);
    }

    public String getCarListGsmHint() {
        return getString(R.string.App_SCR04_CarList_Hint_Gsm);
    }

    public String getCarListOfflineHint() {
        return getString(R.string.App_SCR04_CarList_Hint_Offline);
    }

    public String getCarListBluetoothHint() {
        return getString(R.string.App_SCR04_CarList_Hint_Bluetooth);
    }

    public String getCarListFilterLabel() {
        return getString(R.string.App_SCR04_CarList_Filter);
    }

    public String getFavoriteLimitReachedText() {
        return getString(R.string.App_SCR04_CarList_FavoriteLimitReached);
    }

    public String getFavoritedLabel() {
        return getString(R.string.App_SCR04_CarList_Favorited);
    }

    public String getUnfavoritedLabel() {
        return getString(R.string.App_SCR04_CarList_Unfavorited);
    }

    public String getChooseCarsHintLine1() {
        return getString(R.string.App_SCR04_CarList_NoCar_Hint1);
    }

    public String getChooseCarsHintLine2() {
        return getString(R.string.App_SCR04_CarList_NoCar_Hint2);
    }

    /**
     * The PIN error getters return only message text. The length and match rules they describe are
     * enforced elsewhere.
     */
    public String getPinNewMinLengthError() {
        return getString(R.string.App_SCR05_PIN_New_Error_MinLenght);
    }

    public String getPinNewNotMatchError() {
        return getString(R.string.App_SCR05_PIN_New_Error_NotMatch);
    }

    public String getPinNewLogoutButton() {
        return getString(R.string.App_SCR05_PIN_New_Button_Logout);
    }

    public String getPinNewCreateButton() {
        return getString(R.string.App_SCR05_PIN_New_Button_Create);
    }

    public String getPinCreateNew1Label() {
        return getString(R.string.App_SCR32_PIN_Create_New1);
    }

    public String getPinCreateNew2Label() {
        return getString(R.string.App_SCR32_PIN_Create_New2);
    }
    public String getSplashLoadingText() {
        return getString(R.string.App_SCR00_SplashScreen_Loading);
    }

}
