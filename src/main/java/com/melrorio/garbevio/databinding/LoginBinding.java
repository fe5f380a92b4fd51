/*
 * Declares the binding for a login layout: email and password EditTexts, login and sign-up Buttons
 * and six TextViews, with a LoginViewModel slot. A subclass resolves the views from the inflated
 * layout, passes them to the protected constructor, which keeps them as public fields, and
 * implements setLoginViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.auth.login.LoginViewModel;

public abstract class LoginBinding extends ViewDataBinding {

    public final TextView titleText;
    public final Button loginButton;
    public final TextView subtitleText;
    public final Button signUpButton;
    public final TextView errorText;
    public final TextView infoText;
    public final TextView hintText;
    public final TextView footerText;
    public final EditText emailField;
    public final EditText passwordField;
    // variables
    protected LoginViewModel mLoginViewModel;

    /**
     * Seven TextView parameters and two EditTexts share their types, so the order must match the
     * subclass call exactly; a swap would compile and put, say, the password field behind
     * emailField.
     */
    protected LoginBinding(Object _bindingComponent,
                               View _root,
                               int _localFieldCount,
                               TextView _titleText,
                               Button _loginButton,
                               TextView _subtitleText,
                               Button _signUpButton,
                               ConstraintLayout _rootLayout,
                               LinearLayout _formLayout,
                               ImageView _logo,
                               TextView _errorText,
                               TextView _infoText,
                               TextView _hintText,
                               TextView _footerText,
                               EditText _emailField,
                               EditText _passwordField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = _titleText;
        this.loginButton = _loginButton;
        this.subtitleText = _subtitleText;
        this.signUpButton = _signUpButton;
        this.errorText = _errorText;
        this.infoText = _infoText;
        this.hintText = _hintText;
        this.footerText = _footerText;
        this.emailField = _emailField;
        this.passwordField = _passwordField;
    }

    public abstract void setLoginViewModel(LoginViewModel LoginViewModel);

}
