/*
 * Binds a BatteryViewModel to a battery screen: a ScrollView holding a LabelView gauge and two
 * TextViews for a status icon and a status description. Setting the view model, or a change
 * reported by it or by the VehicleState it returns, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then takes a snapshot of those bits and recomputes only the values whose
 * inputs changed. Whether the battery status is STEADY decides what the gauge and label show, so
 * that result is recorded as extra bits 0x80 to 0x400 during the same pass. Fonts are applied only
 * on a full pass.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.common.util.TextFormatter;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.main.battery.BatteryViewModel;

import cz.garbevio.communication.model.enums.XMBatteryStatus;

public class LabelGaugeBinding extends LabelBinding3 {

    /**
     * No included layouts and no extra ID lookups; the four views are found by mapBindings with a
     * count of 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView mIconText;
    private final TextView mLightText;
    private final ScrollView mScrollView;
    // 0x1/0x4/0x8: measurement, 0x2/0x10/0x20: view model, 0x40: everything,
    // 0x80..0x400: derived from whether the battery status is steady
    private long mDirtyFlags = -1L;
    /**
     * Maps the four views of the inflated root into an array (index 0 ScrollView, 1 LabelView, 2
     * and 3 TextViews) and hands it to the private constructor.
     */
    public LabelGaugeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }


    @Override
    public void setLabelViewModel(BatteryViewModel labelViewModel) {
        // Listener slot 1 ties this view model's change events to onFieldChange, where they reach
        // onChangeGaugeData. Bit 0x2 then makes the next pass re-read every data-driven value,
        // since it appears in every mask except the font-only 0x40 check.
        updateRegistration(1, labelViewModel);
        this.labelViewModel = labelViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 25 is the property ID this variable answers to in setVariable.
        notifyPropertyChanged(25);
        super.requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work to do.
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
            // 0x40 alone is enough for a full pass, since every mask tested in executeBindings
            // includes it. It is also the only bit that reapplies the fonts.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the listener slot given to updateRegistration: 0 is the VehicleState and
        // 1 the view model. The returned flag reports whether the change was handled.
        switch (localFieldId) {
            case 0 :
                return onChangeMeasurement((VehicleState) object, fieldId);
            case 1 :
                return onChangeGaugeData((BatteryViewModel) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setLabelViewModel((BatteryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    private boolean onChangeMeasurement(VehicleState measurement, int fieldId) {
        // fieldId 0 marks a change to the whole object (0x1, which touches voltage and status); 24
        // marks only the status-driven views (0x4); 22 marks only the voltage text (0x8). Other
        // IDs are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeGaugeData(BatteryViewModel gaugeData, int fieldId) {
        // fieldId 0 marks every view model input (0x2); 27 affects only the percentage, gauge
        // colour and gauge value (0x10); 26 affects only the range-driven label and status views
        // (0x20).
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared under the lock, so a change arriving while views are updated
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BatteryViewModel labelViewModel = this.labelViewModel;
        int gaugeColor;
        String statusIcon;
        int statusColor;
        boolean measurementStatusIsSteady;
        String voltageText;
        double limit;
        LocalizedStrings localization;
        String measurementUnits;
        String statusDescription;
        int percentage;
        String labelIcon;
        if ((dirtyFlags & 0x7fL) != 0) {
            // The percentage is read only when it can reach the views (mask 0x52). Otherwise it
            // stays 0, and it is read again below if the steady gauge needs it.
            if ((dirtyFlags & 0x52L) != 0 && labelViewModel != null) {
                percentage = labelViewModel.getPercent();
            } else {
                percentage = 0;
            }
            VehicleState measurement;
            if (labelViewModel != null) {
                measurement = labelViewModel.getBatteryModel();
            } else {
                measurement = null;
            }
            // Re-registers slot 0 on the current VehicleState, so if the view model now returns a
            // different object, that object's changes are reported to onChangeMeasurement.
            updateRegistration(0, measurement);
            // Voltage text is rebuilt only for bits 0x1, 0x2, 0x8 or 0x40. A null measurement
            // passes a null voltage to the formatter.
            if ((dirtyFlags & 0x4bL) != 0) {
                voltageText = TextFormatter.formatDoubleFixed(1, measurement != null ? measurement.getVoltage() : null);
            } else {
                voltageText = null;
            }
            XMBatteryStatus measurementStatus;
            if ((dirtyFlags & 0x77L) != 0) {
                if (measurement != null) {
                    measurementStatus = measurement.getBatteryStatus();
                } else {
                    measurementStatus = null;
                }
                // A null measurement or a null status counts as not steady.
                measurementStatusIsSteady = measurementStatus == XMBatteryStatus.STEADY;
                // Records the steady result as bits for two consumers: 0x100/0x80 for the label
                // (mask 0x67) and 0x400/0x200 for the gauge (mask 0x57). Example: a status change
                // alone (0x4) sets both pairs, while a percent change alone (0x10) sets only the
                // gauge pair.
                if ((dirtyFlags & 0x67L) != 0) {
                    if (measurementStatusIsSteady) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x57L) != 0) {
                    if (measurementStatusIsSteady) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                measurementStatusIsSteady = false;
                measurementStatus = null;
            }
            // 0x67 leaves out 0x10, so a percent-only change skips the range read and the four
            // localization lookups below.
            long statusDirtyFlags = dirtyFlags & 0x67L;
            if (statusDirtyFlags != 0 && labelViewModel != null) {
                limit = labelViewModel.getRange();
            } else {
                limit = 0.0;
            }
            if ((dirtyFlags & 0x77L) != 0) {
                if (labelViewModel != null) {
                    localization = labelViewModel.getLocalization();
                } else {
                    localization = null;
                }
                measurementUnits = (dirtyFlags & 0x42L) != 0 && localization != null ? localization.getVoltsUnit() : null;
                if (statusDirtyFlags != 0 && localization != null) {
                    // All four status outputs come from the same status and range. When skipped
                    // they fall back to null or 0, and they are not applied, because the views are
                    // written only under the same mask.
                    statusIcon = localization.getBatteryAlertIcon(measurementStatus, limit);
                    statusColor = localization.getBatteryStatusColor(measurementStatus, limit);
                    statusDescription = localization.getBatteryStatusText(measurementStatus, limit);
                    labelIcon = localization.getBatteryIcon(measurementStatus, limit);
                } else {
                    labelIcon = null;
                    statusIcon = null;
                    statusColor = 0;
                    statusDescription = null;
                }
                if ((dirtyFlags & 0x52L) != 0 && localization != null) {
                    // Gauge colour is chosen from the percentage, so it shares mask 0x52 with it.
                    gaugeColor = localization.getGaugeColor(percentage);
                } else {
                    gaugeColor = 0;
                }
            } else {
                statusIcon = null;
                statusColor = 0;
                statusDescription = null;
                labelIcon = null;
                gaugeColor = 0;
                localization = null;
                measurementUnits = null;
            }
        } else {
            limit = 0.0;
            measurementStatusIsSteady = false;
            voltageText = null;
            statusIcon = null;
            statusColor = 0;
            statusDescription = null;
            labelIcon = null;
            localization = null;
            measurementUnits = null;
            percentage = 0;
            gaugeColor = 0;
        }
        // A status change without 0x52 leaves percentage at 0, so when the gauge will show a
        // steady value (0x400) the percent is read again. Example: the status becomes STEADY with
        // only bit 0x4 set, so percentage is 0, 0x400 gets set, and getPercent() supplies the
        // gauge value.
        int steadyPercentage = (dirtyFlags & 0x400L) != 0 && labelViewModel != null ? labelViewModel.getPercent() : percentage;
        String limitText = (dirtyFlags & 0x100L) != 0 && localization != null ? localization.getBatteryLevelPercentage(limit) : null;
        long labelDirtyFlags = dirtyFlags & 0x67L;
        // Outside STEADY the label text is set to an empty string rather than left unchanged.
        String labelText = labelDirtyFlags != 0 ? (measurementStatusIsSteady ? limitText : "") : null;
        long gaugeDirtyFlags = dirtyFlags & 0x57L;
        // the gauge only shows the percentage while the battery status is steady
        int gaugeIndicatorValue = gaugeDirtyFlags != 0 && measurementStatusIsSteady ? steadyPercentage : 0;
        if (gaugeDirtyFlags != 0) {
            this.labelView.setGaugeIndicatorValue(Integer.valueOf(BindingAdapters.intOrZero(Integer.valueOf(gaugeIndicatorValue))));
        }
        // Each block writes its views only when its mask matches, so views whose inputs did not
        // change keep their values.
        if ((dirtyFlags & 0x52L) != 0) {
            this.labelView.setGaugeForegroundTint(BindingAdapters.intOrZero(gaugeColor));
        }
        if (labelDirtyFlags != 0) {
            this.labelView.setIconColor(BindingAdapters.intOrZero(statusColor));
            this.labelView.setLabelIcon(labelIcon);
            this.labelView.setLabelText(labelText);
            TextViewBindingAdapter.setText(this.mIconText, statusIcon);
            this.mIconText.setTextColor(BindingAdapters.intOrZero(Integer.valueOf(statusColor)));
            TextViewBindingAdapter.setText(this.mLightText, statusDescription);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.labelView.setLabelUnits(measurementUnits);
        }
        if ((dirtyFlags & 0x4bL) != 0) {
            this.labelView.setLabelValue(voltageText);
        }
        // Fonts do not depend on data, so they are set only on a full pass.
        if ((dirtyFlags & 0x40L) != 0) {
            BindingAdapters.setFont(this.mIconText, "icons");
            BindingAdapters.setFont(this.mLightText, "light");
        }
    }

    private LabelGaugeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of listener slots used with updateRegistration (0 and 1), and
        // bindings[1] becomes labelView.
        super(bindingComponent, root, 2
            , (LabelView) bindings[1]
            );
        this.labelView.setTag(null);
        this.mIconText = (TextView) bindings[2];
        this.mIconText.setTag(null);
        this.mLightText = (TextView) bindings[3];
        this.mLightText.setTag(null);
        this.mScrollView = (ScrollView) bindings[0];
        this.mScrollView.setTag(null);
        setRootTag(root);
        // Only queues the first full pass; the views get their values when executeBindings runs.
        invalidateAll();
    }

}
