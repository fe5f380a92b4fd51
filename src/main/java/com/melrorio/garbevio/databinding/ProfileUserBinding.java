/*
 * Abstract binding for a user profile layout with two EditText inputs and an ImageView, plus a
 * UserProfileViewModel slot that a subclass fills through setProfileViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorio.garbevio.profile.user.UserProfileViewModel;

public abstract class ProfileUserBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.EditText firstNameInput;
    @NonNull
    public final android.widget.EditText lastNameInput;
    @NonNull
    public final android.widget.ImageView avatarImage;

    // bindings
    protected UserProfileViewModel profileViewModel;

    protected ProfileUserBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.EditText firstNameInput
        , @NonNull android.widget.EditText lastNameInput
        , @NonNull android.widget.ImageView profilePicture
        ) {
        super(bindingComponent, root, localFieldCount);
        // Arguments are kept by position, and the profilePicture argument is stored as
        // avatarImage. All three references are final, so the views cannot be swapped after
        // construction.
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.avatarImage = profilePicture;
    }
    public abstract void setProfileViewModel(@Nullable UserProfileViewModel ProfileViewModel);

}
