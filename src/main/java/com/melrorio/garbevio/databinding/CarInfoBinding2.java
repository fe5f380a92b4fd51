/*
 * Binds a car info layout to a CarInfoViewModel: an address title, battery, temperature and
 * range/gauge labels, an alarm status glyph, lock and open buttons, a last update line, a car
 * pager with its page indicator, and an included loading overlay. Observable objects are
 * registered under local ids 0 to 9, and their change callbacks only set bits in dirtyFlags.
 * executeBindings later snapshots those bits, re-reads only the model and car values whose masks
 * match, and pushes them into the views. Re-reading a getter that returns an observable also
 * re-registers it, so the registrations follow the model: view model, then its actions and
 * selected car, then each action's enabled flag. The included overlay is given the localization
 * and is always flushed last.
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

import cz.garbevio.communication.model.enums.XMBatteryStatus;
import cz.garbevio.communication.model.enums.XMBoolean;

import java.util.List;

/**
 * Concrete binding for the layout whose shared view fields come from CarInfoBinding. Every view
 * reference is taken from the bindings array that mapBindings fills, indexed by the layout's
 * binding order.
 */
public class CarInfoBinding2 extends CarInfoBinding {

    /**
     * Describes the only include: the loading_overlay layout, placed in the view at binding index
     * 14, with its own binding stored at index 15.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps the ids info_container and lock_controls to slots 16 and 17, so mapBindings finds these
     * views even though no expression binds them.
     */
    private static final SparseIntArray VIEW_IDS;
    // Bit flags marking which bindings have to be re-evaluated.
    private long dirtyFlags;
    private final RelativeLayout root;
    private final TextView valueLabel;
    private final Button lockButton;
    private final FrameLayout overlayFrame;
    /**
     * Child binding for the include; it is checked in hasPendingBindings, invalidated with this
     * binding and executed at the end of executeBindings.
     */
    private final LoadingOverlayBinding loadingOverlay;
    private final LinearLayout indicatorLayout;
    private final TextView iconLabel;
    private final Button toggleButton;

    public CarInfoBinding2(DataBindingComponent bindingComponent, View root) {
        // 18 is the slot count, indices 0 to 17, and it has to cover the highest index used by
        // INCLUDES and VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, INCLUDES, VIEW_IDS));
    }

    private CarInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of local observable ids, 0 to 9, that onFieldChange dispatches; the
        // casts depend on the layout's slot order, e.g. slot 5 is the title view and slot 8 the
        // battery label.
        super(bindingComponent, root, 10, (WrapWidthTextView) bindings[5], (LabelView) bindings[8],
                (PageIndicatorView) bindings[13], (ViewPager) bindings[12], (LinearLayout) bindings[16], (LabelView) bindings[6],
                (RelativeLayout) bindings[17], (TextView) bindings[10], (LabelView) bindings[7], (WrapWidthTextView) bindings[4]);
        // -1 sets all bits as a start value; invalidateAll at the end of the constructor
        // overwrites it with the single full-refresh bit.
        this.dirtyFlags = -1L;
        // The tags placed on views for mapBindings to find them are cleared once the references
        // are held.
        this.titleView.setTag(null);
        this.labelView.setTag(null);
        this.pageIndicator.setTag(null);
        this.pager.setTag(null);
        this.subLabelView.setTag(null);
        this.valueView.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.valueLabel = (TextView) bindings[1];
        this.valueLabel.setTag(null);
        this.lockButton = (Button) bindings[11];
        this.lockButton.setTag(null);
        this.overlayFrame = (FrameLayout) bindings[14];
        this.overlayFrame.setTag(null);
        this.loadingOverlay = (LoadingOverlayBinding) bindings[15];
        // Links the included binding to this one instead of clearing a tag, since slot 15 holds a
        // binding, not a view.
        setContainedBinding(this.loadingOverlay);
        this.indicatorLayout = (LinearLayout) bindings[2];
        this.indicatorLayout.setTag(null);
        this.iconLabel = (TextView) bindings[3];
        this.iconLabel.setTag(null);
        this.toggleButton = (Button) bindings[9];
        this.toggleButton.setTag(null);
        this.footerLabelView.setTag(null);
        this.footerValueView.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass with every value marked for update.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the change callbacks use to write them.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included overlay also counts as pending for this binding.
        if (this.loadingOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 26 (0x4000000) appears in every update mask of executeBindings, so this one bit
            // recomputes every value; it is also the only bit that reapplies the constant font
            // families.
            this.dirtyFlags = 67108864L;
        }
        // The overlay is invalidated too, because its localization is only pushed again when
        // executeBindings runs with the matching bits.
        this.loadingOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 fuel action, 1 lock enabled flag, 2
        // unlock enabled flag, 3 view model, 4 battery action, 5 selected car, 6 temperature
        // action, 7 lock action, 8 unlock action, 9 status action.
        switch (localFieldId) {
            case 0:
                return onPrimaryChanged((ActionState) object, fieldId);
            case 1:
                return onPrimaryBooleanChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onSecondaryBooleanChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onModelFieldChanged((CarInfoViewModel) object, fieldId);
            case 4:
                return onSecondaryChanged((ActionState) object, fieldId);
            case 5:
                return onCarDataChanged((VehicleState) object, fieldId);
            case 6:
                return onQuaternaryChanged((ActionState) object, fieldId);
            case 7:
                return onTertiaryChanged((ActionState) object, fieldId);
            case 8:
                return onAuxChanged((ActionState) object, fieldId);
            case 9:
                return onExtraChanged((ActionState) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onPrimaryChanged(ActionState primaryAction, int fieldId) {
        // Field id 0 means the whole object reported a change; any other property id of an action
        // is ignored and returns false, setting no bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onPrimaryBooleanChanged(ObservableBoolean primaryToggled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onSecondaryBooleanChanged(ObservableBoolean secondaryToggled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onModelFieldChanged(CarInfoViewModel model, int fieldId) {
        // Each property id sets one bit that, with bit 8, forms the mask of one getter in
        // executeBindings; e.g. id 88 sets 1024, mask 0x4000408 then re-reads getAddress. Id 230
        // sets 32, the same bit as a change of the selected car itself, so the car is read again
        // and re-registered.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 230) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        } else if (fieldId == 88) {
            synchronized (this) {
                this.dirtyFlags |= 1024L;
            }
            return true;
        } else if (fieldId == 271) {
            synchronized (this) {
                this.dirtyFlags |= 2048L;
            }
            return true;
        } else if (fieldId == 272) {
            synchronized (this) {
                this.dirtyFlags |= 4096L;
            }
            return true;
        } else if (fieldId == 269) {
            synchronized (this) {
                this.dirtyFlags |= 8192L;
            }
            return true;
        } else if (fieldId == 270) {
            synchronized (this) {
                this.dirtyFlags |= 16384L;
            }
            return true;
        } else if (fieldId == 132) {
            synchronized (this) {
                this.dirtyFlags |= 32768L;
            }
            return true;
        } else if (fieldId == 26) {
            synchronized (this) {
                this.dirtyFlags |= 65536L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                this.dirtyFlags |= 131072L;
            }
            return true;
        } else if (fieldId == 56) {
            synchronized (this) {
                this.dirtyFlags |= 262144L;
            }
            return true;
        } else if (fieldId == 55) {
            synchronized (this) {
                this.dirtyFlags |= 524288L;
            }
            return true;
        } else if (fieldId == 146) {
            synchronized (this) {
                this.dirtyFlags |= 1048576L;
            }
            return true;
        } else if (fieldId == 39) {
            synchronized (this) {
                this.dirtyFlags |= 2097152L;
            }
            return true;
        }
        return false;
    }

    private boolean onCarDataChanged(VehicleState carData, int fieldId) {
        // Car property ids map to bits 22 to 25: 156 to the last update text, 24 to the battery
        // icon, 22 to the battery value and 173 to the alarm glyph; id 0 sets 32, which covers all
        // of them.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        } else if (fieldId == 156) {
            synchronized (this) {
                this.dirtyFlags |= 4194304L;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                this.dirtyFlags |= 8388608L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                this.dirtyFlags |= 16777216L;
            }
            return true;
        } else if (fieldId != 173) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 33554432L;
            }
            return true;
        }
    }

    private boolean onSecondaryChanged(ActionState secondaryAction, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        return true;
    }

    private boolean onTertiaryChanged(ActionState tertiaryAction, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128L;
        }
        return true;
    }

    private boolean onQuaternaryChanged(ActionState quaternaryAction, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        return true;
    }

    private boolean onExtraChanged(ActionState extraAction, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512L;
        }
        return true;
    }

    private boolean onAuxChanged(ActionState auxAction, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 46, the view model, is accepted; any other id returns false and leaves
        // the binding unchanged.
        if (46 != variableId) {
            variableSet = false;
        } else {
            setViewModel((CarInfoViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CarInfoViewModel viewModel) {
        // Registering under id 3 routes the model's property changes to onModelFieldChanged;
        // passing null drops the previous registration.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        // Lets observers of this binding know that variable 46 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model may be null; every read below is guarded, and the views then get the defaults
        // declared here (null text, false, zero).
        CarInfoViewModel model = this.viewModel;
        AnimationType animType = null;
        LocalizedStrings localizationStrings = null;
        String lastUpdateFormat = null;
        String batteryLabel = null;
        String toggleText = null;
        String batteryUnits = null;
        String subLabelUnits = null;
        String noTitleText = null;
        String lockText = null;
        String footerLabel = null;
        String footerUnits = null;
        String subLabelText = null;
        boolean loading = false;
        String title = null;
        boolean titleEmpty = false;
        boolean titleVisible = false;
        ActionState primaryAction = null;
        float gaugeValue = 0.0f;
        ViewPager.SimpleOnPageChangeListener pageChangeListener = null;
        Float gaugeEnd = null;
        String footerValue = null;
        ActionState secondaryAction = null;
        String lastUpdateText = null;
        long lastUpdate = 0L;
        boolean hasLastUpdate = false;
        int lastUpdateColor = 0;
        XMBoolean vehicleSecured = null;
        boolean vehicleStateUnknown = false;
        String securityFont = null;
        float iconSize = 0.0f;
        String batteryValue = null;
        int batteryIconColor = 0;
        String batteryIcon = null;
        ActionState quaternaryAction = null;
        ActionState tertiaryAction = null;
        boolean enablePrimary = false;
        ActionState auxAction = null;
        boolean enableSecondary = false;
        int currentPage = 0;
        List<DriveSession> pages = null;
        ActionState extraAction = null;
        String subLabelValue = null;
        // 0x7ffffff covers bits 0 to 26, all the bits the callbacks and invalidateAll can set;
        // bits above 26 are only added to the local copy below to record which branch a pass took.
        if ((dirtyFlags & 0x7ffffffL) != 0) {
            // 0x4100008 means a full refresh, a new model, or property 146; e.g. a model reporting
            // pager animation gets THIN_WORM, and a null model gets NONE.
            if ((dirtyFlags & 0x4100008L) != 0) {
                boolean pagerAnimated;
                if (model != null) {
                    pagerAnimated = model.isPagerAnimated();
                } else {
                    pagerAnimated = false;
                }
                if ((dirtyFlags & 0x4100008L) != 0) {
                    if (pagerAnimated) {
                        dirtyFlags |= 68719476736L;
                    } else {
                        dirtyFlags |= 34359738368L;
                    }
                }
                if (pagerAnimated) {
                    animType = AnimationType.THIN_WORM;
                } else {
                    animType = AnimationType.NONE;
                }
            }
            // Localization is fetched when any of its users need it: the static texts (8), the
            // last update line (0x400000, 32) or the battery icon (0x800000, 0x10000).
            if ((dirtyFlags & 0x4c10028L) != 0) {
                if (model != null) {
                    localizationStrings = model.getLocalization();
                }
                if ((dirtyFlags & 0x4000008L) != 0 && localizationStrings != null) {
                    batteryLabel = localizationStrings.getBatteryTitle();
                    toggleText = localizationStrings.getOpenCarButton();
                    batteryUnits = localizationStrings.getVoltsUnit();
                    subLabelUnits = localizationStrings.getCelsiusUnit();
                    noTitleText = localizationStrings.getUnknownAddressText();
                    lockText = localizationStrings.getCloseCarButton();
                    footerLabel = localizationStrings.getRangeLabel();
                    footerUnits = localizationStrings.getDashboardKmUnit();
                }
                // The date format is re-read on car changes too, because the last update text is
                // rebuilt from it in the car block.
                if ((dirtyFlags & 0x4400028L) != 0 && localizationStrings != null) {
                    lastUpdateFormat = localizationStrings.getLastUpdateDate();
                }
            }
            if ((dirtyFlags & 0x4000808L) != 0 && model != null) {
                subLabelText = model.getTemperatureText();
            }
            if ((dirtyFlags & 0x4200008L) != 0 && model != null) {
                loading = model.isLoading();
            }
            if ((dirtyFlags & 0x4000408L) != 0) {
                if (model != null) {
                    title = model.getAddress();
                }
                // An empty or null address hides the title and shows the unknown-address text
                // instead; e.g. address "" gives titleEmpty true and titleVisible false.
                titleEmpty = TextUtils.isEmpty(title);
                titleVisible = !titleEmpty;
            }
            if ((dirtyFlags & 0x4000009L) != 0) {
                if (model != null) {
                    primaryAction = model.getFuelAction();
                }
                // Re-registering under id 0 moves the listener to the action the model returns
                // now; a null action just removes it.
                updateRegistration(0, primaryAction);
            }
            if ((dirtyFlags & 0x4004008L) != 0 && model != null) {
                gaugeValue = model.getFuelVolume();
            }
            if ((dirtyFlags & 0x4040008L) != 0 && model != null) {
                pageChangeListener = model.getPageChangeListener();
            }
            // The battery level used for the icon comes from the model, while the displayed
            // battery value below comes from the selected car.
            double batteryLevel = (dirtyFlags & 0x4810028L) != 0 && model != null ? model.getBatteryLevel() : 0.0;
            if ((dirtyFlags & 0x4002008L) != 0 && model != null) {
                gaugeEnd = model.getTankCapacity();
            }
            if ((dirtyFlags & 0x4008008L) != 0) {
                // Range is formatted with 0 decimals; when the model is null, null is passed to
                // the formatter.
                footerValue = TextFormatter.formatDecimal(0, model != null ? model.getRange() : null);
            }
            if ((dirtyFlags & 0x4000018L) != 0) {
                if (model != null) {
                    secondaryAction = model.getBatteryAction();
                }
                updateRegistration(4, secondaryAction);
            }
            // The selected car is read whenever any car-dependent value is due, and re-registered
            // under id 5 so its property changes reach onCarDataChanged.
            if ((dirtyFlags & 0x7c10028L) != 0) {
                VehicleState carData = null;
                if (model != null) {
                    carData = model.getSelectedCar();
                }
                updateRegistration(5, carData);
                if ((dirtyFlags & 0x4400028L) != 0) {
                    Long lastUpdateTime = null;
                    if (carData != null) {
                        // The Long from getVehicleId is the value handled as the timestamp: it is
                        // formatted as epoch seconds and used for the color and the positive
                        // check.
                        lastUpdateTime = carData.getVehicleId();
                    }
                    hasLastUpdate = lastUpdateTime != null;
                    // safeUnbox turns a null timestamp into 0, so lastUpdate is 0 whenever
                    // hasLastUpdate is false.
                    lastUpdate = ViewDataBinding.safeUnbox(lastUpdateTime);
                    String lastUpdateDate = DateFormatter.formatEpochSeconds(lastUpdateTime);
                    if ((dirtyFlags & 0x4400028L) != 0) {
                        // The chosen bit decides below whether lastUpdatePositive is computed at
                        // all.
                        if (hasLastUpdate) {
                            dirtyFlags |= 274877906944L;
                        } else {
                            dirtyFlags |= 137438953472L;
                        }
                    }
                    if (localizationStrings != null) {
                        lastUpdateColor = localizationStrings.getLastUpdateColor(lastUpdate);
                    }
                    // The localized format receives the formatted date as its single argument.
                    lastUpdateText = String.format(lastUpdateFormat, lastUpdateDate);
                }
                if ((dirtyFlags & 0x6000028L) != 0) {
                    if (carData != null) {
                        vehicleSecured = carData.getAlarmEnabled();
                    }
                    // An unknown alarm state switches the glyph to plain text: regular font,
                    // medium size and, further down, the text "--".
                    vehicleStateUnknown = XMBoolean.isUnknown(vehicleSecured);
                    if ((dirtyFlags & 0x6000028L) != 0) {
                        // The not-unknown branch sets bit 27 (134217728), which is what later
                        // enables picking the lock or unlock icon.
                        if (vehicleStateUnknown) {
                            dirtyFlags |= 268435456L;
                            dirtyFlags |= 1073741824L;
                            dirtyFlags |= 17179869184L;
                        } else {
                            dirtyFlags |= 134217728L;
                            dirtyFlags |= 536870912L;
                            dirtyFlags |= 8589934592L;
                        }
                    }
                    if (vehicleStateUnknown) {
                        securityFont = "regular";
                    } else {
                        securityFont = "icons_b";
                    }
                    if (vehicleStateUnknown) {
                        iconSize = this.valueView.getResources().getDimension(R.dimen.medium_icon_size);
                    } else {
                        iconSize = this.valueView.getResources().getDimension(R.dimen.large_icon_size);
                    }
                }
                if ((dirtyFlags & 0x5000028L) != 0) {
                    Double batteryRawValue = null;
                    if (carData != null) {
                        batteryRawValue = carData.getBatteryLevel();
                    }
                    // Battery value is formatted with 1 decimal.
                    batteryValue = TextFormatter.formatDecimal(1, batteryRawValue);
                }
                if ((dirtyFlags & 0x4810028L) != 0) {
                    XMBatteryStatus batteryStatus = null;
                    if (carData != null) {
                        batteryStatus = carData.getBatteryStatus();
                    }
                    if (localizationStrings != null) {
                        // Color and icon both combine the car's battery status with the model's
                        // battery level, so a change to either bit 23 or bit 16 refreshes them.
                        batteryIconColor = localizationStrings.getBatteryStatusColor(batteryStatus, batteryLevel);
                        batteryIcon = localizationStrings.getBatteryIcon(batteryStatus, batteryLevel);
                    }
                }
            }
            if ((dirtyFlags & 0x4000048L) != 0) {
                if (model != null) {
                    quaternaryAction = model.getTemperatureAction();
                }
                updateRegistration(6, quaternaryAction);
            }
            // Bit 2 (the enabled flag flipped) also runs this block; it re-reads the lock action
            // and re-registers its enabled flag under id 1 before reading it.
            if ((dirtyFlags & 0x400008aL) != 0) {
                if (model != null) {
                    tertiaryAction = model.getLockAction();
                }
                updateRegistration(7, tertiaryAction);
                ObservableBoolean primaryToggled = null;
                if (tertiaryAction != null) {
                    primaryToggled = tertiaryAction.getEnabled();
                }
                // The enabled flag is registered separately from the action, so toggling it alone
                // marks bit 2 without the action reporting a change.
                updateRegistration(1, primaryToggled);
                if (primaryToggled != null) {
                    // A null action or flag leaves the button disabled (false).
                    enablePrimary = primaryToggled.get();
                }
            }
            // Same scheme as the lock button: unlock action under id 8, its enabled flag under id
            // 2, bit 4 marking a flag change.
            if ((dirtyFlags & 0x400010cL) != 0) {
                if (model != null) {
                    auxAction = model.getUnlockAction();
                }
                updateRegistration(8, auxAction);
                ObservableBoolean secondaryToggled = null;
                if (auxAction != null) {
                    secondaryToggled = auxAction.getEnabled();
                }
                updateRegistration(2, secondaryToggled);
                if (secondaryToggled != null) {
                    enableSecondary = secondaryToggled.get();
                }
            }
            if ((dirtyFlags & 0x4020008L) != 0 && model != null) {
                currentPage = model.getSelectedIndex();
            }
            if ((dirtyFlags & 0x4080008L) != 0 && model != null) {
                pages = model.getCarItems();
            }
            if ((dirtyFlags & 0x4000208L) != 0) {
                if (model != null) {
                    extraAction = model.getStatusAction();
                }
                updateRegistration(9, extraAction);
            }
            if ((dirtyFlags & 0x4001008L) != 0) {
                // Temperature is formatted with 0 decimals, like the range.
                subLabelValue = TextFormatter.formatDecimal(0, model != null ? model.getTemperature() : null);
            }
        }
        // Only computed when the timestamp was non-null; e.g. timestamp 0 gives hasLastUpdate true
        // but lastUpdatePositive false.
        boolean lastUpdatePositive = (dirtyFlags & 0x4000000000L) != 0 && lastUpdate > 0L;
        String securityIcon = null;
        // Bit 27 is set only in the not-unknown branch of this pass, so the icon string is looked
        // up only when it can be shown.
        if ((dirtyFlags & 0x8000000L) != 0) {
            boolean arm;
            // Only TRUE picks the lock icon; FALSE and null pick the unlock icon.
            if (vehicleSecured == XMBoolean.TRUE) {
                arm = true;
            } else {
                arm = false;
            }
            if ((dirtyFlags & 0x8000000L) != 0) {
                if (arm) {
                    dirtyFlags |= 4294967296L;
                } else {
                    dirtyFlags |= 2147483648L;
                }
            }
            if (arm) {
                securityIcon = this.valueView.getResources().getString(R.string.icon_lock);
            } else {
                securityIcon = this.valueView.getResources().getString(R.string.icon_unlock);
            }
        }
        String securityText = null;
        // Unknown state shows "--"; otherwise the icon string chosen above, which has been
        // computed in the same pass.
        if ((dirtyFlags & 0x6000028L) != 0) {
            if (vehicleStateUnknown) {
                securityText = "--";
            } else {
                securityText = securityIcon;
            }
        }
        boolean showLastUpdate = false;
        if ((dirtyFlags & 0x4400028L) != 0) {
            // Visible only for a non-null, positive timestamp; e.g. null or 0 both give false.
            showLastUpdate = hasLastUpdate ? lastUpdatePositive : false;
        }
        // Title and unknown-address text are driven by one flag in opposite directions, so exactly
        // one of them is shown.
        if ((dirtyFlags & 0x4000408L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
            BindingAdapters.setVisibleOrGone(this.titleView, titleVisible);
            BindingAdapters.setVisibleOrGone(this.footerValueView, titleEmpty);
        }
        // Constant fonts are applied only on a full refresh, as no other bit leads here.
        if ((0x4000000L & dirtyFlags) != 0) {
            BindingAdapters.setFontFamily(this.titleView, "light");
            BindingAdapters.setFontFamily(this.valueLabel, "light");
            BindingAdapters.setFontFamily(this.lockButton, "bold");
            BindingAdapters.setFontFamily(this.iconLabel, "icons");
            BindingAdapters.setFontFamily(this.toggleButton, "bold");
            BindingAdapters.setFontFamily(this.footerValueView, "light");
        }
        if ((dirtyFlags & 0x4000018L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.labelView, secondaryAction);
        }
        // The icon color and icon are pushed together so they always come from the same status and
        // level.
        if ((dirtyFlags & 0x4810028L) != 0) {
            this.labelView.setIconColor(BindingAdapters.intOrZero(batteryIconColor));
            this.labelView.setLabelIcon(batteryIcon);
        }
        if ((dirtyFlags & 0x4000008L) != 0) {
            this.labelView.setLabelText(batteryLabel);
            this.labelView.setLabelUnits(batteryUnits);
            this.subLabelView.setLabelUnits(subLabelUnits);
            TextViewBindingAdapter.setText(this.lockButton, lockText);
            // The overlay gets localization only when bit 8 or 26 is set; its own bindings run at
            // the end of this method.
            this.loadingOverlay.setLocalization(localizationStrings);
            TextViewBindingAdapter.setText(this.toggleButton, toggleText);
            this.footerLabelView.setLabelText(footerLabel);
            this.footerLabelView.setLabelUnits(footerUnits);
            TextViewBindingAdapter.setText(this.footerValueView, noTitleText);
        }
        if ((0x5000028L & dirtyFlags) != 0) {
            this.labelView.setLabelValue(batteryValue);
        }
        if ((dirtyFlags & 0x4100008L) != 0) {
            this.pageIndicator.setAnimationType(animType);
        }
        if ((0x4020008L & dirtyFlags) != 0) {
            // The page index goes through intOrZero, as the other numeric values do, before it
            // reaches the pager adapter.
            BindingAdapters.setCurrentPage(this.pager, BindingAdapters.intOrZero(currentPage));
        }
        if ((dirtyFlags & 0x4040008L) != 0) {
            BindingAdapters.setPageChangeListener(this.pager, pageChangeListener);
        }
        if ((0x4080008L & dirtyFlags) != 0) {
            BindingAdapters.setPagerItems(this.pager, pages);
        }
        if ((0x4000048L & dirtyFlags) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.subLabelView, quaternaryAction);
        }
        if ((dirtyFlags & 0x4000808L) != 0) {
            this.subLabelView.setLabelText(subLabelText);
        }
        if ((0x4001008L & dirtyFlags) != 0) {
            this.subLabelView.setLabelValue(subLabelValue);
        }
        if ((dirtyFlags & 0x6000028L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, securityText);
            // Text size, font and text are updated together so the glyph and its size always match
            // the unknown or known state.
            TextViewBindingAdapter.setTextSize(this.valueView, BindingAdapters.floatOrZero(iconSize));
            BindingAdapters.setFontFamily(this.valueView, securityFont);
        }
        if ((dirtyFlags & 0x4400028L) != 0) {
            // The color is derived from the timestamp by the localization object; with no
            // localization it stays 0.
            this.valueLabel.setTextColor(BindingAdapters.intOrZero(Integer.valueOf(lastUpdateColor)));
            TextViewBindingAdapter.setText(this.valueLabel, lastUpdateText);
            // The text is set even when hidden, so the label shows current content once it becomes
            // visible again.
            BindingAdapters.setVisibleOrInvisible(this.valueLabel, showLastUpdate);
        }
        if ((0x400008aL & dirtyFlags) != 0) {
            // Mask 0x400008a includes bit 2, so the button follows its enabled flag without
            // waiting for the action to change.
            this.lockButton.setEnabled(enablePrimary);
        }
        // Visibility depends only on the action object (bits 3, 7, 26), not on its enabled flag.
        if ((0x4000088L & dirtyFlags) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.lockButton, tertiaryAction);
        }
        if ((dirtyFlags & 0x4200008L) != 0) {
            BindingAdapters.setVisibleOrGone(this.overlayFrame, loading);
        }
        if ((0x4000208L & dirtyFlags) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.indicatorLayout, extraAction);
        }
        // Mask 0x400010c includes bit 4, the unlock enabled flag, for the same reason as the lock
        // button.
        if ((0x400010cL & dirtyFlags) != 0) {
            this.toggleButton.setEnabled(enableSecondary);
        }
        if ((0x4000108L & dirtyFlags) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.toggleButton, auxAction);
        }
        // The gauge label is shown or hidden by the fuel action registered under id 0.
        if ((dirtyFlags & 0x4000009L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.footerLabelView, primaryAction);
        }
        if ((0x4002008L & dirtyFlags) != 0) {
            // A null tank capacity becomes 0 through floatOrZero.
            this.footerLabelView.setGaugeEndValue(BindingAdapters.floatOrZero(gaugeEnd));
        }
        if ((dirtyFlags & 0x4004008L) != 0) {
            this.footerLabelView.setGaugeIndicatorValue(Float.valueOf(BindingAdapters.floatOrZero(Float.valueOf(gaugeValue))));
        }
        if ((dirtyFlags & 0x4008008L) != 0) {
            this.footerLabelView.setLabelValue(footerValue);
        }
        // The overlay is executed last so it binds with the localization set above in this same
        // pass.
        executeBindingsOn(this.loadingOverlay);
    }

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(18);
        INCLUDES = includes;
        // Include of loading_overlay inside slot 14, its binding stored in slot 15.
        includes.setIncludes(14, new String[]{"loading_overlay"}, new int[]{15}, new int[]{R.layout.loading_overlay});
        VIEW_IDS = new SparseIntArray();
        // Views that take part in no expression still get slots so the base class can reference
        // them.
        VIEW_IDS.put(R.id.info_container, 16);
        VIEW_IDS.put(R.id.lock_controls, 17);
    }
}
