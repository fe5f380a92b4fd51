/*
 * Binds a car-information screen to a CarInfoViewModel: battery, temperature and fuel labels, a
 * pager with a page indicator, lock and unlock buttons, a lock icon, a last-update title and an
 * included loading overlay. Changes reach the binding through ten observed slots: the view model,
 * the selected VehicleState, several ActionState objects and two enabled flags. Each change ORs a
 * bit into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * and recomputes only the values whose masks meet them. It then pushes those values into the views
 * through BindingAdapters and the custom label views. Bit 0x4000000, set by invalidateAll, is in
 * the mask of each view update, so a full invalidation refreshes everything once.
 */
package com.melrorio.garbevio.databinding;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import cz.garbevio.communication.model.enums.XMBatteryStatus;
import cz.garbevio.communication.model.enums.XMBoolean;

import java.util.List;

/**
 * Holds the views that CarInfoBinding3 does not keep, plus the dirty-bit state that decides which
 * of all the views get refreshed.
 */
public class CarInfoBinding4 extends CarInfoBinding3 {

    /**
     * Describes the one included layout: the view at binding index 14 (lockFrame) hosts
     * loading_overlay, whose binding lands at index 15 of the 18-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding marker, at indexes 16 and 17; they go
     * straight to the superclass and are not retagged in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Index 3 view; the only value ever bound to it is the "icons" font, on a full refresh.
     */
    @NonNull
    private final TextView statusText;
    @NonNull
    private final LinearLayout bottomLayout;
    @NonNull
    private final Button bottomButton;
    /**
     * Index 0, the root of the layout; only its tag is cleared and no data is bound to it.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final Button primaryButton;
    /**
     * Index 14 container; its visibility follows the view model's loading state, and it also hosts
     * the included overlay.
     */
    @NonNull
    private final FrameLayout lockFrame;
    /**
     * Binding of the included loading overlay; hasPendingBindings, invalidateAll and
     * executeBindings each forward to it, since it keeps its own dirty state.
     */
    @NonNull
    private final LoadingOverlayBinding mboundView1;
    /**
     * Pending changes as bits: 0x1 to 0x200 are the ten observed slots, 0x400 to 0x200000 single
     * view-model properties, 0x400000 to 0x2000000 single VehicleState properties, and 0x4000000 a
     * full refresh. Every read and write happens under synchronized(this).
     */
    private long mDirtyFlags;

    static {
        // 18 is the total number of bound views, matching the array size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(14, new String[]{"loading_overlay"}, new int[]{15}, new int[]{R.layout.loading_overlay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_container, 16);
        sViewsWithIds.put(R.id.lock_controls, 17);
    }

    public CarInfoBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 18-element array; the private
        // constructor then picks each view out by its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private CarInfoBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed up is the number of observable slots, matching cases 0 to 9 in
        // onFieldChange; the superclass views come from indexes 4 to 8, 10, 12, 13, 16 and 17.
        super(bindingComponent, root, 10, (WrapWidthTextView) bindings[5], (LabelView) bindings[8], (PageIndicatorView) bindings[13],
                (ViewPager) bindings[12], (LinearLayout) bindings[16], (LabelView) bindings[6], (RelativeLayout) bindings[17],
                (TextView) bindings[10], (LabelView) bindings[7], (WrapWidthTextView) bindings[4]);
        // Starting with every bit set marks all values dirty from the outset; invalidateAll at the
        // end of this constructor then replaces the whole value with the single full-refresh bit.
        this.mDirtyFlags = -1;
        // The tags held the markers mapBindings used to locate these views; each bound view has
        // its tag cleared once it has been captured.
        this.messageText.setTag(null);
        this.firstLabel.setTag(null);
        this.pageIndicator.setTag(null);
        this.pager.setTag(null);
        this.secondLabel.setTag(null);
        this.lockIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.primaryButton = (Button) bindings[11];
        this.primaryButton.setTag(null);
        this.lockFrame = (FrameLayout) bindings[14];
        this.lockFrame.setTag(null);
        this.mboundView1 = (LoadingOverlayBinding) bindings[15];
        // Registering the overlay as a contained binding ties it to this binding; its variables
        // are pushed from executeBindings and it is flushed at the end of each pass.
        this.setContainedBinding(this.mboundView1);
        this.bottomLayout = (LinearLayout) bindings[2];
        this.bottomLayout.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        this.bottomButton = (Button) bindings[9];
        this.bottomButton.setTag(null);
        this.thirdLabel.setTag(null);
        this.valueText.setTag(null);
        // setRootTag attaches this binding to the root view; invalidateAll then schedules the
        // first full bind.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are read under the lock and the overlay is asked afterwards, outside it;
        // pending work in either one makes the result true.
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        if(this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 0x4000000 alone is enough, because it is part of the
            // mask of each view update, so any finer bits would be redundant.
            this.mDirtyFlags = 67108864;
        }

        // The overlay keeps separate dirty bits, so it must be invalidated on its own before the
        // rebind is requested.
        this.mboundView1.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, and it picks both the
        // handler and the cast, so each slot must only ever be registered with an object of the
        // type its case expects; unknown slots report no change.
        switch(localFieldId) {
            case 0: {
                return this.onFirstValueChanged((ActionState) object, fieldId);
            }
            case 1: {
                return this.onUnlockFlagChanged((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return this.onLockFlagChanged((ObservableBoolean) object, fieldId);
            }
            case 3: {
                return this.onViewModelChanged((CarInfoViewModel) object, fieldId);
            }
            case 4: {
                return this.onSecondValueChanged((ActionState) object, fieldId);
            }
            case 5: {
                return this.onBatteryStatusChanged((VehicleState) object, fieldId);
            }
            case 6: {
                return this.onThirdValueChanged((ActionState) object, fieldId);
            }
            case 7: {
                return this.onSixthValueChanged((ActionState) object, fieldId);
            }
            case 8: {
                return this.onFourthValueChanged((ActionState) object, fieldId);
            }
            case 9: {
                return this.onFifthValueChanged((ActionState) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Slot 0 holds the action from getFuelAction; only a whole-object change (fieldId 0) counts,
     * setting bit 0x1, which reaches just thirdLabel's action through mask 0x4000009.
     */
    private boolean onFirstValueChanged(ActionState action, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds the enabled flag of the lock action; its bit 0x2 appears only in mask
     * 0x400008a, so a toggle refreshes primaryButton.setEnabled and nothing else.
     */
    private boolean onUnlockFlagChanged(ObservableBoolean flag, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 holds the enabled flag of the unlock action; bit 0x4 appears only in mask 0x400010c,
     * which drives bottomButton.setEnabled.
     */
    private boolean onLockFlagChanged(ObservableBoolean flag, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    /**
     * A whole change of the view model sets 0x8, which each view-model mask contains; every other
     * property id maps to one finer bit. Example: id 271 sets 0x800, which only mask 0x4000808
     * holds, so just the temperature text and secondLabel's label text are redone.
     */
    private boolean onViewModelChanged(CarInfoViewModel viewModel, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8;
                return true;
            }
        }
        // Id 230 sets 0x20, the same bit a whole change of the registered VehicleState sets, so
        // both paths rerun every step that reads the selected car.
        if(fieldId == 230) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20;
                return true;
            }
        }
        if(fieldId == 88) {
            synchronized(this) {
                this.mDirtyFlags |= 0x400;
                return true;
            }
        }
        if(fieldId == 271) {
            synchronized(this) {
                this.mDirtyFlags |= 0x800;
                return true;
            }
        }
        if(fieldId == 272) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1000;
                return true;
            }
        }
        if(fieldId == 269) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2000;
                return true;
            }
        }
        if(fieldId == 270) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4000;
                return true;
            }
        }
        if(fieldId == 132) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8000;
                return true;
            }
        }
        if(fieldId == 26) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10000;
                return true;
            }
        }
        if(fieldId == 4) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20000;
                return true;
            }
        }
        if(fieldId == 56) {
            synchronized(this) {
                this.mDirtyFlags |= 0x40000;
                return true;
            }
        }
        if(fieldId == 55) {
            synchronized(this) {
                this.mDirtyFlags |= 0x80000;
                return true;
            }
        }
        if(fieldId == 146) {
            synchronized(this) {
                this.mDirtyFlags |= 0x100000;
                return true;
            }
        }
        if(fieldId == 39) {
            synchronized(this) {
                this.mDirtyFlags |= 0x200000;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 holds the selected VehicleState. Ids 156, 24, 22 and 173 map to 0x400000 through
     * 0x2000000. For example, id 22 sets 0x1000000, which only the battery-value mask 0x5000028
     * and the car-fetch gate contain, so just firstLabel's value is redone.
     */
    private boolean onBatteryStatusChanged(VehicleState state, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 32;
                return true;
            }
        }
        if(fieldId == 156) {
            synchronized(this) {
                this.mDirtyFlags |= 0x400000;
                return true;
            }
        }
        if(fieldId == 24) {
            synchronized(this) {
                this.mDirtyFlags |= 0x800000;
                return true;
            }
        }
        if(fieldId == 22) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1000000;
                return true;
            }
        }
        if(fieldId == 173) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2000000;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 holds the temperature action; bit 0x40 rebinds only secondLabel's action through mask
     * 0x4000048.
     */
    private boolean onThirdValueChanged(ActionState action, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 64;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 holds the lock action; bit 0x80 refreshes both primaryButton's enabled state and its
     * action, and re-reads the action's enabled flag.
     */
    private boolean onSixthValueChanged(ActionState action, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x80;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 holds the unlock action; bit 0x100 refreshes bottomButton's enabled state and action
     * in the same way.
     */
    private boolean onFourthValueChanged(ActionState action, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x100;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9 holds the status action; bit 0x200 rebinds only bottomLayout's action through mask
     * 0x4000208.
     */
    private boolean onFifthValueChanged(ActionState action, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x200;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 holds the battery action; bit 0x10 rebinds only firstLabel's action through mask
     * 0x4000018.
     */
    private boolean onSecondValueChanged(ActionState action, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean local;
        // 46 is the one variable id this binding accepts, the same id setViewModel notifies; any
        // other id returns false so the caller knows the variable was not taken.
        if(46 == variableId) {
            this.setViewModel(((CarInfoViewModel)variable));
            local = true;
        }
        else {
            local = false;
        }
        return local;
    }

    @Override
    public void setViewModel(@Nullable CarInfoViewModel viewModel) {
        // Re-registering slot 3 first moves the listener from any previous view model to the new
        // one, so property changes of the new one reach onViewModelChanged.
        super.updateRegistration(3, viewModel);
        super.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 8;
        }
        // Notifying id 46 lets observers of this binding see the swap; requestRebind then
        // schedules executeBindings.
        super.notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means changes that arrive while this
            // method runs set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        CarInfoViewModel viewModel = this.mViewModel;
        String noText = null;
        float gaugeValue;
        int lastUpdateColor;
        int pagerColor;
        ActionState batteryAction;
        String primaryButtonText;
        boolean loading;
        ActionState primaryAction;
        ViewPager.SimpleOnPageChangeListener pageChangeListener;
        List<DriveSession> items;
        ActionState bottomLayoutAction;
        AnimationType animType;
        String lockIconFont;
        String batteryValueText;
        String batteryLabelText;
        boolean hasMessage;
        String batteryIcon;
        ActionState secondLabelAction;
        ActionState bottomAction;
        LocalizedStrings localization;
        XMBoolean locked;
        String emptyText;
        int batteryIconColor;
        boolean lockUnknown;
        String message;
        String secondLabelValue;
        ActionState thirdLabelAction;
        boolean messageEmpty;
        boolean primaryEnabled;
        String secondLabelText;
        String secondLabelUnits;
        Float gaugeMax;
        String gaugeLabelValue;
        String batteryUnits;
        float lockIconSize;
        String bottomButtonText;
        boolean bottomEnabled;
        String thirdLabelUnits;
        String lastUpdateText;
        String thirdLabelText;
        // 0x7ffffff covers bits 0 to 26, every bit the handlers and invalidateAll can set; with
        // none set, the else branch gives every value its default and no view of this binding is
        // touched.
        if((dirtyFlags & 0x7ffffffL) != 0) {
            // Animation depends on a full refresh, a view-model swap or view-model property bit
            // 0x100000.
            long animationFlags = dirtyFlags & 0x4100008L;
            if(animationFlags != 0) {
                boolean animated;
                if(viewModel != null) {
                    animated = viewModel.isPagerAnimated();
                }
                else {
                    animated = false;
                }
                if(animationFlags != 0) {
                    dirtyFlags |= animated ? 68719476736L : 34359738368L;
                }
                // Pager animation on selects the THIN_WORM indicator animation; off, or no view
                // model at all, selects NONE.
                if(animated) {
                    animType = AnimationType.THIN_WORM;
                }
                else {
                    animType = AnimationType.NONE;
                }
            }
            else {
                animType = null;
            }
            String lastUpdateFormat;
            // Localization is fetched when any consumer needs it: the fixed captions (0x4000008),
            // the last-update text and color (0x4400028), or the battery icon and color
            // (0x4810028); their union is 0x4c10028.
            if((dirtyFlags & 0x4c10028L) != 0) {
                if(viewModel != null) {
                    localization = viewModel.getLocalization();
                }
                else {
                    localization = null;
                }
                // The captions and units change only on a full refresh or view-model swap; with no
                // localization object all of them stay null.
                if((dirtyFlags & 0x4000008L) != 0 && localization != null) {
                    batteryLabelText = localization.getBatteryTitle();
                    bottomButtonText = localization.getOpenCarButton();
                    batteryUnits = localization.getVoltsUnit();
                    secondLabelUnits = localization.getCelsiusUnit();
                    emptyText = localization.getUnknownAddressText();
                    primaryButtonText = localization.getCloseCarButton();
                    thirdLabelText = localization.getRangeLabel();
                    thirdLabelUnits = localization.getDashboardKmUnit();
                }
                else {
                    batteryLabelText = null;
                    bottomButtonText = null;
                    batteryUnits = null;
                    secondLabelUnits = null;
                    emptyText = null;
                    primaryButtonText = null;
                    thirdLabelText = null;
                    thirdLabelUnits = null;
                }
                lastUpdateFormat = (dirtyFlags & 0x4400028L) != 0 && localization != null ? localization.getLastUpdateDate() : null;
            }
            else {
                localization = null;
                lastUpdateFormat = null;
                batteryLabelText = null;
                bottomButtonText = null;
                batteryUnits = null;
                secondLabelUnits = null;
                emptyText = null;
                primaryButtonText = null;
                thirdLabelText = null;
                thirdLabelUnits = null;
            }
            if((dirtyFlags & 0x4000808L) != 0 && viewModel != null) {
                secondLabelText = viewModel.getTemperatureText();
            }
            else {
                secondLabelText = null;
            }
            if((dirtyFlags & 0x4200008L) != 0 && viewModel != null) {
                loading = viewModel.isLoading();
            }
            else {
                loading = false;
            }
            // messageEmpty and hasMessage are always opposites: a non-empty address shows
            // messageText, while an empty or null one shows valueText with the unknown-address
            // text.
            if((dirtyFlags & 0x4000408L) != 0) {
                if(viewModel != null) {
                    message = viewModel.getAddress();
                }
                else {
                    message = null;
                }
                messageEmpty = TextUtils.isEmpty(message);
                hasMessage = !messageEmpty;
            }
            else {
                message = null;
                messageEmpty = false;
                hasMessage = false;
            }
            if((dirtyFlags & 0x4000009L) != 0) {
                if(viewModel != null) {
                    thirdLabelAction = viewModel.getFuelAction();
                }
                else {
                    thirdLabelAction = null;
                }
                // Re-registering slot 0 on each pass keeps the observed action in step with what
                // the view model returns now; the same pattern follows for slots 4, 6, 7, 8 and 9.
                this.updateRegistration(0, thirdLabelAction);
            }
            else {
                thirdLabelAction = null;
            }
            gaugeValue = (dirtyFlags & 0x4004008L) != 0 && viewModel != null ? viewModel.getFuelVolume() : 0.0F;
            if((dirtyFlags & 0x4040008L) != 0 && viewModel != null) {
                pageChangeListener = viewModel.getPageChangeListener();
            }
            else {
                pageChangeListener = null;
            }
            // batteryLevel comes from the view model but only feeds the battery icon and its
            // color, together with the car's battery status.
            double batteryLevel = (dirtyFlags & 0x4810028L) != 0 && viewModel != null ? viewModel.getBatteryLevel() : 0.0;
            if((dirtyFlags & 0x4002008L) != 0 && viewModel != null) {
                gaugeMax = viewModel.getTankCapacity();
            }
            else {
                gaugeMax = null;
            }
            if((dirtyFlags & 0x4008008L) != 0) {
                // With no view model the formatter receives a null range; the result becomes
                // thirdLabel's value text.
                gaugeLabelValue = TextFormatter.formatDecimal(0, viewModel != null ? viewModel.getRange() : null);
            }
            else {
                gaugeLabelValue = null;
            }
            if((dirtyFlags & 0x4000018L) != 0) {
                if(viewModel != null) {
                    batteryAction = viewModel.getBatteryAction();
                }
                else {
                    batteryAction = null;
                }
                this.updateRegistration(4, batteryAction);
            }
            else {
                batteryAction = null;
            }
            // 0x7c10028 is the union of every mask that reads the selected car; fetching and
            // registering it on slot 5 here lets its own property changes come back through
            // onBatteryStatusChanged.
            if((dirtyFlags & 0x7c10028L) != 0) {
                VehicleState vehicleState;
                if(viewModel != null) {
                    vehicleState = viewModel.getSelectedCar();
                }
                else {
                    vehicleState = null;
                }
                this.updateRegistration(5, vehicleState);
                if((dirtyFlags & 0x4400028L) != 0) {
                    Long timestamp;
                    if(vehicleState != null) {
                        timestamp = vehicleState.getVehicleId();
                    }
                    else {
                        timestamp = null;
                    }
                    // safeUnbox turns a missing value into 0 for the color lookup, while the date
                    // formatter receives the boxed value; the formatted result is inserted into
                    // the localized last-update pattern.
                    long timestampValue = ViewDataBinding.safeUnbox(timestamp);
                    String formattedTimestamp = DateFormatter.formatEpochSeconds(timestamp);
                    lastUpdateColor = localization != null ? localization.getLastUpdateColor(timestampValue) : 0;
                    lastUpdateText = String.format(lastUpdateFormat, formattedTimestamp);
                }
                else {
                    lastUpdateText = null;
                    lastUpdateColor = 0;
                }
                long lockStateFlags = dirtyFlags & 0x6000028L;
                if(lockStateFlags != 0) {
                    if(vehicleState != null) {
                        locked = vehicleState.getAlarmEnabled();
                    }
                    else {
                        locked = null;
                    }
                    // isUnknown decides font, size and text below; a null state, from a missing
                    // car, is passed straight to it.
                    lockUnknown = XMBoolean.isUnknown(locked);
                    if(lockStateFlags != 0) {
                        long flags;
                        long extraFlags;
                        // Only the known-state path adds 0x8000000 to the local copy of the bits;
                        // the glyph step after this block reads that bit, so an unknown state
                        // leaves the glyph null.
                        if(lockUnknown) {
                            flags = dirtyFlags | 0x10000000L | 0x40000000L;
                            extraFlags = 17179869184L;
                        }
                        else {
                            flags = dirtyFlags | 0x8000000L | 0x20000000L;
                            extraFlags = 8589934592L;
                        }
                        dirtyFlags = flags | extraFlags;
                    }
                    // Example: an unknown state picks the "regular" font with the medium icon
                    // dimension, and a known one picks "icons_b" with the large dimension.
                    if(lockUnknown) {
                        lockIconFont = "regular";
                    }
                    else {
                        lockIconFont = "icons_b";
                    }
                    if(lockUnknown) {
                        lockIconSize = this.lockIcon.getResources().getDimension(R.dimen.medium_icon_size);
                    }
                    else {
                        lockIconSize = this.lockIcon.getResources().getDimension(R.dimen.large_icon_size);
                    }
                }
                else {
                    lockIconFont = null;
                    locked = null;
                    lockIconSize = 0.0F;
                    lockUnknown = false;
                }
                if((dirtyFlags & 0x5000028L) != 0) {
                    Double batteryValue;
                    if(vehicleState != null) {
                        batteryValue = vehicleState.getBatteryLevel();
                    }
                    else {
                        batteryValue = null;
                    }
                    // The battery value is formatted with one fixed decimal; a null level from a
                    // missing car still goes to the formatter.
                    batteryValueText = TextFormatter.formatDoubleFixed(1, batteryValue);
                }
                else {
                    batteryValueText = null;
                }
                if((dirtyFlags & 0x4810028L) != 0) {
                    XMBatteryStatus status;
                    if(vehicleState != null) {
                        status = vehicleState.getBatteryStatus();
                    }
                    else {
                        status = null;
                    }
                    if(localization != null) {
                        batteryIconColor = localization.getBatteryStatusColor(status, batteryLevel);
                        batteryIcon = localization.getBatteryIcon(status, batteryLevel);
                    }
                    else {
                        batteryIcon = null;
                        batteryIconColor = 0;
                    }
                }
                else {
                    batteryIcon = null;
                    batteryIconColor = 0;
                }
            }
            else {
                batteryIcon = null;
                lastUpdateText = null;
                lockIconFont = null;
                batteryValueText = null;
                locked = null;
                lockIconSize = 0.0F;
                batteryIconColor = 0;
                lockUnknown = false;
                lastUpdateColor = 0;
            }
            if((dirtyFlags & 0x4000048L) != 0) {
                if(viewModel != null) {
                    secondLabelAction = viewModel.getTemperatureAction();
                }
                else {
                    secondLabelAction = null;
                }
                this.updateRegistration(6, secondLabelAction);
            }
            else {
                secondLabelAction = null;
            }
            // Both the lock action (slot 7) and its enabled flag (slot 1) are registered. A flag
            // toggle sets only 0x2 and reaches setEnabled, while replacing the action (0x80) also
            // rebinds the click action.
            if((dirtyFlags & 0x400008aL) != 0) {
                if(viewModel != null) {
                    primaryAction = viewModel.getLockAction();
                }
                else {
                    primaryAction = null;
                }
                this.updateRegistration(7, primaryAction);
                ObservableBoolean enabledFlag;
                if(primaryAction != null) {
                    enabledFlag = primaryAction.getEnabled();
                }
                else {
                    enabledFlag = null;
                }
                this.updateRegistration(1, enabledFlag);
                if(enabledFlag != null) {
                    primaryEnabled = enabledFlag.get();
                }
                else {
                    primaryEnabled = false;
                }
            }
            else {
                primaryAction = null;
                primaryEnabled = false;
            }
            // Same pattern for the unlock action: the action sits on slot 8 and its enabled flag
            // on slot 2, so a flag toggle sets 0x4 and touches only bottomButton's enabled state.
            if((dirtyFlags & 0x400010cL) != 0) {
                if(viewModel != null) {
                    bottomAction = viewModel.getUnlockAction();
                }
                else {
                    bottomAction = null;
                }
                this.updateRegistration(8, bottomAction);
                ObservableBoolean enabledFlag;
                if(bottomAction != null) {
                    enabledFlag = bottomAction.getEnabled();
                }
                else {
                    enabledFlag = null;
                }
                this.updateRegistration(2, enabledFlag);
                if(enabledFlag != null) {
                    bottomEnabled = enabledFlag.get();
                }
                else {
                    bottomEnabled = false;
                }
            }
            else {
                bottomAction = null;
                bottomEnabled = false;
            }
            // The selected index from the view model, or 0 without one, is what later goes to
            // setPagerColor.
            pagerColor = (dirtyFlags & 0x4020008L) != 0 && viewModel != null ? viewModel.getSelectedIndex() : 0;
            if((dirtyFlags & 0x4080008L) != 0 && viewModel != null) {
                items = viewModel.getCarItems();
            }
            else {
                items = null;
            }
            if((dirtyFlags & 0x4000208L) != 0) {
                if(viewModel != null) {
                    bottomLayoutAction = viewModel.getStatusAction();
                }
                else {
                    bottomLayoutAction = null;
                }
                this.updateRegistration(9, bottomLayoutAction);
            }
            else {
                bottomLayoutAction = null;
            }
            if((dirtyFlags & 0x4001008L) != 0) {
                secondLabelValue = TextFormatter.formatDecimal(0, viewModel != null ? viewModel.getTemperature() : null);
            }
            else {
                secondLabelValue = null;
            }
        }
        else {
            // No relevant bit is set, so every value takes its null, false or zero default and
            // each update check below fails.
            batteryIcon = null;
            batteryAction = null;
            thirdLabelText = null;
            bottomButtonText = null;
            batteryLabelText = null;
            locked = null;
            batteryUnits = null;
            primaryButtonText = null;
            message = null;
            localization = null;
            secondLabelUnits = null;
            gaugeLabelValue = null;
            thirdLabelAction = null;
            bottomAction = null;
            gaugeMax = null;
            bottomLayoutAction = null;
            lastUpdateText = null;
            lockIconFont = null;
            secondLabelValue = null;
            secondLabelText = null;
            secondLabelAction = null;
            animType = null;
            batteryValueText = null;
            emptyText = null;
            thirdLabelUnits = null;
            primaryAction = null;
            pageChangeListener = null;
            items = null;
            messageEmpty = false;
            hasMessage = false;
            batteryIconColor = 0;
            bottomEnabled = false;
            lockIconSize = 0.0F;
            lockUnknown = false;
            primaryEnabled = false;
            gaugeValue = 0.0F;
            lastUpdateColor = 0;
            pagerColor = 0;
            loading = false;
        }

        // lock icon glyph for a known lock state
        long lockedFlags = dirtyFlags & 0x8000000L;
        String lockIconGlyph;
        if(lockedFlags != 0) {
            int isLocked;
            // Only XMBoolean.TRUE counts as locked; any other known state selects the unlock glyph
            // from resources.
            if(locked == XMBoolean.TRUE) {
                isLocked = 1;
            }
            else {
                isLocked = 0;
            }
            if(lockedFlags != 0) {
                dirtyFlags |= isLocked != 0 ? 4294967296L : 2147483648L;
            }
            Resources resources;
            int stringId;
            if(isLocked != 0) {
                resources = this.lockIcon.getResources();
                stringId = R.string.icon_lock;
            }
            else {
                resources = this.lockIcon.getResources();
                stringId = R.string.icon_unlock;
            }
            lockIconGlyph = resources.getString(stringId);
        }
        else {
            lockIconGlyph = null;
        }
        long lockFlags = dirtyFlags & 0x6000028L;
        // Example: with a lock bit dirty, TRUE gives the icon_lock string and an unknown state
        // gives "--". With no lock bit dirty the text falls to noText, which is never assigned,
        // but then the lock icon is not updated at all.
        String lockIconText = lockFlags != 0 ? lockUnknown ? "--" : lockIconGlyph : noText;

        // The text and both visibility calls share one mask, so the address view and its fallback
        // always switch together.
        if((dirtyFlags & 0x4000408L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, message);
            BindingAdapters.setVisible(this.messageText, hasMessage);
            BindingAdapters.setVisible(this.valueText, messageEmpty);
        }

        // Fonts of these fixed views never depend on data, so they are applied only on a full
        // refresh.
        if((dirtyFlags & 0x4000000L) != 0) {
            BindingAdapters.setFont(this.messageText, "light");
            BindingAdapters.setFont(this.titleText, "light");
            BindingAdapters.setFont(this.primaryButton, "bold");
            BindingAdapters.setFont(this.statusText, "icons");
            BindingAdapters.setFont(this.bottomButton, "bold");
            BindingAdapters.setFont(this.valueText, "light");
        }

        if((dirtyFlags & 0x4000018L) != 0) {
            BindingAdapters.setAction(this.firstLabel, batteryAction);
        }

        if((dirtyFlags & 0x4810028L) != 0) {
            // Icon and color share mask 0x4810028, so a change of battery status or level updates
            // them together.
            this.firstLabel.setIconColor(BindingAdapters.intOrZero(batteryIconColor));
            this.firstLabel.setLabelIcon(batteryIcon);
        }

        if((dirtyFlags & 0x4000008L) != 0) {
            this.firstLabel.setLabelText(batteryLabelText);
            this.firstLabel.setLabelUnits(batteryUnits);
            this.secondLabel.setLabelUnits(secondLabelUnits);
            TextViewBindingAdapter.setText(this.primaryButton, primaryButtonText);
            // The overlay receives the localization here and renders it in its own
            // executeBindings, which is run at the end of this method.
            this.mboundView1.setLocalization(localization);
            TextViewBindingAdapter.setText(this.bottomButton, bottomButtonText);
            this.thirdLabel.setLabelText(thirdLabelText);
            this.thirdLabel.setLabelUnits(thirdLabelUnits);
            TextViewBindingAdapter.setText(this.valueText, emptyText);
        }

        if((dirtyFlags & 0x5000028L) != 0) {
            this.firstLabel.setLabelValue(batteryValueText);
        }

        if((dirtyFlags & 0x4100008L) != 0) {
            this.pageIndicator.setAnimationType(animType);
        }

        if((dirtyFlags & 0x4020008L) != 0) {
            BindingAdapters.setPagerColor(this.pager, BindingAdapters.intOrZero(pagerColor));
        }

        if((dirtyFlags & 0x4040008L) != 0) {
            BindingAdapters.setPageChangeListener(this.pager, pageChangeListener);
        }

        if((dirtyFlags & 0x4080008L) != 0) {
            BindingAdapters.setPagerItems(this.pager, items);
        }

        if((dirtyFlags & 0x4000048L) != 0) {
            BindingAdapters.setAction(this.secondLabel, secondLabelAction);
        }

        if((dirtyFlags & 0x4000808L) != 0) {
            this.secondLabel.setLabelText(secondLabelText);
        }

        if((dirtyFlags & 0x4001008L) != 0) {
            this.secondLabel.setLabelValue(secondLabelValue);
        }

        // Text, size and font of the lock icon are applied together under one mask, so the icon
        // never mixes the look of a known and an unknown state.
        if(lockFlags != 0) {
            TextViewBindingAdapter.setText(this.lockIcon, lockIconText);
            TextViewBindingAdapter.setTextSize(this.lockIcon, BindingAdapters.floatOrZero(lockIconSize));
            BindingAdapters.setFont(this.lockIcon, lockIconFont);
        }

        if((dirtyFlags & 0x4400028L) != 0) {
            // Color and text both derive from the same car value and localization, so they share a
            // mask and change together.
            this.titleText.setTextColor(BindingAdapters.intOrZero(Integer.valueOf(lastUpdateColor)));
            TextViewBindingAdapter.setText(this.titleText, lastUpdateText);
        }

        // setEnabled uses the wider mask that includes the enabled-flag bit 0x2, while the click
        // action below uses 0x4000088 and is not rebound when only the flag changes.
        if((dirtyFlags & 0x400008aL) != 0) {
            this.primaryButton.setEnabled(primaryEnabled);
        }

        if((dirtyFlags & 0x4000088L) != 0) {
            BindingAdapters.setAction(this.primaryButton, primaryAction);
        }

        if((dirtyFlags & 0x4200008L) != 0) {
            // lockFrame's visibility follows isLoading; with no view model, loading is false.
            BindingAdapters.setVisible(this.lockFrame, loading);
        }

        if((dirtyFlags & 0x4000208L) != 0) {
            BindingAdapters.setAction(this.bottomLayout, bottomLayoutAction);
        }

        if((dirtyFlags & 0x400010cL) != 0) {
            // Same split for the unlock button: bit 0x4 from the enabled flag refreshes
            // setEnabled, while the action needs 0x100, 0x8 or a full refresh.
            this.bottomButton.setEnabled(bottomEnabled);
        }

        if((dirtyFlags & 0x4000108L) != 0) {
            BindingAdapters.setAction(this.bottomButton, bottomAction);
        }

        if((dirtyFlags & 0x4000009L) != 0) {
            BindingAdapters.setAction(this.thirdLabel, thirdLabelAction);
        }

        if((dirtyFlags & 0x4002008L) != 0) {
            this.thirdLabel.setGaugeEndValue(BindingAdapters.floatOrZero(gaugeMax));
        }

        if((dirtyFlags & 0x4004008L) != 0) {
            // The gauge value is a primitive float, 0 when there is no view model, boxed before it
            // reaches the label.
            this.thirdLabel.setGaugeIndicatorValue(Float.valueOf(BindingAdapters.floatOrZero(Float.valueOf(gaugeValue))));
        }

        if((dirtyFlags & 0x4008008L) != 0) {
            this.thirdLabel.setLabelValue(gaugeLabelValue);
        }

        // Runs after this binding's views are set, so the overlay renders the localization pushed
        // above in the same pass; it runs even when none of this binding's own bits were dirty.
        ViewDataBinding.executeBindingsOn(this.mboundView1);
    }
}
