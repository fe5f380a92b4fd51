/*
 * Binds a profile form with two text inputs and an avatar image to a UserProfileViewModel. It uses
 * a dirty-bit scheme with five observable slots plus bit 0x20 for full invalidation.
 * firstNameInput's text is bound to the getEmailSetting observable and lastNameInput's to
 * getPushSetting, while their hints come from localized first- and last-name labels. The avatar's
 * visibility follows the navigate command, and its image is loaded from the photo Uri with a
 * fallback drawable.
 */
package com.melrorio.garbevio.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.binding.ObservableText;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.profile.user.UserProfileViewModel;

public class UserProfileBinding extends ProfileUserBinding {

    /**
     * With no includes and no id-only views, mapBindings locates all four slots by their tags
     * alone.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    /**
     * Pending-update bits, guarded by synchronized(this); invalidateAll in the constructor
     * replaces the initial -1 with 0x20.
     */
    private long mDirtyFlags = -1;

    public UserProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable field ids, matching cases 0–4 in onFieldChange.
        super(bindingComponent, root, 5
                , (EditText) bindings[2], (EditText) bindings[3], (ImageView) bindings[1]
        );
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is included in every mask tested in executeBindings, so this refreshes every
            // bound view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNameValue((ObservableText) object, fieldId);
            case 1:
                return onChangeLabel((ActionState) object, fieldId);
            case 2:
                // Unchecked cast; slot 2 is registered only with the value of getPhotoUri.
                return onChangePhotoUri((ObservableField<Uri>) object, fieldId);
            case 3:
                return onChangeUser((UserProfileViewModel) object, fieldId);
            case 4:
                return onChangeHintValue((ObservableText) object, fieldId);
        }
        return false;
    }

    /**
     * As in the other handlers, only fieldId 0 marks the slot dirty and requests a rebind.
     */
    private boolean onChangeNameValue(ObservableText NameValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLabel(ActionState Label, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhotoUri(ObservableField<Uri> PhotoUri, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 is in every view-model-derived mask, so a whole-object change rereads every getter.
     */
    private boolean onChangeUser(UserProfileViewModel User, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHintValue(ObservableText HintValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 226 matches the id passed to notifyPropertyChanged in setProfileViewModel; other ids
        // return false.
        if (226 == variableId) {
            setProfileViewModel((UserProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfileViewModel(UserProfileViewModel ProfileViewModel) {
        // Moves the slot-3 listener to the new view model, so the old one stops triggering
        // rebinds.
        updateRegistration(3, ProfileViewModel);
        this.profileViewModel = ProfileViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(226);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under one lock, so changes made during binding are kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ProfileViewModelLocalizationLastNameHint = null;
        ActionState ProfileViewModelLabel = null;
        ObservableText ProfileViewModelHintValue = null;
        String ProfileViewModelLocalizationFirstNameHint = null;
        UserProfileViewModel profileViewModel = this.profileViewModel;
        ObservableText ProfileViewModelNameValue = null;
        Uri ProfileViewModelPhotoUriGet = null;
        ObservableField<Uri> ProfileViewModelPhotoUri = null;

        // 0x3f covers all six bits; with none set, the view model is not read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x28 = constant | view model; the localization object is not registered, so only
            // those two bits refresh the hints.
            if ((dirtyFlags & 0x28L) != 0) {
                LocalizedStrings profileViewModelLocalization = null;

                if (profileViewModel != null) {
                    profileViewModelLocalization = profileViewModel.getLocalization();
                }

                if (profileViewModelLocalization != null) {
                    ProfileViewModelLocalizationLastNameHint = profileViewModelLocalization.getLastNameLabel();
                    ProfileViewModelLocalizationFirstNameHint = profileViewModelLocalization.getFirstNameLabel();
                }
            }
            // 0x29 adds slot 0. For example, dirtyFlags 0x1 passes here and at the lastNameInput
            // update but skips the hint, font, photo and label blocks.
            if ((dirtyFlags & 0x29L) != 0) {

                if (profileViewModel != null) {
                    ProfileViewModelNameValue = profileViewModel.getPushSetting();
                }
                // Re-registering even with a null value detaches the observable from any earlier
                // view model.
                updateRegistration(0, ProfileViewModelNameValue);
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                if (profileViewModel != null) {
                    ProfileViewModelLabel = profileViewModel.getNavigateCommand();
                }
                updateRegistration(1, ProfileViewModelLabel);
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                if (profileViewModel != null) {
                    ProfileViewModelPhotoUri = profileViewModel.getPhotoUri();
                }
                updateRegistration(2, ProfileViewModelPhotoUri);

                // A missing observable or an unset value passes a null Uri on to loadImage.
                if (ProfileViewModelPhotoUri != null) {
                    ProfileViewModelPhotoUriGet = ProfileViewModelPhotoUri.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (profileViewModel != null) {
                    ProfileViewModelHintValue = profileViewModel.getEmailSetting();
                }
                updateRegistration(4, ProfileViewModelHintValue);
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.firstNameInput.setHint(ProfileViewModelLocalizationFirstNameHint);
            this.lastNameInput.setHint(ProfileViewModelLocalizationLastNameHint);
        }
        // Fonts are set only on full invalidation, since they use no view-model data.
        if ((dirtyFlags & 0x20L) != 0) {

            BindingAdapters.setFontFamily(this.firstNameInput, "bold");
            BindingAdapters.setFontFamily(this.lastNameInput, "bold");
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // firstNameInput is bound to the observable from getEmailSetting (slot 4, mask 0x38).
            BindingAdapters.setTextBinding(this.firstNameInput, ProfileViewModelHintValue);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // lastNameInput is bound to the observable from getPushSetting (slot 0, mask 0x29).
            BindingAdapters.setTextBinding(this.lastNameInput, ProfileViewModelNameValue);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // Avatar visibility follows the navigate ActionState in slot 1.
            BindingAdapters.setActionVisibleOrGone(this.avatarImage, ProfileViewModelLabel);
        }
        // Runs on a photo change (0x4), a new view model (0x8) or a full invalidate (0x20),
        // rereading the Uri each time.
        if ((dirtyFlags & 0x2cL) != 0) {
            ImageView view = this.avatarImage;

            // The fallback drawable is resolved through AppCompatResources from the avatar view's
            // own context on every run of this block.
            BindingAdapters.loadImage(view, ProfileViewModelPhotoUriGet,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_user_36dp));
        }
    }

    /**
     * flag mapping
     * flag 0 (0x1L): profileViewModel.nameValue
     * flag 1 (0x2L): profileViewModel.label
     * flag 2 (0x4L): profileViewModel.photoUri
     * flag 3 (0x8L): profileViewModel
     * flag 4 (0x10L): profileViewModel.hintValue
     * flag 5 (0x20L): null
     * flag mapping end*/
}
