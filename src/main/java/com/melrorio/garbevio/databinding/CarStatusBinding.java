/*
 * Binds a CarItemViewModel onto a RelativeLayout row: full name and car name text, font families
 * that switch on the car's favorite and activated flags, the root's selected state, visibility
 * driven by lock and unlock commands, and a footer icon string chosen from Bluetooth and GSM
 * availability. Changes on the view model, its Car, or either command set bits in mDirtyFlags.
 * executeBindings copies and clears those bits, reads what is needed, then writes only the views
 * whose masks match. The lock command uses observer slot 0, the view model slot 1, the unlock
 * command slot 2 and the Car slot 3, and slots 0, 2 and 3 are registered again whenever their
 * values are read. Within a pass, bits above 0x100 are set only in the local copy, to record which
 * way a boolean went.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorio.garbevio.BR;
import com.melrorio.garbevio.R;

public class CarStatusBinding extends com.melrorio.garbevio.databinding.ConfigBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views 6 and 7 are found by resource id rather than by binding tag, so the constructor
        // below clears no tags on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.car_status_container, 6);
        sViewsWithIds.put(R.id.car_header, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;

    public CarStatusBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CarStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observer slots, matching cases 0 to 3 in onFieldChange; array slot 0 is the root, kept
        // separately in mRootLayout.
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[6]
                );
        this.titleView.setTag(null);
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        this.valueView.setTag(null);
        this.footerView.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x100, which every mask includes, so the first pass writes every
        // bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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
        boolean variableSet = true;
        // Only id 54 is accepted, the id that setCarStatus reports; any other id returns false.
        if (54 == variableId) {
            setCarStatus((com.melrorio.garbevio.ui.CarItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model is stored in the inherited config field and watched in slot 1. Bit 0x2 is
     * part of every view-model mask (0x102, 0x103, 0x106, 0x1fa), so a new view model refreshes
     * every view derived from it.
     */
    public void setCarStatus(@Nullable com.melrorio.garbevio.ui.CarItemViewModel CarStatus) {
        updateRegistration(1, CarStatus);
        this.config = CarStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLeftTextStyle((com.melrorio.garbevio.binding.ActionState) object, fieldId);
            case 1 :
                return onChangeCarStatus((com.melrorio.garbevio.ui.CarItemViewModel) object, fieldId);
            case 2 :
                return onChangeRightTextStyle((com.melrorio.garbevio.binding.ActionState) object, fieldId);
            case 3 :
                return onChangeConnectionState((com.melrorio.garbevio.data.model.car.Car) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLeftTextStyle(com.melrorio.garbevio.binding.ActionState LeftTextStyle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCarStatus(com.melrorio.garbevio.ui.CarItemViewModel CarStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRightTextStyle(com.melrorio.garbevio.binding.ActionState RightTextStyle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each Car property id maps to one bit: 3 sets 0x10 (activated fonts and selection, mask
     * 0x11a), 18 and 19 set 0x20 and 0x40 (footer icon, mask 0x16a), and 115 sets 0x80 (favorite
     * font, mask 0x18a). BR._all sets 0x8, which all three masks contain.
     */
    private boolean onChangeConnectionState(com.melrorio.garbevio.data.model.car.Car ConnectionState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 115) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // config is read once into a local, so the whole pass works on a single view-model
        // reference even if setCarStatus runs meanwhile.
        com.melrorio.garbevio.ui.CarItemViewModel carStatus = config;
        java.lang.String carStatusFullName = null;
        java.lang.String carStatusCarName = null;
        boolean carStatusFullNameIsNotEmpty = false;
        com.melrorio.garbevio.binding.ActionState carStatusLockCommand = null;
        com.melrorio.garbevio.binding.ActionState carStatusUnlockCommand = null;
        com.melrorio.garbevio.data.model.car.Car carStatusConnectionState = null;
        boolean carStatusConnectionStateFavorite = false;
        java.lang.String carStatusConnectionStateFavoriteIconFont = null;
        boolean carStatusConnectionStateAvailableOnBT = false;
        boolean carStatusConnectionStateActivated = false;
        java.lang.String carStatusConnectionStateActivatedTextFont = null;
        java.lang.String carStatusConnectionStateActivatedIconFont = null;
        boolean carStatusConnectionStateAvailableOnGSM = false;
        java.lang.String carStatusConnectionIcon = null;

        if ((dirtyFlags & 0x1ffL) != 0) {

            if ((dirtyFlags & 0x102L) != 0) {

                if (carStatus != null) {
                    // read carStatus.fullName
                    carStatusFullName = carStatus.getFullName();
                    // read carStatus.carName
                    carStatusCarName = carStatus.getCarName();
                }

                // read !TextUtils.isEmpty(carStatus.fullName)
                carStatusFullNameIsNotEmpty = !android.text.TextUtils.isEmpty(carStatusFullName);
            }
            if ((dirtyFlags & 0x103L) != 0) {

                if (carStatus != null) {
                    // read carStatus.lockCommand
                    carStatusLockCommand = carStatus.getLockCommand();
                }
                updateRegistration(0, carStatusLockCommand);
            }
            if ((dirtyFlags & 0x106L) != 0) {

                if (carStatus != null) {
                    // read carStatus.unlockCommand
                    carStatusUnlockCommand = carStatus.getUnlockCommand();
                }
                updateRegistration(2, carStatusUnlockCommand);
            }
            // The Car is read again when the view model, the Car as a whole, or any tracked Car
            // property changed. Registering slot 3 then moves the listener to the current Car, or
            // drops it when the Car is null.
            if ((dirtyFlags & 0x1faL) != 0) {

                if (carStatus != null) {
                    // read carStatus.car
                    carStatusConnectionState = carStatus.getCar();
                }
                updateRegistration(3, carStatusConnectionState);

                if ((dirtyFlags & 0x18aL) != 0) {

                    if (carStatusConnectionState != null) {
                        // read carStatus.car.favorite
                        carStatusConnectionStateFavorite = carStatusConnectionState.getFavorite();
                    }
                    if ((dirtyFlags & 0x18aL) != 0) {
                        if (carStatusConnectionStateFavorite) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    // A favorite Car gives titleView "icons_b", and anything else gives "icons"; a
                    // null Car leaves the flag false and so gives "icons".
                    carStatusConnectionStateFavoriteIconFont = ((carStatusConnectionStateFavorite) ? ("icons_b") : ("icons"));
                }
                if ((dirtyFlags & 0x16aL) != 0) {

                    if (carStatusConnectionState != null) {
                        // read carStatus.car.availableOnBT
                        carStatusConnectionStateAvailableOnBT = carStatusConnectionState.getAvailableOnBT();
                    }
                    // Only the unavailable case, bit 0x8000, leads to the GSM read further down,
                    // so GSM is looked at only when Bluetooth is not available.
                    if ((dirtyFlags & 0x16aL) != 0) {
                        if (carStatusConnectionStateAvailableOnBT) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x11aL) != 0) {

                    if (carStatusConnectionState != null) {
                        // read carStatus.car.activated
                        carStatusConnectionStateActivated = carStatusConnectionState.getActive();
                    }
                    if ((dirtyFlags & 0x11aL) != 0) {
                        if (carStatusConnectionStateActivated) {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x20000L;
                        }
                    }

                    // Example: an activated Car gives valueView "bold" and footerView "icons_b"
                    // and selects mRootLayout, while an inactive or null Car gives "regular" and
                    // "icons".
                    carStatusConnectionStateActivatedTextFont = ((carStatusConnectionStateActivated) ? ("bold") : ("regular"));
                    carStatusConnectionStateActivatedIconFont = ((carStatusConnectionStateActivated) ? ("icons_b") : ("icons"));
                }
            }
        }
        // Reached only when this pass found availableOnBT false. With a null Car both flags stay
        // false and the icon becomes the no-connection string; GSM available gives the GSM string.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (carStatusConnectionState != null) {
                    // read carStatus.car.availableOnGSM
                    carStatusConnectionStateAvailableOnGSM = carStatusConnectionState.getAvailableOnGSM();
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                    if (carStatusConnectionStateAvailableOnGSM) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                carStatusConnectionIcon = ((carStatusConnectionStateAvailableOnGSM) ? (footerView.getResources().getString(R.string.icon_car_connected_gsm)) : (footerView.getResources().getString(R.string.icon_car_no_connection)));
        }
        // When Bluetooth is true, its string replaces whatever the GSM step produced; when false,
        // the GSM-derived string stays. Outside the 0x16a mask the local is cleared, and
        // footerView text is not written in that case.
        if ((dirtyFlags & 0x16aL) != 0) {
            // a bluetooth connection takes precedence over the GSM state
            if (carStatusConnectionStateAvailableOnBT) {
                carStatusConnectionIcon = footerView.getResources().getString(R.string.icon_car_connected_bluetooth);
            }
        }
        else {
            carStatusConnectionIcon = null;
        }
        if ((dirtyFlags & 0x18aL) != 0) {

            // The favorite-based font goes on titleView under 0x18a, so a change with id 115
            // alters only this font.
            com.melrorio.garbevio.binding.BindingAdapters.setFontFamily(this.titleView, carStatusConnectionStateFavoriteIconFont);
        }
        if ((dirtyFlags & 0x106L) != 0) {

            // rootLayout visibility follows unlockCommand, while mRootLayout visibility follows
            // lockCommand further down.
            com.melrorio.garbevio.binding.BindingAdapters.setActionVisibleOrGone(this.rootLayout, carStatusUnlockCommand);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, carStatusFullName);
            com.melrorio.garbevio.binding.BindingAdapters.setVisibleOrGone(this.labelView, carStatusFullNameIsNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, carStatusCarName);
        }
        // labelView gets the constant "regular" font only on a full refresh; unlike valueView, its
        // font does not depend on the Car.
        if ((dirtyFlags & 0x100L) != 0) {

            com.melrorio.garbevio.binding.BindingAdapters.setFontFamily(this.labelView, "regular");
        }
        if ((dirtyFlags & 0x11aL) != 0) {

            com.melrorio.garbevio.binding.BindingAdapters.setFontFamily(this.valueView, carStatusConnectionStateActivatedTextFont);
            com.melrorio.garbevio.binding.BindingAdapters.setFontFamily(this.footerView, carStatusConnectionStateActivatedIconFont);
            // mRootLayout selected state tracks the activated flag read under 0x11a, so a change
            // with id 3 updates selection together with both activated fonts.
            com.melrorio.garbevio.binding.BindingAdapters.setSelectedState(this.mRootLayout, carStatusConnectionStateActivated);
        }
        if ((dirtyFlags & 0x16aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerView, carStatusConnectionIcon);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            // Runs on bit 0x1 from a lock-command change in slot 0, on a new view model (0x2), or
            // on a full refresh.
            com.melrorio.garbevio.binding.BindingAdapters.setActionVisibleOrGone(this.mRootLayout, carStatusLockCommand);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
