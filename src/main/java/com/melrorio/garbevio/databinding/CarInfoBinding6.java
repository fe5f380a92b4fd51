/*
 * Binds one CarInfoViewModel, its selected VehicleState and several ActionState and
 * ObservableBoolean objects to the views of the car info layout, including an included loading
 * overlay binding. Change callbacks from the observed objects only set bits in the shared
 * dirtyFlags mask under a lock and return true so a rebind follows. executeBindings later takes
 * and clears that mask, recomputes just the values whose bits are set and pushes them to the
 * matching views. Bit 0x400000 stands for everything and is part of every mask, so invalidateAll
 * refreshes every view. While the model is null, the values read from it fall back to null, false
 * or zero.
 */
package com.melrorio.garbevio.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.util.TextFormatter;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.common.view.WrapWidthTextView;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.dateformat.DateFormatter;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.DriveSession;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.main.carinfo.CarInfoViewModel;

import cz.garbevio.communication.model.enums.XMBoolean;

import java.util.List;

/**
 * Data binding component for the car info screen layout.
 */
public class CarInfoBinding6 extends CarInfoBinding5 {

    /**
     * Include table for the 17 binding slots that mapBindings fills; the static block registers
     * the loading_overlay layout inside view slot 13, with its binding placed in slot 14.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            new ViewDataBinding.IncludedLayouts(17);
    /**
     * Maps two view ids that carry no binding tag to slots 15 and 16; those views are only handed
     * to the superclass constructor.
     */
    private static final SparseIntArray VIEW_IDS;
    /**
     * Pending-change mask, guarded by synchronized(this). Bits 0x1 to 0x200000 each belong to one
     * observed object or model property, and 0x400000 means everything. Higher bits are set only
     * inside executeBindings to choose branches. It starts at -1, with every bit set, until the
     * constructor's invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;
    private final TextView statusText;
    private final Button lockButton;
    private final FrameLayout lockOverlay;
    /**
     * Binding of the included loading overlay; hasPendingBindings checks it, and it is executed at
     * the end of executeBindings.
     */
    private final LoadingOverlayBinding loadingOverlay;
    private final LinearLayout actionContainer;
    private final Button unlockButton;
    private final RelativeLayout rootLayout;

    static {
        INCLUDES.setIncludes(13, new String[] {"loading_overlay"},
                new int[] {14},
                new int[] {R.layout.loading_overlay});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.info_container, 15);
        VIEW_IDS.put(R.id.lock_controls, 16);
    }

    /**
     * mapBindings walks the root view and fills a 17-element array indexed by the slots set up in
     * the static block, which the private constructor then unpacks.
     */
    public CarInfoBinding6(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, INCLUDES, VIEW_IDS));
    }
    private CarInfoBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable local fields this binding listens to, matching the
        // localFieldId cases 0 to 9 in onFieldChange; the array slots are cast to the view types
        // the superclass expects.
        super(bindingComponent, root, 10
            , (WrapWidthTextView) bindings[4]
            , (LabelView) bindings[7]
            , (PageIndicatorView) bindings[12]
            , (ViewPager) bindings[11]
            , (LinearLayout) bindings[15]
            , (LabelView) bindings[5]
            , (RelativeLayout) bindings[16]
            , (TextView) bindings[9]
            , (LabelView) bindings[6]
            , (WrapWidthTextView) bindings[3]
            );
        // Each bound view's tag is cleared once its slot has been read from the array.
        this.titleText.setTag(null);
        this.labelOne.setTag(null);
        this.pageIndicator.setTag(null);
        this.carouselPager.setTag(null);
        this.labelTwo.setTag(null);
        this.valueText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.lockButton = (Button) bindings[10];
        this.lockButton.setTag(null);
        this.lockOverlay = (FrameLayout) bindings[13];
        this.lockOverlay.setTag(null);
        this.loadingOverlay = (LoadingOverlayBinding) bindings[14];
        setContainedBinding(this.loadingOverlay);
        this.actionContainer = (LinearLayout) bindings[2];
        this.actionContainer.setTag(null);
        this.unlockButton = (Button) bindings[8];
        this.unlockButton.setTag(null);
        this.labelThree.setTag(null);
        this.subtitleText.setTag(null);
        // setRootTag stores this binding on the root view; invalidateAll then marks everything
        // dirty, so the first executeBindings fills every view, including the constant fonts.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while any dirty bit of this binding is set or the included overlay still has pending
     * work; the lock is held only while dirtyFlags is read, not while the overlay is queried.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (loadingOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the mask, rather than ORing into it, with the all bit 0x400000; every mask tested
     * in executeBindings includes that bit, so it already implies each individual one. The overlay
     * is invalidated too before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x400000L;
        }
        loadingOverlay.invalidateAll();
        requestRebind();
    }

    /**
     * Dispatches by the slot a listener was registered under through updateRegistration: slot 3 is
     * the view model, slot 5 the selected vehicle, slots 1 and 2 the enabled flags of the lock and
     * unlock actions, and slots 0, 4, 6, 7, 8 and 9 the ActionState objects read from the model. A
     * return of true makes the framework request a rebind; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onValueFieldChanged((ActionState) object, fieldId);
            case 1 :
                return onEnabledFlagChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onVisibleFlagChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onModelFieldChanged((CarInfoViewModel) object, fieldId);
            case 4 :
                return onUnitFieldChanged((ActionState) object, fieldId);
            case 5 :
                return onLockStateFieldChanged((VehicleState) object, fieldId);
            case 6 :
                return onLabelFieldChanged((ActionState) object, fieldId);
            case 7 :
                return onStatusFieldChanged((ActionState) object, fieldId);
            case 8 :
                return onIconFieldChanged((ActionState) object, fieldId);
            case 9 :
                return onListFieldChanged((ActionState) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed; any other property change on this ActionState is
     * ignored. Bit 0x1 appears only in the fuel action masks 0x400009.
     */
    private boolean onValueFieldChanged(ActionState state, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is the lock action's enabled flag. Only the 0x40008a masks test it, so a toggle
     * re-reads the flag and calls setEnabled without rebinding the action state, which uses
     * 0x400088.
     */
    private boolean onEnabledFlagChanged(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is the unlock action's enabled flag, tested only by the 0x40010c masks.
     */
    private boolean onVisibleFlagChanged(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Gives each observed model property its own bit. For example, field id 88 sets 0x400, so only
     * the address, title and subtitle work under mask 0x400408 runs again. Id 230 sets 0x20, the
     * same bit as a replaced vehicle, so the selected car is re-read and re-registered. Id 0 sets
     * 0x8, which every model-derived mask includes.
     */
    private boolean onModelFieldChanged(CarInfoViewModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 230) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 271) {
            synchronized(this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 272) {
            synchronized(this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 132) {
            synchronized(this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 146) {
            synchronized(this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 0 sets 0x20 like a replaced vehicle. Ids 156, 22 and 173 set 0x80000, 0x100000 and
     * 0x200000, which select, in order, the last-update text and color, the battery value, and the
     * lock text, size and font.
     */
    private boolean onLockStateFieldChanged(VehicleState state, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 156) {
            synchronized(this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 173) {
            synchronized(this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is the battery action state, tested only by the 0x400018 masks.
     */
    private boolean onUnitFieldChanged(ActionState state, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is the temperature action state, tested by the 0x400048 masks.
     */
    private boolean onLabelFieldChanged(ActionState state, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is the lock action state. It is in both 0x40008a and 0x400088, so a replaced state
     * also re-reads the button's enabled flag.
     */
    private boolean onStatusFieldChanged(ActionState state, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is the unlock action state, present in both 0x40010c and 0x400108.
     */
    private boolean onIconFieldChanged(ActionState state, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is the status action state bound to the action container under mask 0x400208.
     */
    private boolean onListFieldChanged(ActionState state, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only variable id 46 is accepted, and it is routed to setCarInfoViewModel; any other id
     * leaves the binding unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setCarInfoViewModel((CarInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCarInfoViewModel(CarInfoViewModel CarInfoViewModel) {
        // Moves listener slot 3 from the previous model to the new one, so an old model's changes
        // no longer set bits here; a null model just drops the listener.
        updateRegistration(3, CarInfoViewModel);
        this.mCarInfoViewModel = CarInfoViewModel;
        // Bit 0x8 makes every model-derived value recompute; notifyPropertyChanged tells observers
        // of this binding about the new variable before the rebind is requested.
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Copies and zeroes dirtyFlags under the lock, so changes reported while views are being
     * updated set fresh bits for the next pass. Each value below is computed only when its mask is
     * dirty, and the matching view update further down is guarded by the same mask. The null,
     * false and zero defaults are therefore only placeholders for views that are skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works on one model even if setCarInfoViewModel
        // runs meanwhile.
        CarInfoViewModel viewModel = mCarInfoViewModel;
        boolean lockStateUnknown;
        float lockIconSize;
        int lastUpdateColor;
        int currentPage;
        String labelThreeValue;
        boolean loading;
        ActionState lockButtonState;
        String lockIconFont;
        ActionState unlockButtonState;
        List<DriveSession> pagerItems;
        LocalizedStrings localization;
        String labelTwoTitle;
        ViewPager.SimpleOnPageChangeListener pageChangeListener;
        XMBoolean lockState;
        String unlockButtonText;
        String labelThreeUnits;
        boolean addressVisible;
        ActionState labelTwoState;
        boolean unlockButtonEnabled;
        ActionState labelOneState;
        String subtitle;
        boolean addressEmpty;
        String labelOneValue;
        String lastUpdateText;
        String lockButtonText;
        String labelTwoValue;
        String labelTwoUnits;
        boolean lockButtonEnabled;
        ActionState actionContainerState;
        String address;
        AnimationType animationType;
        String labelOneTitle;
        ActionState labelThreeState;
        String labelOneUnits;
        String labelThreeTitle;

        // Mask 0x7fffff covers bits 0 to 22, every observed source plus the all bit; if none is
        // set, nothing is read and every local keeps its default.
        if ((dirtyFlags & 0x7fffffL) != 0L) {
            // A true isPagerAnimated selects THIN_WORM; false or a null model selects NONE.
            long indicatorDirty = dirtyFlags & 0x420008L;
            if (indicatorDirty != 0L) {
                boolean indicatorAnimated;
                if (viewModel != null) {
                    indicatorAnimated = viewModel.isPagerAnimated();
                } else {
                    indicatorAnimated = false;
                }
                if (indicatorDirty != 0L) {
                    dirtyFlags |= indicatorAnimated ? 0x100000000L : 0x80000000L;
                }
                animationType = indicatorAnimated ? AnimationType.THIN_WORM : AnimationType.NONE;
            } else {
                animationType = null;
            }

            // Mask 0x480028 contains the labels' mask 0x400008, so whenever the localized labels
            // need refreshing, the localization object has been fetched here.
            long lastUpdateDirty = dirtyFlags & 0x480028L;
            String lastUpdatePattern;
            if (lastUpdateDirty != 0L) {
                if (viewModel != null) {
                    localization = viewModel.getLocalization();
                } else {
                    localization = null;
                }
                // The eight localized labels are read only on a full or model-level change; a
                // change of only vehicle field 156 refreshes just the last-update pattern.
                if ((dirtyFlags & 0x400008L) != 0L && localization != null) {
                    labelOneTitle = localization.getBatteryTitle();
                    unlockButtonText = localization.getOpenCarButton();
                    labelOneUnits = localization.getVoltsUnit();
                    labelTwoUnits = localization.getCelsiusUnit();
                    subtitle = localization.getUnknownAddressText();
                    lockButtonText = localization.getCloseCarButton();
                    labelThreeTitle = localization.getRangeLabel();
                    labelThreeUnits = localization.getDashboardKmUnit();
                } else {
                    labelOneTitle = null;
                    unlockButtonText = null;
                    labelOneUnits = null;
                    labelTwoUnits = null;
                    subtitle = null;
                    lockButtonText = null;
                    labelThreeTitle = null;
                    labelThreeUnits = null;
                }
                lastUpdatePattern = localization != null ? localization.getLastUpdateDate() : null;
            } else {
                localization = null;
                lastUpdatePattern = null;
                labelOneTitle = null;
                unlockButtonText = null;
                labelOneUnits = null;
                labelTwoUnits = null;
                subtitle = null;
                lockButtonText = null;
                labelThreeTitle = null;
                labelThreeUnits = null;
            }

            if ((dirtyFlags & 0x400808L) != 0L && viewModel != null) {
                labelTwoTitle = viewModel.getTemperatureText();
            } else {
                labelTwoTitle = null;
            }

            if ((dirtyFlags & 0x440008L) != 0L && viewModel != null) {
                loading = viewModel.isLoading();
            } else {
                loading = false;
            }

            if ((dirtyFlags & 0x400408L) != 0L) {
                if (viewModel != null) {
                    address = viewModel.getAddress();
                } else {
                    address = null;
                }
                // TextUtils.isEmpty is true for null or zero-length text, so a missing address
                // hides the title and shows the subtitle, which holds the unknown-address text.
                addressEmpty = TextUtils.isEmpty(address);
                addressVisible = !addressEmpty;
            } else {
                address = null;
                addressEmpty = false;
                addressVisible = false;
            }

            if ((dirtyFlags & 0x400009L) != 0L) {
                if (viewModel != null) {
                    labelThreeState = viewModel.getFuelAction();
                } else {
                    labelThreeState = null;
                }
                // Re-registering slot 0 on each pass moves its listener to whichever fuel
                // ActionState the model now returns, or drops it when that is null; the other
                // nested observables below follow the same pattern.
                updateRegistration(0, labelThreeState);
            } else {
                labelThreeState = null;
            }

            if ((dirtyFlags & 0x408008L) != 0L && viewModel != null) {
                pageChangeListener = viewModel.getPageChangeListener();
            } else {
                pageChangeListener = null;
            }

            if ((dirtyFlags & 0x402008L) != 0L) {
                labelThreeValue = TextFormatter.formatDoubleUpTo(0, viewModel != null ? viewModel.getRange() : null);
            } else {
                labelThreeValue = null;
            }

            if ((dirtyFlags & 0x400018L) != 0L) {
                if (viewModel != null) {
                    labelOneState = viewModel.getBatteryAction();
                } else {
                    labelOneState = null;
                }
                updateRegistration(4, labelOneState);
            } else {
                labelOneState = null;
            }

            // Mask 0x780028 is the union of the last-update (0x480028), battery (0x500028) and
            // lock (0x600028) masks, so the vehicle is read whenever any of the three needs it.
            if ((dirtyFlags & 0x780028L) != 0L) {
                VehicleState vehicleState;
                if (viewModel != null) {
                    vehicleState = viewModel.getSelectedCar();
                } else {
                    vehicleState = null;
                }
                updateRegistration(5, vehicleState);
                if (lastUpdateDirty != 0L) {
                    Long lastUpdateTime;
                    if (vehicleState != null) {
                        lastUpdateTime = vehicleState.getVehicleId();
                    } else {
                        lastUpdateTime = null;
                    }
                    // safeUnbox turns a null Long into 0, so with no vehicle the color is looked
                    // up for 0 while the date formatter still receives the null.
                    long lastUpdateMillis = ViewDataBinding.safeUnbox(lastUpdateTime);
                    String formattedTime = DateFormatter.formatEpochSeconds(lastUpdateTime);
                    lastUpdateColor = localization != null ? localization.getLastUpdateColor(lastUpdateMillis) : 0;
                    lastUpdateText = String.format(lastUpdatePattern, formattedTime);
                } else {
                    lastUpdateText = null;
                    lastUpdateColor = 0;
                }
                long lockDirty = dirtyFlags & 0x600028L;
                if (lockDirty != 0L) {
                    if (vehicleState != null) {
                        lockState = vehicleState.getLockState();
                    } else {
                        lockState = null;
                    }
                    lockStateUnknown = XMBoolean.isUnknown(lockState);
                    if (lockDirty != 0L) {
                        // For an unknown lock state, the value text becomes the placeholder in the
                        // regular font at the medium icon size. Otherwise bit 0x800000 is set, so
                        // the lock icon string is resolved below and shown in the icons_b font at
                        // the large size.
                        if (lockStateUnknown) {
                            dirtyFlags |= 0x1000000L | 0x4000000L | 0x40000000L;
                        } else {
                            dirtyFlags |= 0x800000L | 0x2000000L | 0x20000000L;
                        }
                    }
                    lockIconFont = lockStateUnknown ? "regular" : "icons_b";
                    // getDimension returns the size in pixels as a float.
                    lockIconSize = valueText.getResources()
                            .getDimension(lockStateUnknown ? R.dimen.medium_icon_size : R.dimen.large_icon_size);
                } else {
                    lockState = null;
                    lockIconFont = null;
                    lockStateUnknown = false;
                    lockIconSize = 0.0F;
                }
                if ((dirtyFlags & 0x500028L) != 0L) {
                    Double primaryValue;
                    if (vehicleState != null) {
                        primaryValue = vehicleState.getBatteryLevel();
                    } else {
                        primaryValue = null;
                    }
                    labelOneValue = TextFormatter.formatDoubleFixed(1, primaryValue);
                } else {
                    labelOneValue = null;
                }
            } else {
                labelOneValue = null;
                lastUpdateText = null;
                lockState = null;
                lockIconFont = null;
                lastUpdateColor = 0;
                lockStateUnknown = false;
                lockIconSize = 0.0F;
            }

            if ((dirtyFlags & 0x400048L) != 0L) {
                if (viewModel != null) {
                    labelTwoState = viewModel.getTemperatureAction();
                } else {
                    labelTwoState = null;
                }
                updateRegistration(6, labelTwoState);
            } else {
                labelTwoState = null;
            }

            // Mask 0x40008a is the all bit, the model bit 0x8, the lock state bit 0x80 and the
            // flag bit 0x2. When only the flag fires, 0x2 & 0x40008a is nonzero, so this block
            // runs again.
            if ((dirtyFlags & 0x40008aL) != 0L) {
                if (viewModel != null) {
                    lockButtonState = viewModel.getLockAction();
                } else {
                    lockButtonState = null;
                }
                updateRegistration(7, lockButtonState);
                // The lock ActionState (slot 7) and its enabled ObservableBoolean (slot 1) are
                // both watched; a missing state or a missing flag leaves the button disabled.
                ObservableBoolean lockButtonEnabledFlag;
                if (lockButtonState != null) {
                    lockButtonEnabledFlag = lockButtonState.getEnabled();
                } else {
                    lockButtonEnabledFlag = null;
                }
                updateRegistration(1, lockButtonEnabledFlag);
                if (lockButtonEnabledFlag != null) {
                    lockButtonEnabled = lockButtonEnabledFlag.get();
                } else {
                    lockButtonEnabled = false;
                }
            } else {
                lockButtonState = null;
                lockButtonEnabled = false;
            }

            if ((dirtyFlags & 0x40010cL) != 0L) {
                if (viewModel != null) {
                    unlockButtonState = viewModel.getUnlockAction();
                } else {
                    unlockButtonState = null;
                }
                updateRegistration(8, unlockButtonState);
                // Mirrors the lock block for the unlock action, using slots 8 and 2.
                ObservableBoolean unlockButtonEnabledFlag;
                if (unlockButtonState != null) {
                    unlockButtonEnabledFlag = unlockButtonState.getEnabled();
                } else {
                    unlockButtonEnabledFlag = null;
                }
                updateRegistration(2, unlockButtonEnabledFlag);
                if (unlockButtonEnabledFlag != null) {
                    unlockButtonEnabled = unlockButtonEnabledFlag.get();
                } else {
                    unlockButtonEnabled = false;
                }
            } else {
                unlockButtonState = null;
                unlockButtonEnabled = false;
            }

            // The selected page index comes from the model and is 0 when the model is null.
            if ((dirtyFlags & 0x404008L) != 0L && viewModel != null) {
                currentPage = viewModel.getSelectedIndex();
            } else {
                currentPage = 0;
            }

            if ((dirtyFlags & 0x410008L) != 0L && viewModel != null) {
                pagerItems = viewModel.getCarItems();
            } else {
                pagerItems = null;
            }

            if ((dirtyFlags & 0x400208L) != 0L) {
                if (viewModel != null) {
                    actionContainerState = viewModel.getStatusAction();
                } else {
                    actionContainerState = null;
                }
                updateRegistration(9, actionContainerState);
            } else {
                actionContainerState = null;
            }

            if ((dirtyFlags & 0x401008L) != 0L) {
                labelTwoValue = TextFormatter.formatFloatUpTo(0, viewModel != null ? viewModel.getTemperature() : null);
            } else {
                labelTwoValue = null;
            }
        } else {
            labelTwoUnits = null;
            address = null;
            labelThreeTitle = null;
            lockButtonText = null;
            labelOneTitle = null;
            unlockButtonText = null;
            lockState = null;
            labelOneUnits = null;
            localization = null;
            labelOneState = null;
            labelThreeState = null;
            actionContainerState = null;
            lastUpdateText = null;
            labelTwoValue = null;
            labelTwoTitle = null;
            labelTwoState = null;
            pageChangeListener = null;
            animationType = null;
            labelOneValue = null;
            subtitle = null;
            labelThreeUnits = null;
            labelThreeValue = null;
            lockButtonState = null;
            lockIconFont = null;
            unlockButtonState = null;
            pagerItems = null;
            lockStateUnknown = false;
            addressVisible = false;
            addressEmpty = false;
            lockIconSize = 0.0F;
            unlockButtonEnabled = false;
            lockButtonEnabled = false;
            lastUpdateColor = 0;
            currentPage = 0;
            loading = false;
        }

        // Bit 0x800000 is set only in the vehicle block for a known lock state, so the icon string
        // is resolved only when it will be shown. TRUE gives icon_lock, and any other known value
        // gives icon_unlock.
        long lockIconDirty = dirtyFlags & 0x800000L;
        String lockIcon;
        if (lockIconDirty != 0L) {
            boolean locked = lockState == XMBoolean.TRUE;
            if (lockIconDirty != 0L) {
                dirtyFlags |= locked ? 0x10000000L : 0x8000000L;
            }
            lockIcon = valueText.getResources().getString(locked ? R.string.icon_lock : R.string.icon_unlock);
        } else {
            lockIcon = null;
        }

        // Same lock mask as the size and font below. Example: with lock state TRUE the text is the
        // icon_lock string; with an unknown state it is the placeholder, and lockIcon stays null.
        long lockTextDirty = dirtyFlags & 0x600028L;
        // an unknown lock state shows a placeholder instead of the lock icon
        String lockText = lockTextDirty != 0L ? (lockStateUnknown ? "--" : lockIcon) : null;

        // The title and subtitle receive opposite visibility flags derived from the same address
        // check.
        if ((dirtyFlags & 0x400408L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, address);
            BindingAdapters.setVisibleOrGone(this.titleText, addressVisible);
            BindingAdapters.setVisibleOrGone(this.subtitleText, addressEmpty);
        }
        // Font families are constants, so they are applied only when the all bit is set, which
        // happens on the first pass and after each invalidateAll.
        if ((dirtyFlags & 0x400000L) != 0L) {
            BindingAdapters.setFontFamily(this.titleText, "light");
            BindingAdapters.setFontFamily(this.statusText, "light");
            BindingAdapters.setFontFamily(this.lockButton, "bold");
            BindingAdapters.setFontFamily(this.unlockButton, "bold");
            BindingAdapters.setFontFamily(this.subtitleText, "light");
        }
        if ((dirtyFlags & 0x400018L) != 0L) {
            BindingAdapters.bindActionState(this.labelOne, labelOneState);
        }
        // The localization is also handed to the included overlay here; executeBindingsOn at the
        // end applies it in the same pass.
        if ((dirtyFlags & 0x400008L) != 0L) {
            this.labelOne.setLabelText(labelOneTitle);
            this.labelOne.setLabelUnits(labelOneUnits);
            this.labelTwo.setLabelUnits(labelTwoUnits);
            TextViewBindingAdapter.setText(this.lockButton, lockButtonText);
            this.loadingOverlay.setLocalization(localization);
            TextViewBindingAdapter.setText(this.unlockButton, unlockButtonText);
            this.labelThree.setLabelText(labelThreeTitle);
            this.labelThree.setLabelUnits(labelThreeUnits);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x500028L) != 0L) {
            this.labelOne.setLabelValue(labelOneValue);
        }
        if ((dirtyFlags & 0x420008L) != 0L) {
            this.pageIndicator.setAnimationType(animationType);
        }
        if ((dirtyFlags & 0x404008L) != 0L) {
            BindingAdapters.setCurrentPage(this.carouselPager, BindingAdapters.intOrZero(currentPage));
        }
        if ((dirtyFlags & 0x408008L) != 0L) {
            BindingAdapters.setPageChangeListener(this.carouselPager, pageChangeListener);
        }
        if ((dirtyFlags & 0x410008L) != 0L) {
            BindingAdapters.setPagerItems(this.carouselPager, pagerItems);
        }
        if ((dirtyFlags & 0x400048L) != 0L) {
            BindingAdapters.bindActionState(this.labelTwo, labelTwoState);
        }
        if ((dirtyFlags & 0x400808L) != 0L) {
            this.labelTwo.setLabelText(labelTwoTitle);
        }
        if ((dirtyFlags & 0x401008L) != 0L) {
            this.labelTwo.setLabelValue(labelTwoValue);
        }
        // Text, pixel size and font are written under one guard, so the placeholder and the icon
        // each arrive with their own font and size.
        if (lockTextDirty != 0L) {
            TextViewBindingAdapter.setText(this.valueText, lockText);
            TextViewBindingAdapter.setTextSize(this.valueText, BindingAdapters.floatOrZero(lockIconSize));
            BindingAdapters.setFontFamily(this.valueText, lockIconFont);
        }
        // Color and text share the last-update mask, so a change of vehicle field 156 recolors and
        // rewrites the status line together.
        if ((dirtyFlags & 0x480028L) != 0L) {
            this.statusText.setTextColor(BindingAdapters.intOrZero(Integer.valueOf(lastUpdateColor)));
            TextViewBindingAdapter.setText(this.statusText, lastUpdateText);
        }
        if ((dirtyFlags & 0x40008aL) != 0L) {
            this.lockButton.setEnabled(lockButtonEnabled);
        }
        if ((dirtyFlags & 0x400088L) != 0L) {
            BindingAdapters.bindActionState(this.lockButton, lockButtonState);
        }
        if ((dirtyFlags & 0x440008L) != 0L) {
            // The lock overlay frame is shown while the model reports loading, and hidden when it
            // does not or when the model is null.
            BindingAdapters.setVisibleOrGone(this.lockOverlay, loading);
        }
        if ((dirtyFlags & 0x400208L) != 0L) {
            BindingAdapters.bindActionState(this.actionContainer, actionContainerState);
        }
        if ((dirtyFlags & 0x40010cL) != 0L) {
            this.unlockButton.setEnabled(unlockButtonEnabled);
        }
        if ((dirtyFlags & 0x400108L) != 0L) {
            BindingAdapters.bindActionState(this.unlockButton, unlockButtonState);
        }
        if ((dirtyFlags & 0x400009L) != 0L) {
            BindingAdapters.bindActionState(this.labelThree, labelThreeState);
        }
        if ((dirtyFlags & 0x402008L) != 0L) {
            this.labelThree.setLabelValue(labelThreeValue);
        }

        // Runs the included overlay's pending bindings after this binding's, so its views update
        // in the same pass.
        executeBindingsOn(loadingOverlay);
    }
}
