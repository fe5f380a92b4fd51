/*
 * Manages creating or changing a PIN and the PIN-related settings. Two flags, unlockMode and
 * processing, are set through switchToUnlock, switchToProcessing and resetState. They are combined
 * with allOptionsOff and AccountRepository.hasCar() to decide whether skip, save or remove is
 * allowed. The PIN and its confirmation are validated on every text change, and saving sends the
 * confirmation through renameCar and then setRemoteEnabled(FALSE) before navigating. Each toggle
 * change is written to UserSettings, recomputes allOptionsOff and is reported to the tracker.
 */
package com.melrorio.garbevio.auth.pin;

import timber.log.Timber;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.melrorio.garbevio.auth.fingerprint.FingerprintAuthenticator;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.ObservableText;
import com.melrorio.garbevio.binding.ObservableToggle;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;

import rx.Subscriber;

public class CreatePinViewModel extends BaseViewModel {

    /**
     * Minimum PIN length in characters, read by validatePin: "123" fails and "1234" passes.
     */
    public static int getMinPinLength() {
        return 4;
    }

    private final FingerprintAuthenticator fingerprintManager;

    private final AccountRepository pinRepository;
    private final AppNavigator pinNavigator;
    private final LocalizedStrings localizationProvider;
    private final MessageNotifier errorMessenger;
    private final PukAuthorization pinStorage;

    private final ObservableText pinField;
    private final ObservableText confirmPinField;
    private final ObservableBoolean saving;
    private final ObservableBoolean ready;
    private final ObservableField<String> pinError;
    private final ObservableField<String> confirmError;

    /**
     * Each toggle starts from the stored setting that onPropertyChanged writes it back to.
     * keepSignedIn, autoLock, sendDiagnostics and sendStatistics mirror the PIN-on-app-start,
     * on-unlock, on-autoconnect and on-allow-start settings.
     */
    private final ObservableToggle fingerprintEnabled;
    private final ObservableToggle keepSignedIn;
    private final ObservableToggle autoLock;
    private final ObservableToggle sendDiagnostics;
    private final ObservableToggle sendStatistics;

    private final ActionState skipCommand;
    private final ActionState cancelCommand;
    private final ActionState saveCommand;
    private final ActionState skipPinCommand;

    /**
     * processing and unlockMode start false. Only setProcessing and setUnlockMode change them, and
     * each one notifies its own binding property.
     */
    private boolean processing;
    private boolean unlockMode;
    /**
     * Holds the toggles as of the last updateCommandStates call, which runs on a toggle change,
     * onReady, resetState or a switch method. isRemoveAllowed reads this value and does not
     * recompute it.
     */
    private boolean allOptionsOff;

    private boolean pinValid;
    private boolean confirmValid;

    public CreatePinViewModel(ActionHandler actionHandler, UserSettings userSettings, AccountRepository pinRepository, AppNavigator pinNavigator,
                              LocalizedStrings localizationProvider, FingerprintAuthenticator fingerprintManager,
                              PukAuthorization pinStorage, MessageNotifier errorMessenger) {
        super(userSettings, actionHandler);
        processing = false;
        unlockMode = false;
        allOptionsOff = false;

        this.pinRepository = pinRepository;
        this.pinNavigator = pinNavigator;
        this.localizationProvider = localizationProvider;
        this.fingerprintManager = fingerprintManager;
        this.errorMessenger = errorMessenger;

        pinField = new ObservableText(this);
        confirmPinField = new ObservableText(this);
        saving = new ObservableBoolean();
        ready = new ObservableBoolean();
        pinError = new ObservableField<>();
        confirmError = new ObservableField<>();

        fingerprintEnabled = new ObservableToggle(this, userSettings.isFingerPrintAuthEnabled());
        keepSignedIn = new ObservableToggle(this, userSettings.isRequiredPinOnAppStart());
        ObservableToggle defaultOnToggle = new ObservableToggle(this, true);
        autoLock = new ObservableToggle(this, userSettings.isRequiredPinOnUnlock());
        sendDiagnostics = new ObservableToggle(this, userSettings.isRequiredPinOnAutoconnect());
        sendStatistics = new ObservableToggle(this, userSettings.isRequiredPinOnAllowStart());

        skipCommand = new ActionState(this::resetAfterSkip);
        cancelCommand = new ActionState(this::resetAfterCancel);
        saveCommand = new ActionState(this::savePin);
        skipPinCommand = new ActionState(this::skipPin);

        this.pinStorage = pinStorage;
    }

    private boolean validateInputs() {
        if (processing) {
            // Processing mode skips the PIN checks entirely and leaves any earlier error text in
            // place.
            return true;
        }

        validatePin();
        validateConfirmPin();

        return pinValid && confirmValid;
    }

    private rx.Observable storePinFlag(Void ignored) {
        // FALSE is passed after a PIN is saved; skipPin passes TRUE.
        return pinRepository.setRemoteEnabled(Boolean.FALSE);
    }

    /**
     * Branches the same way as the save completion: unlock mode follows the original intent, and
     * otherwise car selection opens with false.
     */
    private void navigateAfterPinStored(Void ignored) {
        if (unlockMode) {
            pinNavigator.handleOriginalIntent();
        } else {
            pinNavigator.openCarSelection(false);
        }
    }

    private void onStoreSkippedPinError(Throwable e) {
        Timber.e(e, "Storing skipped pin failed, showing unexpected error");
        errorMessenger.showMessage(localizationProvider.getUnexpectedErrorText());
    }

    private void resetAfterCancel() {
        resetState();
        getTracker().clickSettingsPINChangePIN();
    }

    private void resetAfterSkip() {
        resetState();
        getTracker().clickSettingsPINCreatePIN();
    }

    /**
     * Nothing happens while processing is set or a save is running, because this check returns
     * before any request.
     */
    private void savePin() {
        // validateInputs runs first, so the error text is refreshed even when a save is already
        // running.
        if (!validateInputs() || processing || saving.get()) {
            return;
        }

        // Set before the request and cleared only in onError, so after a successful save any
        // further taps return early.
        saving.set(true);

        // Only the confirmation text is sent. Validation has already ensured that it equals the
        // PIN field and so has at least 4 characters. flatMap chains setRemoteEnabled(FALSE) onto
        // each item that renameCar emits.
        pinRepository.renameCar(confirmPinField.getText())
                .flatMap(this::storePinFlag).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                // The PUK is cleared only on completion. On error the saving flag is reset
                // and the generic error is shown.
                pinStorage.clearPuk();
                if (unlockMode) {
                    pinNavigator.handleOriginalIntent();
                } else {
                    pinNavigator.openCarSelection(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Storing PIN failed");
                saving.set(false);
                errorMessenger.showMessage(localizationProvider.getUnexpectedErrorText());
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });

        // The tracker event is chosen by unlockMode and fires right after subscribing, whatever
        // the outcome of the request.
        if (unlockMode) {
            getTracker().clickCreatePINSave();
        } else {
            getTracker().clickChangePINSave();
        }
    }

    private void skipPin() {
        // Navigation runs from onNext, once per emitted item, whereas savePin navigates on
        // completion. A failure shows the generic error and leaves the screen as it is.
        pinRepository.setRemoteEnabled(Boolean.TRUE)
                .subscribe(this::navigateAfterPinStored, this::onStoreSkippedPinError);
        getTracker().clickSettingsPINContinue();
    }

    private void updateCommandStates() {
        // autoLock is part of this check. Example: with fingerprint, keep signed in,
        // diagnostics and statistics all off, the result is false while autoLock is on.
        allOptionsOff = !fingerprintEnabled.getValue() && !keepSignedIn.getValue() && !autoLock.getValue() && !sendDiagnostics.getValue() && !sendStatistics.getValue();

        // data binding property ids of the dependent states
        notifyPropertyChanged(256);
        notifyPropertyChanged(73);
        notifyPropertyChanged(279);
    }

    public boolean isSkipAllowed() {
        // Example: with processing on, unlockMode off and no car, skip is allowed and save is not.
        // Once a car exists, skip becomes false and save true.
        return processing && !unlockMode && !pinRepository.hasCar();
    }

    public boolean isSaveAllowed() {
        return processing && !isSkipAllowed() && !isRemoveAllowed();
    }

    public boolean isRemoveAllowed() {
        // Example: with processing and unlockMode on and all five toggles off, remove is allowed
        // and save is not. With processing off, none of skip, save or remove is allowed.
        return processing && unlockMode && allOptionsOff;
    }

    public boolean isCancelVisible() {
        // Cancel is visible in unlock mode, or in any mode while no car exists.
        return unlockMode || !pinRepository.hasCar();
    }

    private void validatePin() {
        pinValid = pinField.getText().length() >= getMinPinLength();
        if (pinValid) {
            pinError.set(null);
        } else {
            pinError.set(localizationProvider.getPinNewMinLengthError());
        }
    }

    private void validateConfirmPin() {
        // TextUtils.equals also treats two null texts as equal. An empty confirmation matches only
        // an empty PIN, which validatePin rejects.
        confirmValid = TextUtils.equals(pinField.getText(), confirmPinField.getText());
        if (confirmValid) {
            confirmError.set(null);
        } else {
            confirmError.set(localizationProvider.getPinNewNotMatchError());
        }
    }

    public void setUnlockMode(boolean unlockMode) {
        this.unlockMode = unlockMode;

        notifyPropertyChanged(220);
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;

        notifyPropertyChanged(251);
    }

    public LocalizedStrings getLocalization() {
        return localizationProvider;
    }

    public void resetState() {
        // Leaves unlockMode unchanged; only processing is cleared before the command states and
        // bound properties are refreshed.
        setProcessing(false);

        updateCommandStates();
        notifyPropertyChanged(242);
        notifyPropertyChanged(73);
        notifyPropertyChanged(57);
        notifyPropertyChanged(256);
        notifyPropertyChanged(279);
        getTracker().viewChangePIN();
    }

    public void switchToUnlock() {
        // resetState, switchToUnlock and switchToProcessing send the same notifications. They
        // differ only in the flag they set and the view event they log.
        setUnlockMode(true);

        updateCommandStates();
        notifyPropertyChanged(242);
        notifyPropertyChanged(73);
        notifyPropertyChanged(57);
        notifyPropertyChanged(256);
        notifyPropertyChanged(279);
        getTracker().viewCreatePIN();
    }

    public void switchToProcessing() {
        setProcessing(true);

        updateCommandStates();
        notifyPropertyChanged(242);
        notifyPropertyChanged(73);
        notifyPropertyChanged(57);
        notifyPropertyChanged(256);
        notifyPropertyChanged(279);
        getTracker().viewSettingsPIN();
    }

    public boolean isNotProcessing() {
        return !processing;
    }

    public boolean isProcessing() {
        return processing;
    }

    public boolean isUnlockMode() {
        return unlockMode;
    }

    @Override
    public void onPropertyChanged(androidx.databinding.Observable sender) {
        // Text edits are validated as they happen, and toggle edits are stored first and then
        // recompute the command states. Senders not listed here change nothing.
        if (sender == pinField) {
            validatePin();
        } else if (sender == confirmPinField) {
            validateConfirmPin();
        } else if (sender == fingerprintEnabled) {
            getUserSettings().setFingerprintAuthEnabled(fingerprintEnabled.getValue());
            updateCommandStates();
        } else if (sender == keepSignedIn) {
            getUserSettings().setPinOnAppStartRequired(keepSignedIn.getValue());
            updateCommandStates();
        } else if (sender == autoLock) {
            getUserSettings().setPinOnUnlockRequired(autoLock.getValue());
            updateCommandStates();
        } else if (sender == sendDiagnostics) {
            getUserSettings().setPinOnAutoconnectRequired(sendDiagnostics.getValue());
            updateCommandStates();
        } else if (sender == sendStatistics) {
            getUserSettings().setPinOnAllowStartRequired(sendStatistics.getValue());
            updateCommandStates();
        }

        // Tracking is a second pass, so each toggle change is logged after it has been stored.
        if (sender == fingerprintEnabled) {
            getTracker().toggleSettingsPINOnUseFingerprint(fingerprintEnabled.getValue());
        } else if (sender == keepSignedIn) {
            getTracker().toggleSettingsPINOnStart(keepSignedIn.getValue());
        } else if (sender == autoLock) {
            getTracker().toggleSettingsPINOnUnlock(autoLock.getValue());
        } else if (sender == sendDiagnostics) {
            getTracker().toggleSettingsPINOnBackgroundConnection(sendDiagnostics.getValue());
        } else if (sender == sendStatistics) {
            getTracker().toggleSettingsPINOnAllowStart(sendStatistics.getValue());
        }
    }

    @Override
    public void onReady() {
        super.onReady();

        // ready holds fingerprint availability as checked here; nothing else in this class updates
        // it.
        ready.set(fingerprintManager.isAvailable());
        // Computes allOptionsOff from the current toggles. Until this call or another refresh
        // runs, the value is still its initial false.
        updateCommandStates();
    }

    public ActionState getSaveCommand() {
        return saveCommand;
    }

    public ObservableToggle getFingerprintEnabledSetting() {
        return fingerprintEnabled;
    }

    public ObservableToggle getSendStatisticsSetting() {
        return sendStatistics;
    }

    public ObservableToggle getSendDiagnosticsSetting() {
        return sendDiagnostics;
    }

    public ObservableToggle getKeepSignedInSetting() {
        return keepSignedIn;
    }

    public ActionState getCancelCommand() {
        return cancelCommand;
    }

    public ActionState getSkipCommand() {
        return skipCommand;
    }

    public ObservableBoolean getReady() {
        return ready;
    }

    public ObservableToggle getAutoLockSetting() {
        return autoLock;
    }

    public ObservableText getPinField() {
        return pinField;
    }

    public ObservableField<String> getPinError() {
        return pinError;
    }

    public ObservableText getConfirmPin() {
        return confirmPinField;
    }

    public ObservableField<String> getConfirmError() {
        return confirmError;
    }

    public ActionState getSkipPinCommand() {
        return skipPinCommand;
    }

    public ObservableBoolean getSaving() {
        return saving;
    }
}
