/*
 * Binds a contacts-and-settings view model onto a scrolling screen with seven text labels, an
 * action button and a toggle container. The model setter and four observed click actions only set
 * bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits,
 * reads model values for the dirty groups, and writes them to the views. Slot 0 observes the
 * model, and slots 1 to 4 observe the phone-1, phone-2, share-logs and email actions. Bit 0x20
 * marks a full refresh and is set by invalidateAll, which the constructor calls.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.settings.ContactsViewModel;

/**
 * The action button and the logo are passed to the superclass constructor, and the fields here are
 * the remaining views this layout writes to.
 */
public class SettingsBindingImpl extends AbstractButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The logo has an id but no binding expression, so its id is registered here to place it at
     * slot 10 of the mapped array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 10);
    }
    // views
    private final ScrollView scrollView;
    private final TextView firstLabel;
    private final TextView fifthLabel;
    private final TextView fourthLabel;
    private final TextView secondLabel;
    private final TextView seventhLabel;
    private final TextView sixthLabel;
    private final TextView thirdLabel;
    private final FrameLayout toggleContainer;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 11 entries, slots 0 to 10, which the private constructor casts to
        // their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, which matches cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (Button) bindings[9]
            , (ImageView) bindings[10]
            );
        this.actionButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.firstLabel = (TextView) bindings[1];
        this.firstLabel.setTag(null);
        this.fifthLabel = (TextView) bindings[5];
        this.fifthLabel.setTag(null);
        this.fourthLabel = (TextView) bindings[4];
        this.fourthLabel.setTag(null);
        this.secondLabel = (TextView) bindings[2];
        this.secondLabel.setTag(null);
        this.seventhLabel = (TextView) bindings[7];
        this.seventhLabel.setTag(null);
        this.sixthLabel = (TextView) bindings[6];
        this.sixthLabel.setTag(null);
        this.thirdLabel = (TextView) bindings[3];
        this.thirdLabel.setTag(null);
        this.toggleContainer = (FrameLayout) bindings[8];
        this.toggleContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones starting value with 0x20. Every mask in
                // executeBindings includes 0x20, so a full pass runs each block, and the font
                // block needs no other bit.
                mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSettings((ContactsViewModel) object, fieldId);
            case 1 :
                return onChangeSecondItem((ActionState) object, fieldId);
            case 2 :
                return onChangeThirdItem((ActionState) object, fieldId);
            case 3 :
                return onChangeFifthItem((ActionState) object, fieldId);
            case 4 :
                return onChangeFourthItem((ActionState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettings(ContactsViewModel Settings, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 is filled from getPhone1Action, so bit 0x2 reruns only the block under mask 0x23,
     * which updates fifthLabel.
     */
    private boolean onChangeSecondItem(ActionState SecondItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeThirdItem(ActionState ThirdItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFifthItem(ActionState FifthItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFourthItem(ActionState FourthItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (179 == variableId) {
            setSettingsModel((ContactsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingsModel(ContactsViewModel Settings) {
        // Moves slot 0 onto the new model so its later change events reach onChangeSettings, then
        // sets 0x1, which every mask in executeBindings includes, so all model-derived views
        // refresh.
        updateRegistration(0, Settings);
        this.settingsModel = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the clear happen together under the lock, so a change that arrives mid-pass
        // sets new bits and causes another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String settingsContactsEmailLabel = null;
        java.lang.String settingsContactsPhone1Label = null;
        java.lang.String settingsContactsPhone1CountryLabel = null;
        boolean settingsShowAdditional = false;
        LocalizedStrings settingsLocalization = null;
        java.lang.String settingsContactsDescription2 = null;
        java.lang.String settingsContactsPhone2CountryLabel = null;
        java.lang.String settingsContactsPhone2Label = null;
        java.lang.String settingsContactsDescription1 = null;
        ActionState settingsFifthItem = null;
        ActionState settingsSecondItem = null;
        ActionState settingsFourthItem = null;
        ActionState settingsThirdItem = null;

        ContactsViewModel settingsModel = this.settingsModel;

        // 0x3f is the union of every model bit, every action bit and the full-refresh bit. Each
        // inner mask adds one action bit to 0x21; for example, 0x23 is full refresh plus model
        // plus the phone-1 action.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x23L) != 0) {
                if (settingsModel != null) {
                    settingsFifthItem = settingsModel.getPhone1Action();
                }
                // Registration runs even when the action is null, so an action that was removed
                // stops sending changes on slot 1; slots 2 to 4 below follow the same pattern.
                updateRegistration(1, settingsFifthItem);
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (settingsModel != null) {
                    // With a null model, showAdditional stays false and every localized string
                    // stays null, so the toggle container is hidden and all seven labels get null
                    // text.
                    settingsShowAdditional = settingsModel.showDebugItem();
                    settingsLocalization = settingsModel.getLocalization();
                }
                if (settingsLocalization != null) {
                    settingsContactsEmailLabel = settingsLocalization.getContactsEmail();
                    settingsContactsPhone1CountryLabel = settingsLocalization.getContactsPhone1Country();
                    settingsContactsPhone1Label = settingsLocalization.getContactsPhone1();
                    settingsContactsDescription1 = settingsLocalization.getContactsDescription1();
                    settingsContactsDescription2 = settingsLocalization.getContactsDescription2();
                    settingsContactsPhone2Label = settingsLocalization.getContactsPhone2();
                    settingsContactsPhone2CountryLabel = settingsLocalization.getContactsPhone2Country();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (settingsModel != null) {
                    settingsSecondItem = settingsModel.getPhone2Action();
                }
                updateRegistration(2, settingsSecondItem);
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (settingsModel != null) {
                    settingsFourthItem = settingsModel.getShareLogsAction();
                }
                updateRegistration(3, settingsFourthItem);
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (settingsModel != null) {
                    settingsThirdItem = settingsModel.getEmailAction();
                }
                updateRegistration(4, settingsThirdItem);
            }
        }
        // The share-logs action drives the action button's visibility, and it is the only view
        // this action affects.
        if ((dirtyFlags & 0x29L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.actionButton, settingsFourthItem);
        }
        // Fonts depend on 0x20 alone, so they are set only after invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingAdapters.setFontFamily(this.actionButton, "bold");
            BindingAdapters.setFontFamily(this.firstLabel, "regular");
            BindingAdapters.setFontFamily(this.secondLabel, "bold");
            BindingAdapters.setFontFamily(this.thirdLabel, "regular");
            BindingAdapters.setFontFamily(this.fourthLabel, "bold");
            BindingAdapters.setFontFamily(this.fifthLabel, "bold");
            BindingAdapters.setFontFamily(this.sixthLabel, "bold");
            BindingAdapters.setFontFamily(this.seventhLabel, "bold");
        }
        // The labels alternate between description and contact text. secondLabel, fifthLabel and
        // seventhLabel get their text here and their visibility from their actions in the blocks
        // below.
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.firstLabel, settingsContactsDescription1);
            TextViewBindingAdapter.setText(this.secondLabel, settingsContactsEmailLabel);
            TextViewBindingAdapter.setText(this.thirdLabel, settingsContactsDescription2);
            TextViewBindingAdapter.setText(this.fourthLabel, settingsContactsPhone1CountryLabel);
            TextViewBindingAdapter.setText(this.fifthLabel, settingsContactsPhone1Label);
            TextViewBindingAdapter.setText(this.sixthLabel, settingsContactsPhone2CountryLabel);
            TextViewBindingAdapter.setText(this.seventhLabel, settingsContactsPhone2Label);
            BindingAdapters.setVisibleOrGone(this.toggleContainer, settingsShowAdditional);
        }
        // The email action controls secondLabel, which shows the email text, and its mask 0x31
        // also fires when the model is replaced.
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.secondLabel, settingsThirdItem);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.fifthLabel, settingsFifthItem);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.seventhLabel, settingsSecondItem);
        }
    }

    // bit set of bindings waiting to be re-evaluated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
