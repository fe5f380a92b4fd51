/*
 * Binds an OngoingRideViewModel to the ongoing-ride screen, which has a gauge, four LabelViews, an
 * action button and an info TextView. Setting the view model, or a change notification from the
 * ride model, its close command (an ActionState) or its ride stats (a VehicleState), ORs bits into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock. It recomputes only the values whose bit masks intersect them and pushes those values into
 * the views. Bit 0x800 is the full-invalidate bit. The ScaledValueViewModel variable is accepted,
 * but no expression here reads it.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.util.TextFormatter;
import com.melrorio.garbevio.common.view.Gauge;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.dateformat.DateFormatter;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.main.ScaledValueViewModel;
import com.melrorio.garbevio.ride.ongoing.OngoingRideViewModel;

public class OngoingRideBinding extends OngoingRideBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These views have ids but no binding expressions. mapBindings places parent_layout in
        // slot 8 and ongoing_ride_bottom in slot 9 of the view array, so the constructor can pass
        // them to the base class.
        sViewsWithIds.put(R.id.parent_layout, 8);
        sViewsWithIds.put(R.id.ongoing_ride_bottom, 9);
    }

    // one bit per binding expression that still has to be re-evaluated
    private long mDirtyFlags = -1L;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView7;

    public OngoingRideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots. Slots 0 to 7 hold views that carry binding expressions, and
        // slots 8 and 9 hold the id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private OngoingRideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, one for each case in onFieldChange. Each
        // cast must match the view type that sits at that slot in the layout.
        super(bindingComponent, root, 4
                , (Button) bindings[6]
                , (LabelView) bindings[4]
                , (LabelView) bindings[5]
                , (LabelView) bindings[2]
                , (LabelView) bindings[3]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[8]
                , (Gauge) bindings[1]
                );
        // Each bound view's tag was needed only by mapBindings to locate it, so the tag is cleared
        // once the view is captured.
        this.actionButton.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        this.fourthLabel.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.gauge.setTag(null);
        // Associates the root view with this binding, so the binding can be looked up from the
        // view later.
        setRootTag(root);
        // Schedules the first full bind. Until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is replaced rather than ORed. 0x800 alone is enough because every mask
                // tested in executeBindings contains 0x800, so a full invalidation recomputes
                // every expression and reapplies the fonts.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from any change notification until the next executeBindings clears
            // the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        // Only variable ids 133 and 206 are accepted. Any other id returns false, which tells the
        // caller the variable does not belong to this binding.
        if (133 == variableId) {
            setScaledValue((ScaledValueViewModel) variable);
            variableSet = true;
        }
        else if (206 == variableId) {
            setViewModel((OngoingRideViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration. Returning true means a
        // bit was set and a rebind is needed, while false leaves the views untouched.
        switch (localFieldId) {
            case 0 :
                return onChangeLabelData((ActionState) object, fieldId);
            case 1 :
                return onChangeVehicleInfo((VehicleState) object, fieldId);
            case 2 :
                return onChangeMainModel((ScaledValueViewModel) object, fieldId);
            case 3 :
                return onChangeRideModel((OngoingRideViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLabelData(ActionState ActionState, int fieldId) {
        // fieldId 0 is a change to the whole object, so it marks this object's own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVehicleInfo(VehicleState VehicleState, int fieldId) {
        // Each ride-stats property id gets its own bit, from 0x10 to 0x400, so only the views that
        // depend on that property are recomputed. For example, fieldId 102 sets 0x80, and apart
        // from the outer masks only 0x88a contains 0x80, so the pass rewrites just fourthLabel's
        // value. fieldId 0 sets 0x2, which every stats mask contains.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 258) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 102) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 75) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 235) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainModel(ScaledValueViewModel MainModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRideModel(OngoingRideViewModel RideModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setScaledValue(@Nullable ScaledValueViewModel MainModel) {
    }
    @Override
    public void setViewModel(@Nullable OngoingRideViewModel RideModel) {
        // Moves the slot-3 listener to the new model, dropping the one on any previous model, so a
        // replaced model no longer marks this binding dirty. Null unregisters the listener.
        updateRegistration(3, RideModel);
        this.mRideModel = RideModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(206);
        // Notifies observers of variable 206 first, then schedules executeBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is taken and zeroed in one locked step. A notification that arrives during this
        // pass sets fresh bits and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every expression in this pass sees the same ride model even if
        // setViewModel runs meanwhile.
        OngoingRideViewModel rideModel = mRideModel;
        ActionState actionState;
        String speedText;
        String distanceText;
        String fuelLevelText;
        String priceText;
        String priceUnits;
        String distanceUnits;
        String durationText;
        String priceTitle;
        String speedTitle;
        String durationUnits;
        String endButtonText;
        String speedIcon;
        String infoText;
        String fuelLevelTitle;
        String distanceTitle;
        String durationTitle;
        Long mileage;
        String fuelLevelUnits;
        float speed;
        String mileageUnits;

        // 0xffb is every bit except 0x4, the bit set by onChangeMainModel. No mask below contains
        // 0x4, so a pass caused only by that bit writes no view.
        if ((dirtyFlags & 0xffbL) != 0) {
            // 0x809 combines full invalidation, a new ride model and a notification from the close
            // command itself. The command is re-read and re-registered at slot 0, so the listener
            // follows whatever command the current model returns, or is removed when that command
            // is null.
            if ((dirtyFlags & 0x809L) != 0) {
                if (rideModel != null) {
                    actionState = rideModel.getCloseCommand();
                } else {
                    actionState = null;
                }
                updateRegistration(0, actionState);
            } else {
                actionState = null;
            }
            String currency;
            if ((dirtyFlags & 0xffaL) != 0) {
                VehicleState vehicleState;
                if (rideModel != null) {
                    vehicleState = rideModel.getRideStats();
                } else {
                    vehicleState = null;
                }
                // Re-registering at slot 1 on every stats-related pass moves the listener when
                // getRideStats returns a different object.
                updateRegistration(1, vehicleState);
                if ((dirtyFlags & 0x84aL) != 0) {
                    // This value goes to firstLabel. It is getDurationSeconds formatted with 0
                    // decimals and is recomputed when mask 0x84a matches, which includes property
                    // bit 0x40 (fieldId 93).
                    fuelLevelText = TextFormatter.formatDecimal(0, vehicleState != null ? vehicleState.getDurationSeconds() : null);
                } else {
                    fuelLevelText = null;
                }
                if ((dirtyFlags & 0x88aL) != 0) {
                    durationText = DateFormatter.formatDurationHoursMinutes(vehicleState != null ? vehicleState.getTimestamp() : null);
                } else {
                    durationText = null;
                }
                if ((dirtyFlags & 0x81aL) != 0) {
                    Float speedValue;
                    if (vehicleState != null) {
                        speedValue = vehicleState.getOutsideTemp();
                    } else {
                        speedValue = null;
                    }
                    speedText = TextFormatter.formatDecimal(0, speedValue);
                    // safeUnbox turns a missing value into 0f, so the gauge indicator shows 0 when
                    // there are no stats. speedText gets whatever formatDecimal returns for null.
                    speed = ViewDataBinding.safeUnbox(speedValue);
                } else {
                    speedText = null;
                    speed = 0f;
                }
                // 0xe0a joins bits 0x200 and 0x400 because priceText uses both calculateDistance
                // and getVin. The getVin result is also kept in currency for the price units
                // below.
                if ((dirtyFlags & 0xe0aL) != 0) {
                    Float price;
                    if (vehicleState != null) {
                        price = vehicleState.calculateDistance();
                        currency = vehicleState.getVin();
                    } else {
                        price = null;
                        currency = null;
                    }
                    priceText = TextFormatter.formatFloatWithSetting(currency, price);
                } else {
                    priceText = null;
                    currency = null;
                }
                // The value stays a boxed Long, so a missing value reaches longToText as null
                // rather than 0.
                if ((dirtyFlags & 0x82aL) != 0 && vehicleState != null) {
                    mileage = vehicleState.getServiceIntervalKm();
                } else {
                    mileage = null;
                }
                if ((dirtyFlags & 0x90aL) != 0) {
                    distanceText = TextFormatter.formatDecimal(1, vehicleState != null ? vehicleState.getFuelLevel() : null);
                } else {
                    distanceText = null;
                }
            } else {
                speedText = null;
                distanceText = null;
                fuelLevelText = null;
                priceText = null;
                currency = null;
                mileage = null;
                durationText = null;
                speed = 0f;
            }
            // 0xa0a includes bit 0x200, so the price-unit label is recomputed when currency's
            // source property changes. The other localized strings need only 0x808.
            if ((dirtyFlags & 0xa0aL) != 0) {
                LocalizedStrings localization;
                if (rideModel != null) {
                    localization = rideModel.getLocalization();
                } else {
                    localization = null;
                }
                // The twelve fixed strings depend only on the ride model. When only stats bits are
                // set they stay null here, and they are written to views only under that same
                // 0x808 mask.
                if ((dirtyFlags & 0x808L) != 0 && localization != null) {
                    durationTitle = localization.getOnTheGoDurationLabel();
                    distanceUnits = localization.getOnTheGoDistanceUnit();
                    priceTitle = localization.getOnTheGoCostLabel();
                    speedTitle = localization.getOnTheGoSpeedTitle();
                    durationUnits = localization.getRideDurationUnits();
                    endButtonText = localization.getRideStopAction();
                    speedIcon = localization.getRideSpeedIcon();
                    fuelLevelUnits = localization.getLitersPer100kmUnit();
                    mileageUnits = localization.getOnTheGoRpmUnitLabel();
                    infoText = localization.getOnTheGoWarningLabel();
                    fuelLevelTitle = localization.getOnTheGoConsumptionLabel();
                    distanceTitle = localization.getOnTheGoDistanceLabel();
                } else {
                    durationTitle = null;
                    distanceUnits = null;
                    priceTitle = null;
                    speedTitle = null;
                    durationUnits = null;
                    endButtonText = null;
                    speedIcon = null;
                    fuelLevelUnits = null;
                    mileageUnits = null;
                    infoText = null;
                    fuelLevelTitle = null;
                    distanceTitle = null;
                }
                // This runs on every 0xa0a pass, even when the 0x808 bits are clear, because
                // currency may be the value that changed.
                priceUnits = localization != null ? localization.getCurrencyLabel(currency) : null;
            } else {
                endButtonText = null;
                distanceTitle = null;
                distanceUnits = null;
                priceTitle = null;
                fuelLevelTitle = null;
                fuelLevelUnits = null;
                durationTitle = null;
                infoText = null;
                speedIcon = null;
                durationUnits = null;
                speedTitle = null;
                priceUnits = null;
                mileageUnits = null;
            }
        } else {
            mileageUnits = null;
            endButtonText = null;
            distanceTitle = null;
            distanceUnits = null;
            priceTitle = null;
            fuelLevelTitle = null;
            fuelLevelUnits = null;
            durationTitle = null;
            infoText = null;
            speedIcon = null;
            durationUnits = null;
            mileage = null;
            speedTitle = null;
            actionState = null;
            distanceText = null;
            priceUnits = null;
            priceText = null;
            fuelLevelText = null;
            durationText = null;
            speedText = null;
            speed = 0f;
        }

        if ((dirtyFlags & 0x808L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, endButtonText);
            this.firstLabel.setLabelText(distanceTitle);
            this.firstLabel.setLabelUnits(distanceUnits);
            this.secondLabel.setLabelText(priceTitle);
            this.thirdLabel.setLabelText(fuelLevelTitle);
            this.thirdLabel.setLabelUnits(fuelLevelUnits);
            this.fourthLabel.setLabelText(durationTitle);
            this.fourthLabel.setLabelUnits(durationUnits);
            TextViewBindingAdapter.setText(this.mboundView7, infoText);
            this.gauge.setIconCharacter(speedIcon);
            this.gauge.setSecondaryUnits(mileageUnits);
            this.gauge.setTitle(speedTitle);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            // Receives the current close command, or null when there is no ride model.
            BindingAdapters.setActionVisibleOrGone(this.actionButton, actionState);
        }
        // Fonts are applied only on a full invalidation, meaning the first bind after construction
        // and any later invalidateAll.
        if ((dirtyFlags & 0x800L) != 0) {
            BindingAdapters.setFont(this.actionButton, "bold");
            BindingAdapters.setFont(this.mboundView7, "light");
        }
        if ((dirtyFlags & 0x90aL) != 0) {
            // thirdLabel's value is getFuelLevel formatted with 1 decimal. It is rewritten on mask
            // 0x90a, which includes property bit 0x100 (fieldId 64).
            this.thirdLabel.setLabelValue(distanceText);
        }
        if ((dirtyFlags & 0xa0aL) != 0) {
            this.secondLabel.setLabelUnits(priceUnits);
        }
        if ((dirtyFlags & 0xe0aL) != 0) {
            this.secondLabel.setLabelValue(priceText);
        }
        if ((dirtyFlags & 0x84aL) != 0) {
            this.firstLabel.setLabelValue(fuelLevelText);
        }
        if ((dirtyFlags & 0x88aL) != 0) {
            this.fourthLabel.setLabelValue(durationText);
        }
        if ((dirtyFlags & 0x81aL) != 0) {
            // speed is already a primitive, defaulted to 0f when the stats are missing, so
            // floatOrZero receives a non-null value here.
            this.gauge.setIndicatorValue(BindingAdapters.floatOrZero(Float.valueOf(speed)));
            this.gauge.setTextValue(speedText);
        }
        if ((dirtyFlags & 0x82aL) != 0) {
            this.gauge.setSecondaryValue(BindingAdapters.longToText(mileage));
        }
    }
}
