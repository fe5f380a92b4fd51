/*
 * Binds an UnknownValuesViewModel to a screen that explains which vehicle readings are unknown,
 * with two action buttons, a loading overlay and a block of localized hint texts. The view model
 * and the objects it hands out (range action, loading flag, fuel action, car state, fuel info) are
 * registered as observable local fields 0 to 5. Their callbacks map each change to a dirty bit,
 * and executeBindings reads a snapshot of those bits to decide which getters to call and which
 * views to update. Each hint text is shown only when its reading is unknown or missing, and the
 * content and overlay swap visibility on the loading flag. The included overlay binding is
 * invalidated, checked and executed together with this one.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.j.g.fuel.FuelInfo;
import com.melrorio.garbevio.main.unknownvalues.UnknownValuesViewModel;

import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.entities.XMLights;
import cz.garbevio.communication.model.entities.XMWindows;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMBoxMode;

public class VehicleStatusBinding extends DetailBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    static {
        // Binding index 19, the overlay FrameLayout, contains the included loading_overlay layout,
        // whose binding lands at index 20 of the 23-entry binding array.
        INCLUDES = new ViewDataBinding.IncludedLayouts(23);
        INCLUDES.setIncludes(
            19,
            new String[] { "loading_overlay" },
            new int[] { 20 },
            new int[] { R.layout.loading_overlay }
        );
        // Views with these ids carry no binding tag, so they are looked up by id into indices 21
        // and 22.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.unknown_values, 21);
        VIEW_IDS.put(R.id.buttons, 22);
    }

    private final RelativeLayout rootLayout;

    private final TextView doorsText;

    private final TextView lightsText;

    private final TextView windowsText;

    private final TextView boxModeText;

    private final TextView boolText;

    private final FrameLayout overlayContainer;

    /**
     * Child binding for the included overlay; it receives the localization and is executed at the
     * end of each pass.
     */
    private final LoadingOverlayBinding loadingOverlay;

    private final TextView titleText;

    private final TextView subtitleText;

    private final TextView extraText;

    private final TextView unknownLightsText;

    private final TextView unitText;

    /**
     * All bits set, so the first pass recomputes everything; bit 65536 is the full-refresh bit
     * contained in every mask built from input bits.
     */
    private long dirtyFlags = -1L;

    public VehicleStatusBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 23, INCLUDES, VIEW_IDS));
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the overlay also counts, so the screen is not reported as settled while
        // the overlay still owes a rebind.
        return loadingOverlay.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 65536 alone suffices because every input mask in executeBindings includes it;
            // the overlay keeps its own flags, so it is invalidated separately.
            dirtyFlags = 65536L;
        }
        loadingOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int dirtyFlagValue) {
        // Local fields 0 to 5 match the updateRegistration calls: range action, loading flag, fuel
        // action, view model, car state and fuel info.
        switch (localFieldId) {
            case 0: {
                return onChangePrimary((ActionState) object, dirtyFlagValue);
            }
            case 1: {
                return onChangeEnabled((ObservableBoolean) object, dirtyFlagValue);
            }
            case 2: {
                return onChangeSettings((ActionState) object, dirtyFlagValue);
            }
            case 3: {
                return onChangeViewModel((UnknownValuesViewModel) object, dirtyFlagValue);
            }
            case 4: {
                return onChangeCarState((VehicleState) object, dirtyFlagValue);
            }
            case 5: {
                return onChangeDetails((FuelInfo) object, dirtyFlagValue);
            }
        }
        return false;
    }

    /**
     * The range action, loading flag and fuel action each report only whole-object changes (id 0),
     * mapped to bits 1, 2 and 4; other ids return false and schedule nothing.
     */
    private boolean onChangePrimary(ActionState Primary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSettings(ActionState Settings, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-model change sets bit 8, which every recomputation mask contains. Property 125 sets
     * bit 32, which only the fuel-info mask 0x12038 contains, so only the gas hint is refreshed.
     */
    private boolean onChangeViewModel(UnknownValuesViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 125) {
            synchronized (this) {
                dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each car-state property id gets its own bit, so only the hint that reads it is recomputed.
     * For example, 96 sets 512, which only the doors mask 0x10218 contains, and 22 or 24 set 2048
     * or 4096 for the battery mask 0x11818.
     */
    private boolean onChangeCarState(VehicleState carState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId == 37) {
            synchronized (this) {
                dirtyFlags |= 64L;
            }
            return true;
        } else if (fieldId == 173) {
            synchronized (this) {
                dirtyFlags |= 128L;
            }
            return true;
        } else if (fieldId == 161) {
            synchronized (this) {
                dirtyFlags |= 256L;
            }
            return true;
        } else if (fieldId == 96) {
            synchronized (this) {
                dirtyFlags |= 512L;
            }
            return true;
        } else if (fieldId == 303) {
            synchronized (this) {
                dirtyFlags |= 1024L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 2048L;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                dirtyFlags |= 4096L;
            }
            return true;
        } else if (fieldId == 80) {
            synchronized (this) {
                dirtyFlags |= 8192L;
            }
            return true;
        } else if (fieldId == 147) {
            synchronized (this) {
                dirtyFlags |= 16384L;
            }
            return true;
        } else if (fieldId == 212) {
            synchronized (this) {
                dirtyFlags |= 32768L;
            }
            return true;
        }
        return false;
    }

    /**
     * Shares bit 32 with view-model property 125, since both only affect the gas hint.
     */
    private boolean onChangeDetails(FuelInfo details, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 287 is accepted; any other id returns false so the caller knows the variable is
        // not used by this layout.
        if (287 == variableId) {
            setViewModel((UnknownValuesViewModel) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(UnknownValuesViewModel ViewModel) {
        // Registering the model as local field 3 routes its own property changes to
        // onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 8 is in every recomputation mask, so a new model refreshes all data-driven
            // views; fonts and elevation are left to bit 65536.
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(287);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so changes that arrive during the pass set fresh bits
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        UnknownValuesViewModel ViewModel = this.viewModel;
        ActionState Primary;
        boolean enabledValue;
        ActionState Settings;
        LocalizedStrings Localization;
        VehicleState CarState;
        int primaryValueMissing;
        int detailsMissing;
        boolean notEnabled;
        String summaryString;
        String unknownBoxModeString;
        String unknownFuelString;
        String unknownExtraValueString;
        String secondButtonString;
        String unknownWindowsString;
        String headerString;
        String unknownDoorsString;
        String unknownPrimaryValueString;
        String firstButtonString;
        String detailString;
        String unknownBoxModeHintString;
        String unknownLightsString;
        String unknownDetailValueString;
        String unknownBooleanStateString;
        boolean doorsUnknown;
        boolean windowsUnknown;
        boolean booleanStateUnknown;
        boolean lightsUnknown;
        boolean detailValueMissing;
        boolean extraValueMissing;
        boolean boxModeUnknown;
        // 0x1ffff covers all 17 input bits (1 through 65536); the derived bits 0x20000 and above
        // are set only inside this block.
        if ((0x1ffffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x10009L) != 0L) {
                if (ViewModel != null) {
                    Primary = ViewModel.getRangeAction();
                } else {
                    Primary = null;
                }
                // Each object is re-registered after it is read, so a replaced action, flag or
                // state object is observed in place of the previous one.
                updateRegistration(0, Primary);
            } else {
                Primary = null;
            }
            if ((dirtyFlags & 0x1000aL) != 0L) {
                ObservableBoolean Enabled;
                if (ViewModel != null) {
                    Enabled = ViewModel.getLoading();
                } else {
                    Enabled = null;
                }
                updateRegistration(1, Enabled);
                if (Enabled != null) {
                    enabledValue = Enabled.get();
                } else {
                    enabledValue = false;
                }
                // notEnabled goes to the content layout and enabledValue to the overlay, so the
                // two always receive opposite values.
                notEnabled = !enabledValue;
            } else {
                enabledValue = false;
                notEnabled = false;
            }
            if ((dirtyFlags & 0x1000cL) != 0L) {
                if (ViewModel != null) {
                    Settings = ViewModel.getFuelAction();
                } else {
                    Settings = null;
                }
                updateRegistration(2, Settings);
            } else {
                Settings = null;
            }
            // The labelled block lets a present localization break out with its labels. A missing
            // localization, or a pass where bits 8 and 65536 are both clean, falls through and
            // clears every label string.
            readStrings: {
                if ((dirtyFlags & 0x10008L) != 0L) {
                    if (ViewModel != null) {
                        Localization = ViewModel.getLocalization();
                    } else {
                        Localization = null;
                    }
                    if (Localization != null) {
                        summaryString = Localization.getUnknownContactUsLabel();
                        unknownBoxModeString = Localization.getUnknownServiceModeLabel();
                        unknownFuelString = Localization.getUnknownGasLabel();
                        unknownExtraValueString = Localization.getUnknownOutsideTemperatureLabel();
                        secondButtonString = Localization.getUnknownPhoneNumberLabel();
                        unknownWindowsString = Localization.getUnknownWindowsLabel();
                        headerString = Localization.getUnknownTitle();
                        unknownDoorsString = Localization.getUnknownDoorsLabel();
                        unknownPrimaryValueString = Localization.getUnknownBatteryLabel();
                        firstButtonString = Localization.getUnknownServiceListLabel();
                        detailString = Localization.getUnknownImmobilizationLabel();
                        unknownBoxModeHintString = Localization.getUnknownServiceLabel();
                        unknownLightsString = Localization.getUnknownLightsLabel();
                        unknownDetailValueString = Localization.getUnknownInsideTemperatureLabel();
                        unknownBooleanStateString = Localization.getUnknownLockLabel();
                        break readStrings;
                    }
                } else {
                    Localization = null;
                }
                summaryString = null;
                unknownBoxModeString = null;
                unknownFuelString = null;
                unknownExtraValueString = null;
                secondButtonString = null;
                unknownWindowsString = null;
                headerString = null;
                unknownDoorsString = null;
                unknownPrimaryValueString = null;
                firstButtonString = null;
                detailString = null;
                unknownBoxModeHintString = null;
                unknownLightsString = null;
                unknownDetailValueString = null;
                unknownBooleanStateString = null;
            }
            // 0x1dfd8 is the union of the car-state masks below; bits 1, 2, 4, 32 and 8192 are
            // absent, so a pass dirty only in those skips reading the car state here.
            if ((dirtyFlags & 0x1dfd8L) != 0L) {
                if (ViewModel != null) {
                    CarState = ViewModel.getCarState();
                } else {
                    CarState = null;
                }
                updateRegistration(4, CarState);
                if ((dirtyFlags & 0x10218L) != 0L) {
                    // Each visibility mask combines one car-state property bit with 8, 16 and
                    // 65536: 512 drives doors, 1024 windows, 64 box mode, 128 alarm and 256
                    // lights.
                    doorsUnknown = XMDoors.isUnknown(CarState != null ? CarState.getDoors() : null);
                } else {
                    doorsUnknown = false;
                }
                if ((dirtyFlags & 0x10418L) != 0L) {
                    windowsUnknown = XMWindows.isUnknown(CarState != null ? CarState.getWindows() : null);
                } else {
                    windowsUnknown = false;
                }
                if ((dirtyFlags & 0x10058L) != 0L) {
                    boxModeUnknown = XMBoxMode.isUnknown(CarState != null ? CarState.getBoxMode() : null);
                } else {
                    boxModeUnknown = false;
                }
                if ((dirtyFlags & 0x10098L) != 0L) {
                    booleanStateUnknown = XMBoolean.isUnknown(CarState != null ? CarState.getAlarmEnabled() : null);
                } else {
                    booleanStateUnknown = false;
                }
                if ((dirtyFlags & 0x10118L) != 0L) {
                    lightsUnknown = XMLights.isUnknown(CarState != null ? CarState.getLights() : null);
                } else {
                    lightsUnknown = false;
                }
                long primaryMask = dirtyFlags & 0x11818L;
                if (primaryMask != 0L) {
                    if ((CarState != null ? CarState.getBatteryLevel() : null) == null) {
                        primaryValueMissing = 1;
                    } else {
                        primaryValueMissing = 0;
                    }
                    // Only when the primary value is present is the secondary value read below
                    if (primaryMask != 0L) {
                        if (primaryValueMissing != 0) {
                            // A null battery level sets bit 0x40000 and shows the hint without
                            // reading the battery status; a present level sets 0x20000 for the
                            // second phase.
                            dirtyFlags |= 0x40000L;
                        } else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                } else {
                    primaryValueMissing = 0;
                }
                if ((dirtyFlags & 0x18018L) != 0L) {
                    // A null remaining range later shows the inside-temperature hint in boolText
                    // (mask 0x18018).
                    if ((CarState != null ? CarState.getRemainingRange() : null) == null) {
                        detailValueMissing = true;
                    } else {
                        detailValueMissing = false;
                    }
                } else {
                    detailValueMissing = false;
                }
                // A null odometer later shows the outside-temperature hint in boxModeText (mask
                // 0x14018).
                if ((dirtyFlags & 0x14018L) != 0L && (CarState != null ? CarState.getOdometer() : null) == null) {
                    extraValueMissing = true;
                } else {
                    extraValueMissing = false;
                }
            } else {
                CarState = null;
                doorsUnknown = false;
                windowsUnknown = false;
                boxModeUnknown = false;
                booleanStateUnknown = false;
                lightsUnknown = false;
                detailValueMissing = false;
                extraValueMissing = false;
                primaryValueMissing = 0;
            }
            long detailsMask = dirtyFlags & 0x12038L;
            if (detailsMask != 0L) {
                FuelInfo Details;
                if (ViewModel != null) {
                    Details = ViewModel.getFuelInfo();
                } else {
                    Details = null;
                }
                updateRegistration(5, Details);
                // A null fuel info sets 0x100000 and shows the gas hint at once; otherwise 0x80000
                // sets up the cabin-temperature check in the second phase.
                if (Details == null) {
                    detailsMissing = 1;
                } else {
                    detailsMissing = 0;
                }
                // Only when the details are present is the fuel value read below
                if (detailsMask != 0L) {
                    if (detailsMissing != 0) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                detailsMissing = 0;
            }
        } else {
            Primary = null;
            enabledValue = false;
            Settings = null;
            Localization = null;
            CarState = null;
            detailsMissing = 0;
            notEnabled = false;
            summaryString = null;
            unknownBoxModeString = null;
            primaryValueMissing = 0;
            unknownFuelString = null;
            unknownExtraValueString = null;
            secondButtonString = null;
            unknownWindowsString = null;
            headerString = null;
            unknownDoorsString = null;
            unknownPrimaryValueString = null;
            firstButtonString = null;
            detailString = null;
            unknownBoxModeHintString = null;
            unknownLightsString = null;
            unknownDetailValueString = null;
            unknownBooleanStateString = null;
            doorsUnknown = false;
            windowsUnknown = false;
            boxModeUnknown = false;
            booleanStateUnknown = false;
            lightsUnknown = false;
            detailValueMissing = false;
            extraValueMissing = false;
        }
        boolean fuelValueMissing;
        boolean primaryValueTextVisible;
        // Second phase, entered only when the battery level or the fuel info was present (bits
        // 0x20000 or 0x80000).
        if ((dirtyFlags & 0xa0000L) != 0L) {
            if (ViewModel != null) {
                // The car state may not have been read above, for example when only bit 8192 or 32
                // is dirty, so it is fetched again here and registered as field 4.
                CarState = ViewModel.getCarState();
            }
            updateRegistration(4, CarState);
            // Example: fuel info present but cabin temperature null makes the gas hint visible;
            // both present hide it.
            fuelValueMissing = (dirtyFlags & 0x80000L) != 0L && (CarState != null ? CarState.getCabinTemp() : null) == null;
            if ((dirtyFlags & 0x20000L) != 0L && (CarState != null ? CarState.getBatteryStatus() : null) == null) {
                primaryValueTextVisible = true;
            } else {
                primaryValueTextVisible = false;
            }
        } else {
            fuelValueMissing = false;
            primaryValueTextVisible = false;
        }
        long primaryMask = dirtyFlags & 0x11818L;
        if (primaryMask != 0L) {
            // Example: a null battery level shows the battery hint directly; a present level with
            // a null battery status shows it through the second phase; both present hide it.
            if (primaryValueMissing != 0) {
                primaryValueTextVisible = true;
            }
        } else {
            primaryValueTextVisible = false;
        }
        long detailsMask = dirtyFlags & 0x12038L;
        // True when the fuel info is null, otherwise when the cabin temperature is missing; false
        // when the mask is clean, though the view is then left untouched.
        boolean fuelTextVisible = detailsMask != 0L ? detailsMissing != 0 ? true : fuelValueMissing : false;
        // The labels differ from the view names: doorsText shows the windows label, lightsText the
        // battery label, windowsText the gas label, boxModeText the outside-temperature label,
        // boolText the inside-temperature label, titleText and subtitleText the two service
        // labels, extraText the lock label and unitText the doors label.
        if ((dirtyFlags & 0x10008L) != 0L) {
            TextViewBindingAdapter.setText(firstButton, firstButtonString);
            TextViewBindingAdapter.setText(secondButton, secondButtonString);
            TextViewBindingAdapter.setText(headerText, headerString);
            TextViewBindingAdapter.setText(doorsText, unknownWindowsString);
            TextViewBindingAdapter.setText(lightsText, unknownPrimaryValueString);
            TextViewBindingAdapter.setText(windowsText, unknownFuelString);
            TextViewBindingAdapter.setText(boxModeText, unknownExtraValueString);
            TextViewBindingAdapter.setText(boolText, unknownDetailValueString);
            // The overlay takes the same localization; its own bindings run at the end of this
            // pass.
            loadingOverlay.setLocalization(Localization);
            TextViewBindingAdapter.setText(titleText, unknownBoxModeString);
            TextViewBindingAdapter.setText(subtitleText, unknownBoxModeHintString);
            TextViewBindingAdapter.setText(extraText, unknownBooleanStateString);
            TextViewBindingAdapter.setText(unknownLightsText, unknownLightsString);
            TextViewBindingAdapter.setText(unitText, unknownDoorsString);
            TextViewBindingAdapter.setText(detailText, detailString);
            TextViewBindingAdapter.setText(summaryText, summaryString);
        }
        if ((dirtyFlags & 0x1000cL) != 0L) {
            // firstButton's visibility follows the fuel action, and secondButton's below follows
            // the range action, each through setActionVisibleOrGone.
            BindingAdapters.setActionVisibleOrGone(firstButton, Settings);
        }
        // Fonts and the footer elevation depend on no data, so they are applied only on a full
        // refresh (bit 65536).
        if ((0x10000L & dirtyFlags) != 0L) {
            BindingAdapters.setFontFamily(firstButton, "bold");
            BindingAdapters.setFontFamily(secondButton, "bold");
            BindingAdapters.setFontFamily(headerText, "bold");
            BindingAdapters.setElevation(footerLayout, BindingAdapters.floatOrZero(footerLayout.getResources().getDimension(R.dimen.elevation_high)));
            BindingAdapters.setFontFamily(bodyText, "icons");
            BindingAdapters.setFontFamily(doorsText, "regular");
            BindingAdapters.setFontFamily(lightsText, "regular");
            BindingAdapters.setFontFamily(windowsText, "regular");
            BindingAdapters.setFontFamily(boxModeText, "regular");
            BindingAdapters.setFontFamily(boolText, "regular");
            BindingAdapters.setFontFamily(titleText, "regular");
            BindingAdapters.setFontFamily(subtitleText, "regular");
            BindingAdapters.setFontFamily(extraText, "regular");
            BindingAdapters.setFontFamily(unknownLightsText, "regular");
            BindingAdapters.setFontFamily(unitText, "regular");
            BindingAdapters.setFontFamily(detailText, "regular");
            BindingAdapters.setFontFamily(summaryText, "regular");
        }
        if ((dirtyFlags & 0x10009L) != 0L) {
            BindingAdapters.setActionVisibleOrGone(secondButton, Primary);
        }
        if ((dirtyFlags & 0x1000aL) != 0L) {
            BindingAdapters.setVisibleOrGone(contentLayout, notEnabled);
            BindingAdapters.setVisibleOrGone(overlayContainer, enabledValue);
        }
        // Each hint below follows one flag computed above and uses that flag's mask, so a view is
        // touched only when its inputs changed.
        if ((dirtyFlags & 0x10418L) != 0L) {
            BindingAdapters.setVisibleOrGone(doorsText, windowsUnknown);
        }
        if (primaryMask != 0L) {
            BindingAdapters.setVisibleOrGone(lightsText, primaryValueTextVisible);
        }
        if (detailsMask != 0L) {
            BindingAdapters.setVisibleOrGone(windowsText, fuelTextVisible);
        }
        if ((0x14018L & dirtyFlags) != 0L) {
            BindingAdapters.setVisibleOrGone(boxModeText, extraValueMissing);
        }
        if ((0x18018L & dirtyFlags) != 0L) {
            BindingAdapters.setVisibleOrGone(boolText, detailValueMissing);
        }
        if ((dirtyFlags & 0x10058L) != 0L) {
            BindingAdapters.setVisibleOrGone(titleText, boxModeUnknown);
            BindingAdapters.setVisibleOrGone(subtitleText, boxModeUnknown);
        }
        if ((0x10098L & dirtyFlags) != 0L) {
            BindingAdapters.setVisibleOrGone(extraText, booleanStateUnknown);
        }
        if ((0x10118L & dirtyFlags) != 0L) {
            BindingAdapters.setVisibleOrGone(unknownLightsText, lightsUnknown);
        }
        if ((dirtyFlags & 0x10218L) != 0L) {
            BindingAdapters.setVisibleOrGone(unitText, doorsUnknown);
        }
        // Runs the overlay's pending bindings after its localization was set above, so both
        // bindings update within the same pass.
        ViewDataBinding.executeBindingsOn(loadingOverlay);
    }

    private VehicleStatusBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 6 is the number of observable local fields (0 to 5); the casts fix which mapped
        // index becomes each view passed to the super constructor, with 21 and 22 coming from the
        // id lookup.
        super(bindingComponent, view, 6, (Button) bindings[16], (Button) bindings[18], (LinearLayout) bindings[22],
                (RelativeLayout) bindings[1], (TextView) bindings[4], (LinearLayout) bindings[2], (TextView) bindings[3],
                (TextView) bindings[15], (TextView) bindings[17], (ScrollView) bindings[21]);
        firstButton.setTag(null);
        secondButton.setTag(null);
        contentLayout.setTag(null);
        headerText.setTag(null);
        footerLayout.setTag(null);
        bodyText.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        doorsText = (TextView) bindings[10];
        doorsText.setTag(null);
        lightsText = (TextView) bindings[11];
        lightsText.setTag(null);
        windowsText = (TextView) bindings[12];
        windowsText.setTag(null);
        boxModeText = (TextView) bindings[13];
        boxModeText.setTag(null);
        boolText = (TextView) bindings[14];
        boolText.setTag(null);
        overlayContainer = (FrameLayout) bindings[19];
        overlayContainer.setTag(null);
        loadingOverlay = (LoadingOverlayBinding) bindings[20];
        // Registers the overlay as a child binding of this one.
        setContainedBinding(loadingOverlay);
        titleText = (TextView) bindings[5];
        titleText.setTag(null);
        subtitleText = (TextView) bindings[6];
        subtitleText.setTag(null);
        extraText = (TextView) bindings[7];
        extraText.setTag(null);
        unknownLightsText = (TextView) bindings[8];
        unknownLightsText.setTag(null);
        unitText = (TextView) bindings[9];
        unitText.setTag(null);
        detailText.setTag(null);
        summaryText.setTag(null);
        setRootTag(view);
        // Queues the first full pass for this binding and for the overlay.
        invalidateAll();
    }
}
