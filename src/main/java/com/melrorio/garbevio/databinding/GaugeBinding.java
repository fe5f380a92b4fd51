/*
 * Binds a FuelViewModel to a fuel status screen. It drives label views, a title text, the
 * visibility of a scroll view, an overlay container and two layouts, and an included loading
 * overlay binding. Each observable the screen reads (view model, fuel info, its consumption cost,
 * fuel data, ride, refuel command) is registered under a local id. The change callbacks for those
 * ids set bits in mDirtyFlags. executeBindings later takes and clears those bits, recomputes only
 * the values whose masks intersect them, and writes only those values to the views. Bit 0x40000,
 * set by invalidateAll, is part of every mask, so it forces a full pass.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.util.TextFormatter;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.j.g.fuel.FuelCost;
import com.melrorio.garbevio.j.g.fuel.FuelInfo;
import com.melrorio.garbevio.main.ScaledValueViewModel;
import com.melrorio.garbevio.main.fuel.FuelViewModel;

public class GaugeBinding extends ItemStatusBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout headerLayout;

    private final ScrollView scrollView;

    private final FrameLayout overlayContainer;

    /**
     * Child binding for the included overlay; this binding's hasPendingBindings, invalidateAll and
     * executeBindings also cover it.
     */
    private final LoadingOverlayBinding loadingOverlay;

    private final LinearLayout contentLayout;

    private final RelativeLayout footerLayout;

    // Each bit marks a binding expression that has to be evaluated again.
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Node 10 (the overlay container) holds the included loading_overlay layout, whose binding
        // is placed at node 11 of the twelve mapped nodes.
        sIncludes.setIncludes(10, new String[]{"loading_overlay"}, new int[]{11}, new int[]{R.layout.loading_overlay});
        sViewsWithIds = null;
    }

    /**
     * Maps the 12 nodes under root into an array and passes it to the private constructor, which
     * picks views out by index.
     */
    public GaugeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Maps a view-model property change to the dirty bits of the expressions that read it. Field
     * id 0 (a whole-object change) sets 0x2, which every view-model-dependent mask below includes.
     * Any other id returns false and triggers no rebind.
     */
    private boolean onChangeViewModel(FuelViewModel OldViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 2L;
                }
                return true;
            }
            // One property change sets two bits: 0x100 drives the scroll view's not-loading
            // visibility and 0x400 the overlay's loading visibility, so both are rewritten in the
            // same pass.
            case 39: {
                synchronized(this) {
                    mDirtyFlags |= 0x500L;
                }
                return true;
            }
            case 125: {
                synchronized(this) {
                    mDirtyFlags |= 8L;
                }
                return true;
            }
            case 132: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 159: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A whole-object change sets 0x8, which re-reads both the consumption cost and the last fuel
     * name; id 157 touches only the last fuel name (0x800), and id 64 sets 0x1, the same bit a
     * consumption-cost change uses.
     */
    private boolean onChangeFuelInfo(FuelInfo OldFuelInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 8L;
                }
                return true;
            }
            case 157: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
            case 64: {
                synchronized(this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Both handled ids land in masks 0x4088b and 0x4008b, so either one reformats the general
     * consumption text on the title label.
     */
    private boolean onChangeFuelCost(FuelCost OldFuelCost, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
            case 131: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40 re-evaluates the whole ride block, including the content layout's visibility; ids
     * 297, 75 and 223 touch only the volume (0x8000), currency (0x10000) and price (0x20000)
     * outputs respectively.
     */
    private boolean onChangeRefueling(Refueling OldRefueling, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 297: {
                synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
            case 75: {
                synchronized(this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
            case 223: {
                synchronized(this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only whole-object changes count; 0x10 reapplies the refuel command to the footer layout.
     */
    private boolean onChangeActionState(ActionState OldActionState, int fieldId) {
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

    /**
     * Bit 0x20 refreshes all three gauge readings; ids 129, 80 and 204 refresh only the gauge end
     * value (0x1000), the gauge indicator and its text (0x2000), and the footer value (0x4000).
     */
    private boolean onChangeVehicleState(VehicleState OldVehicleState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 129: {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 80: {
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            case 204: {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeScaledValue(ScaledValueViewModel OldScaledValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reports pending work when any own bit is set or the included overlay has pending bindings,
     * so a caller waiting on this binding also waits on the overlay.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x40000 alone rather than OR-ing it in. Every mask in
     * executeBindings contains that bit, so the next pass recomputes every expression. The overlay
     * is invalidated as well so its values are rebuilt when this pass runs it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 262144L;
        }
        loadingOverlay.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change callback by the local id the object was registered under with
     * updateRegistration: 0 consumption cost, 1 view model, 2 scaled value, 3 fuel info, 4 refuel
     * command, 5 fuel data, 6 ride. A true result makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFuelCost((FuelCost) object, fieldId);
            case 1 :
                return onChangeViewModel((FuelViewModel) object, fieldId);
            case 2 :
                return onChangeScaledValue((ScaledValueViewModel) object, fieldId);
            case 3 :
                return onChangeFuelInfo((FuelInfo) object, fieldId);
            case 4 :
                return onChangeActionState((ActionState) object, fieldId);
            case 5 :
                return onChangeVehicleState((VehicleState) object, fieldId);
            case 6 :
                return onChangeRefueling((Refueling) object, fieldId);
        }
        return false;
    }

    /**
     * Variable id 130 sets the view model and 133 goes to setState; any other id returns false so
     * the caller knows this layout does not take it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (130 == variableId) {
            setViewModel((FuelViewModel) variable);
        }
        else if (133 == variableId) {
            setState((ScaledValueViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registering under local id 1 first moves the change listener from the previous view model to
     * the new one, or drops it for null. Bit 0x2 then re-evaluates every view-model-derived
     * expression. notifyPropertyChanged(130) informs observers of this binding itself.
     */
    @Override
    public void setViewModel(FuelViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(130);
        super.requestRebind();
    }

    @Override
    public void setState(ScaledValueViewModel ViewModel) {

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means that bits set by callbacks while this
        // pass runs stay for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The null and false defaults below are what the views receive when the view model or a
        // nested object is null.
        FuelViewModel viewModel = this.viewModel;
        boolean viewModelIsLoading = false;
        boolean viewModelIsNotLoading = false;
        boolean viewModelRideVisible = false;
        LocalizedStrings viewModelLocalization = null;
        ActionState viewModelRefuelCommand = null;
        java.lang.String viewModelFuelConsumptionText = null;
        java.lang.String fuelInfoConsumptionGeneralText = null;
        java.lang.String viewModelFuelInfoLastFuelName = null;
        java.lang.String localizationConsumptionTitle = null;
        java.lang.String localizationConsumptionUnits = null;
        java.lang.String localizationFuelHeader = null;
        java.lang.String localizationGaugeTitle = null;
        java.lang.String localizationGaugeUnits = null;
        java.lang.String localizationAverageSpeedTitle = null;
        java.lang.String localizationAverageSpeedUnits = null;
        java.lang.String localizationGaugeEndUnit = null;
        java.lang.String gaugeStartValueText = null;
        java.lang.Float viewModelFuelDataConsumption = null;
        java.lang.String gaugeEndValueText = null;
        java.lang.Float viewModelFuelDataCabinTemp = null;
        java.lang.String gaugeValueText = null;
        java.lang.String viewModelFuelDataAverageSpeedText = null;
        java.lang.String viewModelRidePriceText = null;
        java.lang.String viewModelRideCurrencyUnits = null;
        java.lang.String viewModelRideVolumeUnits = null;
        java.lang.String viewModelRideVolumeText = null;

        // 0x7fffb covers every bit except 0x4, so a pass triggered only by the scaled-value object
        // computes nothing here.
        if ((dirtyFlags & 0x7fffbL) != 0) {
            // The loading state feeds the overlay (0x400) and, negated below, the scroll view
            // (0x100); with a null view model the overlay gets false and the scroll view true.
            if ((dirtyFlags & 0x40402L) != 0 && viewModel != null) {
                viewModelIsLoading = viewModel.isLoading();
            }
            if ((dirtyFlags & 0x40202L) != 0) {
                viewModelFuelConsumptionText = TextFormatter.formatDoubleFixed(0, viewModel != null ? viewModel.getFuelConsumption() : null);
            }
            // Fuel info is fetched and re-registered under local id 3 whenever any of its
            // dependents is dirty, so a replaced FuelInfo instance gets the listener before its
            // values are read.
            if ((dirtyFlags & 0x4088bL) != 0) {
                FuelInfo viewModelFuelInfo = null;
                if (viewModel != null) {
                    viewModelFuelInfo = viewModel.getFuelInfo();
                }
                updateRegistration(3, viewModelFuelInfo);
                if ((dirtyFlags & 0x4008bL) != 0) {
                    FuelCost fuelInfoConsumption = null;
                    if (viewModelFuelInfo != null) {
                        fuelInfoConsumption = viewModelFuelInfo.getConsumption();
                    }
                    // Registering under id 0 even when the cost is null drops the listener on the
                    // previous cost object.
                    updateRegistration(0, fuelInfoConsumption);
                    fuelInfoConsumptionGeneralText = TextFormatter.formatDecimal(1, fuelInfoConsumption != null ? fuelInfoConsumption.getGeneral() : null);
                }
                if ((dirtyFlags & 0x4080aL) != 0 && viewModelFuelInfo != null) {
                    viewModelFuelInfoLastFuelName = viewModelFuelInfo.getLastFuelName();
                }
            }
            if ((dirtyFlags & 0x40102L) != 0) {
                viewModelIsNotLoading = !(viewModel != null ? viewModel.isLoading() : false);
            }
            // 0x5b062 is the union of the masks below that need localization: 0x40002 labels,
            // 0x41022 gauge end, 0x42022 gauge value, 0x50042 currency and 0x48042 volume.
            if ((dirtyFlags & 0x5b062L) != 0) {
                if (viewModel != null) {
                    viewModelLocalization = viewModel.getLocalization();
                }
                // Kept as a variable because it gates both the label strings and the gauge start
                // text below.
                long localizationDirtyFlags = dirtyFlags & 0x40002L;
                if (localizationDirtyFlags != 0 && viewModelLocalization != null) {
                    localizationAverageSpeedUnits = viewModelLocalization.getDistanceKilometerUnit();
                    localizationConsumptionTitle = viewModelLocalization.getFuelGeneralLabel();
                    localizationGaugeTitle = viewModelLocalization.getFuelRangeLabel();
                    localizationFuelHeader = viewModelLocalization.getLastRefuelLabel();
                    localizationAverageSpeedTitle = viewModelLocalization.getOdometerLabel();
                    localizationConsumptionUnits = viewModelLocalization.getLitersPer100kmUnit();
                    localizationGaugeUnits = viewModelLocalization.getKmFuelUnit();
                }
                // The trip unit feeds both the gauge start text and the gauge end text, but the
                // start text is rebuilt only with the labels; for a unit L it reads "0 L".
                if ((dirtyFlags & 0x41022L) != 0) {
                    if (viewModelLocalization != null) {
                        localizationGaugeEndUnit = viewModelLocalization.getFuelTripUnit();
                    }
                    if (localizationDirtyFlags != 0) {
                        gaugeStartValueText = String.format("0 %s", localizationGaugeEndUnit);
                    }
                }
            }
            if ((dirtyFlags & 0x40012L) != 0) {
                if (viewModel != null) {
                    viewModelRefuelCommand = viewModel.getRefuelCommand();
                }
                updateRegistration(4, viewModelRefuelCommand);
            }
            // Fuel data is registered under local id 5; its three sub-blocks match the bits set
            // for its fields 129, 80 and 204, and each also runs on 0x20 and 0x2.
            if ((dirtyFlags & 0x47022L) != 0) {
                VehicleState viewModelFuelData = null;
                if (viewModel != null) {
                    viewModelFuelData = viewModel.getFuelData();
                }
                updateRegistration(5, viewModelFuelData);
                if ((dirtyFlags & 0x41022L) != 0) {
                    if (viewModelFuelData != null) {
                        viewModelFuelDataConsumption = viewModelFuelData.getConsumption();
                    }
                    gaugeEndValueText = String.format("%s %s", TextFormatter.formatFloatFixed(0, viewModelFuelDataConsumption), localizationGaugeEndUnit);
                }
                if ((dirtyFlags & 0x42022L) != 0) {
                    if (viewModelFuelData != null) {
                        viewModelFuelDataCabinTemp = viewModelFuelData.getCabinTemp();
                    }
                    // The cabin temperature value itself is passed to getLitersUnit, so the unit
                    // text can vary with the value; value and unit are joined with one space.
                    java.lang.String cabinTempUnits = viewModelLocalization != null ? viewModelLocalization.getLitersUnit(viewModelFuelDataCabinTemp) : null;
                    java.lang.String cabinTempText = TextFormatter.formatFloatFixed(1, viewModelFuelDataCabinTemp);
                    gaugeValueText = String.format("%s %s", cabinTempText, cabinTempUnits);
                }
                if ((dirtyFlags & 0x44022L) != 0) {
                    viewModelFuelDataAverageSpeedText = TextFormatter.formatDoubleFixed(0, viewModelFuelData != null ? viewModelFuelData.getAverageSpeed() : null);
                }
            }
            // The ride is registered under local id 6; 0x78042 covers its whole-object bit, the
            // volume, currency and price bits, the view-model bit and full invalidation.
            if ((dirtyFlags & 0x78042L) != 0) {
                Refueling viewModelRide = null;
                if (viewModel != null) {
                    viewModelRide = viewModel.getRide();
                }
                updateRegistration(6, viewModelRide);
                // The content layout is shown only when a ride exists; the mask test keeps the
                // value false in passes where that visibility is not written.
                viewModelRideVisible = (dirtyFlags & 0x40042L) != 0 && viewModelRide != null;
                if ((dirtyFlags & 0x60042L) != 0) {
                    // With no ride, the price is formatted with 0 decimals and a null value.
                    int viewModelRidePriceDecimals = 0;
                    java.lang.Double viewModelRidePrice = null;
                    if (viewModelRide != null) {
                        viewModelRidePriceDecimals = viewModelRide.getPriceDecimals();
                        viewModelRidePrice = viewModelRide.getPrice();
                    }
                    viewModelRidePriceText = TextFormatter.formatDoubleFixed(viewModelRidePriceDecimals, viewModelRidePrice);
                }
                if ((dirtyFlags & 0x50042L) != 0) {
                    java.lang.String viewModelRideCurrency = viewModelRide != null ? viewModelRide.getCurrency() : null;
                    if (viewModelLocalization != null) {
                        viewModelRideCurrencyUnits = viewModelLocalization.getCurrencyLabel(viewModelRideCurrency);
                    }
                }
                if ((dirtyFlags & 0x48042L) != 0) {
                    java.lang.Float viewModelRideVolume = null;
                    if (viewModelRide != null) {
                        viewModelRideVolume = viewModelRide.getVolume();
                    }
                    if (viewModelLocalization != null) {
                        viewModelRideVolumeUnits = viewModelLocalization.getLitersUnit(viewModelRideVolume);
                    }
                    viewModelRideVolumeText = TextFormatter.formatFloatFixed(0, viewModelRideVolume);
                }
            }
        }

        // All localized labels, the overlay's localization and the gauge start text are written
        // together. They change only when the view model is set or reports a whole-object change
        // (0x2), or on full invalidation.
        if ((dirtyFlags & 0x40002L) != 0) {
            this.titleLabel.setLabelText(localizationConsumptionTitle);
            this.titleLabel.setLabelUnits(localizationConsumptionUnits);
            this.loadingOverlay.setLocalization(viewModelLocalization);
            TextViewBindingAdapter.setText(this.titleText, localizationFuelHeader);
            this.detailLabel.setGaugeStartValueText(gaugeStartValueText);
            this.detailLabel.setLabelText(localizationGaugeTitle);
            this.detailLabel.setLabelUnits(localizationGaugeUnits);
            this.footerLabel.setLabelText(localizationAverageSpeedTitle);
            this.footerLabel.setLabelUnits(localizationAverageSpeedUnits);
        }
        if ((dirtyFlags & 0x4008bL) != 0) {
            this.titleLabel.setLabelValue(fuelInfoConsumptionGeneralText);
        }
        if ((dirtyFlags & 0x40102L) != 0) {
            BindingAdapters.setVisibleOrGone(this.scrollView, viewModelIsNotLoading);
        }
        if ((dirtyFlags & 0x40402L) != 0) {
            BindingAdapters.setVisibleOrGone(this.overlayContainer, viewModelIsLoading);
        }
        if ((dirtyFlags & 0x40042L) != 0) {
            BindingAdapters.setVisibleOrGone(this.contentLayout, viewModelRideVisible);
        }
        if ((dirtyFlags & 0x40012L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.footerLayout, viewModelRefuelCommand);
        }
        if ((dirtyFlags & 0x50042L) != 0) {
            this.valueLabel.setLabelUnits(viewModelRideCurrencyUnits);
        }
        if ((dirtyFlags & 0x60042L) != 0) {
            this.valueLabel.setLabelValue(viewModelRidePriceText);
        }
        // The font family is applied only on a full invalidation pass, since no change callback
        // sets 0x40000.
        if ((dirtyFlags & 0x40000L) != 0) {
            BindingAdapters.setFontFamily(this.titleText, "regular");
        }
        if ((dirtyFlags & 0x4080aL) != 0) {
            this.detailLabel.setGaugeDescriptionText(viewModelFuelInfoLastFuelName);
        }
        if ((dirtyFlags & 0x41022L) != 0) {
            // The gauge end value and indicator receive numbers through floatOrZero, while the
            // matching texts are built from the raw, possibly null, values.
            this.detailLabel.setGaugeEndValue(BindingAdapters.floatOrZero(viewModelFuelDataConsumption));
            this.detailLabel.setGaugeEndValueText(gaugeEndValueText);
        }
        if ((dirtyFlags & 0x42022L) != 0) {
            this.detailLabel.setGaugeIndicatorValue(Float.valueOf(BindingAdapters.floatOrZero(viewModelFuelDataCabinTemp)));
            this.detailLabel.setGaugeValueText(gaugeValueText);
        }
        if ((dirtyFlags & 0x40202L) != 0) {
            this.detailLabel.setLabelValue(viewModelFuelConsumptionText);
        }
        if ((dirtyFlags & 0x44022L) != 0) {
            this.footerLabel.setLabelValue(viewModelFuelDataAverageSpeedText);
        }
        if ((dirtyFlags & 0x48042L) != 0) {
            this.volumeLabel.setLabelUnits(viewModelRideVolumeUnits);
            this.volumeLabel.setLabelValue(viewModelRideVolumeText);
        }
        // Runs the included overlay's pending bindings inside this pass, after its localization
        // was handed over above.
        ViewDataBinding.executeBindingsOn(loadingOverlay);

    }

    /**
     * The superclass receives 7 as the count of local observable ids (0 to 6), plus the views at
     * mapped nodes 4, 9, 7, 2, 3 and 8. Tags are cleared on each mapped view and the binding is
     * attached to root. invalidateAll then schedules the first full pass.
     */
    private GaugeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7, (LabelView) bindings[4], (LabelView) bindings[9], (TextView) bindings[7], (LabelView) bindings[2], (LabelView) bindings[3],
                (LabelView) bindings[8]);
        this.titleLabel.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.overlayContainer = (FrameLayout) bindings[10];
        this.overlayContainer.setTag(null);
        this.loadingOverlay = (LoadingOverlayBinding) bindings[11];
        // Makes this binding the overlay's parent, so the overlay's rebind requests go through
        // this binding.
        setContainedBinding(this.loadingOverlay);
        this.contentLayout = (LinearLayout) bindings[5];
        this.contentLayout.setTag(null);
        this.footerLayout = (RelativeLayout) bindings[6];
        this.footerLayout.setTag(null);
        this.valueLabel.setTag(null);
        this.titleText.setTag(null);
        this.detailLabel.setTag(null);
        this.footerLabel.setTag(null);
        this.volumeLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
