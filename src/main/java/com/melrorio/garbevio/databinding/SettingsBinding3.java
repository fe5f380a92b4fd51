package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.settings.AboutViewModel;

public class SettingsBinding3 extends SettingsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The logo is found by its resource id rather than by a binding tag. It lands at index 16 of
     * the 17-entry array and is passed to the superclass as the ImageView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.logo, 16);
    }

    // views
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final TextView iconTitle;
    @NonNull
    private final TextView primaryIcon;
    @NonNull
    private final TextView primaryLabel;
    @NonNull
    private final TextView secondaryIcon;
    @NonNull
    private final TextView secondaryLabel;
    @NonNull
    private final LinearLayout tertiaryLayout;
    @NonNull
    private final TextView tertiaryIcon;
    @NonNull
    private final TextView tertiaryLabel;
    @NonNull
    private final TextView tertiaryValue;
    @NonNull
    private final LinearLayout primaryLayout;
    @NonNull
    private final TextView valueLabel;
    /**
     * -1 until invalidateAll sets 0x10. 0x1 means settings changed, 0x2 the website action, 0x4
     * the contacts action, 0x8 the rate-us action and 0x10 a full refresh.
     */
    private long dirtyFlags = -1;

    public SettingsBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 entries cover the tagged views at indices 0–15 plus the logo at 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private SettingsBinding3(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed slots: the settings object in slot 0 and its three actions in slots 1–3.
        // Indices 13, 14, 16 and 15 go to the SettingsItemBinding constructor in its parameter
        // order.
        super(bindingComponent, root, 4
                , (TextView) bindings[13], (TextView) bindings[14], (ImageView) bindings[16], (TextView) bindings[15]
        );

        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);

        this.headerLayout = (LinearLayout) bindings[1];
        this.headerLayout.setTag(null);

        this.iconTitle = (TextView) bindings[10];
        this.iconTitle.setTag(null);

        // Indices follow the layout's tag numbering, not declaration order: primaryIcon is 12
        // while primaryLabel is 11, and tertiaryIcon is 6 while tertiaryLabel is 4.
        this.primaryIcon = (TextView) bindings[12];
        this.primaryIcon.setTag(null);

        this.primaryLabel = (TextView) bindings[11];
        this.primaryLabel.setTag(null);

        this.secondaryIcon = (TextView) bindings[2];
        this.secondaryIcon.setTag(null);

        this.secondaryLabel = (TextView) bindings[3];
        this.secondaryLabel.setTag(null);

        this.tertiaryIcon = (TextView) bindings[6];
        this.tertiaryIcon.setTag(null);

        this.tertiaryLabel = (TextView) bindings[4];
        this.tertiaryLabel.setTag(null);

        this.tertiaryLayout = (LinearLayout) bindings[5];
        this.tertiaryLayout.setTag(null);

        this.tertiaryValue = (TextView) bindings[7];
        this.tertiaryValue.setTag(null);

        this.primaryLayout = (LinearLayout) bindings[9];
        this.primaryLayout.setTag(null);

        this.valueLabel = (TextView) bindings[8];
        this.valueLabel.setTag(null);


        this.valueView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 appears in every mask below (0x1F, 0x13, 0x15, 0x19, 0x11 and 0x10), so a full
            // refresh runs every block.
            dirtyFlags = 0x10L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted and goes to setSettings; any other id returns
        // false.
        if (1 == variableId) {
            setSettings((AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observed slot to its handler. Slots 1–3 all hold ActionState, so the slot
        // number alone decides which row is refreshed.
        switch (localFieldId) {
            case 0 :
                return onSettingsChanged((AboutViewModel) object, fieldId);
            case 1 :
                return onFirstItemChanged((ActionState) object, fieldId);
            case 2 :
                return onThirdItemChanged((ActionState) object, fieldId);
            case 3 :
                return onFourthItemChanged((ActionState) object, fieldId);
        }
        return false;
    }
    private boolean onSettingsChanged(AboutViewModel Settings, int fieldId) {
        // Each handler reacts only to field id 0 and sets its slot's bit: 0x1, 0x2, 0x4 or 0x8 in
        // slot order. Any other field id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstItemChanged(ActionState FirstItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onThirdItemChanged(ActionState ThirdItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFourthItemChanged(ActionState FourthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSettings(@Nullable AboutViewModel Settings) {
        // Re-registers slot 0 on the new object. The 0x1 bit it sets is in every mask, so all
        // three actions are re-read and re-registered and every text is rewritten.
        updateRegistration(0, Settings);
        this.settings = Settings;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock, so changes made during the pass queue a
        // new one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LocalizedStrings settingsLocalization = null;
        String settingsTitle = null;
        String settingsLocalizationAndroidBuildLabel = null;
        String settingsLocalizationCopyrightLine = null;
        String settingsLocalizationPoweredByText = null;
        String settingsLocalizationTemporaryStatisticsLabel = null;
        String settingsLocalizationConnectionToFuelGuardTitle = null;
        String settingsLocalizationConnectionVisibleGone = null;
        String settingsLocalizationCustomerSupportLabel = null;
        String settingsLocalizationAboutValueLabel = null;
        boolean settingsValueVisible = false;
        AboutViewModel settings = this.settings;
        ActionState firstItem = null;
        ActionState thirdItem = null;
        boolean localizeConnectionLocalizationStatusVisibleNotConnectedGone = false;
        ActionState fourthItem = null;

        // 0x1F is all five input bits, so this guard passes whenever anything is pending.
        if ((dirtyFlags & 0x1FL) != 0) {

            // Each action is re-read only for its own bit, the settings bit or a full refresh.
            // Example: a website-action change sets 0x2, which matches 0x13 but not 0x15 or 0x19.
            // Only firstItem is fetched, and only primaryLayout is updated. The other action
            // locals stay null, but their apply blocks are skipped too, so those rows keep their
            // state.
            if ((dirtyFlags & 0x13L) != 0) {
                if (settings != null) {
                    // read settings.getWebsiteAction()
                    firstItem = settings.getWebsiteAction();
                }
                // Moves the slot-1 observation to the current action; a null settings object
                // registers null and drops the old listener.
                updateRegistration(1, firstItem);
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (settings != null) {
                    // read settings.getContactsAction()
                    thirdItem = settings.getContactsAction();
                }
                updateRegistration(2, thirdItem);
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (settings != null) {
                    // read settings.getRateUsAction()
                    fourthItem = settings.getRateUsAction();
                }
                updateRegistration(3, fourthItem);
            }

            // The texts and visibility depend only on the settings object (0x1) or a full refresh,
            // never on action changes.
            if ((dirtyFlags & 0x11L) != 0) {

                if (settings != null) {
                    // read settings.getLocalization()
                    settingsLocalization = settings.getLocalization();
                    // read settings.showDebugItem()
                    settingsValueVisible = settings.showDebugItem();
                    // read settings.getVersion()
                    settingsTitle = settings.getVersion();
                }
                // With null settings or a null localization, every string stays null and
                // settingsValueVisible stays false.
                if(settingsLocalization != null) {
                    // read Settings.Localization.AndroidBuildLabel
                    settingsLocalizationAndroidBuildLabel = settingsLocalization.getAndroidBuildLabel();
                    // read Settings.Localization.CopyrightLine
                    settingsLocalizationCopyrightLine = settingsLocalization.getCopyrightLine();
                    // read Settings.Localization.PoweredByText
                    settingsLocalizationPoweredByText = settingsLocalization.getPoweredByText();
                    // read Settings.Localization.TemporaryStatisticsLabel
                    settingsLocalizationTemporaryStatisticsLabel = settingsLocalization.getTemporaryStatisticsLabel();
                    // read Settings.Localization.ConnectionToFuelGuardTitle
                    settingsLocalizationConnectionToFuelGuardTitle = settingsLocalization.getWebsiteLabel();
                    // read Settings.Localization.ConnectionVisibleGone
                    settingsLocalizationConnectionVisibleGone = settingsLocalization.getContactLabel();
                    // read Settings.Localization.CustomerSupportLabel
                    settingsLocalizationCustomerSupportLabel = settingsLocalization.getCustomerSupportLabel();
                    // read Settings.Localization.AboutValueLabel
                    settingsLocalizationAboutValueLabel = settingsLocalization.getRateUsLabel();
                }

                // invert settingsValueVisible
                localizeConnectionLocalizationStatusVisibleNotConnectedGone = !settingsValueVisible;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {

            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, settingsTitle);
            // Of the title and subtitle, only the subtitle has its visibility driven here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleView, settingsLocalizationCopyrightLine);
            // subtitleView gets the inverse of showDebugItem() and valueView gets the value
            // itself, so the two always receive opposite flags. With null settings, subtitleView
            // gets true and valueView false.
            BindingAdapters.setVisibleOrGone(subtitleView, localizeConnectionLocalizationStatusVisibleNotConnectedGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(primaryLabel, settingsLocalizationTemporaryStatisticsLabel);
            // primaryIcon shows getAndroidBuildLabel() and primaryLabel
            // getTemporaryStatisticsLabel(). Below, secondaryLabel shows getWebsiteLabel(),
            // tertiaryLabel getContactLabel() and valueView getRateUsLabel(), whatever the local
            // names say.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(primaryIcon, settingsLocalizationAndroidBuildLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(secondaryLabel, settingsLocalizationConnectionToFuelGuardTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tertiaryLabel, settingsLocalizationConnectionVisibleGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tertiaryValue, settingsLocalizationCustomerSupportLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(valueLabel, settingsLocalizationPoweredByText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(valueView, settingsLocalizationAboutValueLabel);
            BindingAdapters.setVisibleOrGone(valueView, settingsValueVisible);
        }
        // The fonts are fixed per view, so they are applied only on a full refresh. The three icon
        // views also get their only styling here, since no text is bound to them.
        if ((dirtyFlags & 0x10L) != 0) {

            // api target 1

            BindingAdapters.setFontFamily(titleView, "regular");
            BindingAdapters.setFontFamily(subtitleView, "regular");
            BindingAdapters.setFontFamily(iconTitle, "icons");
            BindingAdapters.setFontFamily(primaryLabel, "regular");
            BindingAdapters.setFontFamily(primaryIcon, "light");
            BindingAdapters.setFontFamily(secondaryIcon, "icons");
            BindingAdapters.setFontFamily(secondaryLabel, "regular");
            BindingAdapters.setFontFamily(tertiaryLabel, "light");
            BindingAdapters.setFontFamily(tertiaryIcon, "icons");
            BindingAdapters.setFontFamily(tertiaryValue, "regular");
            BindingAdapters.setFontFamily(valueLabel, "light");
            BindingAdapters.setFontFamily(valueView, "regular");
        }
        // headerLayout follows the rate-us action (slot 3), tertiaryLayout the contacts action
        // (slot 2) and primaryLayout the website action (slot 1). Each block runs when its action,
        // the settings or a full refresh is pending, and a null action is passed through as it is.
        if ((dirtyFlags & 0x19L) != 0) {

            // api target 1

            BindingAdapters.setActionVisibleOrGone(this.headerLayout, fourthItem);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // api target 1

            BindingAdapters.setActionVisibleOrGone(this.tertiaryLayout, thirdItem);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // api target 1

            BindingAdapters.setActionVisibleOrGone(this.primaryLayout, firstItem);
        }
    }
}
