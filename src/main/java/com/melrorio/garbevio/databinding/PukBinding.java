/*
 * Abstract binding for the PUK entry layout: a submit button, five text views and an EditText,
 * with a PukViewModel slot that a subclass fills through setPukViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorio.garbevio.auth.puk.PukViewModel;

public abstract class PukBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView infoText;
    @NonNull
    public final android.widget.TextView errorText;
    @NonNull
    public final android.widget.TextView footerText;
    @NonNull
    public final android.widget.EditText pukInput;

    // bindings
    protected PukViewModel pukViewModel;

    protected PukBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.Button confirmButton
        , @NonNull android.widget.TextView titleView
        , @NonNull android.widget.TextView subtitleView
        , @NonNull android.widget.LinearLayout content
        , @NonNull android.widget.TextView messageView
        , @NonNull android.widget.TextView resendButton
        , @NonNull android.widget.TextView countdownView
        , @NonNull android.widget.EditText pukInput
        ) {
        super(bindingComponent, root, localFieldCount);
        // Fields are paired with arguments by position, and most names differ: confirmButton
        // becomes submitButton, titleView titleText, subtitleView subtitleText, messageView
        // infoText, resendButton errorText and countdownView footerText. Callers must therefore
        // pass views in exactly this order.
        this.submitButton = confirmButton;
        this.titleText = titleView;
        this.subtitleText = subtitleView;
        this.infoText = messageView;
        this.errorText = resendButton;
        this.footerText = countdownView;
        this.pukInput = pukInput;
    }
    public abstract void setPukViewModel(@Nullable PukViewModel PukViewModel);

}
