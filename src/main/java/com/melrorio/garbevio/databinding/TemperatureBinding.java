/*
 * Binds a TemperatureViewModel to a screen with two Bar and LabelView pairs, an icon text and a
 * RecyclerView of tiles. The model (slot 1), its climate VehicleState (slot 0) and its
 * capabilities CarState (slot 2) are observed. Their notifications set bits in mDirtyFlags, and
 * executeBindings takes and clears that mask and recomputes the expressions whose masks intersect
 * it. Bits 0x400 and 0x800 are never stored in mDirtyFlags. They are added only to the local copy
 * during a pass, to record whether the capabilities report enabled, and 0x800 then gates a second
 * read of the climate state.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.util.TextFormatter;
import com.melrorio.garbevio.common.view.Bar;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.data.model.car.CarState;
import com.melrorio.garbevio.main.detail.temperature.TemperatureViewModel;

import java.util.List;

public class TemperatureBinding extends TemperatureBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are id-only views: container goes to slot 7 and content_section to slot 8.
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.content_section, 8);
    }

    // one bit per binding expression that still has to be re-evaluated
    private long mDirtyFlags = -1L;
    @NonNull
    private final ScrollView mboundView0;

    public TemperatureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots. Slots 0 to 6 hold bound views and slots 7 and 8 hold the id-only
        // views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TemperatureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching the three cases in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (RelativeLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[3]
                , (Bar) bindings[4]
                , (LabelView) bindings[5]
                , (Bar) bindings[1]
                , (LabelView) bindings[2]
                );
        this.actionRecycler.setTag(null);
        this.iconText.setTag(null);
        this.temperatureBar.setTag(null);
        this.firstLabel.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.secondBar.setTag(null);
        this.secondLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-invalidate bit. Every mask in executeBindings contains it, so
                // it alone recomputes everything and sets the icon font.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        // 273 is the only accepted variable id.
        if (273 == variableId) {
            setViewModel((TemperatureViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVehicleInfo((VehicleState) object, fieldId);
            case 1 :
                return onChangeModel((TemperatureViewModel) object, fieldId);
            case 2 :
                return onChangeClimateState((CarState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVehicleInfo(VehicleState VehicleState, int fieldId) {
        // Property ids 212 and 147 set 0x8 and 0x10. Bit 0x8 is in mask 0x20b, so it refreshes the
        // second bar and label. Bit 0x10 is in mask 0x317, so it re-evaluates the foreground
        // condition.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 212) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 147) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(TemperatureViewModel Model, int fieldId) {
        // Property ids 90, 89 and 10 set 0x20, 0x40 and 0x80. Each belongs to exactly one view
        // mask: 0x222 for the first bar, 0x242 for the first label value and 0x282 for the tiles.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 90) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClimateState(CarState ClimateState, int fieldId) {
        // fieldId 148 sets 0x100, which only mask 0x317 contains, so only the foreground condition
        // is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 148) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TemperatureViewModel Model) {
        // Moves the slot-1 listener to the new model, or removes it for null, before storing the
        // model.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(273);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TemperatureViewModel model = mModel;
        // This starts at 0f because it is assigned only when mask 0x222 matches and a model
        // exists. Without a model, the first bar receives 0.
        float targetProgress = 0f;
        boolean renderForeground = false;
        List stackedItems;
        VehicleState vehicleState;
        float temperatureProgress;
        String temperatureText;
        boolean climateEnabled;
        String currentTemperatureUnits;
        String targetTemperature;
        String targetTemperatureUnits;
        String temperatureTitle;

        if ((dirtyFlags & 0x3ffL) != 0) {
            // The tiles list is read only for mask 0x282. It stays null without a model.
            stackedItems = (dirtyFlags & 0x282L) != 0 && model != null ? model.getTiles() : null;
            if ((dirtyFlags & 0x20bL) != 0) {
                if (model != null) {
                    vehicleState = model.getClimateState();
                } else {
                    vehicleState = null;
                }
                // Re-registers slot 0, so notifications follow whatever climate state the current
                // model returns.
                updateRegistration(0, vehicleState);
                Float temperature;
                if (vehicleState != null) {
                    temperature = vehicleState.getRemainingRange();
                } else {
                    temperature = null;
                }
                // The same getRemainingRange value drives both the second bar, through
                // unwrapFloat, and the second label's text with 0 decimals.
                temperatureProgress = TextFormatter.unwrapFloat(temperature);
                temperatureText = TextFormatter.formatDecimal(0, temperature);
            } else {
                vehicleState = null;
                temperatureText = null;
                temperatureProgress = 0f;
            }
            if ((dirtyFlags & 0x242L) != 0 && model != null) {
                targetTemperature = model.getTemperatureText();
            } else {
                targetTemperature = null;
            }
            if ((dirtyFlags & 0x222L) != 0 && model != null) {
                targetProgress = model.getTemperatureProgress();
            }
            // 0x317 covers both climate object bits, property bits 0x10 and 0x100, the model bit
            // and full invalidation.
            long climateFlags = dirtyFlags & 0x317L;
            if (climateFlags != 0) {
                CarState climateState;
                if (model != null) {
                    climateState = model.getCapabilities();
                } else {
                    climateState = null;
                }
                updateRegistration(2, climateState);
                if (climateState != null) {
                    // A missing CarState counts as not enabled.
                    climateEnabled = climateState.getLightsOn();
                } else {
                    climateEnabled = false;
                }
                if (climateFlags != 0) {
                    // Records the branch in the local mask only. 0x800 sends the pass through the
                    // climate-status lookup below, and because it is never written back, it lasts
                    // only for this pass.
                    if (climateEnabled) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                climateEnabled = false;
            }
            if ((dirtyFlags & 0x202L) != 0) {
                LocalizedStrings localization;
                if (model != null) {
                    localization = model.getLocalization();
                } else {
                    localization = null;
                }
                if (localization != null) {
                    // Both unit labels read getCelsiusUnit, and both LabelViews below share the
                    // same title.
                    targetTemperatureUnits = localization.getCelsiusUnit();
                    temperatureTitle = localization.getTemperatureTitle();
                    currentTemperatureUnits = localization.getCelsiusUnit();
                } else {
                    targetTemperatureUnits = null;
                    temperatureTitle = null;
                    currentTemperatureUnits = null;
                }
            } else {
                targetTemperatureUnits = null;
                temperatureTitle = null;
                currentTemperatureUnits = null;
            }
        } else {
            stackedItems = null;
            vehicleState = null;
            temperatureText = null;
            targetTemperatureUnits = null;
            temperatureTitle = null;
            climateEnabled = false;
            currentTemperatureUnits = null;
            temperatureProgress = 0f;
            targetTemperature = null;
        }
        boolean hasClimateStatus;
        // This runs only when the capabilities reported enabled in this pass. The climate state is
        // re-read so it is available even when mask 0x20b did not match, for example when only bit
        // 0x100 changed. With no model, vehicleState keeps its earlier value, which is null in
        // that case.
        if ((dirtyFlags & 0x800L) != 0) {
            if (model != null) {
                vehicleState = model.getClimateState();
            }
            updateRegistration(0, vehicleState);
            // The status counts as present whenever getOdometer returns a non-null value.
            if ((vehicleState != null ? vehicleState.getOdometer() : null) != null) {
                hasClimateStatus = true;
            } else {
                hasClimateStatus = false;
            }
        } else {
            hasClimateStatus = false;
        }
        long climateFlags = dirtyFlags & 0x317L;
        // The foreground needs both conditions. For example, getLightsOn true with getOdometer
        // null gives false, and getLightsOn false gives false without reading the odometer.
        if (climateFlags != 0 && climateEnabled) {
            renderForeground = hasClimateStatus;
        }

        if ((dirtyFlags & 0x282L) != 0) {
            BindingAdapters.setStackedItems(this.actionRecycler, stackedItems);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            BindingAdapters.setFont(this.iconText, "icons");
        }
        if ((dirtyFlags & 0x222L) != 0) {
            this.temperatureBar.setBarValue(BindingAdapters.floatOrZero(Float.valueOf(targetProgress)));
        }
        if (climateFlags != 0) {
            // This is written on every 0x317 pass, so the foreground returns to false when the
            // capabilities stop reporting enabled.
            this.temperatureBar.setRenderForeground(renderForeground);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.firstLabel.setLabelText(temperatureTitle);
            this.firstLabel.setLabelUnits(targetTemperatureUnits);
            this.secondLabel.setLabelText(temperatureTitle);
            this.secondLabel.setLabelUnits(currentTemperatureUnits);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            this.firstLabel.setLabelValue(targetTemperature);
        }
        if ((dirtyFlags & 0x20bL) != 0) {
            // The remaining-range value drives the second bar's value and the second label's text
            // together, under the same mask.
            this.secondBar.setBarValue(BindingAdapters.floatOrZero(Float.valueOf(temperatureProgress)));
            this.secondLabel.setLabelValue(temperatureText);
        }
    }
}
