/*
 * Binds a LocationViewModel to a location detail screen, with text views, an action button and two
 * map views. Observable inputs report changes through onFieldChange, and setLocation does the
 * same; both OR bits into dirtyFlags and ask for a rebind. executeBindings then takes a snapshot
 * of the bits under the lock, clears them and runs only the view updates whose masks overlap the
 * snapshot. The bit 0x40 set by invalidateAll is part of every mask, so a full invalidate
 * refreshes every view and also runs the one-time font and elevation setup.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.gms.maps.MapView;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.LocationPoint;
import com.melrorio.garbevio.main.detail.location.LocationViewModel;

public class LocationDetailBinding extends LocationBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Registers map_container at index 8 of the 9-slot array that mapBindings fills; the
        // private constructor casts bindings[8] to the FrameLayout it passes up.
        sViewsWithIds.put(R.id.map_container, 8);
    }
    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set, so hasPendingBindings reports true until the first
     * executeBindings; the constructor's invalidateAll then replaces the value with 0x40.
     */
    private long dirtyFlags = -1L;

    public LocationDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, covering indices 0 through 8 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
    }

    private LocationDetailBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 3 is the number of observable slots; onFieldChange handles exactly ids 0, 1 and 2. The
        // array index picked for each cast decides which layout view backs each field of the base
        // class.
        super(bindingComponent, root, 3, (LinearLayout) bindings[1], (Button) bindings[7], (TextView) bindings[4], (FrameLayout) bindings[8], (MapView) bindings[5], (com.huawei.hms.maps.MapView) bindings[6], (TextView) bindings[3], (TextView) bindings[2]
        );
        this.container.setTag(null);
        this.button.setTag(null);
        this.addressView.setTag(null);
        this.mapView.setTag(null);
        this.huaweiMapView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.distanceView.setTag(null);
        this.timeView.setTag(null);
        // Tags are cleared on every mapped view before the root tag is set, then invalidateAll
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any partial bits, which is harmless because 0x40
            // alone satisfies every mask tested in executeBindings.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        // localFieldId is the slot given to updateRegistration: 0 is the open-map action, 1 the
        // view model and 2 its huaweiOnly flag.
        switch (localFieldId) {
            case 0:
                return onChangeItem((ActionState) object, fieldId);
            case 1:
                return onChangeLocationModel((LocationViewModel) object, fieldId);
            case 2:
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ActionState Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 means the whole model changed and sets 0x2, which nearly every branch tests; 48
     * sets 0x8 (car location, mask 0x4a), 8 sets 0x10 (address text, mask 0x52) and 7 sets 0x20
     * (coordinates text, mask 0x62), so each property change redoes only its own views.
     */
    private boolean onChangeLocationModel(LocationViewModel LocationModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(ObservableBoolean EnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 166 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (166 == variableId) {
            setLocation((LocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLocation(LocationViewModel location) {
        // Moves observer slot 1 onto the new model, so later property changes on it arrive through
        // onChangeLocationModel.
        updateRegistration(1, location);
        this.location = location;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and reset inside one lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String arrivalTime = null;
        String travelTime = null;
        String address = null;
        boolean locationModelLocationNull = false;
        LocationPoint locationModelLocation = null;
        ActionState item = null;
        boolean enabledFlagEnabledValue = false;
        boolean RoomGoneInt = false;
        String distance = null;
        LocalizedStrings locationModelLocalization = null;
        LocationViewModel locationModel = location;
        boolean locationModelLocationNotNull = false;

        // 0x7f covers every bit from 0x1 to 0x40, so this block is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Runs when the action changed (0x1), the model was replaced (0x2) or everything was
            // invalidated; re-registering slot 0 each time keeps the observer on whichever action
            // the current model returns.
            if ((dirtyFlags & 0x43L) != 0) {
                // read item
                item = locationModel != null ? locationModel.getOpenMapAction() : null;
                updateRegistration(0, item);
            }
            if ((dirtyFlags & 0x42L) != 0) {
                // read locationModel.localization
                locationModelLocalization = (locationModel != null) ? locationModel.getLocalization() : null;
                if (locationModelLocalization != null) {
                    arrivalTime = locationModelLocalization.getWaitingForLocationText();
                    travelTime = locationModelLocalization.getNavigateLabel();
                }
            }
            if ((dirtyFlags & 0x46L) != 0) {
                // read enabledFlag
                ObservableBoolean enabledFlag = locationModel != null ? locationModel.huaweiOnly : null;
                updateRegistration(2, enabledFlag);
                if (enabledFlag != null) {
                    enabledFlagEnabledValue = enabledFlag.get();
                }
                // The map views get opposite values: with huaweiOnly true, huaweiMapView gets true
                // and mapView gets false, and the reverse when the flag is false or missing.
                RoomGoneInt = !enabledFlagEnabledValue;
            }
            if ((dirtyFlags & 0x52L) != 0) {
                // read locationModel.distance
                distance = locationModel != null ? locationModel.getAddressText() : null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // read locationModel.address
                address = locationModel != null ? locationModel.getCoordinatesText() : null;
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                // read locationModel.location
                locationModelLocation = locationModel != null ? locationModel.getCarLocation() : null;
                // Both booleans come from one read; with no car location, timeView gets true while
                // addressView and distanceView get false, and with a location the values swap.
                locationModelLocationNull = (locationModelLocation) == (null);
                locationModelLocationNotNull = (locationModelLocation) != (null);
            }
        }

        // Only invalidateAll sets 0x40, so elevation and fonts are applied once per full
        // invalidate rather than on each property change.
        if ((dirtyFlags & 0x40L) != 0) {
            BindingAdapters.setElevation(this.container, BindingAdapters.floatOrZero(this.container.getResources().getDimension(R.dimen.elevation_high)));
            BindingAdapters.setFontFamily(this.button, "bold");
            BindingAdapters.setFontFamily(this.addressView, "regular");
            BindingAdapters.setFontFamily(this.distanceView, "regular");
            BindingAdapters.setFontFamily(this.timeView, "regular");
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // The button shows the navigate label and timeView shows the waiting-for-location
            // text; both stay null when the model or its localization is null.
            TextViewBindingAdapter.setText(this.button, travelTime);
            TextViewBindingAdapter.setText(this.timeView, arrivalTime);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // Visibility of the button follows the open-map action and is redone whenever that
            // action or the model changes.
            BindingAdapters.setActionVisibleOrGone(this.button, item);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.addressView, address);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            BindingAdapters.setVisibleOrGone(this.addressView, locationModelLocationNotNull);
            BindingAdapters.setVisibleOrGone(this.distanceView, locationModelLocationNotNull);
            BindingAdapters.setVisibleOrGone(this.timeView, locationModelLocationNull);
        }
        if ((dirtyFlags & 0x46L) != 0) {
            BindingAdapters.setVisibleOrGone(this.mapView, RoomGoneInt);
            BindingAdapters.setVisibleOrGone(this.huaweiMapView, enabledFlagEnabledValue);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            TextViewBindingAdapter.setText(this.distanceView, distance);
        }
    }
}
