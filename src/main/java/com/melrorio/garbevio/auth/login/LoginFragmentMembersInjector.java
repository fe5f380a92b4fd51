package com.melrorio.garbevio.auth.login;

import dagger.MembersInjector;

public final class LoginFragmentMembersInjector implements MembersInjector<LoginFragment> {
    /**
     * Writes the field directly, so loginViewModel must stay non-private and reachable from this
     * package.
     */
    public static void injectLoginViewModel(LoginFragment instance, LoginViewModel loginViewModel) {
        instance.loginViewModel = loginViewModel;
    }
}
