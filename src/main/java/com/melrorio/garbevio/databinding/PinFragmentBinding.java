/*
 * Binds a PIN creation screen's views to a CreatePinViewModel and keeps them in step with its
 * observable state. Each observed object has a slot number and a bit in mDirtyFlags. Change
 * callbacks only set bits and ask for a rebind; executeBindings later takes all pending bits at
 * once, re-reads just the view-model values whose masks match, and pushes them into the views. Bit
 * 0x800000 means "everything", bit 0x1000 means the view model as a whole, and bits 0x10000 to
 * 0x400000 mean single view-model properties. A nested loading-overlay binding is invalidated,
 * given its localization and executed together with this one.
 */
package com.melrorio.garbevio.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.BR;
import com.melrorio.garbevio.auth.pin.CreatePinViewModel;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.binding.ObservableText;
import com.melrorio.garbevio.binding.ObservableToggle;
import com.melrorio.garbevio.localization.LocalizedStrings;

public class PinFragmentBinding extends PinBinding {

    /**
     * Include table for 24 bound views: the view at index 1 hosts the loading_overlay layout,
     * whose binding is placed at index 23 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so no views are looked up by id; every view is taken from its index in the bindings
     * array built by mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout overlayFrame;
    @NonNull
    private final FrameLayout progressFrame;
    /**
     * Nested binding for the included overlay; its pending state, invalidation and execution are
     * all forwarded from this binding.
     */
    @NonNull
    private final LoadingOverlayBinding loadingOverlay;
    @NonNull
    private final LinearLayout pinPanel;
    @NonNull
    private final TextView descriptionText;
    @NonNull
    private final View divider;
    @NonNull
    private final ScrollView scrollContainer;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final LinearLayout footerPanel;
    /**
     * Bits 0 to 15 match observable slots 0 to 15, 0x10000 to 0x400000 mark single view-model
     * properties, and 0x800000 is the full rebind. Starts as all ones until the constructor's
     * invalidateAll replaces it with 0x800000.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, new String[] {"loading_overlay"}, new int[] {23}, new int[] {com.melrorio.garbevio.R.layout.loading_overlay});
        sViewsWithIds = null;
    }

    public PinFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the view tree once and returns the 24 views and nested bindings in
        // index order, which the private constructor then casts by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private PinFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 16 passed to the superclass is the number of observable slots, matching cases 0 to
        // 15 in onFieldChange; the array indexes must match the layout's binding tags.
        super(bindingComponent, root, 16
            , (Button) bindings[21]
            , (Button) bindings[19]
            , (Button) bindings[10]
            , (Button) bindings[20]
            , (com.melrorio.garbevio.common.view.RestrictedSwitch) bindings[13]
            , (com.melrorio.garbevio.common.view.RestrictedSwitch) bindings[16]
            , (com.melrorio.garbevio.common.view.RestrictedSwitch) bindings[15]
            , (com.melrorio.garbevio.common.view.RestrictedSwitch) bindings[14]
            , (com.melrorio.garbevio.common.view.RestrictedSwitch) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
        );
        // Clearing the tags releases the binding markers that mapBindings used to find these
        // views.
        button1.setTag(null);
        button2.setTag(null);
        button3.setTag(null);
        button4.setTag(null);
        switch1.setTag(null);
        switch2.setTag(null);
        switch3.setTag(null);
        switch4.setTag(null);
        switch5.setTag(null);
        overlayFrame = (FrameLayout)bindings[0]; this.overlayFrame.setTag(null);
        progressFrame = (FrameLayout)bindings[1]; this.progressFrame.setTag(null);
        // Registering the overlay as a contained binding ties its lifecycle to this one.
        loadingOverlay = (LoadingOverlayBinding)bindings[23]; setContainedBinding(this.loadingOverlay);
        pinPanel = (LinearLayout)bindings[11]; this.pinPanel.setTag(null);
        descriptionText = (TextView)bindings[12]; this.descriptionText.setTag(null);
        divider = (View)bindings[17]; this.divider.setTag(null);
        scrollContainer = (ScrollView)bindings[2]; scrollContainer.setTag(null);
        subtitleText= (TextView)bindings[22]; subtitleText.setTag(null);
        footerPanel = (LinearLayout)bindings[3]; footerPanel.setTag(null);
        text1.setTag(null);
        text2.setTag(null);
        text3.setTag(null);
        text4.setTag(null);
        input1.setTag(null);
        input2.setTag(null);
        // Attaching the binding to the root view lets the binding be found again from that view.
        setRootTag(root);
        // Schedules the first full bind, so views are filled before any observable has fired.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock only guards mDirtyFlags; the overlay is asked outside it because it keeps
            // its own flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because every 24-bit mask tested in
                // executeBindings includes 0x800000, so all blocks run regardless of other bits.
                mDirtyFlags = 0x800000L;
        }
        // The overlay is invalidated too; otherwise it would keep its previous state until its own
        // inputs change.
        loadingOverlay.invalidateAll()
;
        // Only schedules the rebind; views change when executeBindings runs, not here.
        requestRebind();
    }
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 74 is the same id setPin notifies; any other id returns false, telling the caller this
        // layout has no such variable.
        if (74 == variableId) {
            setPin((CreatePinViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot number given to updateRegistration for that object. A true
        // return makes the base class request a rebind, and false leaves the views alone.
        switch (localFieldId) {
            case 0 :
                return onChangeFieldState((com.melrorio.garbevio.binding.ActionState) object, fieldId);
            case 1 :
                return onChangeTitleState((com.melrorio.garbevio.binding.ObservableText) object, fieldId);
            case 2 :
                return onChangeCounterState((com.melrorio.garbevio.binding.ActionState) object, fieldId);
            case 3 :
                return onChangeStatusState((com.melrorio.garbevio.binding.ObservableToggle) object, fieldId);
            case 4 :
                return onChangeErrorText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeMessageText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeRowState((com.melrorio.garbevio.binding.ActionState) object, fieldId);
            case 7 :
                return onChangeKeyState((com.melrorio.garbevio.binding.ObservableToggle) object, fieldId);
            case 8 :
                return onChangeFlagState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeDigitState((com.melrorio.garbevio.binding.ObservableToggle) object, fieldId);
            case 10 :
                return onChangeLinkState((com.melrorio.garbevio.binding.ActionState) object, fieldId);
            case 11 :
                return onChangeButtonState((com.melrorio.garbevio.binding.ObservableToggle) object, fieldId);
            case 12 :
                return onChangeViewModel((CreatePinViewModel) object, fieldId);
            case 13 :
                return onChangeHintState((com.melrorio.garbevio.binding.ObservableText) object, fieldId);
            case 14 :
                return onChangeLabelState((com.melrorio.garbevio.binding.ObservableToggle) object, fieldId);
            case 15 :
                return onChangeLoadingFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, the save command: a whole-object change (BR._all) marks bit 0x1, which mask 0x801001
     * reads to rebind button3 and input2's editor action. Any other property id returns false and
     * triggers nothing.
     */
    private boolean onChangeFieldState(final com.melrorio.garbevio.binding.ActionState ImsiState, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, the confirm-PIN text: bit 0x2 feeds mask 0x801002, which re-binds input2's text.
     */
    private boolean onChangeTitleState(final com.melrorio.garbevio.binding.ObservableText titleState, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, the skip-PIN command: bit 0x4 feeds mask 0x801004 for button2's action.
     */
    private boolean onChangeCounterState(final com.melrorio.garbevio.binding.ActionState counterState, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, the statistics setting: bit 0x8 feeds mask 0x801008 for switch5's checked state.
     */
    private boolean onChangeStatusState(final com.melrorio.garbevio.binding.ObservableToggle switch3State, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, the PIN error: bit 0x10 feeds mask 0x801010, which refreshes text1, its visibility
     * and input1's background together.
     */
    private boolean onChangeErrorText(final androidx.databinding.ObservableField<java.lang.String> errorText, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, the confirm error: bit 0x20 feeds mask 0x801020 for text4, its visibility and
     * input2's background.
     */
    private boolean onChangeMessageText(final androidx.databinding.ObservableField<java.lang.String> messageText, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, the cancel command: bit 0x40 feeds mask 0x801040 for button1's action.
     */
    private boolean onChangeRowState(final com.melrorio.garbevio.binding.ActionState rowState, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, the auto-lock setting: bit 0x80 feeds mask 0x801080 for switch3's checked state.
     */
    private boolean onChangeKeyState(final com.melrorio.garbevio.binding.ObservableToggle switch4State, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, the ready flag: bit 0x100 feeds mask 0x801100, which shows or hides both switch5 and
     * the divider.
     */
    private boolean onChangeFlagState(final androidx.databinding.ObservableBoolean KeyState, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, the fingerprint setting: bit 0x200 feeds mask 0x801200 for switch1.
     */
    private boolean onChangeDigitState(final com.melrorio.garbevio.binding.ObservableToggle switch2State, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, the skip command: bit 0x400 feeds mask 0x801400 for button4's action.
     */
    private boolean onChangeLinkState(final com.melrorio.garbevio.binding.ActionState linkState, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, the keep-signed-in setting: bit 0x800 feeds mask 0x801800 for switch2.
     */
    private boolean onChangeButtonState(final com.melrorio.garbevio.binding.ObservableToggle switch1State, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 is the view model itself. A whole-object change sets 0x1000, which every view-model
     * mask contains, so every value is re-read. A single-property id sets one narrower bit
     * instead, so only the views under that bit's mask are refreshed.
     */
    private boolean onChangeViewModel(final CreatePinViewModel viewModel, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Bit 0x10000 is tested only by mask 0x811000, which re-reads isNotProcessing and toggles
        // pinPanel, footerPanel and input1's focus.
        if (fieldId == 251) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // Bit 0x20000 falls under mask 0x821000: unlock mode is re-read and both input hints are
        // chosen again.
        if (fieldId == 220) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // Bit 0x40000 falls under mask 0x841000 and only updates button3's visibility from
        // isSaveAllowed.
        if (fieldId == 242) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // Bit 0x80000 falls under mask 0x881000, which re-reads isProcessing and sets the enabled
        // state of all five switches.
        if (fieldId == 279) {
            synchronized (this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        // Bit 0x100000 falls under mask 0x901000 for button2's visibility.
        if (fieldId == 73) {
            synchronized (this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        // Bit 0x200000 falls under mask 0xa01000 for button4's visibility.
        if (fieldId == 256) {
            synchronized (this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        // Bit 0x400000 falls under mask 0xc01000 for button1's visibility.
        if (fieldId == 57) {
            synchronized (this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, the PIN field text: bit 0x2000 feeds mask 0x803000 for input1's text.
     */
    private boolean onChangeHintState(final com.melrorio.garbevio.binding.ObservableText hintState, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, the diagnostics setting: bit 0x4000 feeds mask 0x805000 for switch4.
     */
    private boolean onChangeLabelState(final com.melrorio.garbevio.binding.ObservableToggle switch5State, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, the saving flag: bit 0x8000 feeds mask 0x809000, which swaps the progress frame and
     * the scroll container.
     */
    private boolean onChangeLoadingFlag(final androidx.databinding.ObservableBoolean ImsiState, final int fieldId) {
        if (fieldId == com.melrorio.garbevio.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPin(@Nullable final CreatePinViewModel Pin) {
        // Moves the slot-12 listener from any earlier view model to this one, or drops it when
        // null, before the field is replaced.
        updateRegistration(12, Pin);
        this.pinModel = Pin;
        synchronized(this) {
            // Bit 0x1000 makes the next pass re-read every view-model value, including nested
            // observables whose registrations must move to the new model.
            mDirtyFlags |= 0x1000L;
        }
        // Tells anything observing this binding that the variable with id 74 changed.
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving while views are
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model, every value below keeps its default of null, false or 0, so
        // texts are cleared and views bound to visibility flags are hidden.
        CreatePinViewModel viewModel = pinModel;
        ActionState button3Action = null;
        boolean alternativeHints = false;
        ObservableText input2Text = null;
        ActionState button2Action = null;
        ObservableToggle switch5State = null;
        String input1Error = null;
        boolean hasInput1Error = false;
        Drawable input1Background = null;
        String input2Error = null;
        boolean hasInput2Error = false;
        Drawable input2Background = null;
        boolean button3Visible = false;
        ActionState button1Action = null;
        boolean button4Visible = false;
        ObservableToggle switch3State = null;
        boolean switch5Visible = false;
        LocalizedStrings localization = null;
        String text3Text = null;
        String descriptionString = null;
        String switch5Text = null;
        String switch4Text = null;
        String switch2Text = null;
        String subtitleString = null;
        String button4Text = null;
        String switch1Text = null;
        String button1Text = null;
        String switch3Text = null;
        String text2Text = null;
        String button3Text = null;
        String button2Text = null;
        ObservableToggle switch1State = null;
        ActionState button4Action = null;
        boolean switchesEnabled = false;
        ObservableToggle switch2State = null;
        ObservableText input1Text = null;
        boolean button2Visible = false;
        boolean button1Visible = false;
        ObservableToggle switch4State = null;
        boolean loading = false;
        boolean notLoading = false;
        boolean pinPanelVisible = false;
        boolean pinPanelHidden = false;
        int pinLength = 0;
        String input1DefaultHint = null;
        String input1AlternativeHint = null;
        String input2DefaultHint = null;
        String input2AlternativeHint = null;
        String input1Hint = null;
        String input2Hint = null;

        // 0xffffff covers bits 0 to 23, all the bits mDirtyFlags can hold, so this skips every
        // view-model read when only the static length or nothing is pending.
        if ((dirtyFlags & 0xffffffL) != 0) {

                // Mask 0x801001 = full rebind 0x800000 + view model 0x1000 + slot bit 0x1; each
                // block below uses this same pattern with its own slot or property bit.
                if ((dirtyFlags & 0x801001L) != 0) {
                        if (viewModel != null) {
                            button3Action = viewModel.getSaveCommand();
                        }
                        // Registration runs even when the command is null, which unregisters the
                        // old one; a new object from the model therefore moves the listener with
                        // it.
                        updateRegistration(0, button3Action);
                }
                if ((dirtyFlags & 0x821000L) != 0) {
                        if (viewModel != null) {
                            alternativeHints = viewModel.isUnlockMode();
                        }

                        // Branch bits above bit 23 are set only in the local copy and choose which
                        // hint strings are fetched later. For example, unlock mode true sets
                        // 0x2000000 and 0x20000000, so only the two alternative labels are looked
                        // up.
                        if ((dirtyFlags & 0x821000L) != 0) {
                            if(alternativeHints) {
                                    dirtyFlags |= 0x2000000L;
                                    dirtyFlags |= 0x20000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000L;
                                    dirtyFlags |= 0x10000000L;
                            }
                        }
                }
                if ((dirtyFlags & 0x801002L) != 0) {
                        if (viewModel != null) {
                            input2Text = viewModel.getConfirmPin();
                        }
                        updateRegistration(1, input2Text);
                }
                if ((dirtyFlags & 0x801004L) != 0) {
                        if (viewModel != null) {
                            button2Action = viewModel.getSkipPinCommand();
                        }
                        updateRegistration(2, button2Action);
                }
                if ((dirtyFlags & 0x801008L) != 0) {
                        if (viewModel != null) {
                            switch5State = viewModel.getSendStatisticsSetting();
                        }
                        updateRegistration(3, switch5State);
                }
                if ((dirtyFlags & 0x801010L) != 0) {
                        ObservableField<String> input1ErrorField = null;
                        if (viewModel != null) {
                            input1ErrorField = viewModel.getPinError();
                        }
                        updateRegistration(4, input1ErrorField);

                        if (input1ErrorField != null) {
                            input1Error = input1ErrorField.get();
                        }

                        // Only null counts as no error: an empty string still shows text1 and the
                        // error background.
                        hasInput1Error = input1Error != null;
                        if((dirtyFlags & 0x801010L) != 0) {
                            if(hasInput1Error) {
                                    dirtyFlags |= 0x80000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000000L;
                            }
                        }

                        // an error switches the input to the error background
                        input1Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(input1.getContext(), hasInput1Error
                                ? com.melrorio.garbevio.R.drawable.background_edittext_error
                                : com.melrorio.garbevio.R.drawable.background_edittext);
                }
                if ((dirtyFlags & 0x801020L) != 0) {
                        ObservableField<String> input2ErrorField = null;
                        if (viewModel != null) {
                            input2ErrorField = viewModel.getConfirmError();
                        }
                        updateRegistration(5, input2ErrorField);

                        if (input2ErrorField != null) {
                            input2Error = input2ErrorField.get();
                        }

                        // Same rule as for input1: any non-null confirm error, even an empty one,
                        // counts as an error.
                        hasInput2Error = input2Error != null;
                        if((dirtyFlags & 0x801020L) != 0) {
                            if(hasInput2Error) {
                                    dirtyFlags |= 0x8000000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000000L;
                            }
                        }

                        if (hasInput2Error) {
                            input2Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(input2.getContext(), com.melrorio.garbevio.R.drawable.background_edittext_error);
                        }
                        else {
                            input2Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(input2.getContext(), com.melrorio.garbevio.R.drawable.background_edittext);
                        }
                }
                if ((dirtyFlags & 0x841000L) != 0) {
                        if (viewModel != null) {
                            button3Visible = viewModel.isSaveAllowed();
                        }
                }
                if ((dirtyFlags & 0x801040L) != 0) {
                        if (viewModel != null) {
                            button1Action = viewModel.getCancelCommand();
                        }
                        updateRegistration(6, button1Action);
                }
                if ((dirtyFlags & 0xa01000L) != 0) {
                        if (viewModel != null) {
                            button4Visible = viewModel.isRemoveAllowed();
                        }
                }
                if ((dirtyFlags & 0x801080L) != 0) {
                        if (viewModel != null) {
                            switch3State = viewModel.getAutoLockSetting();
                        }
                        updateRegistration(7, switch3State);
                }
                // The ready flag is observable in slot 8, so its later changes arrive through
                // onChangeFlagState without a full view-model refresh.
                if ((dirtyFlags & 0x801100L) != 0) {
                        ObservableBoolean switch5VisibleField = null;
                        if (viewModel != null) {
                            switch5VisibleField = viewModel.getReady();
                        }
                        updateRegistration(8, switch5VisibleField);
                        if (switch5VisibleField != null) {
                            switch5Visible = switch5VisibleField.get();
                        }
                }
                // Runs only for a full rebind or a whole view-model change. LocalizedStrings is
                // not observed, so changes inside it reach the views only through one of those
                // two.
                if ((dirtyFlags & 0x801000L) != 0) {
                        localizedStrings: {
                            // With no localization, every string stays null, and the setText calls
                            // below clear those views.
                            localization = viewModel != null ? viewModel.getLocalization() : null;
                            if (localization != null) {
                                text3Text = localization.getPinTimeoutSetting();
                                descriptionString = localization.getPinSettingDescription();
                                switch5Text = localization.getPinSettingAllowStart();
                                switch4Text = localization.getPinSettingAutoConnect();
                                switch2Text = localization.getPinSettingStartup();
                                subtitleString = localization.getNewPinHint();
                                button4Text = localization.getPinChangeButton();
                                switch1Text = localization.getPinSettingFingerprint();
                                button1Text = localization.getPinNewCreateButton();
                                switch3Text = localization.getPinSettingUnlock();
                                text2Text = localization.getPinChangeHint();
                                button3Text = localization.getPinNewLogoutButton();
                                button2Text = localization.getPinNewNextButton();
                            }
                        }
                }
                if ((dirtyFlags & 0x801200L) != 0) {
                        if (viewModel != null) {
                            switch1State = viewModel.getFingerprintEnabledSetting();
                        }
                        updateRegistration(9, switch1State);
                }
                if ((dirtyFlags & 0x801400L) != 0) {
                        if (viewModel != null) {
                            button4Action = viewModel.getSkipCommand();
                        }
                        updateRegistration(10, button4Action);
                }
                // The enabled state of the switches comes from isProcessing, one value for all
                // five.
                if ((dirtyFlags & 0x881000L) != 0) {
                        if (viewModel != null) {
                            switchesEnabled = viewModel.isProcessing();
                        }
                }
                if ((dirtyFlags & 0x801800L) != 0) {
                        if (viewModel != null) {
                            switch2State = viewModel.getKeepSignedInSetting();
                        }
                        updateRegistration(11, switch2State);
                }
                if ((dirtyFlags & 0x803000L) != 0) {
                        if (viewModel != null) {
                            input1Text = viewModel.getPinField();
                        }
                        updateRegistration(13, input1Text);
                }
                if ((dirtyFlags & 0x901000L) != 0) {
                        if (viewModel != null) {
                            button2Visible = viewModel.isSkipAllowed();
                        }
                }
                if ((dirtyFlags & 0xc01000L) != 0) {
                        if (viewModel != null) {
                            button1Visible = viewModel.isCancelVisible();
                        }
                }
                if ((dirtyFlags & 0x805000L) != 0) {
                        if (viewModel != null) {
                            switch4State = viewModel.getSendDiagnosticsSetting();
                        }
                        updateRegistration(14, switch4State);
                }
                // Slot 15 gives the saving flag; notLoading is derived here so the scroll
                // container can be shown as its exact opposite.
                if ((dirtyFlags & 0x809000L) != 0) {
                        ObservableBoolean loadingField = null;
                        if (viewModel != null) {
                            loadingField = viewModel.getSaving();
                        }
                        updateRegistration(15, loadingField);
                        if (loadingField != null) {
                            loading = loadingField.get();
                        }
                        notLoading = !loading;
                }
                if ((dirtyFlags & 0x811000L) != 0) {
                        if (viewModel != null) {
                            pinPanelVisible = viewModel.isNotProcessing();
                        }
                        // One value drives three views: pinPanel follows isNotProcessing, while
                        // footerPanel and input1's keyboard focus follow its opposite.
                        pinPanelHidden = !pinPanelVisible;
                }
        }
        // getMinPinLength() is static and not observed, so it is read only under the invalidate-all
        // bit. A changed length reaches the input caps only after invalidateAll().
        if ((dirtyFlags & 0x800000L) != 0) {
                pinLength = CreatePinViewModel.getMinPinLength();
        }
        // 0x33000000 is the union of the four hint branch bits. Localization is fetched again here
        // because the block at 562 does not run when only the unlock-mode bit 0x20000 is set.
        if ((dirtyFlags & 0x33000000L) != 0) {
                if (viewModel != null) {
                    localization = viewModel.getLocalization();
                }
                // Each label is fetched only when its branch bit was chosen; the unchosen label
                // stays null but is never picked below.
                if ((dirtyFlags & 0x20000000L) != 0 && localization != null) {
                    input1AlternativeHint = localization.getPinChangeNew1Label();
                }
                if ((dirtyFlags & 0x1000000L) != 0 && localization != null) {
                    input2DefaultHint = localization.getPinNewVerifyPinLabel();
                }
                if ((dirtyFlags & 0x2000000L) != 0 && localization != null) {
                    input2AlternativeHint = localization.getPinChangeNew2Label();
                }
                if ((dirtyFlags & 0x10000000L) != 0 && localization != null) {
                    input1DefaultHint = localization.getPinNewPinLabel();
                }
        }
        if ((dirtyFlags & 0x821000L) != 0) {
                // Example: unlock mode false sets 0x1000000 and 0x10000000, so input1 gets
                // getPinNewPinLabel and input2 gets getPinNewVerifyPinLabel.
                input1Hint = alternativeHints ? input1AlternativeHint : input1DefaultHint;
                input2Hint = !alternativeHints ? input2DefaultHint : input2AlternativeHint;
        }
        if ((dirtyFlags & 0x801000L) != 0) {
                // Texts are pushed under the same mask that loaded them, so each string change
                // reaches its view in the same pass.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button1, button1Text);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button2, button2Text);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button3, button3Text);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button4, button4Text);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.switch1, switch1Text);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.switch2, switch2Text);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.switch3, switch3Text);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.switch4, switch4Text);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.switch5, switch5Text);
                // The overlay receives its localization here and applies it at the
                // executeBindingsOn call at the end of this pass.
                this.loadingOverlay.setLocalization(localization);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, descriptionString);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleString);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text2, text2Text);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text3, text3Text);
        }
        if ((dirtyFlags & 0x801040L) != 0) {
                // Actions and visibility are bound in separate blocks, so a change in a command's
                // slot does not recompute visibility, and the reverse holds too.
                BindingAdapters.setAction(this.button1, button1Action);
        }
        // one-time setup after invalidateAll()
        if ((dirtyFlags & 0x800000L) != 0) {
                // Fonts are set only under the full-rebind bit, so they are not reapplied when the
                // view model or its observables change.
                BindingAdapters.setFont(this.button1, "bold");
                BindingAdapters.setFont(this.button2, "bold");
                BindingAdapters.setFont(this.button3, "bold");
                BindingAdapters.setFont(this.button4, "bold");
                BindingAdapters.setFont(this.switch1, "regular");
                BindingAdapters.setFont(this.switch2, "regular");
                BindingAdapters.setFont(this.switch3, "regular");
                BindingAdapters.setFont(this.switch4, "regular");
                BindingAdapters.setFont(this.switch5, "regular");
                BindingAdapters.setFont(this.descriptionText, "regular");
                BindingAdapters.setFont(this.subtitleText, "regular");
                BindingAdapters.setFont(this.text1, "regular");
                BindingAdapters.setFont(this.text2, "regular");
                BindingAdapters.setFont(this.text3, "regular");
                BindingAdapters.setFont(this.text4, "regular");
                // Both inputs take their maximum length from the static pinLength passed through
                // BindingAdapters.intOrZero, and it changes only after invalidateAll.
                androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.input1, BindingAdapters.intOrZero(pinLength));
                BindingAdapters.setFont(this.input1, "regular");
                androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.input2, BindingAdapters.intOrZero(pinLength));
                BindingAdapters.setFont(this.input2, "regular");
        }
        if ((dirtyFlags & 0xc01000L) != 0) {
                BindingAdapters.setVisible(this.button1, button1Visible);
        }
        if ((dirtyFlags & 0x801004L) != 0) {
                BindingAdapters.setAction(this.button2, button2Action);
        }
        if ((dirtyFlags & 0x901000L) != 0) {
                BindingAdapters.setVisible(this.button2, button2Visible);
        }
        if ((dirtyFlags & 0x801001L) != 0) {
                BindingAdapters.setAction(this.button3, button3Action);
                // The save command serves both button3 and input2's editor action with code 6, so
                // both are rebound together when slot 0 changes.
                BindingAdapters.setEditorActionListener(this.input2, button3Action, 6);
        }
        if ((dirtyFlags & 0x841000L) != 0) {
                BindingAdapters.setVisible(this.button3, button3Visible);
        }
        if ((dirtyFlags & 0x801400L) != 0) {
                BindingAdapters.setAction(this.button4, button4Action);
        }
        if ((dirtyFlags & 0xa01000L) != 0) {
                BindingAdapters.setVisible(this.button4, button4Visible);
        }
        if ((dirtyFlags & 0x881000L) != 0) {
                // All five switches are enabled or disabled together; their checked states are
                // bound separately below, each from its own slot.
                this.switch1.setEnabled(switchesEnabled);
                this.switch2.setEnabled(switchesEnabled);
                this.switch3.setEnabled(switchesEnabled);
                this.switch4.setEnabled(switchesEnabled);
                this.switch5.setEnabled(switchesEnabled);
        }
        if ((dirtyFlags & 0x801200L) != 0) {
                BindingAdapters.setCheckedState(this.switch1, switch1State);
        }
        if ((dirtyFlags & 0x801800L) != 0) {
                BindingAdapters.setCheckedState(this.switch2, switch2State);
        }
        if ((dirtyFlags & 0x801080L) != 0) {
                BindingAdapters.setCheckedState(this.switch3, switch3State);
        }
        if ((dirtyFlags & 0x805000L) != 0) {
                BindingAdapters.setCheckedState(this.switch4, switch4State);
        }
        if ((dirtyFlags & 0x801008L) != 0) {
                BindingAdapters.setCheckedState(this.switch5, switch5State);
        }
        if ((dirtyFlags & 0x801100L) != 0) {
                BindingAdapters.setVisible(this.switch5, switch5Visible);
                // The divider shares switch5's visibility, so both appear and disappear together
                // with the ready flag.
                BindingAdapters.setVisible(this.divider, switch5Visible);
        }
        if ((dirtyFlags & 0x809000L) != 0) {
                // While saving, the progress frame shows and the scroll container is locked and
                // hidden; when saving ends, the reverse applies in the same block.
                BindingAdapters.setVisible(this.progressFrame, loading);
                BindingAdapters.setLocked(this.scrollContainer, loading);
                BindingAdapters.setVisible(this.scrollContainer, notLoading);
        }
        if ((dirtyFlags & 0x811000L) != 0) {
                BindingAdapters.setVisible(this.pinPanel, pinPanelVisible);
                BindingAdapters.setVisible(this.footerPanel, pinPanelHidden);
                // Focus and keyboard are requested from pinPanelHidden, the same flag that shows
                // footerPanel.
                BindingAdapters.requestFocusWithKeyboard(this.input1, pinPanelHidden);
        }
        if ((dirtyFlags & 0x801010L) != 0) {
                // Error text is set even when null, which clears the old message while the
                // visibility call hides text1.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, input1Error);
                BindingAdapters.setVisible(this.text1, hasInput1Error);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.input1, input1Background);
        }
        if ((dirtyFlags & 0x801020L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text4, input2Error);
                BindingAdapters.setVisible(this.text4, hasInput2Error);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.input2, input2Background);
        }
        // Both hints are set together because they were chosen from the same unlock-mode value.
        if ((dirtyFlags & 0x821000L) != 0) {
                this.input1.setHint(input1Hint);
                this.input2.setHint(input2Hint);
        }
        if ((dirtyFlags & 0x803000L) != 0) {
                // Runs for slot 13 changes and for full or view-model rebinds, so a new PIN field
                // object replaces the old one in input1.
                BindingAdapters.setTextBinding(this.input1, input1Text);
        }
        if ((dirtyFlags & 0x801002L) != 0) {
                BindingAdapters.setTextBinding(this.input2, input2Text);
        }
        // Executed last, so the overlay picks up the localization handed to it above in this same
        // pass.
        ViewDataBinding.executeBindingsOn(loadingOverlay);
    }
}
