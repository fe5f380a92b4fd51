/*
 * Binds a screen of a car drawing, a list of control items, five buttons and an included loading
 * overlay to a ControlsViewModel and the ActionState and VehicleState objects it exposes. Change
 * callbacks from those observables, and the setter for the view model, only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes a snapshot of the bits, reads only
 * the values whose bits are set, and pushes them into the views and the overlay. Each view update
 * runs only when its mask overlaps the snapshot, so one change touches only the views that depend
 * on it.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.view.CarView;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.main.controls.ControlItemViewModel;
import com.melrorio.garbevio.main.controls.ControlsViewModel;

import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.entities.XMLights;
import cz.garbevio.communication.model.entities.XMWindows;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMRideEnabled;

import java.util.List;

public class ControlsBinding3 extends ControlsBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit layout: 0x1 first-button state, 0x2 box-mode state, 0x4 vehicle state and 0x8 view model
     * are set when the whole object changes. 0x10 to 0x800 are single vehicle-state fields and
     * 0x1000 to 0x4000 are single view-model fields. 0x8000 means rebind everything. Bits above
     * 0x8000 are only set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final CarView carView;
    private final FrameLayout carFrame;
    private final FrameLayout overlayFrame;
    private final LoadingOverlayBinding loadingOverlay;

    static {
        // There are 11 binding slots. Slot 9 is the frame that holds the included loading_overlay
        // layout, and its binding is placed in slot 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(9, new String[]{"loading_overlay"},
                new int[]{10},
                new int[]{R.layout.loading_overlay});
        sViewsWithIds = null;
    }

    public ControlsBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ControlsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields (ids 0 to 3) that onFieldChange handles.
        // Each bindings index picks the view the parent class stores in that constructor
        // parameter.
        super(bindingComponent, root, 4
                , (Button) bindings[3]
                , (RecyclerView) bindings[8]
                , (Button) bindings[6]
                , (Button) bindings[4]
                , (Button) bindings[5]
                , (Button) bindings[7]
        );

        // Clears the tags that mapBindings used to find each view, so the views keep no binding
        // markers.
        firstButton.setTag(null);
        controlsList.setTag(null);
        secondButton.setTag(null);
        thirdButton.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        carView = (CarView) bindings[1];
        carView.setTag(null);
        carFrame = (FrameLayout) bindings[2];
        carFrame.setTag(null);
        overlayFrame = (FrameLayout) bindings[9];
        overlayFrame.setTag(null);
        loadingOverlay = (LoadingOverlayBinding) bindings[10];
        // Registers the overlay binding as a child of this one. Its pending work is checked in
        // hasPendingBindings and run at the end of executeBindings.
        setContainedBinding(loadingOverlay);
        fourthButton.setTag(null);
        fifthButton.setTag(null);
        setRootTag(root);

        // invalidate all
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The screen counts as pending when either its own flags or the included overlay still
        // have work.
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8000 is part of every mask in executeBindings, so this one bit makes every block
            // run on the next pass.
            mDirtyFlags = 32768;
        }
        loadingOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 is the navigator state, 1 the box-mode
        // state, 2 the vehicle state and 3 the view model. Any other id returns false and triggers
        // no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeButtonModel((ActionState) object, fieldId);
            case 1:
                return onChangeButtonState((ActionState) object, fieldId);
            case 2:
                return onChangeCarState((VehicleState) object, fieldId);
            case 3:
                return onChangeViewModel((ControlsViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeButtonModel(ActionState controlsActionState, int fieldId) {
        // Field id 0 means the whole object changed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonState(ActionState controlsActionState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each recognised field id sets exactly one bit, from 0x4 through 0x800. For example, a change
     * with id 96 sets 0x10, which matches masks such as 0x801c, so only the doors update. Ids not
     * listed return false.
     */
    private boolean onChangeCarState(VehicleState vehicleState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 96) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 161) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 301) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }

        if (fieldId == 303) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 110) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == 238) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        if (fieldId == 37) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        if (fieldId == 236) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field id 0 sets 0x8, which every view-model mask includes. The three listed fields set
     * 0x1000, 0x2000 and 0x4000, each feeding one narrow mask such as 0x9008 or 0xa008.
     */
    private boolean onChangeViewModel(ControlsViewModel controlsViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 257) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        if (fieldId == 10) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        if (fieldId == 39) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 67 is accepted. For any other id this returns false and stores nothing.
        if (67 == variableId) {
            setControlsViewModel((ControlsViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setControlsViewModel(ControlsViewModel controlsViewModel) {
        // Moves the local-field-3 listener to the new model, so its later changes arrive in
        // onChangeViewModel.
        updateRegistration(3, controlsViewModel);
        viewModel = controlsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under the lock. A change that arrives while views are
        // being updated then sets fresh bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ControlsViewModel controlsViewModel = viewModel;
        float carTransparency = 0;
        float carViewMarginStart = 0;
        float carViewVerticalMargin = 0;
        float carViewScale = 0;
        int rideStateNumber = 0;
        boolean rideStateOngoing = false;
        boolean visibleFirstButtonValue = false;
        boolean visibleLoadingOverlayValue = false;
        boolean rideEnabledEmergencyMode = false;
        boolean rideEnabledAvailable = false;
        boolean secondButtonVisible = false;
        boolean lockedCarValue = false;
        boolean serviceModeValue = false;
        ActionState firstButtonState = null;
        ActionState buttonsState = null;
        LocalizedStrings localizationValue = null;
        String secondButtonText = null;
        String thirdButtonText = null;
        String fourthButtonText = null;
        String fifthButtonText = null;
        List<ControlItemViewModel> buttonsListValue = null;
        VehicleState carStateValue = null;
        XMBoolean engineValue = null;
        XMBoolean warningValue = null;
        XMLights lightsValue = null;
        XMWindows windowsValue = null;
        XMDoors doorsValue = null;
        String driverNameValue = null;
        XMRideEnabled rideEnabledValue = null;
        XMBoxMode boxModeValue = null;

        // 0xffff covers every bit that can be stored in mDirtyFlags.
        if ((dirtyFlags & 0xffffL) != 0) {


            // 0x8009 is 0x8000 | 0x8 | 0x1: a full rebind, a new view model, or a change in the
            // navigator state.
            if ((dirtyFlags & 0x8009L) != 0) {
                if (controlsViewModel != null) {
                    firstButtonState = controlsViewModel.getNavigatorState();
                }
                // Registering again after each read makes sure the listener follows whichever
                // ActionState the model now returns.
                updateRegistration(0, firstButtonState);


            }
            if ((dirtyFlags & 0xc008L) != 0) {
                if (controlsViewModel != null) {
                    visibleLoadingOverlayValue = controlsViewModel.isBusy();
                }
            }
            if ((dirtyFlags & 0x800aL) != 0) {
                if (controlsViewModel != null) {
                    buttonsState = controlsViewModel.getBoxModeState();
                }
                updateRegistration(1, buttonsState);


            }
            // The four labels come from one LocalizedStrings object. When it is null, all four
            // stay null and are still passed to setText below.
            if ((dirtyFlags & 0x8008L) != 0) {
                if (controlsViewModel != null) {
                    localizationValue = controlsViewModel.getLocalization();
                }
                if (localizationValue != null) {
                    secondButtonText = localizationValue.getEmergencyDriveModeLabel();
                    thirdButtonText = localizationValue.getImmobilizationOnLabel();
                    fourthButtonText = localizationValue.getServiceModeOnLabel();
                    fifthButtonText = localizationValue.getStartAllowedLabel();
                }
            }
            if ((dirtyFlags & 0x9008L) != 0) {
                if (controlsViewModel != null) {
                    visibleFirstButtonValue = controlsViewModel.hasPinRequest();
                }
                if ((dirtyFlags & 0x9008L) != 0) {
                    if (visibleFirstButtonValue) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // the car is dimmed while the first button is shown
                carTransparency = visibleFirstButtonValue ? 0.25F : 1.0F;
            }


            if ((dirtyFlags & 0xa008L) != 0) {
                if (controlsViewModel != null) {
                    buttonsListValue = controlsViewModel.getItems();
                }
            }
            // 0x8ffc is 0x8000 | 0x8 plus every vehicle-state bit from 0x4 to 0x800. Any change to
            // the vehicle state or one of its fields therefore re-reads the state.
            if ((dirtyFlags & 0x8ffcL) != 0) {
                if (controlsViewModel != null) {
                    carStateValue = controlsViewModel.getVehicleState();
                }
                updateRegistration(2, carStateValue);

                if ((dirtyFlags & 0x810cL) != 0) {
                    if (carStateValue != null) {
                        engineValue = carStateValue.getLightsOn();
                    }
                }
                if ((dirtyFlags & 0x802cL) != 0) {
                    if (carStateValue != null) {
                        lightsValue = carStateValue.getLights();
                    }
                }
                // Worked example: gear 1 marks the ride as ongoing. That gives scale 0.75, start
                // margin 0 and the ongoing vertical margin. Any other gear, including 0 from a
                // null state, gives scale 1.0, double_padding and the default vertical margin.
                if ((dirtyFlags & 0x820cL) != 0) {
                    if (carStateValue != null) {
                        rideStateNumber = carStateValue.getGear();
                    }
                    rideStateOngoing = (rideStateNumber == 1);
                    if ((dirtyFlags & 0x820cL) != 0) {
                        if (rideStateOngoing) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x2000000L;
                        } else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x1000000L;
                        }
                    }
                    if (!rideStateOngoing) {
                        carViewMarginStart = carFrame.getResources().getDimension(R.dimen.double_padding);
                    }
                    carViewVerticalMargin = carFrame.getResources()
                            .getDimension(rideStateOngoing ? R.dimen.ongoing_ride_buttons_vertical_margin
                            : R.dimen.default_vertical_margin);
                    carViewScale = rideStateOngoing ? 0.75F : 1.0F;
                }
                if ((dirtyFlags & 0x808cL) != 0) {
                    if (carStateValue != null) {
                        windowsValue = carStateValue.getWindows();
                    }
                }
                if ((dirtyFlags & 0x800cL) != 0) {
                    if (carStateValue != null) {
                        driverNameValue = carStateValue.getDriverName();
                    }
                }
                if ((dirtyFlags & 0x801cL) != 0) {
                    if (carStateValue != null) {
                        doorsValue = carStateValue.getDoors();
                    }
                }
                if ((dirtyFlags & 0x804cL) != 0) {
                    if (carStateValue != null) {
                        warningValue = carStateValue.getCentralLocked();
                    }
                }

                // 0x8c0c joins the ride-mode bit 0x400 with the box-mode bit 0x800. Both feed
                // secondButtonVisible.
                if ((dirtyFlags & 0x8c0cL) != 0) {
                    if (carStateValue != null) {
                        rideEnabledValue = carStateValue.getRideMode();
                    }
                    if ((dirtyFlags & 0x880cL) != 0) {

                        if (rideEnabledValue == XMRideEnabled.RIDE_ALLOWED) {
                            rideEnabledAvailable = true;
                        } else {
                            rideEnabledAvailable = false;
                        }
                    }
                    rideEnabledEmergencyMode = rideEnabledValue == XMRideEnabled.EMERGENCY_MODE;
                    if ((dirtyFlags & 0x8c0cL) != 0) {
                        if (rideEnabledEmergencyMode) {
                            // The local bit 0x400000 records a ride mode other than
                            // EMERGENCY_MODE. The block after this one reads it to decide whether
                            // to check the box mode.
                            dirtyFlags |= 0x800000L;
                        } else {
                            dirtyFlags |= 0x400000L;
                        }
                    }
                }

                if ((dirtyFlags & 0x840cL) != 0) {
                    if (carStateValue != null) {
                        boxModeValue = carStateValue.getBoxMode();
                    }
                    // A null state or null box mode makes both flags false, so the third and
                    // fourth buttons are hidden.
                    lockedCarValue = (boxModeValue == XMBoxMode.IMMOBILIZED);
                    serviceModeValue = (boxModeValue == XMBoxMode.SERVICE_MODE);
                }
            }


        }

        // the box mode is only checked when the ride is not in emergency mode
        if ((dirtyFlags & 0x400000L) != 0) {
            // The box mode is read again here because this block can run on passes where the
            // 0x840c branch did not fill boxModeValue.
            if (carStateValue != null) {
                boxModeValue = carStateValue.getBoxMode();
            }
            secondButtonVisible = boxModeValue == XMBoxMode.EMERGENCY_MODE;
        }
        // An emergency ride mode forces the second button visible. Otherwise the box-mode result
        // above stands. When this mask is clear, the value is reset to false, but the matching
        // setVisibleOrGone call below does not run then.
        if ((dirtyFlags & 0x8c0cL) != 0) {
            if (rideEnabledEmergencyMode) {
                secondButtonVisible = true;
            }
        } else {
            secondButtonVisible = false;
        }
        if ((dirtyFlags & 0x8009L) != 0) {
            BindingAdapters.setActionVisibleOrGone(firstButton, firstButtonState);
        }
        // Fonts are set only on a full rebind, because no observable change can alter them.
        if ((dirtyFlags & 0x8000L) != 0) {
            BindingAdapters.setFontFamily(firstButton, "icons_b");
            BindingAdapters.setFontFamily(this.secondButton, "bold");
            BindingAdapters.setFontFamily(thirdButton, "bold");
            BindingAdapters.setFontFamily(fourthButton, "bold");
            BindingAdapters.setFontFamily(fifthButton, "bold");
        }
        if ((dirtyFlags & 0x9008L) != 0) {
            BindingAdapters.setVisibleOrGone(firstButton, visibleFirstButtonValue);
            carView.setCarTransparency(BindingAdapters.floatOrZero(carTransparency));
        }
        if ((dirtyFlags & 0xa008L) != 0) {
            BindingAdapters.setStackedItems(controlsList, buttonsListValue);
        }
        if ((dirtyFlags & 0x8008L) != 0) {
            TextViewBindingAdapter.setText(this.secondButton, secondButtonText);
            TextViewBindingAdapter.setText(thirdButton, thirdButtonText);
            loadingOverlay.setLocalization(localizationValue);
            TextViewBindingAdapter.setText(fourthButton, fourthButtonText);
            TextViewBindingAdapter.setText(fifthButton, fifthButtonText);
        }
        // One ActionState is shared by four buttons. These calls run before the per-button
        // setVisibleOrGone calls further down, so on a pass where both touch a button, the later
        // call is applied last.
        if ((dirtyFlags & 0x800aL) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.secondButton, buttonsState);
            BindingAdapters.setActionVisibleOrGone(thirdButton, buttonsState);
            BindingAdapters.setActionVisibleOrGone(fourthButton, buttonsState);
            BindingAdapters.setActionVisibleOrGone(fifthButton, buttonsState);
        }
        if ((dirtyFlags & 0x8c0cL) != 0) {
            BindingAdapters.setVisibleOrGone(this.secondButton, secondButtonVisible);
        }
        if ((dirtyFlags & 0x840cL) != 0) {
            BindingAdapters.setVisibleOrGone(thirdButton, lockedCarValue);
            BindingAdapters.setVisibleOrGone(fourthButton, serviceModeValue);
        }
        if ((dirtyFlags & 0x801cL) != 0) {
            carView.setDoors(doorsValue);
        }
        if ((dirtyFlags & 0x802cL) != 0) {
            carView.setLights(lightsValue);
        }
        if ((dirtyFlags & 0x804cL) != 0) {
            carView.setWarning(warningValue);
        }
        if ((dirtyFlags & 0x808cL) != 0) {
            carView.setWindows(windowsValue);
        }
        if ((dirtyFlags & 0x810cL) != 0) {
            carView.setEngine(engineValue);
        }
        // All ride-state layout values are applied together under the same 0x820c mask they were
        // computed under.
        if ((dirtyFlags & 0x820cL) != 0) {
            carView.setRideState(BindingAdapters.intOrZero(rideStateNumber));
            BindingAdapters.setMarginLeft(carFrame, BindingAdapters.floatOrZero(carViewMarginStart));
            BindingAdapters.setMarginTop(carFrame, BindingAdapters.floatOrZero(carViewVerticalMargin));
            // setScaleX and setScaleY exist only from API level 11, so older builds skip the
            // scaling.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                carFrame.setScaleX(BindingAdapters.floatOrZero(carViewScale));
                carFrame.setScaleY(BindingAdapters.floatOrZero(carViewScale));
            }
        }
        if ((dirtyFlags & 0x800cL) != 0) {
            carView.setDriverName(driverNameValue);
        }



        if ((dirtyFlags & 0xc008L) != 0) {
            BindingAdapters.setVisibleOrGone(overlayFrame, visibleLoadingOverlayValue);
        }
        if ((dirtyFlags & 0x880cL) != 0) {
            BindingAdapters.setVisibleOrGone(fifthButton, rideEnabledAvailable);
        }
        // Runs last, so the overlay sees the localization passed in above within the same pass.
        ViewDataBinding.executeBindingsOn(loadingOverlay);
    }
}
