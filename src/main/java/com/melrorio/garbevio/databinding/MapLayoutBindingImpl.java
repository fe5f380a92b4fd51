/*
 * Maps the map screen layout: a FrameLayout root holding two map views, one from Google Play
 * services and one from the HMS maps library. Both map views are found by id rather than by
 * binding tags. The dirty-flag bookkeeping uses 0x2 for a full refresh and 0x1 for a whole-object
 * change of the observed view model. executeBindings only clears those bits and writes nothing to
 * the views.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.melrorio.garbevio.BR;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.ridedetail.FullscreenRideMapViewModel;

public class MapLayoutBindingImpl extends MapLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The views found by id land in slots 1 and 2 of the three-slot bindings array, and slot 0
        // holds the tagged root.
        sViewsWithIds.put(R.id.map_gms, 1);
        sViewsWithIds.put(R.id.map_hms, 2);
    }
    @NonNull
    private final FrameLayout mapContainer;

    public MapLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MapLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of local observed fields, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (MapView) bindings[1]
            , (com.huawei.hms.maps.MapView) bindings[2]
            );
        // The root FrameLayout is kept privately because the base constructor receives only the
        // two map views.
        this.mapContainer = (FrameLayout) bindings[0];
        this.mapContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh sets only 0x2, which makes hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x2L;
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
        // Accepts only id 179. Any other id returns false.
        if (179 == variableId) {
            setViewModel((FullscreenRideMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FullscreenRideMapViewModel viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FullscreenRideMapViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FullscreenRideMapViewModel viewModel, int fieldId) {
        // Reacts only to BR._all by marking bit 0x1. Other field ids return false, so no rebind is
        // requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bits under the lock is the whole pass, after which hasPendingBindings
        // reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
