/*
 * Binds a LoginViewModel to the login screen's views and to an included loading overlay. It pushes
 * localized texts, error messages, action visibility, loading state and two-way text bindings into
 * those views. The long mDirtyFlags records what changed: bits 1 through 512 stand for the ten
 * observables read from the view model, 1024 for the view model itself and 2048 for a full
 * invalidation. Observable callbacks and setLoginViewModel only set bits and request a rebind.
 * executeBindings later takes and clears the mask, re-reads the view model, re-registers its
 * observables and updates only the views whose bits are set. The overlay binding is invalidated,
 * checked and executed together with this one.
 */
package com.melrorio.garbevio.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.auth.login.LoginViewModel;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.binding.ObservableText;
import com.melrorio.garbevio.localization.LocalizedStrings;

public class LoginBinding2 extends LoginBinding {
    /**
     * Describes where the layout includes other layouts; 17 is the size of the bindings array that
     * mapBindings fills, one slot per mapped view or included binding.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(17);

    /**
     * Maps plain view ids to bindings-array slots for views that are found by id rather than by a
     * binding tag.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // The view in slot 12 includes the loading_overlay layout, and its binding object is
        // stored in slot 13.
        INCLUDES.setIncludes(12, new String[]{"loading_overlay"}, new int[]{13}, new int[]{R.layout.loading_overlay});
        // Slots 14 to 16 carry no bound expressions; they are only handed to the superclass
        // constructor.
        VIEW_IDS.put(R.id.login_form, 14);
        VIEW_IDS.put(R.id.logo, 15);
        VIEW_IDS.put(R.id.link_section, 16);
    }

    private final FrameLayout rootFrame;

    private final ScrollView scrollView;

    /**
     * Container of the included overlay; its visibility follows the loading flag in
     * executeBindings.
     */
    private final FrameLayout loadingFrame;

    private final LoadingOverlayBinding loadingOverlay;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with 2048
     * alone.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root once and fills a 17-slot array; the private constructor then casts
     * each slot to its view type.
     */
    public LoginBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, INCLUDES, VIEW_IDS));
    }

    /**
     * The indices must match the slots mapBindings filled: 0 and 1 are the root frame and scroll
     * view, 12 and 13 the overlay container and binding, 14 to 16 the id-mapped views. The 11
     * passed to super is the number of local observable slots, ids 0 to 10, used by
     * updateRegistration.
     */
    private LoginBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
                , (TextView) bindings[11]
                , (Button) bindings[9]
                , (TextView) bindings[10]
                , (Button) bindings[8]
                , (ConstraintLayout) bindings[16]
                , (LinearLayout) bindings[14]
                , (ImageView) bindings[15]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (EditText) bindings[6]
                , (EditText) bindings[4]
        );
        // Clears the tag that mapBindings used to locate each bound view, so the tag is free again
        // after mapping.
        this.titleText.setTag(null);
        this.loginButton.setTag(null);
        this.subtitleText.setTag(null);
        this.signUpButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.loadingFrame = (FrameLayout) bindings[12];
        this.loadingFrame.setTag(null);
        // Slot 13 holds a binding object rather than a view, as set up by the includes table.
        this.loadingOverlay = (LoadingOverlayBinding) bindings[13];
        // Links the overlay binding to this one so that it follows this binding's lifecycle.
        setContainedBinding(this.loadingOverlay);
        this.errorText.setTag(null);
        this.infoText.setTag(null);
        this.hintText.setTag(null);
        this.footerText.setTag(null);
        this.emailField.setTag(null);
        this.passwordField.setTag(null);
        // Attaches this binding to the root view so the binding can be found again from that view.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings also applies the fixed font
        // families guarded by bit 2048.
        invalidateAll();
    }

    /**
     * Reports pending work when any dirty bit is set or when the overlay still has pending
     * bindings; the flags are read under the same lock that writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the mask with 2048; together with the view model bit 1024 it satisfies the 0xc00
     * masks, so every block in executeBindings runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2048;
        }
        // The overlay keeps its own flags, so it has to be invalidated separately.
        this.loadingOverlay.invalidateAll();
        requestRebind();
    }

    /**
     * Dispatches a change callback by the local id that was passed to updateRegistration. Each
     * handler sets that id's bit only for field id 0, a change of the whole observable. A true
     * result tells the superclass to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelProgress((ActionState) object, fieldId);
            case 1:
                return onChangeViewModelEmail((ObservableText) object, fieldId);
            case 2:
                return onChangeViewModelEmailField((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelPassword((ObservableText) object, fieldId);
            case 4:
                return onChangeViewModelBusy((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelPasswordField((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelEmailError((ActionState) object, fieldId);
            case 7:
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelButton((ActionState) object, fieldId);
            case 9:
                return onChangeViewModelLabel((ActionState) object, fieldId);
            case 10:
                return onChangeViewModel((LoginViewModel) object, fieldId);
        }
        // Unknown local ids cause no rebind.
        return false;
    }

    /**
     * Local id 0 is registered on the sign-up action. Bit 1 reruns the 0xc01 blocks, which set
     * signUpButton's visibility and the email field's editor action.
     */
    private boolean onChangeViewModelProgress(ActionState ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local id 1 is registered on the email text. Bit 2 rebinds emailField's text under mask
     * 0xc02.
     */
    private boolean onChangeViewModelEmail(ObservableText ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local id 2 is registered on the password error. Bit 4 refreshes hintText and the password
     * field's background under mask 0xc04.
     */
    private boolean onChangeViewModelEmailField(ObservableField<String> ViewModelEmailField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local id 3 is registered on the password text. Bit 8 rebinds passwordField's text under mask
     * 0xc08.
     */
    private boolean onChangeViewModelPassword(ObservableText ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local id 4 is registered on the loading flag. Bit 16 switches between the form and the
     * loading overlay under mask 0xc10.
     */
    private boolean onChangeViewModelBusy(ObservableBoolean ViewModelBusy, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local id 5 is registered on the info message. Bit 32 refreshes infoText under mask 0xc20.
     */
    private boolean onChangeViewModelPasswordField(ObservableField<String> ViewModelPasswordField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local id 6 is registered on the title action. Bit 64 refreshes titleText's visibility under
     * mask 0xc40.
     */
    private boolean onChangeViewModelEmailError(ActionState ViewModelEmailError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local id 7 is registered on the email error. Bit 128 refreshes footerText and the email
     * field's background under mask 0xc80.
     */
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local id 8 is registered on the subtitle action. Bit 256 refreshes subtitleText's visibility
     * under mask 0xd00.
     */
    private boolean onChangeViewModelButton(ActionState ViewModelButton, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local id 9 is registered on the login action. Bit 512 refreshes loginButton's visibility
     * under mask 0xe00.
     */
    private boolean onChangeViewModelLabel(ActionState ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local id 10 is the view model itself. Bit 1024 is part of every mask from 0xc01 to 0xe00, so
     * a whole-object change re-reads all of its observables.
     */
    private boolean onChangeViewModel(LoginViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts only variable id 175 and reports false for any other id, leaving the binding
     * untouched.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (175 == variableId) {
            setLoginViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Observes the new view model under local id 10 and sets bit 1024, so the next pass re-fetches
     * every observable from it. A null view model leads every getter in executeBindings to be
     * skipped.
     */
    @Override
    public void setLoginViewModel(LoginViewModel loginViewModel) {
        // Registering before storing the field drops the listener on any previous view model, so
        // its changes no longer mark this binding dirty.
        updateRegistration(10, loginViewModel);
        this.mLoginViewModel = loginViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        // Lets listeners observing this binding learn that its view model variable changed.
        notifyPropertyChanged(175);
        super.requestRebind();
    }

    /**
     * Computes new values only for the dirty groups and then applies them, so an unchanged group
     * leaves its views alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. Bits set by callbacks during this pass
        // therefore stay for the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LocalizedStrings viewModelLocalization = null;
        View.OnFocusChangeListener viewModelEmailFieldFocusListener = null;
        View.OnFocusChangeListener viewModelPasswordFieldFocusListener = null;
        String viewModelLocalizationPasswordFieldHint = null;
        String viewModelLocalizationLoginButtonText = null;
        String viewModelLocalizationErrorText = null;
        String viewModelLocalizationTitleText = null;
        String viewModelLocalizationSubtitleText = null;
        String viewModelLocalizationSignUpButtonText = null;
        String viewModelLocalizationEmailFieldHint = null;
        ActionState viewModelSignUpAction = null;
        ObservableText viewModelEmailText = null;
        String viewModelPasswordErrorGet = null;
        boolean viewModelPasswordErrorGetNotNull = false;
        Drawable passwordFieldBackground = null;
        ObservableText viewModelPasswordText = null;
        boolean viewModelLoadingGet = false;
        boolean viewModelLoadingGetNot = false;
        String viewModelInfoMessageGet = null;
        boolean viewModelInfoMessageGetNotNull = false;
        ActionState viewModelTitleAction = null;
        String viewModelEmailErrorGet = null;
        boolean viewModelEmailErrorGetNotNull = false;
        Drawable emailFieldBackground = null;
        ActionState viewModelSubtitleAction = null;
        ActionState viewModelLoginAction = null;

        // Read once, so every block uses the same view model even if the setter runs meanwhile.
        LoginViewModel viewModel = mLoginViewModel;
        // 0xfff covers all twelve bits; when it is zero, every local below keeps its null or false
        // default.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Localized texts and focus listeners come straight from the view model, so they are
            // refreshed only on bit 1024 or 2048, not on any observable change.
            if ((dirtyFlags & 0xc00L) != 0) {
                if (viewModel != null) {
                    viewModelLocalization = viewModel.getLocalization();
                    viewModelEmailFieldFocusListener = viewModel.getEmailFieldFocusListener();
                    viewModelPasswordFieldFocusListener = viewModel.getPasswordFieldFocusListener();
                }
                // With a null localization every string stays null, and the text setters below
                // receive null.
                if (viewModelLocalization != null) {
                    viewModelLocalizationPasswordFieldHint = viewModelLocalization.getPasswordLabel();
                    viewModelLocalizationLoginButtonText = viewModelLocalization.getLoginButton();
                    viewModelLocalizationErrorText = viewModelLocalization.getLoginMotivation();
                    viewModelLocalizationTitleText = viewModelLocalization.getNeedHelpLabel();
                    viewModelLocalizationSubtitleText = viewModelLocalization.getLoginContactsLabel();
                    viewModelLocalizationSignUpButtonText = viewModelLocalization.getSignUpButtonText();
                    viewModelLocalizationEmailFieldHint = viewModelLocalization.getLoginLabel();
                }
            }
            // Each observable block re-registers its slot even when the value is null, so a slot
            // no longer held by the view model stops triggering rebinds.
            if ((dirtyFlags & 0xc01L) != 0) {
                if (viewModel != null) {
                    viewModelSignUpAction = viewModel.getSignUpAction();
                }
                // For example, when only the sign-up action fires, the mask is 0x1: this block and
                // the 0xc01 apply block run, while the 0xc00 localization block stays skipped.
                updateRegistration(0, viewModelSignUpAction);
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                if (viewModel != null) {
                    viewModelEmailText = viewModel.getEmailText();
                }
                updateRegistration(1, viewModelEmailText);
            }
            // Reads the password error and chooses the hint visibility and the field background
            // from whether it is null.
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableField<String> viewModelPasswordError = null;
                if (viewModel != null) {
                    viewModelPasswordError = viewModel.getPasswordError();
                }
                updateRegistration(2, viewModelPasswordError);

                if (viewModelPasswordError != null) {
                    viewModelPasswordErrorGet = viewModelPasswordError.get();
                }

                // A non-null value counts as an error even if it is empty: "" shows hintText and
                // picks background_edittext_error.
                viewModelPasswordErrorGetNotNull = viewModelPasswordErrorGet != null;
                if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModelPasswordErrorGetNotNull) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                // Drawables are resolved against the field's own context so that its theme
                // applies.
                Context context = this.passwordField.getContext();
                if (viewModelPasswordErrorGetNotNull) {
                    passwordFieldBackground = AppCompatResources.getDrawable(context, R.drawable.background_edittext_error);
                } else {
                    passwordFieldBackground = AppCompatResources.getDrawable(context, R.drawable.background_edittext);
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                if (viewModel != null) {
                    viewModelPasswordText = viewModel.getPasswordText();
                }
                updateRegistration(3, viewModelPasswordText);
            }
            // A missing loading observable reads as false, so the form stays visible and the
            // overlay hidden.
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                updateRegistration(4, viewModelLoading);

                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                }
                // The negation drives the scroll view, so exactly one of the form and the overlay
                // is visible.
                viewModelLoadingGetNot = !viewModelLoadingGet;
            }
            // Same null-to-visibility rule as the password error, applied to infoText.
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableField<String> viewModelInfoMessage = null;
                if (viewModel != null) {
                    viewModelInfoMessage = viewModel.getInfoMessage();
                }
                updateRegistration(5, viewModelInfoMessage);

                if (viewModelInfoMessage != null) {
                    viewModelInfoMessageGet = viewModelInfoMessage.get();
                }

                viewModelInfoMessageGetNotNull = viewModelInfoMessageGet != null;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                if (viewModel != null) {
                    viewModelTitleAction = viewModel.getTitleAction();
                }
                updateRegistration(6, viewModelTitleAction);
            }
            // Mirrors the password error block for the email field: a non-null error shows
            // footerText and gives emailField the error background.
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<String> viewModelEmailError = null;
                if (viewModel != null) {
                    viewModelEmailError = viewModel.getEmailError();
                }
                updateRegistration(7, viewModelEmailError);

                if (viewModelEmailError != null) {
                    viewModelEmailErrorGet = viewModelEmailError.get();
                }

                viewModelEmailErrorGetNotNull = viewModelEmailErrorGet != null;
                if ((dirtyFlags & 0xc80L) != 0) {
                    if (viewModelEmailErrorGetNotNull) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                if (viewModelEmailErrorGetNotNull) {
                    emailFieldBackground = AppCompatResources.getDrawable(this.emailField.getContext(), R.drawable.background_edittext_error);
                } else {
                    emailFieldBackground = AppCompatResources.getDrawable(this.emailField.getContext(), R.drawable.background_edittext);
                }
            }
            // Mask 0xd00 is bit 256 plus bits 1024 and 2048; 0xe00 below uses bit 512 the same
            // way.
            if ((dirtyFlags & 0xd00L) != 0) {
                if (viewModel != null) {
                    viewModelSubtitleAction = viewModel.getSubtitleAction();
                }
                updateRegistration(8, viewModelSubtitleAction);
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                if (viewModel != null) {
                    viewModelLoginAction = viewModel.getLoginAction();
                }
                updateRegistration(9, viewModelLoginAction);
            }
        }

        // Applies localization-driven texts, hints and focus listeners, the same group computed
        // under 0xc00 above.
        if ((dirtyFlags & 0xc00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelLocalizationTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginButton, viewModelLocalizationLoginButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelLocalizationSubtitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signUpButton, viewModelLocalizationSignUpButtonText);
            this.loadingOverlay.setLocalization(viewModelLocalization);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, viewModelLocalizationErrorText);
            this.emailField.setHint(viewModelLocalizationEmailFieldHint);
            // The email field's IME action label reuses the sign-up button text.
            androidx.databinding.adapters.TextViewBindingAdapter.setImeActionLabel(this.emailField, viewModelLocalizationSignUpButtonText);
            this.emailField.setOnFocusChangeListener(viewModelEmailFieldFocusListener);
            this.passwordField.setHint(viewModelLocalizationPasswordFieldHint);
            this.passwordField.setOnFocusChangeListener(viewModelPasswordFieldFocusListener);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.titleText, viewModelTitleAction);
        }
        // Bit 2048 is set only by invalidateAll, so the fixed font families are applied on the
        // first pass and after later full invalidations only.
        if ((dirtyFlags & 0x800L) != 0) {
            BindingAdapters.setFontFamily(this.titleText, "bold");
            BindingAdapters.setFontFamily(this.loginButton, "bold");
            BindingAdapters.setFontFamily(this.subtitleText, "bold");
            BindingAdapters.setFontFamily(this.signUpButton, "bold");
            BindingAdapters.setFontFamily(this.errorText, "regular");
            BindingAdapters.setFontFamily(this.infoText, "regular");
            BindingAdapters.setFontFamily(this.hintText, "regular");
            BindingAdapters.setFontFamily(this.footerText, "regular");
            BindingAdapters.setFontFamily(this.emailField, "regular");
            BindingAdapters.setFontFamily(this.passwordField, "regular");
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.loginButton, viewModelLoginAction);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.subtitleText, viewModelSubtitleAction);
        }
        // The sign-up action both toggles the button and handles the email field's done action, so
        // both update together.
        if ((dirtyFlags & 0xc01L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.signUpButton, viewModelSignUpAction);
            // 6 = EditorInfo.IME_ACTION_DONE
            BindingAdapters.setEditorActionListener(this.emailField, viewModelSignUpAction, 6);
        }
        // When loading is true the form is hidden, the keyboard is dismissed and the overlay frame
        // is shown; false reverses this.
        if ((dirtyFlags & 0xc10L) != 0) {
            BindingAdapters.setVisibleOrGone(this.scrollView, viewModelLoadingGetNot);
            BindingAdapters.hideKeyboard(this.scrollView, viewModelLoadingGet);
            BindingAdapters.setVisibleOrGone(this.loadingFrame, viewModelLoadingGet);
        }
        // Text, visibility and background come from the same error value, so they cannot drift
        // apart.
        if ((dirtyFlags & 0xc04L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelPasswordErrorGet);
            BindingAdapters.setVisibleOrGone(this.hintText, viewModelPasswordErrorGetNotNull);
            ViewBindingAdapter.setBackground(this.passwordField, passwordFieldBackground);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, viewModelInfoMessageGet);
            BindingAdapters.setVisibleOrGone(this.infoText, viewModelInfoMessageGetNotNull);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelEmailErrorGet);
            BindingAdapters.setVisibleOrGone(this.footerText, viewModelEmailErrorGetNotNull);
            ViewBindingAdapter.setBackground(this.emailField, emailFieldBackground);
        }
        // The email and password text bindings are reapplied only when their own observable or the
        // view model changes.
        if ((dirtyFlags & 0xc02L) != 0) {
            BindingAdapters.setTextBinding(this.emailField, viewModelEmailText);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            BindingAdapters.setTextBinding(this.passwordField, viewModelPasswordText);
        }
        // Runs any pending overlay bindings after its localization has been set above.
        executeBindingsOn(this.loadingOverlay);
    }
}
