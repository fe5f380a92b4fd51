/*
 * Binds a RefuelViewModel to a refuel form made up of labels, date and location text, price and
 * volume inputs, a switch and a save button. Data flows in both directions. Model changes OR bits
 * into dirtyFlags through onFieldChange or setSettings, and executeBindings applies only the view
 * updates whose masks overlap a snapshot of those bits. Three InverseBindingListeners send user
 * edits of the switch and two inputs back into the model's current Refueling. Those listeners are
 * attached only in the 0x2000 block, which invalidateAll triggers, so the constructor's
 * invalidateAll must run before edits can reach the model.
 */
package com.melrorio.garbevio.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.util.TextFormatter;
import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.dateformat.DateFormatter;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.refuel.RefuelViewModel;

public class SettingsFormBinding extends SettingsBinding4 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id table, every one of the 19 views is found by the layout tags mapBindings
        // reads.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout containerLayout;
    private final RelativeLayout formLayout;
    /**
     * Copies the switch's checked state into the model's current Refueling; when settings or its
     * refueling is null the change is dropped and nothing in the model moves.
     */
    private InverseBindingListener switchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // screen.refuel.checked
            boolean screenRefuelChecked = restrictedSwitch.isChecked();
            // screen
            RefuelViewModel screen = settings;
            // screen.refuel
            Refueling screenRefuel = null;
            // screen != null
            boolean screenJavaLangObjectNull = false;

            screenJavaLangObjectNull = (screen) != (null);
            if (screenJavaLangObjectNull) {


                screenRefuel = screen.getRefueling();

                if (screenRefuel != null) {
                    // screen.refuel.checked = screenRefuelChecked
                    screenRefuel.setChecked(screenRefuelChecked);
                }
            }
        }
    };
    /**
     * Sends inputThree's text to setPriceText; the executeBindings 0x2205 update sends price text
     * back into the same view.
     */
    private InverseBindingListener firstInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // refuel.price
            String refuelPrice = TextViewBindingAdapter.getTextString(inputThree);
            // screen
            RefuelViewModel screen = settings;
            // screen.refuel
            Refueling screenRefuel = null;
            // screen != null
            boolean screenJavaLangObjectNull = false;

            screenJavaLangObjectNull = (screen) != (null);
            if (screenJavaLangObjectNull) {


                screenRefuel = screen.getRefueling();

                if (screenRefuel != null) {
                    // screen.refuel.price = refuelPrice
                    screenRefuel.setPriceText(refuelPrice);
                }
            }
        }
    };
    /**
     * Sends inputFour's text to setVolumeText; the executeBindings 0x2405 update fills the same
     * view from getVolumeText.
     */
    private InverseBindingListener secondInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // refuel.volume
            String refuelVolume = TextViewBindingAdapter.getTextString(inputFour);
            // screen
            RefuelViewModel screen = settings;
            // screen.refuel
            Refueling screenRefuel = null;
            // screen != null
            boolean screenJavaLangObjectNull = false;

            screenJavaLangObjectNull = (screen) != (null);
            if (screenJavaLangObjectNull) {


                screenRefuel = screen.getRefueling();

                if (screenRefuel != null) {
                    // screen.refuel.volume = refuelVolume
                    screenRefuel.setVolumeText(refuelVolume);
                }
            }
        }
    };
    /**
     * All bits set means pending until the first bind, after which the constructor's invalidateAll
     * leaves only 0x2000.
     */
    private long dirtyFlags = -1L;

    public SettingsFormBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is the size of the bindings array, indices 0 through 18, all of which the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 is part of every mask in executeBindings, so this single bit refreshes every
            // view and re-runs the one-time setup block.
            dirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        // Slots match updateRegistration calls: 0 the view model, 1 its editing flag, 2 the
        // Refueling, 3 the edit action and 4 the save action.
        switch (localFieldId) {
            case 0:
                return onChangeScreenModel((RefuelViewModel) object, fieldId);
            case 1:
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSettings((Refueling) object, fieldId);
            case 3:
                return onChangeItemState((ActionState) object, fieldId);
            case 4:
                return onChangeItemDetails((ActionState) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 marks the whole model with 0x1; 76 sets 0x20, which reaches only the date labels
     * through mask 0x2021, and 2 sets 0x40, which reaches only the save button's enabled state
     * through mask 0x2041.
     */
    private boolean onChangeScreenModel(RefuelViewModel ScreenModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(ObservableBoolean EnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each Refueling property has its own bit and its own mask: 164 sets 0x80 (location, 0x2085),
     * 85 sets 0x100 (date, 0x2105), 225 sets 0x200 (price, 0x2205), 298 sets 0x400 (volume,
     * 0x2405), 286 sets 0x800 (unit price, 0x2805) and 58 sets 0x1000 (checked, 0x3005). fieldId 0
     * sets 0x4, which all six masks include.
     */
    private boolean onChangeSettings(Refueling Settings, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 164) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 225) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 298) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 286) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemState(ActionState ItemState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDetails(ActionState ItemDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 179 is handled; other ids return false.
        if (179 == variableId) {
            setSettings((RefuelViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettings(RefuelViewModel settings) {
        // Re-points observer slot 0 at the new model before the field is stored and 0x1 is marked,
        // so every model-dependent branch reruns on the next bind.
        updateRegistration(0, settings);
        this.settings = settings;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the bits and resets them under one lock, so concurrent changes mark
        // the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RefuelViewModel screenModel = settings;
        LocalizedStrings screenModelLocalization = null;
        String refuelPriceSumTitle = null;
        String refuelVolumeHint = null;
        String refuelPriceSumHint = null;
        String refuelUnitVolumeLabel = null;
        String refuelDateLabel = null;
        String refuelVolumeLabel = null;
        String refuelUnitPriceLabel = null;
        String refuelCheckedLabel = null;
        String refuelUnitPriceHint = null;
        boolean enabledFlagEnabledValue = false;
        boolean screenModelEditableBoolean = false;
        String date2 = null;
        Refueling settingsRefuel = null;
        String refuelPrice = null;
        String refuelLocation = null;
        boolean inputFourEmpty = false;
        String refuelVolume = null;
        String name = null;
        String formattedUnitPrice = null;
        boolean refuelChecked = false;
        ActionState screenModelEdit = null;
        boolean saveEnabled = false;
        ActionState screenModelSave = null;
        String savingLabel = null;
        String locationPlaceholder = null;
        String saveLabel = null;
        String locationText = null;
        String saveButtonText = null;

        // 0x3fff spans every bit from 0x1 through 0x2000 that the field can hold.
        if ((dirtyFlags & 0x3fffL) != 0) {
            if ((dirtyFlags & 0x2001L) != 0) {
                // read screen.localization
                screenModelLocalization = (screenModel != null) ? screenModel.getLocalization() : null;
                if (screenModelLocalization != null) {
                    refuelPriceSumTitle = screenModelLocalization.getRefuelPriceSumTitle();
                    refuelVolumeHint = screenModelLocalization.getRefuelVolumeHint();
                    refuelPriceSumHint = screenModelLocalization.getRefuelPriceSumHint();
                    refuelUnitVolumeLabel = screenModelLocalization.getRefuelUnitVolumeLabel();
                    refuelDateLabel = screenModelLocalization.getRefuelDateLabel();
                    refuelVolumeLabel = screenModelLocalization.getRefuelVolumeLabel();
                    refuelUnitPriceLabel = screenModelLocalization.getRefuelUnitPriceLabel();
                    refuelCheckedLabel = screenModelLocalization.getRefuelCheckedLabel();
                    refuelUnitPriceHint = screenModelLocalization.getRefuelUnitPriceHint();
                }
            }
            if ((dirtyFlags & 0x2003L) != 0) {
                // read screen.inProgress
                ObservableBoolean screenModelInProgress = screenModel != null ? screenModel.getEditing() : null;
                // Keeps observer slot 1 on the model's current editing flag, so toggling it sets
                // 0x2 through onChangeEnabledFlag.
                updateRegistration(1, screenModelInProgress);
                if (screenModelInProgress != null) {
                    enabledFlagEnabledValue = screenModelInProgress.get();
                }
                if ((dirtyFlags & 0x2003L) != 0) {
                    // These bits, 0x20000 and 0x10000, lie above 0x3fff and go only into the local
                    // copy, never into the field; they tell the second pass which save-button
                    // label to read. With the flag true, 0x20000 selects getRefuelEditButton, and
                    // with it false, 0x10000 selects getRefuelSaveButton.
                    if (enabledFlagEnabledValue) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // The switch and the price and volume inputs are enabled only while the editing
                // flag is false or missing.
                screenModelEditableBoolean = !enabledFlagEnabledValue;
            }
            if ((dirtyFlags & 0x2021L) != 0) {
                // read screen.date
                date2 = screenModel != null ? screenModel.getDateText() : null;
            }
            // 0x3f85 joins all six Refueling property bits with 0x4 and 0x1, so any refueling
            // change re-reads it and keeps slot 2 registered on the current instance; each nested
            // test then narrows to one property.
            if ((dirtyFlags & 0x3f85L) != 0) {
                // read screen.refuel
                settingsRefuel = screenModel != null ? screenModel.getRefueling() : null;
                updateRegistration(2, settingsRefuel);
                if ((dirtyFlags & 0x2205L) != 0) {
                    if (settingsRefuel != null) {
                        // read screen.refuel.price
                        refuelPrice = settingsRefuel.getPriceText();
                    }
                }
                if ((dirtyFlags & 0x2085L) != 0) {
                    if (settingsRefuel != null) {
                        // read screen.refuel.location
                        refuelLocation = settingsRefuel.getLocationAddress();
                    }


                    // TextUtils.isEmpty treats both null and an empty string as empty, so a
                    // missing refueling also counts as empty. The 0x8000 bit asks the second pass
                    // to fetch the unknown-address placeholder.
                    inputFourEmpty = TextUtils.isEmpty(refuelLocation);
                    if ((dirtyFlags & 0x2085L) != 0) {
                        if (inputFourEmpty) {
                            dirtyFlags |= 0x8000L;
                        } else {
                            dirtyFlags |= 0x4000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x2405L) != 0) {
                    if (settingsRefuel != null) {
                        // read screen.refuel.volume
                        refuelVolume = settingsRefuel.getVolumeText();
                    }
                }
                if ((dirtyFlags & 0x2105L) != 0) {
                    // read screen.refuel.date
                    name = DateFormatter.formatDateAndTime(settingsRefuel != null ? settingsRefuel.getDate() : null);
                }
                if ((dirtyFlags & 0x2805L) != 0) {
                    // read screen.refuel.unitPrice
                    formattedUnitPrice = TextFormatter.formatDoubleUpTo(2, settingsRefuel != null ? settingsRefuel.getUnitPrice() : null);
                }
                if ((dirtyFlags & 0x3005L) != 0) {
                    if (settingsRefuel != null) {
                        // read screen.refuel.checked
                        refuelChecked = settingsRefuel.isChecked();
                    }
                }
            }
            if ((dirtyFlags & 0x2009L) != 0) {
                // read screen.edit
                screenModelEdit = screenModel != null ? screenModel.getEditButton() : null;
                // Keeps slot 3 on the current edit action, whose changes (bit 0x8) redo only the
                // switch's visibility.
                updateRegistration(3, screenModelEdit);
            }
            if ((dirtyFlags & 0x2041L) != 0) {
                // read screen.saveEnabled
                if (screenModel != null) {
                    saveEnabled = screenModel.isEditable();
                }
            }
            if ((dirtyFlags & 0x2011L) != 0) {
                // read screen.save
                screenModelSave = screenModel != null ? screenModel.getSaveButton() : null;
                // Keeps slot 4 on the current save action, whose changes (bit 0x10) rebind both
                // the save button and inputFour's editor action.
                updateRegistration(4, screenModelSave);
            }
        }

        // Localization is read again here because the first read runs only under mask 0x2001.
        // Example: if only the editing flag changed (0x2), that read is skipped,
        // screenModelLocalization is still null, and without this read the save label would become
        // null.
        if ((dirtyFlags & 0x38000L) != 0) {
            if (screenModel != null) {
                // read screen.localization
                screenModelLocalization = screenModel.getLocalization();
            }
            if ((dirtyFlags & 0x20000L) != 0 && screenModelLocalization != null) {
                savingLabel = screenModelLocalization.getRefuelEditButton();
            }
            if ((dirtyFlags & 0x8000L) != 0 && screenModelLocalization != null) {
                locationPlaceholder = screenModelLocalization.getUnknownAddressText();
            }
            if ((dirtyFlags & 0x10000L) != 0 && screenModelLocalization != null) {
                saveLabel = screenModelLocalization.getRefuelSaveButton();
            }
        }
        if ((dirtyFlags & 0x2085L) != 0) {
            // Shows the placeholder for an empty address and the address itself otherwise;
            // inputFourEmpty is valid here because it was computed under the same 0x2085 mask.
            locationText = inputFourEmpty ? locationPlaceholder : refuelLocation;
        }
        if ((dirtyFlags & 0x2003L) != 0) {
            // enabledFlagEnabledValue was read under the same 0x2003 mask, so the label choice
            // always matches the bit set for it above.
            saveButtonText = (enabledFlagEnabledValue) ? savingLabel : saveLabel;
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            // The enabled state comes from isEditable, not from the editing flag that enables the
            // inputs.
            this.saveButton.setEnabled(saveEnabled);
        }
        if ((dirtyFlags & 0x2003L) != 0) {
            TextViewBindingAdapter.setText(this.saveButton, saveButtonText);
            this.restrictedSwitch.setEnabled(screenModelEditableBoolean);
            this.inputThree.setEnabled(screenModelEditableBoolean);
            // Focus handling gets the same value that enables the inputs.
            BindingAdapters.requestFocusWithKeyboard(this.inputThree, screenModelEditableBoolean);
            this.inputFour.setEnabled(screenModelEditableBoolean);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.saveButton, screenModelSave);
            // 6 is the value of EditorInfo.IME_ACTION_DONE, passed with the save action for
            // inputFour.
            BindingAdapters.setEditorActionListener(this.inputFour, screenModelSave, 6);
        }
        // Runs only on a full invalidate. Besides fonts, elevation and max lengths, it is the only
        // place the switch and text-watcher inverse listeners are attached.
        if ((dirtyFlags & 0x2000L) != 0) {
            BindingAdapters.setFontFamily(this.saveButton, "bold");
            BindingAdapters.setFontFamily(this.restrictedSwitch, "regular");
            CompoundButtonBindingAdapter.setListeners(this.restrictedSwitch,
                    null, switchListener);
            BindingAdapters.setFontFamily(this.titleView, "regular");
            BindingAdapters.setFontFamily(this.dateInput, "regular");
            BindingAdapters.setFontFamily(this.labelOne, "icons");
            BindingAdapters.setFontFamily(this.labelThree, "regular");
            BindingAdapters.setFontFamily(this.labelFour, "regular");
            BindingAdapters.setFontFamily(this.labelTwo, "regular");
            BindingAdapters.setFontFamily(this.labelFive, "regular");
            BindingAdapters.setFontFamily(this.labelEleven, "regular");
            BindingAdapters.setFontFamily(this.labelSix, "regular");
            BindingAdapters.setFontFamily(this.labelSeven, "regular");
            BindingAdapters.setFontFamily(this.labelEight, "regular");
            BindingAdapters.setElevation(this.formLayout, BindingAdapters.floatOrZero(this.formLayout.getResources().getDimension(R.dimen.elevation_high)));
            BindingAdapters.setFontFamily(this.inputTwo, "regular");
            BindingAdapters.setFontFamily(this.labelTen, "regular");
            BindingAdapters.setFontFamily(this.inputThree, "regular");
            BindingAdapters.setMaxLength(this.inputThree, BindingAdapters.intOrZero(2));
            TextViewBindingAdapter.setTextWatcher(this.inputThree,
                    null, null, null, firstInputListener);
            BindingAdapters.setFontFamily(this.inputFour, "regular");
            BindingAdapters.setMaxLength(this.inputFour, BindingAdapters.intOrZero(2));
            TextViewBindingAdapter.setTextWatcher(this.inputFour,
                    null, null, null, secondInputListener);
        }
        if ((dirtyFlags & 0x3005L) != 0) {
            // Reflects the model's checked state into the switch; a toggle by the user travels the
            // other way through switchListener.
            CompoundButtonBindingAdapter.setChecked(this.restrictedSwitch, refuelChecked);
        }
        if ((dirtyFlags & 0x2001L) != 0) {
            // Static texts and hints all come from localization and are redone only when the model
            // is replaced or fully invalidated, because localization has no observer of its own.
            TextViewBindingAdapter.setText(this.restrictedSwitch, refuelCheckedLabel);
            TextViewBindingAdapter.setText(this.titleView, refuelDateLabel);
            TextViewBindingAdapter.setText(this.labelFive, refuelUnitPriceLabel);
            TextViewBindingAdapter.setText(this.labelSix, refuelPriceSumTitle);
            TextViewBindingAdapter.setText(this.labelSeven, refuelVolumeLabel);
            TextViewBindingAdapter.setText(this.labelEight, refuelUnitVolumeLabel);
            this.inputTwo.setHint(refuelUnitPriceHint);
            this.inputThree.setHint(refuelPriceSumHint);
            this.inputFour.setHint(refuelVolumeHint);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            // Visibility of the switch is driven by the edit action, while its enabled state
            // follows the editing flag above.
            BindingAdapters.setActionVisibleOrGone(this.restrictedSwitch, screenModelEdit);
        }
        if ((dirtyFlags & 0x2105L) != 0) {
            // The formatted refuel date fills both dateInput and labelTen.
            this.dateInput.setText(name);
            TextViewBindingAdapter.setText(this.labelTen, name);
        }
        if ((dirtyFlags & 0x2085L) != 0) {
            TextViewBindingAdapter.setText(this.labelThree, locationText);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            // The model's own date text, which is separate from the refuel date, goes to labelFour
            // and labelEleven.
            TextViewBindingAdapter.setText(this.labelFour, date2);
            TextViewBindingAdapter.setText(this.labelEleven, date2);
        }
        if ((dirtyFlags & 0x2805L) != 0) {
            // The unit-price field is filled from the formatted number, and no listener writes it
            // back.
            this.inputTwo.setText(formattedUnitPrice);
        }
        if ((dirtyFlags & 0x2205L) != 0) {
            TextViewBindingAdapter.setText(this.inputThree, refuelPrice);
        }
        if ((dirtyFlags & 0x2405L) != 0) {
            TextViewBindingAdapter.setText(this.inputFour, refuelVolume);
        }
    }

    private SettingsFormBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 5 is the number of observable slots, matching the five cases in onFieldChange. Each cast
        // ties an array index to a field of the base class, and indices 0 and 1 are kept here as
        // the root container and form layout.
        super(bindingComponent, root, 5, (Button) bindings[18], (RestrictedSwitch) bindings[17], (TextView) bindings[5], (EditText) bindings[6], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[10], (TextView) bindings[7], (TextView) bindings[14], (TextView) bindings[16], (TextView) bindings[8], (TextView) bindings[11], (TextView) bindings[13], (EditText) bindings[15], (TextView) bindings[4], (EditText) bindings[9], (EditText) bindings[12]
        );
        this.saveButton.setTag(null);
        this.restrictedSwitch.setTag(null);
        this.titleView.setTag(null);
        this.dateInput.setTag(null);
        this.labelOne.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelTwo.setTag(null);
        this.labelFive.setTag(null);
        this.labelEleven.setTag(null);
        this.labelSix.setTag(null);
        this.labelSeven.setTag(null);
        this.labelEight.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.formLayout = (RelativeLayout) bindings[1];
        this.formLayout.setTag(null);
        this.inputTwo.setTag(null);
        this.labelTen.setTag(null);
        this.inputThree.setTag(null);
        this.inputFour.setTag(null);
        setRootTag(root);
        // Sets 0x2000 and requests a rebind, so the first executeBindings fills every view and
        // attaches the inverse listeners.
        invalidateAll();
    }
}
