/*
 * Runs the PUK step of sign-in. On construction it asks the service whether a PUK is needed at
 * all. Success with an active car moves straight on, while an error, or success without an active
 * car, sends a PUK request. The request keeps resend disabled for ten seconds and pre-fills a demo
 * PUK if one comes back. Submitting the typed PUK moves on when authorization completes. Errors
 * from both request and submit are shown through onUnlockError. The three subscriptions are kept
 * so onDestroy can cancel them.
 */
package com.melrorio.garbevio.auth.puk;

import timber.log.Timber;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.ObservableText;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;

import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.exception.InvalidPukException;
import cz.garbevio.communication.exception.MissingPhoneNumberException;
import cz.garbevio.communication.model.IXMPukData;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.Observable;

public class PukViewModel extends BaseViewModel {

	private ObservableText puk;
	private ObservableBoolean loading;
	private ObservableBoolean invalidPuk;
	private PukAuthorization pukService;
	private AccountRepository authRepository;
	private ActionState submitCommand;
	private ActionState cancelCommand;
	private ActionState resendCommand;
	private ActionState helpCommand;

	private AppNavigator pukNavigator;
	private LocalizedStrings localization;
	private MessageNotifier messageDisplay;

	/**
	 * Kept for cancellation in onDestroy; checkSubscription and requestSubscription also stop a
	 * second check or request from starting while one is still live.
	 */
	private Subscription checkSubscription;
	private Subscription requestSubscription;
	private Subscription submitSubscription;

	public PukViewModel(ActionHandler actionHandler, UserSettings settings, PukAuthorization pukService,
			AccountRepository authRepository,AppNavigator pukNavigator, LocalizedStrings localization,
			MessageNotifier messageDisplay) {

		super(settings, actionHandler);
		this.pukService = pukService;
		this.authRepository = authRepository;
		this.pukNavigator = pukNavigator;
		this.localization = localization;
		this.messageDisplay = messageDisplay;

		puk = new ObservableText();
		loading = new ObservableBoolean();
		invalidPuk = new ObservableBoolean();
		submitCommand = new ActionState(() -> PukViewModel.this.onSubmit());
		cancelCommand = new ActionState(() -> PukViewModel.this.onCancel());
		resendCommand = new ActionState(() -> PukViewModel.this.onResend());
		helpCommand = new ActionState(() -> PukViewModel.this.onHelp());

		// The check starts as soon as the view model is built.
		checkPukRequired();
		actionHandler.viewVerifyPUK();
	}

	public void onHelp() {
		pukNavigator.openContacts();
		getTracker().clickVerifyPUKContacts();
	}

	public LocalizedStrings getLocalization() {
		return localization;
	}

	public ActionState getHelpCommand() {
		return helpCommand;
	}

	public ActionState getCancelCommand() {
		return cancelCommand;
	}

	public ObservableText getPuk() {
		return puk;
	}

	public ObservableBoolean getInvalidPuk() {
		return invalidPuk;
	}

	public ActionState getResendCommand() {
		return resendCommand;
	}

	public ActionState getSubmitCommand() {
		return submitCommand;
	}

	public ObservableBoolean getLoading() {
		return loading;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
			requestSubscription.unsubscribe();
			requestSubscription = null;
		}
		if (checkSubscription != null && !checkSubscription.isUnsubscribed()) {
			checkSubscription.unsubscribe();
			checkSubscription = null;
		}
		if (submitSubscription != null && !submitSubscription.isUnsubscribed()) {
			submitSubscription.unsubscribe();
			submitSubscription = null;
		}
	}

	private void navigateNext() {
		pukNavigator.handleOriginalIntent();
	}

	/**
	 * Called when the PUK-less check completes: with an active car the flow continues to the
	 * original intent, otherwise a PUK is requested anyway.
	 */
	private void onAuthorized() {
		Timber.d("checkForPukRequirement: Authorized by server, PUK is not required on its side");

		if (authRepository.hasActiveCar()) {
			navigateNext();
		} else {
			Timber.d("However, we don't have GUID, so generate PUK Request anyway");
			loading.set(false);
			requestPuk();
		}
	}

	/**
	 * Any error from the check, whatever its type, is taken to mean a PUK is required.
	 */
	private void onCheckError(Throwable e) {
		Timber.e(e, "checkForPukRequirement: PUK is required, server returned error");
		loading.set(false);
		requestPuk();
	}

	private void checkPukRequired() {
		if (checkSubscription == null || checkSubscription.isUnsubscribed()) {
			loading.set(true);
			// Passing null asks without a PUK; emitted items are ignored, and only the error or
			// completion callback decides the next step.
			checkSubscription = pukService.authorizeWithPuk(null).subscribe(vr -> {},
					e -> onCheckError(e), this::onAuthorized);
		}
	}

	/**
	 * The chain disables resend when subscribed, pre-fills any demo PUK, then waits 10 seconds
	 * before enabling resend again. An error re-enables resend at once and is shown by
	 * onUnlockError. Example: if the request is made at 0 s, resend becomes available at 10 s, and
	 * a resend tap before the chain ends is ignored by the guard.
	 */
	private void requestPuk() {
		if (requestSubscription == null || requestSubscription.isUnsubscribed()) {

			requestSubscription = pukService.getPukData()
					.doOnNext(d -> Timber.i("Generate puk sms request has been sent."))
					.doOnSubscribe(this::onRequestDone)
					.doOnNext(this::onPukReceived)
					.flatMap(x -> Observable.timer(10L, TimeUnit.SECONDS))
					.doOnNext(this::onResendTick)
					.doOnError(this::onResendError)
					.subscribe(r -> {}, e -> onUnlockError(e), () -> {});
		}
	}

	private void onRequestDone() {
		resendCommand.setEnabled(false);
	}

	private void onResendTick(Long resendTick) {
		resendCommand.setEnabled(true);
	}

	private void onResendError(Throwable e) {
		resendCommand.setEnabled(true);
	}

	private void onResend() {
		getTracker().clickVerifyPUKSendPUK();
		requestPuk();
	}

	/**
	 * Null data or an empty demo PUK leaves the field alone; a demo PUK is announced as info and
	 * typed into the field.
	 */
	private void onPukReceived(IXMPukData data) {
		if (data != null) {
			if (!TextUtils.isEmpty(data.getDemoPuk())) {
				messageDisplay.showInfoMessage(String.format(localization.getPairingDemoUserInfo()));
				puk.setText(data.getDemoPuk());
			}
		}
	}

	private void onCancel() {
		pukNavigator.showLogoutDialog();
		getTracker().clickVerifyPUKLogout();
	}

	/**
	 * Disables submit and clears the invalid flag before sending; completion navigates on, and
	 * onUnlockError re-enables submit on failure.
	 */
	private void onSubmit() {
		loading.set(true);
		submitCommand.setEnabled(false);
		invalidPuk.set(false);

		submitSubscription = pukService.authorizeWithPuk(puk.getText())
				.subscribe((b)->{},(e)->onUnlockError(e), () -> navigateNext());

		getTracker().clickVerifyPUKVerify();
	}

	/**
	 * Shared by the request and submit paths. A wrong PUK empties the field and sets invalidPuk; a
	 * connection failure, a missing phone number or any other error shows a message. Loading and
	 * submit are reset afterwards in every case.
	 */
	private void onUnlockError(Throwable e) {
		if (e instanceof ConnectionException) {
			messageDisplay.showMessage(localization.getNoInternetConnectionMessage());
		} else if (e instanceof InvalidPukException) {
			puk.setText("");
			invalidPuk.set(true);
		} else if (e instanceof MissingPhoneNumberException) {
			messageDisplay.showMessage(localization.getPairingPukMissingPhoneText());
		} else {
			Timber.e(e, "Showing unexpected error when requesting PUK");
			messageDisplay.showMessage(localization.getUnexpectedErrorText());
		}

		loading.set(false);
		submitCommand.setEnabled(true);
	}
}
