/*
 * Runs PIN verification. On onReady it calls onPinVerified straight away if the account repository
 * has a car; otherwise it starts fingerprint authentication when the reader is available and the
 * user has enabled it. A PIN goes to the repository on submit, or automatically once four
 * characters are typed. Completion calls onPinVerified and an error calls onPinError.
 * onPinVerified then deactivates, unlocks the doors or reports success to the callback, depending
 * on flags set beforehand.
 */
package com.melrorio.garbevio.auth.pin;

import timber.log.Timber;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.melrorio.garbevio.auth.fingerprint.FingerprintAuthenticator;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.ObservableText;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;

import cz.garbevio.communication.exception.InvalidPinException;

import rx.Subscriber;

public class PinViewModel extends BaseViewModel {

	private ObservableBoolean pinError;
	private ObservableField<String> errorMessage;
	private ObservableText pin;
	private ObservableBoolean loading;
	private ObservableBoolean fingerprintEnabled;

	private AccountRepository authRepository;
	private FingerprintAuthenticator fingerprintAuth;
	private BoxApi carController;
	/**
	 * Called without a null check on error and on plain success, so setCallback must run before
	 * any result arrives.
	 */
	private PinCallback callback;
	/**
	 * onPinVerified tests deactivation before unlock, so if both are set only deactivation runs;
	 * each flag resets once its branch runs.
	 */
	private boolean deactivatePending = false;
	private boolean unlockPending = false;

	private ActionState cancelCommand = new ActionState(() -> PinViewModel.this.onCancel());
	private ActionState submitCommand = new ActionState(() -> PinViewModel.this.onSubmit());
	private ActionState fingerprintCancelCommand = new ActionState(() -> PinViewModel.this.dismissFingerprint());

	private AppNavigator pinNavigator;
	private LocalizedStrings localization;
	private PukAuthorization carStatus;

	public PinViewModel(ActionHandler actionHandler, UserSettings settings, AccountRepository authRepository,
			AppNavigator pinNavigator, LocalizedStrings localization, PukAuthorization carStatus,
			FingerprintAuthenticator fingerprintAuth, BoxApi controller) {

		super(settings, actionHandler);

		this.authRepository = authRepository;
		this.pinNavigator = pinNavigator;
		this.localization = localization;
		this.carStatus = carStatus;
		this.fingerprintAuth = fingerprintAuth;
		this.carController = controller;

		pin = new ObservableText(this);
		loading = new ObservableBoolean();
		pinError = new ObservableBoolean();
		fingerprintEnabled = new ObservableBoolean();
		errorMessage = new ObservableField<String>();

		actionHandler.viewVerifyPIN();
	}
	
	interface PinCallback {
		void onResult(boolean authenticated);
	}
	
	public void setCallback(PinCallback callback) {
		this.callback = callback;
	}
	
	public void enableDeactivation() {
		deactivatePending = true;
	}
	
	public void enableUnlockCar() {
		unlockPending = true;
	}

	public LocalizedStrings getLocalization() {
		return localization;
	}

	public ActionState getFingerprintCancelCommand() {
		return fingerprintCancelCommand;
	}

	public ActionState getCancelCommand() {
		return cancelCommand;
	}

	public static int getPinLength() {
		return 4;
	}

	public ObservableText getPin() {
		return pin;
	}

	public ObservableField<String> getErrorMessage() {
		return errorMessage;
	}

	public ObservableBoolean getPinError() {
		return pinError;
	}

	public ActionState getSubmitCommand() {
		return submitCommand;
	}

	public ObservableBoolean getLoading() {
		return loading;
	}
	
	public ObservableBoolean getFingerprintEnabled() {
		return fingerprintEnabled;
	}

	/**
	 * Stops the fingerprint reader before the base pause handling.
	 */
	@Override
	public void onPause() {
		fingerprintAuth.stop();
		super.onPause();
	}

	private void onCancel() {
		pinNavigator.showLogoutDialog();
		getTracker().clickVerifyPINLogout();
	}

	@Override
	public void onPropertyChanged(androidx.databinding.Observable sender) {
		// Auto-verifies once the text has at least four characters: 123 does nothing, and typing
		// the fourth digit sends 1234.
		if (sender == pin && pin.getText().length() >= getPinLength()) {
			verifyPin(pin.getText());
			getTracker().clickVerifyPINAutoVerify();
		}
	}

	/**
	 * Resets the form and reports false. For an InvalidPinException the wrong-attempt count
	 * decides more: exactly 5 shows a warning dialog, 7 or more clears all data, and 6 adds
	 * nothing.
	 */
	private void onPinError(Throwable e) {
		callback.onResult(false);
		loading.set(false);
		pin.setText("");
		errorMessage.set(localization.getPinVerifyInvalidError());
		pinError.set(true);

		if (e instanceof InvalidPinException) {
			InvalidPinException ex = (InvalidPinException) e;

			if (ex.getWrongAttempts() == 5) {
				getTracker().viewFactoryResetWarning();
				pinNavigator.showConfirmDialog(localization.getPinVerifyLogoutWarning(), localization.getPinVerifyLogoutPositiveLabel(), null, null);
			}

			if (ex.getWrongAttempts() >= 7) {
				Timber.d("PIN: Number of attempts exceeded - clearing data.");
				pinNavigator.clearAllData();
			}
		}
	}

	/**
	 * Clears the stored PUK first. Deactivation clears the controller buffers and closes the
	 * screen. An unlock fires the door command, only logging a failure, and closes without waiting
	 * for it. Otherwise the callback gets true and the original intent resumes.
	 */
	private void onPinVerified() {
		carStatus.clearPuk();
		if (deactivatePending) {
			carController.clearBuffers();
			deactivatePending = false;
			pinNavigator.close();
		} else if (unlockPending) {
			carController.unlockDoors().subscribe(keyState -> { }, t -> Timber.e(t, "Failed to unlock car"));
			unlockPending = false;
			pinNavigator.close();
		} else {
			callback.onResult(true);
			pinNavigator.handleOriginalIntent();
		}
	}
	
	@Override
	public void onReady() {
		super.onReady();
		if (authRepository.hasCar()) {
			onPinVerified();
		} else {
			// Uses the same availability and setting test as startFingerprintAuth, so the toggle
			// matches whether scanning starts.
			fingerprintEnabled.set(fingerprintAuth.isAvailable() && getUserSettings().isFingerPrintAuthEnabled());
			startFingerprintAuth();
		}
	}
	
	/**
	 * Like the PIN error reset, but with the fingerprint-scan-failed text and no callback.
	 */
	private void resetPinState() {
		loading.set(false);
		pin.setText("");
		errorMessage.set(localization.getFingerprintScanFailedError());
		pinError.set(true);
	}
	
	private void startFingerprintAuth() {
		if (fingerprintAuth.isAvailable() && getUserSettings().isFingerPrintAuthEnabled()) {
			fingerprintAuth.authenticate().doOnNext(this::onFingerprintResult).subscribe();
		}
	}
	
	private void onSubmit() {
		verifyPin(pin.getText());
		getTracker().clickVerifyPINVerify();
	}

	/**
	 * The PIN goes to authRepository.removeCar; the observable carries no items, so only
	 * completion or error matter.
	 */
	private void verifyPin(String pin) {
		loading.set(true);

		authRepository.removeCar(pin).subscribe(new Subscriber<Void>() {
			@Override
			public void onCompleted() {
				onPinVerified();
			}

			@Override
			public void onError(Throwable e) {
				Timber.e(e, "Pin Error");
				onPinError(e);
			}

			@Override
			public void onNext(Void aVoid) {  }
		});
	}
	
	/**
	 * Only clears the fingerprint flag and records that the user switched to PIN entry.
	 */
	private void dismissFingerprint() {
		fingerprintEnabled.set(false);
		getTracker().clickVerifyPINEnterPIN();
	}
	
	/**
	 * A failed scan resets the form and starts a new fingerprint attempt right away.
	 */
	private void onFingerprintResult(Boolean success) {
		if (success) {
			onPinVerified();
			getTracker().clickVerifyPINFingerprint();
		} else {
			resetPinState();
			startFingerprintAuth();
		}
	}
}
