/*
 * Shows the login form: after injection it casts the base binding to LoginBinding, attaches the
 * injected LoginViewModel and wires the logo view to the view model's init command.
 */
package com.melrorio.garbevio.auth.login;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.LoginBinding;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment {

    @Inject
    protected LoginViewModel loginViewModel;

    @Override
    protected int getFragmentType() {
        return 22;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    public String getTitle() {
        // The title text comes from the localization object supplied by the base fragment.
        return localization.getLoginTitle();
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        // The cast holds only while fragment_login produces a LoginBinding; any other layout here
        // fails with a ClassCastException.
        LoginBinding loginBinding = (LoginBinding) this.binding;
        loginBinding.setLoginViewModel(loginViewModel);
        // The logo offers the demo account: a tap fills in its credentials.
        BindingAdapters.setAction(loginBinding.getRoot().findViewById(R.id.logo), loginViewModel.getInitCommand());
    }
}
