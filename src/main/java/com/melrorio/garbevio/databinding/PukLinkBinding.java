/*
 * Binds a PUK entry screen to a PukViewModel, covering localized texts, action visibility, the
 * loading state and the PUK input text. Observables read from the view model are registered under
 * local field ids 0–7. A change to one of them sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose masks match.
 * An included loading-overlay binding is invalidated, checked for pending work and executed
 * together with this one.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.auth.puk.PukViewModel;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.binding.ObservableText;
import com.melrorio.garbevio.localization.LocalizedStrings;

public class PukLinkBinding extends PukBinding {

    /**
     * Fourteen view slots; slot 1 (contentFrame) holds an included loading_overlay layout whose
     * binding is placed at slot 12.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout overlayFrame;
    private final FrameLayout contentFrame;
    private final LoadingOverlayBinding loadingOverlay;
    private final TextView titleText3;
    private final ScrollView linkScroll;
    private final TextView subtitleText2;
    /**
     * Bit set of pending updates, read and written only under synchronized(this); it starts at -1
     * (all bits), but the constructor's invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes.setIncludes(1, new String[]{"loading_overlay"}, new int[]{12}, new int[]{R.layout.loading_overlay});
        sViewsWithIds = new SparseIntArray();
        // link_section is found by its id rather than by a tag and fills slot 13, which is handed
        // to the superclass as a LinearLayout.
        sViewsWithIds.put(R.id.link_section, 13);
    }

    public PukLinkBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a 14-slot array that the private
        // constructor casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private PukLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of local observable field ids, matching cases 0–7 in onFieldChange; the
        // argument order must match the superclass constructor, or a cast fails with
        // ClassCastException.
        super(bindingComponent, root, 8
                , (Button) bindings[6], (TextView) bindings[8], (TextView) bindings[10], (LinearLayout) bindings[13], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[7], (EditText) bindings[5]
        );
        // Clears the tags that mapBindings used to locate each bound view.
        this.submitButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.overlayFrame = (FrameLayout) bindings[0];
        this.overlayFrame.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.loadingOverlay = (LoadingOverlayBinding) bindings[12];
        // Registers the included overlay binding as a child of this one.
        setContainedBinding(loadingOverlay);
        this.titleText3 = (TextView) bindings[11];
        this.titleText3.setTag(null);
        this.linkScroll = (ScrollView) bindings[2];
        this.linkScroll.setTag(null);
        this.subtitleText2 = (TextView) bindings[9];
        this.subtitleText2.setTag(null);
        this.infoText.setTag(null);
        this.errorText.setTag(null);
        this.footerText.setTag(null);
        this.pukInput.setTag(null);
        setRootTag(root);
        // Sets only the constant bit 0x100 and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, yet every mask tested in executeBindings includes 0x100, so
            // a full invalidate still refreshes every bound view.
            mDirtyFlags = 0x100L;
        }
        // The overlay is invalidated too, so it rebinds in the same pass that executeBindingsOn
        // triggers.
        loadingOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included overlay also counts, even when this binding's own flags are
        // clear.
        if (loadingOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; an unknown slot returns false and
        // schedules no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeButtonLabel((ActionState) object, fieldId);
            case 2:
                return onChangeTitleLabel((ActionState) object, fieldId);
            case 3:
                return onChangeHintLabel((ActionState) object, fieldId);
            case 4:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeValue((ObservableText) object, fieldId);
            case 6:
                return onChangeSubtitleLabel((ActionState) object, fieldId);
            case 7:
                return onChangePuk((PukViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Each onChange handler sets its slot's bit and returns true only for fieldId 0; any other
     * property id returns false and leaves the flags untouched.
     */
    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonLabel(ActionState ButtonLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleLabel(ActionState TitleLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHintLabel(ActionState HintLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValue(ObservableText Value, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitleLabel(ActionState SubtitleLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 is in every view-model-derived mask, so a whole-object change of the view model
     * rereads all of its getters.
     */
    private boolean onChangePuk(PukViewModel Puk, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 228 is the same id that setPukViewModel passes to notifyPropertyChanged; any other id
        // returns false and changes nothing.
        if (228 == variableId) {
            setPukViewModel((PukViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPukViewModel(PukViewModel PukViewModel) {
        // Replaces the earlier registration in slot 7, so a previous view model no longer triggers
        // onChangePuk.
        updateRegistration(7, PukViewModel);
        this.pukViewModel = PukViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(228);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under one lock means a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PukViewModel pukViewModel = this.pukViewModel;
        ObservableBoolean PukViewModelVisible = null;
        boolean PukViewModelVisibleGet = false;
        ActionState PukViewModelButtonLabel = null;
        ActionState PukViewModelTitleLabel = null;
        ActionState PukViewModelHintLabel = null;
        ObservableBoolean PukViewModelLoading = null;
        boolean PukViewModelLoadingGet = false;
        boolean PukViewModelLoadingGetInverse = false;
        ObservableText PukViewModelValue = null;
        LocalizedStrings pukViewModelLocalization = null;
        String PukViewModelLocalizationInfoText = null;
        String PukViewModelLocalizationTitleLabel = null;
        String PukViewModelLocalizationInputHint = null;
        String PukViewModelLocalizationHintLabel = null;
        String PukViewModelLocalizationFooterText = null;
        String PukViewModelLocalizationErrorText = null;
        String PukViewModelLocalizationButtonLabel = null;
        String PukViewModelLocalizationSubtitleLabel = null;
        ActionState PukViewModelSubtitleLabel = null;

        // 0x1ff spans all nine bits; when none is set, the view model is not read at all.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 = constant | view model | invalid-PUK observable. If only loading changed
            // (dirtyFlags 0x10), this block and the infoText update at the end are both skipped.
            if ((dirtyFlags & 0x181L) != 0) {

                if (pukViewModel != null) {
                    PukViewModelVisible = pukViewModel.getInvalidPuk();
                }
                // Runs even when the observable is null, so an observable from an earlier view
                // model stops triggering slot 0.
                updateRegistration(0, PukViewModelVisible);


                // A null observable leaves the value false, so infoText is hidden.
                if (PukViewModelVisible != null) {
                    PukViewModelVisibleGet = PukViewModelVisible.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                if (pukViewModel != null) {
                    PukViewModelButtonLabel = pukViewModel.getSubmitCommand();
                }
                updateRegistration(1, PukViewModelButtonLabel);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                if (pukViewModel != null) {
                    PukViewModelTitleLabel = pukViewModel.getCancelCommand();
                }
                updateRegistration(2, PukViewModelTitleLabel);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                if (pukViewModel != null) {
                    PukViewModelHintLabel = pukViewModel.getResendCommand();
                }
                updateRegistration(3, PukViewModelHintLabel);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                if (pukViewModel != null) {
                    PukViewModelLoading = pukViewModel.getLoading();
                }
                updateRegistration(4, PukViewModelLoading);

                if (PukViewModelLoading != null) {
                    PukViewModelLoadingGet = PukViewModelLoading.get();
                }


                // The inverse drives linkScroll visibility and input focus, while the plain value
                // drives contentFrame and keyboard hiding.
                PukViewModelLoadingGetInverse = !PukViewModelLoadingGet;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (pukViewModel != null) {
                    PukViewModelValue = pukViewModel.getPuk();
                }
                updateRegistration(5, PukViewModelValue);
            }
            // Localization is read only when the view model or the full-invalidate bit changes;
            // LocalizedStrings itself is not registered, so changes inside it trigger no rebind.
            if ((dirtyFlags & 0x180L) != 0) {

                if (pukViewModel != null) {
                    pukViewModelLocalization = pukViewModel.getLocalization();
                }

                // A null LocalizedStrings leaves every string null, and the views then receive
                // null text and a null hint.
                if (pukViewModelLocalization != null) {
                    PukViewModelLocalizationInfoText = pukViewModelLocalization.getPairingPukHint();
                    PukViewModelLocalizationTitleLabel = pukViewModelLocalization.getPairingLogOutButton();
                    PukViewModelLocalizationInputHint = pukViewModelLocalization.getPairingPukLabel();
                    PukViewModelLocalizationHintLabel = pukViewModelLocalization.getSmsRepeatButton();
                    PukViewModelLocalizationFooterText = pukViewModelLocalization.getSmsNotReceivedLabel();
                    PukViewModelLocalizationErrorText = pukViewModelLocalization.getInvalidPukError();
                    PukViewModelLocalizationButtonLabel = pukViewModelLocalization.getPairingNextButton();
                    PukViewModelLocalizationSubtitleLabel = pukViewModelLocalization.getPairingContactsButton();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                if (pukViewModel != null) {
                    PukViewModelSubtitleLabel = pukViewModel.getHelpCommand();
                }
                updateRegistration(6, PukViewModelSubtitleLabel);
            }
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // submitButton gets the pairing-next label, titleText the contacts label, titleText3
            // the log-out label, subtitleText2 the SMS-repeat label, infoText the invalid-PUK
            // error, errorText the PUK hint, footerText the SMS-not-received label and the input
            // hint the PUK label.
            TextViewBindingAdapter.setText(this.submitButton, PukViewModelLocalizationButtonLabel);
            TextViewBindingAdapter.setText(this.titleText, PukViewModelLocalizationSubtitleLabel);
            this.loadingOverlay.setLocalization(pukViewModelLocalization);
            TextViewBindingAdapter.setText(this.titleText3, PukViewModelLocalizationTitleLabel);
            TextViewBindingAdapter.setText(this.subtitleText2, PukViewModelLocalizationHintLabel);
            TextViewBindingAdapter.setText(this.infoText, PukViewModelLocalizationErrorText);
            TextViewBindingAdapter.setText(this.errorText, PukViewModelLocalizationInfoText);
            TextViewBindingAdapter.setText(this.footerText, PukViewModelLocalizationFooterText);
            this.pukInput.setHint(PukViewModelLocalizationInputHint);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The submit ActionState controls both the button's visibility and the IME_ACTION_DONE
            // handling on the PUK input.
            BindingAdapters.setActionVisibleOrGone(this.submitButton, PukViewModelButtonLabel);
            BindingAdapters.setEditorActionListener(this.pukInput, PukViewModelButtonLabel,
                    EditorInfo.IME_ACTION_DONE);
        }
        // Fonts depend on no view-model data and are applied only on a full invalidate.
        if ((dirtyFlags & 0x100L) != 0) {

            BindingAdapters.setFontFamily(this.submitButton, "bold");
            BindingAdapters.setFontFamily(this.titleText, "bold");
            BindingAdapters.setFontFamily(this.subtitleText, "bold");
            BindingAdapters.setFontFamily(this.titleText3, "bold");
            BindingAdapters.setFontFamily(this.subtitleText2, "bold");
            BindingAdapters.setFontFamily(this.infoText, "bold");
            BindingAdapters.setFontFamily(this.errorText, "regular");
            BindingAdapters.setFontFamily(this.footerText, "regular");
            BindingAdapters.setFontFamily(this.pukInput, "regular");
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // titleText visibility follows the help command.
            BindingAdapters.setActionVisibleOrGone(this.titleText, PukViewModelSubtitleLabel);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // With loading true, contentFrame (hosting the overlay) is shown, linkScroll is hidden
            // and the keyboard is hidden. With loading false, the scroll view returns and the PUK
            // input requests focus with the keyboard.
            BindingAdapters.setVisibleOrGone(this.contentFrame, PukViewModelLoadingGet);
            BindingAdapters.setVisibleOrGone(this.linkScroll, PukViewModelLoadingGetInverse);
            BindingAdapters.hideKeyboard(this.linkScroll, PukViewModelLoadingGet);
            BindingAdapters.requestFocusWithKeyboard(this.pukInput, PukViewModelLoadingGetInverse);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            BindingAdapters.setActionVisibleOrGone(this.titleText3, PukViewModelTitleLabel);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            BindingAdapters.setActionVisibleOrGone(this.subtitleText2, PukViewModelHintLabel);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // infoText is shown only while the invalid-PUK observable is true.
            BindingAdapters.setVisibleOrGone(this.infoText, PukViewModelVisibleGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            BindingAdapters.setTextBinding(this.pukInput, PukViewModelValue);
        }
        // Runs last, so the overlay's bindings see the localization set on it earlier in this
        // pass.
        executeBindingsOn(this.loadingOverlay);
    }

    /**
     * flag mapping
     * flag 0 (0x1L): pukViewModel.visible
     * flag 1 (0x2L): pukViewModel.buttonLabel
     * flag 2 (0x4L): pukViewModel.titleLabel
     * flag 3 (0x8L): pukViewModel.hintLabel
     * flag 4 (0x10L): pukViewModel.loading
     * flag 5 (0x20L): pukViewModel.value
     * flag 6 (0x40L): pukViewModel.subtitleLabel
     * flag 7 (0x80L): pukViewModel
     * flag 8 (0x100L): null
     * flag mapping end*/
}
