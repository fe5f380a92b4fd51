/*
 * Binds a car-security screen with two parts: a header that shows a vehicle's title and subtitle,
 * and five alarm-option rows, each with a switch, a progress bar and localized texts. The data
 * comes from a VehicleInfoViewModel and a CarAlarmViewModel. Setters and change callbacks only set
 * bits in one shared long, mDirtyFlags, under a lock, and then ask for a rebind. executeBindings
 * later takes and clears that mask, reads only the model values whose bits are set, re-registers
 * the observables it reads, and pushes the results to the views. Bit 0x100000 marks a full rebind
 * and is part of every mask, so invalidateAll, which the constructor calls, refreshes everything,
 * including the fonts and paddings nothing else sets.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.view.CarInfoHeader;
import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.main.detail.mycar.CarAlarmViewModel;

import cz.garbevio.communication.model.enums.XMEnabled;

/**
 * The parent class holds the header, the switch, label, description and progress views of each
 * row, and the carInfo and myCarItem fields read below. Only the extra containers, titles and
 * icons are declared here.
 */
public class CarSecurityBinding extends CarInfoBindingBase  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that carry no binding expression to slots 33 to 38 of the 39-slot bindings
        // array. This lets mapBindings place them where the private constructor reads them, such
        // as the container in slot 33 and the four row containers in slots 34 to 37 and the tow
        // container in slot 38.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 33);
        sViewsWithIds.put(R.id.ride_not_allowed_checkbox_container, 34);
        sViewsWithIds.put(R.id.ride_no_driver_checkbox_container, 35);
        sViewsWithIds.put(R.id.intrusion_checkbox_container, 36);
        sViewsWithIds.put(R.id.door_access_checkbox_container, 37);
        sViewsWithIds.put(R.id.tow_checkbox_container, 38);
    }
    // views
    private final RelativeLayout headerContainer;
    /**
     * Row containers here only get paddings and icons only get the icon font, both on a full
     * rebind. The three title views also receive localized group titles whenever the alarm model
     * changes.
     */
    private final LinearLayout rideNotAllowedRow;
    private final TextView rideNotAllowedTitle;
    private final TextView rideNotAllowedIcon;
    private final LinearLayout rideNoDriverRow;
    private final TextView rideNoDriverIcon;
    private final LinearLayout intrusionRow;
    private final TextView intrusionTitle;
    private final TextView intrusionIcon;
    private final TextView doorAccessTitle;
    private final TextView doorAccessIcon;
    private final TextView towIcon;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Lets mapBindings walk the inflated view tree into a 39-slot array, then hands that array to
     * the private constructor, which casts each slot to its view type.
     */
    public CarSecurityBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 39, sIncludes, sViewsWithIds));
    }

    /**
     * Runs one rebind pass. It snapshots the dirty mask, computes each value whose mask overlaps
     * it into a local, then applies each view update under that same mask, so a view is touched
     * only when one of its inputs changed. Locals start as null or false, and that is what views
     * receive when a model or a nested observable is null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the mask under the lock the setters and callbacks use means a change
        // that arrives during the pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The models are read once into locals so the whole pass works on one pair of objects. A
        // setter that replaces a model meanwhile sets its own bit and triggers another pass.
        VehicleInfoViewModel carInfo1 = this.carInfo;
        CarAlarmViewModel myCarItem1 = this.myCarItem;
        String titleText = null;
        String subtitleText = null;
        ActionState rideNotAllowedState = null;
        ActionState rideNoDriverState = null;
        ActionState intrusionState = null;
        ActionState doorAccessState = null;
        ActionState towState = null;
        boolean rideNotAllowedInProgress = false;
        boolean rideNotAllowedIdle = false;
        boolean rideNoDriverInProgress = false;
        boolean rideNoDriverIdle = false;
        boolean intrusionInProgress = false;
        boolean intrusionIdle = false;
        boolean doorAccessInProgress = false;
        boolean doorAccessIdle = false;
        boolean towInProgress = false;
        boolean towIdle = false;
        boolean rideNotAllowedEnabled = false;
        boolean rideNoDriverEnabled = false;
        boolean intrusionEnabled = false;
        boolean doorAccessEnabled = false;
        boolean towEnabled = false;
        String intrusionTitleText = null;
        String rideNoDriverDescriptionText = null;
        String rideNotAllowedLabelText = null;
        String doorAccessTitleText = null;
        String intrusionLabelText = null;
        String doorAccessLabelText = null;
        String towLabelText = null;
        String towDescriptionText = null;
        String doorAccessDescriptionText = null;
        String intrusionDescriptionText = null;
        String rideNoDriverLabelText = null;
        String rideNotAllowedDescriptionText = null;
        String rideNotAllowedTitleText = null;
        // Header inputs are bit 0x2 (carInfo replaced or fully changed), 0x2000 and 0x4000 (the
        // two property ids handled by onHeaderModelChanged), plus the full-rebind bit. Title and
        // subtitle have separate masks, so a subtitle-only change (0x2000) leaves the title
        // untouched.
        if ((dirtyFlags & 0x106002L) != 0L) {
            if ((dirtyFlags & 0x104002L) != 0L && carInfo1 != null) {
                titleText = carInfo1.getTitle();
            }
            if ((dirtyFlags & 0x102002L) != 0L && carInfo1 != null) {
                subtitleText = carInfo1.getSubtitle();
            }
        }
        // Mask 0x1f9ffd is every bit except the three header bits. Each inner block pairs bit 0x10
        // (myCarItem replaced) and 0x100000 with the bit of one nested observable, so replacing
        // the model refreshes every row.
        if ((dirtyFlags & 0x1f9ffdL) != 0L) {
            if ((dirtyFlags & 0x100011L) != 0L) {
                if (myCarItem1 != null) {
                    rideNotAllowedState = myCarItem1.getRideNotAllowedItem();
                }
                // updateRegistration moves listening for local field 0 to whatever
                // getRideNotAllowedItem just returned, including null. Later changes to that
                // object reach onFieldChange case 0 and set bit 0x1.
                updateRegistration(0, rideNotAllowedState);
            }
            if ((dirtyFlags & 0x100014L) != 0L) {
                // Local field 2 is the ObservableBoolean from getIntrusion. Its changes come
                // through case 2 of onFieldChange, which sets bit 0x4, so only this block and the
                // intrusion visibility update run again.
                ObservableBoolean myCarItemIntrusionProgress = null;
                if (myCarItem1 != null) {
                    myCarItemIntrusionProgress = myCarItem1.getIntrusion();
                }
                updateRegistration(2, myCarItemIntrusionProgress);
                if (myCarItemIntrusionProgress != null) {
                    intrusionInProgress = myCarItemIntrusionProgress.get();
                }
                // Switch and spinner use opposite values of one flag. With no observable,
                // inProgress stays false, so the switch is shown and the progress bar hidden.
                intrusionIdle = !intrusionInProgress;
            }
            // Local field 3 is the flag from getRideNotAllowed. Its changes set bit 0x8 through
            // case 3.
            if ((dirtyFlags & 0x100018L) != 0L) {
                ObservableBoolean myCarItemRideNotAllowedProgress = null;
                if (myCarItem1 != null) {
                    myCarItemRideNotAllowedProgress = myCarItem1.getRideNotAllowed();
                }
                updateRegistration(3, myCarItemRideNotAllowedProgress);
                if (myCarItemRideNotAllowedProgress != null) {
                    rideNotAllowedInProgress = myCarItemRideNotAllowedProgress.get();
                }
                rideNotAllowedIdle = !rideNotAllowedInProgress;
            }
            // Mask 0x1f8030 covers the model (0x10), the VehicleState object (0x20) and one bit
            // per option property (0x8000 to 0x80000). Any of them re-reads and re-registers the
            // state, but each flag below keeps its own mask. For example, property id 200 sets bit
            // 0x10000; since 0x10000 & 0x1f8030 is nonzero, the block runs. Only 0x110030 matches
            // that bit, so only rideNoDriverEnabled is computed and only that switch is
            // re-checked.
            if ((dirtyFlags & 0x1f8030L) != 0L) {
                VehicleState myCarItemVehicleState = null;
                if (myCarItem1 != null) {
                    myCarItemVehicleState = myCarItem1.getAlarmSettings();
                }
                updateRegistration(5, myCarItemVehicleState);
                // A flag is true only when its getter returns XMEnabled.ENABLED. A null
                // VehicleState gives null and so false, as does any other enum value.
                rideNoDriverEnabled = (dirtyFlags & 0x110030L) != 0L
                        && (myCarItemVehicleState != null ? myCarItemVehicleState.getLaneAssist() : null) == XMEnabled.ENABLED;
                intrusionEnabled = (dirtyFlags & 0x120030L) != 0L
                        && (myCarItemVehicleState != null ? myCarItemVehicleState.getTractionControl() : null) == XMEnabled.ENABLED;
                rideNotAllowedEnabled = (dirtyFlags & 0x108030L) != 0L
                        && (myCarItemVehicleState != null ? myCarItemVehicleState.getSteeringAssist() : null) == XMEnabled.ENABLED;
                doorAccessEnabled = (dirtyFlags & 0x140030L) != 0L
                        && (myCarItemVehicleState != null ? myCarItemVehicleState.getParkingAssist() : null) == XMEnabled.ENABLED;
                towEnabled = (dirtyFlags & 0x180030L) != 0L
                        && (myCarItemVehicleState != null ? myCarItemVehicleState.getStabilityControl() : null) == XMEnabled.ENABLED;
            }
            // Local field 6 is the ActionState from getDoorAccessItem. Its changes set bit 0x40
            // through case 6 and reapply the door-access switch's action state.
            if ((dirtyFlags & 0x100050L) != 0L) {
                if (myCarItem1 != null) {
                    doorAccessState = myCarItem1.getDoorAccessItem();
                }
                updateRegistration(6, doorAccessState);
            }
            // Local field 7 is the ActionState from getRideNoDriverItem. Its changes set bit 0x80
            // through case 7.
            if ((dirtyFlags & 0x100090L) != 0L) {
                if (myCarItem1 != null) {
                    rideNoDriverState = myCarItem1.getRideNoDriverItem();
                }
                updateRegistration(7, rideNoDriverState);
            }
            // Local field 8 is the flag from getDoorAccess. Its changes set bit 0x100 through case
            // 8.
            if ((dirtyFlags & 0x100110L) != 0L) {
                ObservableBoolean myCarItemDoorAccessProgress = null;
                if (myCarItem1 != null) {
                    myCarItemDoorAccessProgress = myCarItem1.getDoorAccess();
                }
                updateRegistration(8, myCarItemDoorAccessProgress);
                if (myCarItemDoorAccessProgress != null) {
                    doorAccessInProgress = myCarItemDoorAccessProgress.get();
                }
                doorAccessIdle = !doorAccessInProgress;
            }
            // Local field 9 is the ActionState from getTowItem. Its changes set bit 0x200 through
            // case 9.
            if ((dirtyFlags & 0x100210L) != 0L) {
                if (myCarItem1 != null) {
                    towState = myCarItem1.getTowItem();
                }
                updateRegistration(9, towState);
            }
            // Texts depend only on the model bit 0x10 and the full-rebind bit. The localization
            // object is not registered, so strings changing inside it show up only when myCarItem
            // is replaced or reports a full change.
            if ((dirtyFlags & 0x100010L) != 0L) {
                LocalizedStrings localization = null;
                if (myCarItem1 != null) {
                    localization = myCarItem1.getLocalization();
                }
                // A null model or null localization leaves every text null, and the thirteen
                // setText calls below then push null to those views.
                if (localization != null) {
                    intrusionTitleText = localization.getTowGroupTitle();
                    rideNoDriverDescriptionText = localization.getUnidentifiedDriverDescription();
                    rideNotAllowedLabelText = localization.getStartNotificationTitle();
                    doorAccessTitleText = localization.getRideGroupTitle();
                    intrusionLabelText = localization.getUnausthorizedEnterTitle();
                    doorAccessLabelText = localization.getUnauthorizedOpenTitle();
                    towLabelText = localization.getTowNotificationTitle();
                    towDescriptionText = localization.getTowNotificationDescription();
                    doorAccessDescriptionText = localization.getUnauthorizedOpenDescription();
                    intrusionDescriptionText = localization.getUnauthorizedEnterDescription();
                    rideNoDriverLabelText = localization.getUnidentifiedDriverTitle();
                    rideNotAllowedDescriptionText = localization.getStartNotificationDescription();
                    rideNotAllowedTitleText = localization.getIntrusionGroupTitle();
                }
            }
            // Local field 10 is the flag from getTow. Its changes set bit 0x400 through case 10.
            if ((dirtyFlags & 0x100410L) != 0L) {
                ObservableBoolean myCarItemTowProgress = null;
                if (myCarItem1 != null) {
                    myCarItemTowProgress = myCarItem1.getTow();
                }
                updateRegistration(10, myCarItemTowProgress);
                if (myCarItemTowProgress != null) {
                    towInProgress = myCarItemTowProgress.get();
                }
                towIdle = !towInProgress;
            }
            // Local field 11 is the flag from getRideNoDriver. Its changes set bit 0x800 through
            // case 11.
            if ((dirtyFlags & 0x100810L) != 0L) {
                ObservableBoolean myCarItemRideNoDriverProgress = null;
                if (myCarItem1 != null) {
                    myCarItemRideNoDriverProgress = myCarItem1.getRideNoDriver();
                }
                updateRegistration(11, myCarItemRideNoDriverProgress);
                if (myCarItemRideNoDriverProgress != null) {
                    rideNoDriverInProgress = myCarItemRideNoDriverProgress.get();
                }
                rideNoDriverIdle = !rideNoDriverInProgress;
            }
            // Local field 12 is the ActionState from getIntrusionItem. Its changes set bit 0x1000
            // through case 12.
            if ((dirtyFlags & 0x101010L) != 0L) {
                if (myCarItem1 != null) {
                    intrusionState = myCarItem1.getIntrusionItem();
                }
                updateRegistration(12, intrusionState);
            }
        }
        // View updates reuse the exact masks of the computations above. A local left at its
        // default because its block was skipped is therefore never written to a view.
        if ((dirtyFlags & 0x102002L) != 0L) {
            this.header.setSubtitle(subtitleText);
        }
        if ((dirtyFlags & 0x104002L) != 0L) {
            this.header.setTitle(titleText);
        }
        // Each row is updated in three steps, each under its own mask: the action state on the
        // switch, the checked flag from VehicleState, then switch versus progress-bar visibility.
        if ((dirtyFlags & 0x100050L) != 0L) {
            BindingAdapters.setActionState(this.doorAccessCheckbox, doorAccessState);
        }
        if ((dirtyFlags & 0x140030L) != 0L) {
            BindingAdapters.setChecked(this.doorAccessCheckbox, doorAccessEnabled);
        }
        // Both views are driven from one boolean, inverted for the switch, so exactly one of the
        // pair is asked to be visible.
        if ((dirtyFlags & 0x100110L) != 0L) {
            BindingAdapters.setVisible(this.doorAccessCheckbox, doorAccessIdle);
            BindingAdapters.setVisible(this.doorAccessProgress, doorAccessInProgress);
        }
        if ((dirtyFlags & 0x100010L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doorAccessLabel, doorAccessLabelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doorAccessDescription, doorAccessDescriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.intrusionLabel, intrusionLabelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.intrusionDescription, intrusionDescriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rideNotAllowedTitle, rideNotAllowedTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.intrusionTitle, intrusionTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doorAccessTitle, doorAccessTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rideNoDriverLabel, rideNoDriverLabelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rideNoDriverDescription, rideNoDriverDescriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rideNotAllowedLabel, rideNotAllowedLabelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rideNotAllowedDescription, rideNotAllowedDescriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.towLabel, towLabelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.towDescription, towDescriptionText);
        }
        // static fonts and paddings, applied only on a full rebind
        if ((dirtyFlags & 0x100000L) != 0L) {
            // Bit 0x100000 is set only by invalidateAll, so this block runs on the first pass
            // after construction and after any later invalidateAll.
            BindingAdapters.setFont(this.doorAccessLabel, "regular");
            BindingAdapters.setFont(this.doorAccessDescription, "regular");
            BindingAdapters.setFont(this.intrusionLabel, "regular");
            BindingAdapters.setFont(this.intrusionDescription, "regular");
            // Top and bottom padding each equal the divider height plus the small vertical margin,
            // both read from resources as pixel values. The same sum pads all three rows that get
            // padding.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.rideNotAllowedRow, BindingAdapters.floatOrZero(this.rideNotAllowedRow.getResources().getDimension(R.dimen.divider_height) + this.rideNotAllowedRow.getResources().getDimension(R.dimen.small_vertical_margin)));
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rideNotAllowedRow, BindingAdapters.floatOrZero(this.rideNotAllowedRow.getResources().getDimension(R.dimen.divider_height) + this.rideNotAllowedRow.getResources().getDimension(R.dimen.small_vertical_margin)));
            BindingAdapters.setFont(this.rideNotAllowedTitle, "regular");
            BindingAdapters.setFont(this.rideNotAllowedIcon, "icons");
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.rideNoDriverRow, BindingAdapters.floatOrZero(this.rideNoDriverRow.getResources().getDimension(R.dimen.divider_height) + this.rideNoDriverRow.getResources().getDimension(R.dimen.small_vertical_margin)));
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rideNoDriverRow, BindingAdapters.floatOrZero(this.rideNoDriverRow.getResources().getDimension(R.dimen.divider_height) + this.rideNoDriverRow.getResources().getDimension(R.dimen.small_vertical_margin)));
            BindingAdapters.setFont(this.rideNoDriverIcon, "icons");
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.intrusionRow, BindingAdapters.floatOrZero(this.intrusionRow.getResources().getDimension(R.dimen.divider_height) + this.intrusionRow.getResources().getDimension(R.dimen.small_vertical_margin)));
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.intrusionRow, BindingAdapters.floatOrZero(this.intrusionRow.getResources().getDimension(R.dimen.divider_height) + this.intrusionRow.getResources().getDimension(R.dimen.small_vertical_margin)));
            BindingAdapters.setFont(this.intrusionTitle, "regular");
            BindingAdapters.setFont(this.intrusionIcon, "icons");
            BindingAdapters.setFont(this.doorAccessTitle, "regular");
            BindingAdapters.setFont(this.doorAccessIcon, "icons");
            BindingAdapters.setFont(this.towIcon, "icons");
            BindingAdapters.setFont(this.rideNoDriverLabel, "regular");
            BindingAdapters.setFont(this.rideNoDriverDescription, "regular");
            BindingAdapters.setFont(this.rideNotAllowedLabel, "regular");
            BindingAdapters.setFont(this.rideNotAllowedDescription, "regular");
            BindingAdapters.setFont(this.towLabel, "regular");
            BindingAdapters.setFont(this.towDescription, "regular");
        }
        // The intrusion, ride-no-driver, ride-not-allowed and tow rows follow the same three-step
        // pattern as door access, each with its own masks.
        if ((dirtyFlags & 0x101010L) != 0L) {
            BindingAdapters.setActionState(this.intrusionCheckbox, intrusionState);
        }
        if ((dirtyFlags & 0x120030L) != 0L) {
            BindingAdapters.setChecked(this.intrusionCheckbox, intrusionEnabled);
        }
        if ((dirtyFlags & 0x100014L) != 0L) {
            BindingAdapters.setVisible(this.intrusionCheckbox, intrusionIdle);
            BindingAdapters.setVisible(this.intrusionProgress, intrusionInProgress);
        }
        if ((dirtyFlags & 0x100090L) != 0L) {
            BindingAdapters.setActionState(this.rideNoDriverCheckbox, rideNoDriverState);
        }
        if ((dirtyFlags & 0x110030L) != 0L) {
            BindingAdapters.setChecked(this.rideNoDriverCheckbox, rideNoDriverEnabled);
        }
        if ((dirtyFlags & 0x100810L) != 0L) {
            BindingAdapters.setVisible(this.rideNoDriverCheckbox, rideNoDriverIdle);
            BindingAdapters.setVisible(this.rideNoDriverProgress, rideNoDriverInProgress);
        }
        if ((dirtyFlags & 0x100011L) != 0L) {
            BindingAdapters.setActionState(this.rideNotAllowedCheckbox, rideNotAllowedState);
        }
        if ((dirtyFlags & 0x108030L) != 0L) {
            BindingAdapters.setChecked(this.rideNotAllowedCheckbox, rideNotAllowedEnabled);
        }
        if ((dirtyFlags & 0x100018L) != 0L) {
            BindingAdapters.setVisible(this.rideNotAllowedCheckbox, rideNotAllowedIdle);
            BindingAdapters.setVisible(this.rideNotAllowedProgress, rideNotAllowedInProgress);
        }
        if ((dirtyFlags & 0x100210L) != 0L) {
            BindingAdapters.setActionState(this.towCheckbox, towState);
        }
        if ((dirtyFlags & 0x180030L) != 0L) {
            BindingAdapters.setChecked(this.towCheckbox, towEnabled);
        }
        if ((dirtyFlags & 0x100410L) != 0L) {
            BindingAdapters.setVisible(this.towCheckbox, towIdle);
            BindingAdapters.setVisible(this.towProgress, towInProgress);
        }
    }

    /**
     * Casts the mapped slots into the parent's view fields in the order its constructor takes
     * them. It passes 13, the number of local observable fields, ids 0 to 12, used with
     * updateRegistration.
     */
    private CarSecurityBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 13, (CarInfoHeader) bindings[1], (LinearLayout) bindings[33], (RestrictedSwitch) bindings[23], (RelativeLayout) bindings[37], (TextView) bindings[24], (TextView) bindings[25], (ProgressBar) bindings[22], (RestrictedSwitch) bindings[18], (RelativeLayout) bindings[36], (TextView) bindings[19], (TextView) bindings[20], (ProgressBar) bindings[17], (RestrictedSwitch) bindings[11], (RelativeLayout) bindings[35], (TextView) bindings[12], (TextView) bindings[13], (ProgressBar) bindings[10], (RestrictedSwitch) bindings[6], (RelativeLayout) bindings[34], (TextView) bindings[7], (TextView) bindings[8], (ProgressBar) bindings[5], (RestrictedSwitch) bindings[30], (RelativeLayout) bindings[38], (TextView) bindings[31], (TextView) bindings[32], (ProgressBar) bindings[29]);
        // Clears the tags on mapped views once mapBindings has used them to locate those views.
        this.header.setTag(null);
        this.doorAccessCheckbox.setTag(null);
        this.doorAccessLabel.setTag(null);
        this.doorAccessDescription.setTag(null);
        this.doorAccessProgress.setTag(null);
        this.intrusionCheckbox.setTag(null);
        this.intrusionLabel.setTag(null);
        this.intrusionDescription.setTag(null);
        this.intrusionProgress.setTag(null);
        // headerContainer is slot 0, the layout root. It is only untagged here, and setRootTag
        // below ties the root view to this binding.
        this.headerContainer = (RelativeLayout) bindings[0];
        this.headerContainer.setTag(null);
        this.rideNotAllowedRow = (LinearLayout) bindings[14];
        this.rideNotAllowedRow.setTag(null);
        this.rideNotAllowedTitle = (TextView) bindings[15];
        this.rideNotAllowedTitle.setTag(null);
        this.rideNotAllowedIcon = (TextView) bindings[16];
        this.rideNotAllowedIcon.setTag(null);
        this.rideNoDriverRow = (LinearLayout) bindings[2];
        this.rideNoDriverRow.setTag(null);
        this.rideNoDriverIcon = (TextView) bindings[21];
        this.rideNoDriverIcon.setTag(null);
        this.intrusionRow = (LinearLayout) bindings[26];
        this.intrusionRow.setTag(null);
        this.intrusionTitle = (TextView) bindings[27];
        this.intrusionTitle.setTag(null);
        this.intrusionIcon = (TextView) bindings[28];
        this.intrusionIcon.setTag(null);
        this.doorAccessTitle = (TextView) bindings[3];
        this.doorAccessTitle.setTag(null);
        this.doorAccessIcon = (TextView) bindings[4];
        this.doorAccessIcon.setTag(null);
        this.towIcon = (TextView) bindings[9];
        this.towIcon.setTag(null);
        this.rideNoDriverCheckbox.setTag(null);
        this.rideNoDriverLabel.setTag(null);
        this.rideNoDriverDescription.setTag(null);
        this.rideNoDriverProgress.setTag(null);
        this.rideNotAllowedCheckbox.setTag(null);
        this.rideNotAllowedLabel.setTag(null);
        this.rideNotAllowedDescription.setTag(null);
        this.rideNotAllowedProgress.setTag(null);
        this.towCheckbox.setTag(null);
        this.towLabel.setTag(null);
        this.towDescription.setTag(null);
        this.towProgress.setTag(null);
        setRootTag(view);
        // This must come after every view field is assigned, since it requests the pass that reads
        // them.
        invalidateAll();
    }

    /**
     * Replaces the mask with the full-rebind bit alone instead of adding to it. Because that bit
     * is in every mask, the next pass still recomputes and applies everything. This also
     * overwrites the all-ones starting value of the field.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1048576;
        }
        requestRebind();
    }

    /**
     * Stays true from any setter or change callback until executeBindings clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Maps binding ids to setters: 45 sets carInfo and 195 sets myCarItem. Other ids return false
     * to report that the variable was not taken. A value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        if (45 == variableId) {
            setCarInfo((VehicleInfoViewModel) variableValue);
        } else if (195 != variableId) {
            variableSet = false;
        } else {
            setMyCarItem((CarAlarmViewModel) variableValue);
        }
        return variableSet;
    }

    /**
     * Registers the new header model as local field 1 before storing it. It then sets bit 0x2 so
     * title and subtitle are both re-read, and notifies listeners of property 45.
     */
    @Override
    public void setCarInfo(VehicleInfoViewModel carInfo2) {
        updateRegistration(1, carInfo2);
        this.carInfo = carInfo2;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    /**
     * Registers the alarm model as local field 4, sets bit 0x10 and notifies property 195. Bit
     * 0x10 is in every alarm-model mask, so replacing the model refreshes all five rows and their
     * texts, but not the header or the fonts.
     */
    @Override
    public void setMyCarItem(CarAlarmViewModel myCarItem2) {
        updateRegistration(4, myCarItem2);
        this.myCarItem = myCarItem2;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(195);
        super.requestRebind();
    }

    /**
     * Routes a change from a registered observable, by the local field id it was registered with,
     * to a handler that turns it into dirty bits. A true result tells the base class the change
     * matters so a rebind is scheduled. False means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the id passed to updateRegistration in executeBindings or in a
        // setter. Read each handler by the field it receives here. Each handler sets the bit that
        // executeBindings tests for that same field.
        switch (localFieldId) {
            case 0:
                return onRideNotAllowedStateChanged((ActionState) object, fieldId);
            case 1:
                return onHeaderModelChanged((VehicleInfoViewModel) object, fieldId);
            case 2:
                return onRideNoDriverChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onIntrusionChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onMyCarChanged((CarAlarmViewModel) object, fieldId);
            case 5:
                return onFeatureChanged((VehicleState) object, fieldId);
            case 6:
                return onIntrusionStateChanged((ActionState) object, fieldId);
            case 7:
                return onDoorAccessStateChanged((ActionState) object, fieldId);
            case 8:
                return onRideNotAllowedChanged((ObservableBoolean) object, fieldId);
            case 9:
                return onRideNoDriverStateChanged((ActionState) object, fieldId);
            case 10:
                return onTowChanged((ObservableBoolean) object, fieldId);
            case 11:
                return onDoorAccessChanged((ObservableBoolean) object, fieldId);
            case 12:
                return onTowStateChanged((ActionState) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Receives field 11, the flag from getRideNoDriver. Property id 0 means the whole value
     * changed. It sets bit 0x800, which re-reads that flag and re-runs the ride-no-driver switch
     * and progress visibility. Other ids are ignored.
     */
    private boolean onDoorAccessChanged(ObservableBoolean doorAccessProgress, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    /**
     * Receives field 7, the ActionState from getRideNoDriverItem. It sets bit 0x80, so only the
     * ride-no-driver switch's action state is reapplied.
     */
    private boolean onDoorAccessStateChanged(ActionState doorAccessState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Receives field 5, the VehicleState from getAlarmSettings. Id 0 sets 0x20, which recomputes
     * all five checked flags. Ids 201, 200, 199, 198 and 202 set a single bit, which re-checks
     * only the ride-not-allowed, ride-no-driver, intrusion, door-access or tow switch
     * respectively. For example, 199 sets 0x20000, and only the mask 0x120030 matches it.
     */
    private boolean onFeatureChanged(VehicleState vehicleState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 201) {
            synchronized (this) {
                this.mDirtyFlags |= 32768;
            }
            return true;
        } else if (fieldId == 200) {
            synchronized (this) {
                this.mDirtyFlags |= 65536;
            }
            return true;
        } else if (fieldId == 199) {
            synchronized (this) {
                this.mDirtyFlags |= 131072;
            }
            return true;
        } else if (fieldId == 198) {
            synchronized (this) {
                this.mDirtyFlags |= 262144;
            }
            return true;
        } else if (fieldId != 202) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 524288;
            }
            return true;
        }
    }

    /**
     * Receives field 1, the header model. Id 0 sets 0x2 and refreshes title and subtitle. Id 268
     * sets 0x2000 and refreshes only the subtitle. Id 278 sets 0x4000 and refreshes only the
     * title. Any other id is ignored.
     */
    private boolean onHeaderModelChanged(VehicleInfoViewModel carInfo2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 268) {
            synchronized (this) {
                this.mDirtyFlags |= 8192;
            }
            return true;
        } else if (fieldId != 278) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16384;
            }
            return true;
        }
    }

    /**
     * Receives field 3, the flag from getRideNotAllowed. It sets bit 0x8, which re-reads it and
     * toggles the ride-not-allowed switch and progress bar.
     */
    private boolean onIntrusionChanged(ObservableBoolean intrusionProgress, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Receives field 6, the ActionState from getDoorAccessItem. It sets bit 0x40, which reapplies
     * the door-access switch's action state.
     */
    private boolean onIntrusionStateChanged(ActionState intrusionState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Receives field 4, the alarm model itself. A full change sets bit 0x10, the same bit
     * setMyCarItem uses, so every row and text is rebound.
     */
    private boolean onMyCarChanged(CarAlarmViewModel myCarItem2, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Receives field 2, the flag from getIntrusion. It sets bit 0x4, which re-reads it and toggles
     * the intrusion switch and progress bar.
     */
    private boolean onRideNoDriverChanged(ObservableBoolean rideNoDriverProgress, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Receives field 9, the ActionState from getTowItem. It sets bit 0x200, which reapplies the
     * tow switch's action state.
     */
    private boolean onRideNoDriverStateChanged(ActionState rideNoDriverState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Receives field 8, the flag from getDoorAccess. It sets bit 0x100, which re-reads it and
     * toggles the door-access switch and progress bar.
     */
    private boolean onRideNotAllowedChanged(ObservableBoolean rideNotAllowedProgress, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Receives field 0, the ActionState from getRideNotAllowedItem. It sets bit 0x1, which
     * reapplies the ride-not-allowed switch's action state.
     */
    private boolean onRideNotAllowedStateChanged(ActionState rideNotAllowedState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Receives field 10, the flag from getTow. It sets bit 0x400, which re-reads it and toggles
     * the tow switch and progress bar.
     */
    private boolean onTowChanged(ObservableBoolean towProgress, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Receives field 12, the ActionState from getIntrusionItem. It sets bit 0x1000, which
     * reapplies the intrusion switch's action state.
     */
    private boolean onTowStateChanged(ActionState towState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }
}
