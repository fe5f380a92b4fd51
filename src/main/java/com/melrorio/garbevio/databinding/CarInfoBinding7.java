/*
 * Binds a vehicle card with a siren toggle to two view models. The header title and subtitle come
 * from carInfo. The toggle's label, description, checked state and visibility, and a loading
 * spinner, come from myCarViewModel and three observables reached through it. Setters and
 * observable callbacks only set bits in dirtyFlags and request a rebind; executeBindings later
 * snapshots those bits and updates just the views whose bits are set. Each updateRegistration slot
 * number must match the case in onFieldChange that handles that object.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.view.CarInfoHeader;
import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.main.detail.mycar.SirenViewModel;

import cz.garbevio.communication.model.enums.XMEnabled;

public class CarInfoBinding7 extends CarInfoDetailBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id, and the numbers are their slots in
        // the array from mapBindings. That is why the array has nine entries and why slots 7 and 8
        // are passed to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.siren_allowed_checkbox_container, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Kept here rather than in the base class; the only binding it receives is the icons font
     * family, applied on a full invalidation.
     */
    @NonNull
    private final TextView statusView;
    // dirty flag
    private  long dirtyFlags = -1L;

    public CarInfoBinding7(@Nullable DataBindingComponent bindingComponent,  @NonNull View root) {
        // mapBindings walks the view tree once and fills a nine-slot array with the tagged views
        // and the views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CarInfoBinding7(@Nullable DataBindingComponent bindingComponent,  @NonNull View root, @NonNull Object[] bindings) {
        // Five is the number of observable slots this binding registers, numbered 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (CarInfoHeader) bindings[1]
            , (LinearLayout) bindings[7]
            , (RestrictedSwitch) bindings[4]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ProgressBar) bindings[3]
            );
        // The tags on the bound views served only to locate them during mapBindings and are
        // cleared once the fields hold the views.
        this.header.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusView = (TextView) bindings[2];
        this.statusView.setTag(null);
        this.firstSwitch.setTag(null);
        this.label.setTag(null);
        this.value.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so that the first executeBindings applies the fonts and reads
        // every expression, even before any variable is set.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-refresh bit set by the constructor, means a binding
            // pass is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 alone is enough because every mask tested in
                // executeBindings includes it.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell this layout has no such variable; both
        // setters cast, so an object of the wrong type throws ClassCastException.
        if (179 == variableId) {
            setMyCarViewModel((SirenViewModel) variable);
        }
        else if (45 == variableId) {
            setCarInfo((VehicleInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the view model, 1 car info, 2
        // the loading flag, 3 the vehicle state and 4 the siren switch. Returning true tells the
        // framework that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SirenViewModel) object, fieldId);
            case 1 :
                return onChangeInfo((VehicleInfoViewModel) object, fieldId);
            case 2 :
                return onChangeAllowed((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeStatus((VehicleState) object, fieldId);
            case 4 :
                return onChangeDevice((ActionState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SirenViewModel ViewModel, int fieldId) {
        // Field id 0 signals that the whole object changed rather than one property.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfo(VehicleInfoViewModel Info, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 268) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 278) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAllowed(ObservableBoolean Allowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatus(VehicleState Status, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 254) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDevice(ActionState Device, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCarInfo(@Nullable VehicleInfoViewModel CarInfo) {
        // Registering first moves the change listener from the old object to the new one, or drops
        // it for null, so later property changes of this object reach onChangeInfo.
        updateRegistration(1, CarInfo);
        this.carInfo = CarInfo;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setMyCarViewModel(@Nullable SirenViewModel MyCarViewModel) {
        // Same order as setCarInfo, using slot 0, so view-model changes reach onChangeViewModel.
        updateRegistration(0, MyCarViewModel);
        this.myCarViewModel = MyCarViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock lets changes that arrive mid-pass set fresh
        // bits and schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String carInfoSubtitle = null;
        ActionState myCarViewModelSirenSwitch = null;
        boolean myCarViewModelLoadingD = false;
        java.lang.String carInfoTitle = null;
        boolean myCarViewModelLoadingDValue = false;
        java.lang.String myCarViewModelLocalizationSirenToggleTitle = null;
        boolean myCarViewModelStateG = false;
        SirenViewModel myCarViewModel = this.myCarViewModel;
        VehicleInfoViewModel carInfo = this.carInfo;
        java.lang.String myCarViewModelLocalizationSirenToggleDescription = null;

        // 0x19d is the union of the four view-model masks below, so the whole block is skipped
        // when only car info changed.
        if ((dirtyFlags & 0x19dL) != 0) {
            if ((dirtyFlags & 0x101L) != 0) {
                LocalizedStrings myCarViewModelLocalization = null;
                if (myCarViewModel != null) {
                    // read myCarViewModel.localization
                    myCarViewModelLocalization = myCarViewModel.getLocalization();
                }
                if (myCarViewModelLocalization != null) {
                    // read myCarViewModel.localization.sirenToggleDescription
                    myCarViewModelLocalizationSirenToggleDescription = myCarViewModelLocalization.getSirenToggleDescription();
                    // read myCarViewModel.localization.sirenToggleTitle
                    myCarViewModelLocalizationSirenToggleTitle = myCarViewModelLocalization.getSirenToggleTitle();
                }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                ObservableBoolean myCarViewModelLoading = null;
                if (myCarViewModel != null) {
                    // read myCarViewModel.loading
                    myCarViewModelLoading = myCarViewModel.getLoading();
                }
                // Re-registering on every pass swaps the listener when getLoading returns a
                // different ObservableBoolean. With a null view model the slot is cleared and
                // loading reads as false.
                updateRegistration(2, myCarViewModelLoading);
                if (myCarViewModelLoading != null) {
                    myCarViewModelLoadingD = myCarViewModelLoading.get();
                }
                // read !myCarViewModel.loading
                myCarViewModelLoadingDValue = !myCarViewModelLoadingD;
            }
            if ((dirtyFlags & 0x189L) != 0) {
                VehicleState myCarViewModelState = null;
                if (myCarViewModel != null) {
                    // read myCarViewModel.state
                    myCarViewModelState = myCarViewModel.getState();
                }
                // A null state yields null, which is not ENABLED, so the switch ends up unchecked;
                // only ENABLED checks it.
                updateRegistration(3, myCarViewModelState);
                // read myCarViewModel.state.autoHold
                myCarViewModelStateG = (myCarViewModelState != null ? myCarViewModelState.getAutoHold() : null) == XMEnabled.ENABLED;
            }
            if ((dirtyFlags & 0x111L) != 0) {
                if (myCarViewModel != null) {
                    // read myCarViewModel.sirenSwitch
                    myCarViewModelSirenSwitch = myCarViewModel.getSirenSwitch();
                }
                updateRegistration(4, myCarViewModelSirenSwitch);
            }
        }
        // 0x162 covers both header masks. For example, a title change sets 0x40, which passes
        // 0x162 and 0x142 but not 0x122, so only the title is read and set.
        if ((dirtyFlags & 0x162L) != 0) {
            if ((dirtyFlags & 0x122L) != 0 && carInfo != null) {
                // read carInfo.subtitle
                carInfoSubtitle = carInfo.getSubtitle();
            }
            if ((dirtyFlags & 0x142L) != 0 && carInfo != null) {
                // read carInfo.title
                carInfoTitle = carInfo.getTitle();
            }
        }

        if ((dirtyFlags & 0x122L) != 0) {
            this.header.setSubtitle(carInfoSubtitle);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            this.header.setTitle(carInfoTitle);
        }
        // The fonts depend on no variable, so they are applied only on a full invalidation.
        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdapters.setFontFamily(this.statusView, "icons");
            BindingAdapters.setFontFamily(this.label, "regular");
            BindingAdapters.setFontFamily(this.value, "regular");
        }
        if ((dirtyFlags & 0x111L) != 0) {
            BindingAdapters.setActionVisible(this.firstSwitch, myCarViewModelSirenSwitch);
        }
        if ((dirtyFlags & 0x189L) != 0) {
            BindingAdapters.setChecked(this.firstSwitch, myCarViewModelStateG);
        }
        // The switch and the progress bar get opposite values: while loading is true the bar is
        // shown and the switch hidden, and the reverse otherwise.
        if ((dirtyFlags & 0x105L) != 0) {
            BindingAdapters.setVisibleOrInvisible(this.firstSwitch, myCarViewModelLoadingDValue);
            BindingAdapters.setVisibleOrInvisible(this.progress, myCarViewModelLoadingD);
        }
        // With no view model or no localization, both texts are set to null.
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.label, myCarViewModelLocalizationSirenToggleTitle);
            TextViewBindingAdapter.setText(this.value, myCarViewModelLocalizationSirenToggleDescription);
        }
    }
}
