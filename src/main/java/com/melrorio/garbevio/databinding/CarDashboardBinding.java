/*
 * Binds a DriveSession to a car dashboard made of a CarView, a FrameLayout, a touch-aware
 * RelativeLayout and the five buttons inherited from ButtonsBinding. setButtonsViewModel registers
 * and stores the session. executeBindings then registers the vehicle state, the map state and two
 * ActionStates as it reads them, so each of them reports changes through onFieldChange. Each
 * change handler ORs one bit into mDirtyFlags under the object lock. executeBindings takes and
 * clears those bits, re-reads only the values whose masks meet them, and pushes each value to its
 * view. Bit 0x10000 is set by invalidateAll and sits in every mask, so it forces a full rebind.
 */
package com.melrorio.garbevio.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.binding.TouchPositionListener;
import com.melrorio.garbevio.common.view.CarView;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.DriveSession;
import com.melrorio.garbevio.model.MapState;
import com.melrorio.garbevio.model.VehicleState;

import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.entities.XMLights;
import cz.garbevio.communication.model.entities.XMWindows;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMRideEnabled;

public class CarDashboardBinding extends ButtonsBinding {
    /**
     * Both null: there are no included layouts and no views found by id alone, so mapBindings
     * locates every view by its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CarView mboundView1;
    private final FrameLayout mboundView2;
    private final RelativeLayout mboundView7;
    /**
     * Bit map, guarded by the object lock: 1 start action, 2 vehicle state, 4 immobilize action, 8
     * map state, 16 drive session, 32 to 4096 single vehicle properties, 0x2000 and 0x4000 map
     * properties, 0x8000 strings, 0x10000 full invalidation.
     */
    private long mDirtyFlags;

    public CarDashboardBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects the 8 bound views into an array, which the private constructor
        // unpacks by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Handles events from the DriveSession registered as local field 4. Field 0 is a whole-object
     * change and marks the session bit. The other three ids mark the bit of the object they feed:
     * 84 sets bit 2, so the vehicle state is fetched again; 113 sets bit 8, the map state; 162
     * sets 0x8000, the labels. Returning false for any other id means no rebind is requested.
     */
    private boolean onChangeCarState(DriveSession driveSession, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 113) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 84) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 162) {
            synchronized (this) {
                this.mDirtyFlags |= 32768;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles the VehicleState registered as local field 1, and maps each property id to a bit
     * found in as few masks as possible. For example, id 96 sets bit 32, which only mask 0x10032
     * contains, so only the doors are re-read and passed to setDoors. Bit 2048 is the exception:
     * it lies in both 0x10812 (box mode) and 0x11812 (ride mode and emergency).
     */
    private boolean onChangeCarData(VehicleState vehicleState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 96) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 161) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 301) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == 303) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == 110) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        } else if (fieldId == 238) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        } else if (fieldId == 37) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        } else if (fieldId == 236) {
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles the MapState in local field 3. Id 282 sets 0x2000, which only the touch-listener
     * mask 0x12018 contains. Id 257 sets 0x4000, which only the read-only mask 0x14018 contains.
     */
    private boolean onChangeRideState(MapState mapState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 282) {
            synchronized (this) {
                this.mDirtyFlags |= 8192;
            }
            return true;
        } else if (fieldId == 257) {
            synchronized (this) {
                this.mDirtyFlags |= 16384;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The immobilize action in local field 2 has only whole-object changes, which mark bit 4 and
     * so refresh the action state of buttons two to five.
     */
    private boolean onChangeIndicator(ActionState actionState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * The start action in local field 0 marks bit 1, which only the first button's action-state
     * mask 0x10019 contains.
     */
    private boolean onChangeStatus(ActionState actionState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // This also reports true from construction until the first executeBindings, because the
        // constructor's invalidateAll leaves bit 0x10000 set.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: the full-invalidation bit alone already satisfies every
            // mask in executeBindings.
            this.mDirtyFlags = 65536L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id is the slot passed to updateRegistration: 0 start action, 1 vehicle
        // state, 2 immobilize action, 3 map state, 4 drive session.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return false;
                        }
                        return onChangeCarState((DriveSession) object, fieldId);
                    }
                    return onChangeRideState((MapState) object, fieldId);
                }
                return onChangeIndicator((ActionState) object, fieldId);
            }
            return onChangeCarData((VehicleState) object, fieldId);
        }
        return onChangeStatus((ActionState) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 38 belongs to this layout; false tells the caller that the variable was
        // not consumed.
        if (38 != variableId) {
            return false;
        }
        setButtonsViewModel((DriveSession) variable);
        return true;
    }

    @Override // com.melrorio.garbevio.databinding.ButtonsBinding
    public void setButtonsViewModel(DriveSession driveSession) {
        // Registering before storing means later session changes reach onChangeCarState; passing
        // null drops the old session's listener.
        updateRegistration(4, driveSession);
        this.buttonsViewModel = driveSession;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        // Notifies observers of this binding's own property 38; the rebind request then schedules
        // executeBindings.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and the clear happen under one lock, so changes that arrive during this
        // pass set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DriveSession driveSession = this.buttonsViewModel;
        float horizontalMargin = 0.0F;
        Observable indicator = null;
        VehicleState vehicleState = null;
        Observable observable = null;
        boolean serviceMode;
        boolean immobilized;
        float scale;
        int emergencyEnabled;
        boolean statusVisible;
        XMBoolean warning;
        String driverName;
        XMBoolean engine;
        XMWindows windows;
        String rideAllowedLabel;
        String emergencyLabel;
        String immobilizedLabel;
        TouchPositionListener touchPositionListener;
        int rideState;
        float verticalMargin;
        String serviceModeLabel;
        ActionState status;
        boolean rideAllowed;
        XMDoors doors;
        XMLights lights;
        XMBoxMode boxMode;
        // 0x1ffff covers bits 0 to 16, which are all the bits the change handlers and
        // invalidateAll can set. With none of them set, every value is nulled or zeroed and no
        // view block below fires.
        if ((0x1ffffL & dirtyFlags) != 0L) {
            // 0x11ff2 is the union of the session, vehicle state and vehicle property bits with
            // the full bit; any of them requires a fresh vehicle state.
            if ((0x11ff2L & dirtyFlags) != 0L) {
                if (driveSession != null) {
                    vehicleState = driveSession.getVehicleState();
                } else {
                    vehicleState = null;
                }
                // The current vehicle state is registered again on every pass, so a new instance
                // from the session replaces the old one's listener, and null removes it.
                updateRegistration(1, vehicleState);
                if ((dirtyFlags & 0x10092L) != 0L && vehicleState != null) {
                    warning = vehicleState.getCentralLocked();
                } else {
                    warning = null;
                }
                if ((dirtyFlags & 0x10812L) != 0L) {
                    if (vehicleState != null) {
                        boxMode = vehicleState.getBoxMode();
                    } else {
                        boxMode = null;
                    }
                    // A null box mode, which results from a missing vehicle state, leaves both
                    // serviceMode and immobilized false.
                    serviceMode = boxMode == XMBoxMode.SERVICE_MODE;
                    if (boxMode == XMBoxMode.IMMOBILIZED) {
                        immobilized = true;
                    } else {
                        immobilized = false;
                    }
                } else {
                    boxMode = null;
                    serviceMode = false;
                    immobilized = false;
                }
                doors = (dirtyFlags & 0x10032L) != 0L && vehicleState != null ? vehicleState.getDoors() : null;
                long rideStateFlags = dirtyFlags & 0x10412L;
                if (rideStateFlags != 0L) {
                    if (vehicleState != null) {
                        rideState = vehicleState.getGear();
                    } else {
                        rideState = 0;
                    }
                    int rideOngoing;
                    // Only gear value 1 counts as an ongoing ride; 0 and every other value take
                    // the default layout.
                    if (rideState == 1) {
                        rideOngoing = 1;
                    } else {
                        rideOngoing = 0;
                    }
                    if (rideStateFlags != 0L) {
                        long flags;
                        long extraFlag;
                        if (rideOngoing != 0) {
                            // These high bits are ORed only into the local copy and record which
                            // branch ran; mDirtyFlags never receives them.
                            flags = dirtyFlags | 0x40000L | 0x400000L;
                            extraFlag = 16777216L;
                        } else {
                            flags = dirtyFlags | 0x20000L | 0x200000L;
                            extraFlag = 8388608L;
                        }
                        dirtyFlags = flags | extraFlag;
                    }
                    if (rideOngoing == 0) {
                        // With a ride ongoing the horizontal margin keeps its initial 0.0.
                        horizontalMargin = mboundView2.getResources().getDimension(R.dimen.double_padding);
                    }
                    // Example: gear 1 gives scale 0.75, horizontal margin 0 and
                    // ongoing_ride_buttons_vertical_margin; gear 0 gives scale 1.0, double_padding
                    // and default_vertical_margin.
                    scale = rideOngoing != 0 ? 0.75F : 1.0F;
                    Resources resources;
                    int dimenId;
                    if (rideOngoing != 0) {
                        resources = mboundView2.getResources();
                        dimenId = R.dimen.ongoing_ride_buttons_vertical_margin;
                    } else {
                        resources = mboundView2.getResources();
                        dimenId = R.dimen.default_vertical_margin;
                    }
                    verticalMargin = resources.getDimension(dimenId);
                } else {
                    rideState = 0;
                    verticalMargin = 0.0F;
                    scale = 0.0F;
                }
                if ((dirtyFlags & 0x10052L) != 0L && vehicleState != null) {
                    lights = vehicleState.getLights();
                } else {
                    lights = null;
                }
                if ((dirtyFlags & 0x10212L) != 0L && vehicleState != null) {
                    engine = vehicleState.getLightsOn();
                } else {
                    engine = null;
                }
                // Ride mode feeds both the fifth button's visibility and the second button's
                // emergency visibility, hence the mask is wider than either alone.
                long rideEnabledFlags = dirtyFlags & 0x11812L;
                if (rideEnabledFlags != 0L) {
                    XMRideEnabled rideEnabled;
                    if (vehicleState != null) {
                        rideEnabled = vehicleState.getRideMode();
                    } else {
                        rideEnabled = null;
                    }
                    if ((dirtyFlags & 0x11012L) != 0L && rideEnabled == XMRideEnabled.RIDE_ALLOWED) {
                        rideAllowed = true;
                    } else {
                        rideAllowed = false;
                    }
                    if (rideEnabled == XMRideEnabled.EMERGENCY_MODE) {
                        emergencyEnabled = 1;
                    } else {
                        emergencyEnabled = 0;
                    }
                    if (rideEnabledFlags != 0L) {
                        if (emergencyEnabled != 0) {
                            // 0x100000 marks emergency ride mode; 0x80000 marks the other case and
                            // triggers the box-mode read after this block.
                            dirtyFlags |= 0x100000L;
                        } else {
                            dirtyFlags |= 0x80000L;
                        }
                    }
                } else {
                    rideAllowed = false;
                    emergencyEnabled = 0;
                }
                driverName = (dirtyFlags & 0x10012L) != 0L && vehicleState != null ? vehicleState.getDriverName() : null;
                if ((dirtyFlags & 0x10112L) != 0L && vehicleState != null) {
                    windows = vehicleState.getWindows();
                } else {
                    windows = null;
                }
            } else {
                vehicleState = null;
                warning = null;
                driverName = null;
                boxMode = null;
                lights = null;
                engine = null;
                doors = null;
                windows = null;
                rideAllowed = false;
                emergencyEnabled = 0;
                rideState = 0;
                verticalMargin = 0.0F;
                serviceMode = false;
                immobilized = false;
                scale = 0.0F;
            }
            readLabels: {
                // Labels come from the session's LocalizedStrings. If the session or its strings
                // are null, control falls through and all four labels become null, which clears
                // the button texts.
                if ((dirtyFlags & 0x18010L) != 0L) {
                    LocalizedStrings strings;
                    if (driveSession != null) {
                        strings = driveSession.getStrings();
                    } else {
                        strings = null;
                    }
                    if (strings != null) {
                        serviceModeLabel = strings.getServiceModeLabel();
                        emergencyLabel = strings.getEmergencyDriveModeLabel();
                        immobilizedLabel = strings.getImmobilizationOnLabel();
                        rideAllowedLabel = strings.getStartAllowedLabel();
                        // Leaving the labeled block skips the nulling below, so the four labels
                        // just read are kept.
                        break readLabels;
                    }
                }
                rideAllowedLabel = null;
                serviceModeLabel = null;
                emergencyLabel = null;
                immobilizedLabel = null;
            }
            if ((dirtyFlags & 0x1601dL) != 0L) {
                MapState mapState;
                if (driveSession != null) {
                    mapState = driveSession.getMapState();
                } else {
                    mapState = null;
                }
                // The map state is registered as local field 3 on each pass, which follows any
                // replacement of it by the session.
                updateRegistration(3, mapState);
                if ((dirtyFlags & 0x12018L) != 0L && mapState != null) {
                    touchPositionListener = mapState.getTouchListener();
                } else {
                    touchPositionListener = null;
                }
                if ((dirtyFlags & 0x10019L) != 0L) {
                    if (mapState != null) {
                        status = mapState.getStartAction();
                    } else {
                        status = null;
                    }
                    // The start action is registered as local field 0, so its later changes set
                    // dirty bit 1.
                    updateRegistration(0, status);
                } else {
                    status = null;
                }
                if ((dirtyFlags & 0x1001cL) != 0L) {
                    if (mapState != null) {
                        observable = mapState.getImmobilizeAction();
                    }
                    // The immobilize action is registered as local field 2; this one state drives
                    // all of buttons two to five.
                    updateRegistration(2, observable);
                    indicator = observable;
                    observable = indicator;
                }
                if ((dirtyFlags & 0x14018L) != 0L && mapState != null) {
                    // The first button is shown only while the map state reports read-only.
                    statusVisible = mapState.isReadOnly();
                } else {
                    statusVisible = false;
                }
                // observable holds the vehicle state from here on, so the box-mode step below can
                // test whether one is present.
                observable = vehicleState;
            } else {
                touchPositionListener = null;
                statusVisible = false;
                indicator = null;
                observable = vehicleState;
                status = null;
            }
        } else {
            touchPositionListener = null;
            status = null;
            emergencyLabel = null;
            immobilizedLabel = null;
            lights = null;
            doors = null;
            indicator = null;
            serviceModeLabel = null;
            rideAllowedLabel = null;
            boxMode = null;
            warning = null;
            windows = null;
            engine = null;
            driverName = null;
            statusVisible = false;
            emergencyEnabled = 0;
            serviceMode = false;
            immobilized = false;
            scale = 0.0F;
            rideAllowed = false;
            verticalMargin = 0.0F;
            rideState = 0;
        }
        // The box mode is only read here when the ride is not in emergency mode
        boolean emergencyBoxMode;
        if ((dirtyFlags & 0x80000L) != 0L) {
            // observable is the vehicle state, so when it is absent boxMode stays at the null it
            // got above.
            if (observable != null) {
                boxMode = vehicleState.getBoxMode();
            }
            if (boxMode == XMBoxMode.EMERGENCY_MODE) {
                emergencyBoxMode = true;
            } else {
                emergencyBoxMode = false;
            }
        } else {
            emergencyBoxMode = false;
        }
        long emergencyFlags = dirtyFlags & 0x11812L;
        boolean emergencyVisible = emergencyFlags != 0L ? emergencyEnabled != 0 ? true : emergencyBoxMode : false;
        if ((dirtyFlags & 0x10019L) != 0L) {
            BindingAdapters.setActionState(firstButton, status);
        }
        // Only full invalidation sets this bit, so fonts and the car's opacity of 1.0 are applied
        // once per invalidateAll, not on every change.
        if ((0x10000L & dirtyFlags) != 0L) {
            BindingAdapters.setFont(firstButton, "icons_b");
            BindingAdapters.setFont(secondButton, "bold");
            BindingAdapters.setFont(thirdButton, "bold");
            mboundView1.setCarTransparency(BindingAdapters.floatOrZero(1.0F));
            BindingAdapters.setFont(fourthButton, "bold");
            BindingAdapters.setFont(fifthButton, "bold");
        }
        if ((dirtyFlags & 0x14018L) != 0L) {
            BindingAdapters.setVisible(firstButton, statusVisible);
        }
        if ((dirtyFlags & 0x18010L) != 0L) {
            // Button two shows the emergency label, three immobilization, four service mode and
            // five start allowed, matching the visibility rules set further down.
            TextViewBindingAdapter.setText(secondButton, emergencyLabel);
            TextViewBindingAdapter.setText(thirdButton, immobilizedLabel);
            TextViewBindingAdapter.setText(fourthButton, serviceModeLabel);
            TextViewBindingAdapter.setText(fifthButton, rideAllowedLabel);
        }
        if ((dirtyFlags & 0x1001cL) != 0L) {
            BindingAdapters.setActionState(secondButton, (ActionState) indicator);
            BindingAdapters.setActionState(thirdButton, (ActionState) indicator);
            BindingAdapters.setActionState(fourthButton, (ActionState) indicator);
            BindingAdapters.setActionState(fifthButton, (ActionState) indicator);
        }
        if (emergencyFlags != 0L) {
            BindingAdapters.setVisible(secondButton, emergencyVisible);
        }
        if ((dirtyFlags & 0x10812L) != 0L) {
            // The third button is visible only when immobilized and the fourth only in service
            // mode; both come from the same box mode read.
            BindingAdapters.setVisible(thirdButton, immobilized);
            BindingAdapters.setVisible(fourthButton, serviceMode);
        }
        if ((dirtyFlags & 0x12018L) != 0L) {
            BindingAdapters.setOnTouchPosition(mboundView7, touchPositionListener);
        }
        if ((dirtyFlags & 0x10032L) != 0L) {
            mboundView1.setDoors(doors);
        }
        if ((dirtyFlags & 0x10052L) != 0L) {
            mboundView1.setLights(lights);
        }
        if ((dirtyFlags & 0x10092L) != 0L) {
            mboundView1.setWarning(warning);
        }
        if ((0x10112L & dirtyFlags) != 0L) {
            mboundView1.setWindows(windows);
        }
        if ((0x10212L & dirtyFlags) != 0L) {
            mboundView1.setEngine(engine);
        }
        if ((dirtyFlags & 0x10412L) != 0L) {
            mboundView1.setRideState(BindingAdapters.intOrZero(rideState));
            BindingAdapters.setHorizontalMargin(mboundView2, BindingAdapters.floatOrZero(horizontalMargin));
            BindingAdapters.setVerticalMargin(mboundView2, BindingAdapters.floatOrZero(verticalMargin));
            // setScaleX and setScaleY exist on View only from API 11 onward.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                mboundView2.setScaleX(BindingAdapters.floatOrZero(scale));
                mboundView2.setScaleY(BindingAdapters.floatOrZero(scale));
            }
        }
        if ((0x10012L & dirtyFlags) != 0L) {
            mboundView1.setDriverName(driverName);
        }
        if ((dirtyFlags & 0x11012L) != 0L) {
            BindingAdapters.setVisible(fifthButton, rideAllowed);
        }
    }

    private CarDashboardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Five local fields match registration slots 0 to 4. The buttons come from fixed indices
        // of the mapBindings array.
        super(bindingComponent, view, 5, (Button) bindings[3], (Button) bindings[6], (Button) bindings[4], (Button) bindings[5], (Button) bindings[7]);
        // -1 is overwritten right away by invalidateAll, which sets the full bit and requests the
        // first rebind.
        this.mDirtyFlags = -1L;
        // Clearing each tag removes the binding tag that mapBindings used to find the view.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.mboundView7 = relativeLayout;
        relativeLayout.setTag(null);
        CarView carView = (CarView) bindings[1];
        this.mboundView1 = carView;
        carView.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[2];
        this.mboundView2 = frameLayout;
        frameLayout.setTag(null);
        this.fourthButton.setTag(null);
        this.fifthButton.setTag(null);
        // Tags the root so that data binding lookups on that view return this binding.
        setRootTag(view);
        invalidateAll();
    }
}
