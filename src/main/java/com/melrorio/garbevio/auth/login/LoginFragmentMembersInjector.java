/*
 * Fills LoginFragment's injected view model field: injectMembers asks the provider for a
 * LoginViewModel and hands it to the static setter, which writes the field directly.
 */
package com.melrorio.garbevio.auth.login;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginFragmentMembersInjector implements MembersInjector<LoginFragment> {
    private final Provider<LoginViewModel> loginViewModelProvider;

    public LoginFragmentMembersInjector(Provider<LoginViewModel> loginViewModelProvider) {
        this.loginViewModelProvider = loginViewModelProvider;
    }

    @Override
    public void injectMembers(LoginFragment instance) {
        injectLoginViewModel(instance, loginViewModelProvider.get());
    }

    /**
     * This works because the class shares LoginFragment's package and can reach the protected
     * field.
     */
    public static void injectLoginViewModel(LoginFragment instance, LoginViewModel loginViewModel) {
        instance.loginViewModel = loginViewModel;
    }
}
