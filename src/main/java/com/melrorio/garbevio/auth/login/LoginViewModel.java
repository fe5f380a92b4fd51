/*
 * Drives the login form. The email and password fields are checked on each focus change of a
 * non-empty field and again on submit. A valid pair goes to AccountRepository.registerCar, whose
 * subscriber either follows the navigator's original intent on completion or re-enables the form
 * and shows a localized message on error. Further commands open the registration and help links,
 * open contacts, or fill in demo credentials, and each records a tracker event. The emailValid and
 * passwordValid flags are written by the validators and read by validateInput.
 */
package com.melrorio.garbevio.auth.login;

import timber.log.Timber;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.ObservableText;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;

import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.exception.InvalidCredentialsException;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.exceptions.CompositeException;
import rx.Subscriber;

public class LoginViewModel extends BaseViewModel {

    private final Pattern emailPattern = Pattern.compile("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$");

    private final AccountRepository authRepository;
    private final AppNavigator navigator;
    private final LocalizedStrings localization;
    private final MessageNotifier messenger;

    //view model members
    private final ObservableText email;
    private final ObservableText password;
    private final ObservableBoolean loading;
    private final ObservableField<String> emailError;
    private final ObservableField<String> passwordError;
    private final ObservableField<String> generalError;
    private final ObservableBoolean errorVisible;
    private final ActionState loginCommand;
    private final ActionState registerCommand;
    private final ActionState forgotPasswordCommand;
    private final ActionState helpCommand;
    private final ActionState initCommand;

    /**
     * Both start true and are overwritten by the validators. validateInput always runs both
     * validators before reading them, so these initial values never decide a login.
     */
    private boolean emailValid;
    private boolean passwordValid;

    //when a field's view changes focus and the field is not empty, the field is validated
    private final View.OnFocusChangeListener emailFocusListener = (v, focused) -> onEmailFocusChanged(v, focused);
    private final View.OnFocusChangeListener passwordFocusListener = (v, focused) -> onPasswordFocusChanged(v, focused);

    @Inject
    public LoginViewModel(ActionHandler actionHandler, UserSettings userSettings, AccountRepository authRepository,
                          AppNavigator navigator, LocalizedStrings localizedStrings, MessageNotifier messenger) {
        super(userSettings, actionHandler);
        this.authRepository = authRepository;
        this.navigator = navigator;
        this.localization = localizedStrings;
        this.messenger = messenger;

        email = new ObservableText(this, "");
        password = new ObservableText(this, "");
        loading = new ObservableBoolean();
        emailError = new ObservableField<>();
        passwordError = new ObservableField<>();
        generalError = new ObservableField<>();
        errorVisible = new ObservableBoolean();

        loginCommand = new ActionState(this::login);
        helpCommand = new ActionState(this::openHelp);
        registerCommand = new ActionState(this::openRegistration);
        forgotPasswordCommand = new ActionState(this::openForgotPassword);
        initCommand = new ActionState(this::loadInitialValues);

        emailValid = true;
        passwordValid = true;

        // The login view event is recorded when the view model is constructed.
        actionHandler.viewLogin();
    }

    private void onEmailFocusChanged(View v, boolean hasFocus) {
        // The focus flag is ignored, so both gaining and losing focus validate. An empty field is
        // skipped, so a blank form shows no error before the user types.
        if (TextUtils.isEmpty(email.getText())) {
            return;
        }

        validateEmail();
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (TextUtils.isEmpty(password.getText())) {
            return;
        }

        validatePassword();
    }

    private void onLoginSucceeded() {
        navigator.handleOriginalIntent();
    }

    private void login() {
        // Invalid input only sets the field errors through validateInput. No request is sent,
        // loading stays off and the command stays enabled.
        if (validateInput()) {
            loading.set(true);
            // The command stays disabled until handleLoginError re-enables it. On completion only
            // the navigator is called, and loading and the command are left as they are.
            loginCommand.setEnabled(false);
            authRepository.registerCar(email.getText(), password.getText()).subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                    // Navigation happens on completion. onNext does nothing because the stream
                    // carries Void.
                    onLoginSucceeded();
                }

                @Override
                public void onError(Throwable e) {
                    handleLoginError(e);
                }

                @Override
                public void onNext(Void aVoid) {
                    //empty
                }
            });
        }

        // The tracker records the tap even when validation fails and no request is sent.
        getTracker().clickLoginLogin();
    }

    private void handleLoginError(Throwable e) {
        // Each nested failure of a CompositeException is handled in turn. The composite itself
        // is not shown.
        if (e instanceof CompositeException) {
            CompositeException error = (CompositeException) e;
            List<Throwable> exceptions = error.getExceptions();
            for (Throwable ex : exceptions) {
                // Example: a composite holding a connection failure and a credentials failure
                // shows two messages, and the form reset below runs twice.
                handleLoginError(ex);
            }
            return;
        }

        // Re-enables the command, shows the message, sets the error flag and clears the spinner in
        // one pass, so the form can be used again after any single failure.
        loginCommand.setEnabled(true);
        showLoginError(e);
        errorVisible.set(true);
        loading.set(false);
    }

    private void openRegistration() {
        // The value passed to the navigator is a localized string, so the opened link depends on
        // the current localization.
        navigator.openUrl(localization.getRegistrationLinkLabel());
        getTracker().clickLoginRegister();
    }

    private void openHelp() {
        navigator.openUrl(localization.getNeedHelpLinkLabel());
        getTracker().clickLoginContactSupport();
    }

    private void showLoginError(Throwable e) {
        Timber.e(e, "Login failed!");
        // The two known exception types are checked first. Any other throwable falls through to
        // the generic message and is logged a second time.
        if (e instanceof InvalidCredentialsException) {
            messenger.showMessage(localization.getInvalidCredentialsError());
        } else if (e instanceof ConnectionException) {
            messenger.showMessage(localization.getNoInternetConnectionText());
        } else {
            Timber.e(e, "Showing unexpected error when logging in");
            messenger.showMessage(localization.getUnexpectedErrorText());
        }
    }

    private void validateEmail() {
        Matcher emailMatcher = emailPattern.matcher(email.getText());

        // The literal text "test" passes even though it does not match the pattern. Any other
        // value must match in full, because matches() covers the whole string. A failing value
        // sets the localized error; a passing one clears it to null.
        emailValid = email.getText().equals("test") || emailMatcher.matches();
        if (emailValid) {
            emailError.set(null);
        } else {
            emailError.set(localization.getInvalidEmailError());
        }
    }

    private void validatePassword() {
        // The only rule is a minimum of 5 characters: "abcd" fails and "abcde" passes.
        passwordValid = password.getText().length() >= 5;
        if (passwordValid) {
            passwordError.set(null);
        } else {
            passwordError.set(localization.getPasswordMinLengthError());
        }
    }

    private boolean validateInput() {
        // Both validators run on every call, before the && is evaluated, so both fields show their
        // errors at the same time.
        validateEmail();
        validatePassword();

        return emailValid && passwordValid;
    }

    public void openForgotPassword() {
        // The forgot-password action opens contacts through the navigator and then logs the tap.
        navigator.openContacts();
        getTracker().clickLoginShowContact();
    }

    public void loadInitialValues() {
        // Overwrites anything the user typed with the localized demo username and password, then
        // shows an info message. No validation runs here; it waits for a focus change or a login
        // tap.
        email.setText(localization.getDemoAccessUsernameValue());
        password.setText(localization.getDemoAccessPasswordValue());

        messenger.showInfoMessage(localization.getLoginDemoUserInfo());
        getTracker().clickLoginDemoCredentials();
    }

    /**
     * Empty: text changes trigger nothing here. Validation is driven only by the focus listeners
     * and by login.
     */
    @Override
    public void onPropertyChanged(androidx.databinding.Observable observable) {

    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    /**
     * Layouts reach the forgot-password command through this subtitle getter, the help command
     * through the title getter and the register command through the sign-up getter.
     */
    public ActionState getSubtitleAction() {
        return forgotPasswordCommand;
    }

    public ActionState getTitleAction() {
        return helpCommand;
    }

    public ActionState getInitCommand() {
        return initCommand;
    }

    public ObservableField<String> getEmailError() {
        return emailError;
    }

    public ActionState getLoginAction() {
        return loginCommand;
    }

    public ObservableField<String> getInfoMessage() {
        return generalError;
    }

    public View.OnFocusChangeListener getEmailFieldFocusListener() {
        return emailFocusListener;
    }

    public View.OnFocusChangeListener getPasswordFieldFocusListener() {
        return passwordFocusListener;
    }

    public ObservableText getPasswordText() {
        return password;
    }

    public ObservableField<String> getPasswordError() {
        return passwordError;
    }

    public ActionState getSignUpAction() {
        return registerCommand;
    }

    public ObservableText getEmailText() {
        return email;
    }

    public ObservableBoolean getLoading() {
        return loading;
    }
}
