/*
 * Binds one permission row to a PermissionItemViewModel: its rationale, label and permission
 * strings fill three TextViews, and each view gets a fixed font family. setPermission and the view
 * model's change callbacks set bit 0x1, and invalidateAll sets bit 0x2. executeBindings re-reads
 * the text when either bit is set but reapplies the fonts only on 0x2. The view model is
 * registered in observable slot 0, the only case onFieldChange handles.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.permissions.PermissionItemViewModel;

public class PermissionItemBinding extends PermissionBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // dirty flag
    private  long dirtyFlags = -1L;

    public PermissionItemBinding(@Nullable DataBindingComponent bindingComponent,  @NonNull View root) {
        // With sViewsWithIds null, only the four tagged views are mapped: slot 0 is the root
        // RelativeLayout and slots 1 to 3 are the text views handed to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PermissionItemBinding(@Nullable DataBindingComponent bindingComponent,  @NonNull View root, @NonNull Object[] bindings) {
        // There is one observable slot, which setPermission uses for the view model.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.titleView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        this.actionView.setTag(null);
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
        synchronized(this) {
                // 0x2 marks a full refresh; since mask 0x3 also contains it, the first pass both
                // sets the text and applies the fonts.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 216 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (216 == variableId) {
            setPermission((PermissionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePermission((PermissionItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePermission(PermissionItemViewModel Permission, int fieldId) {
        // Field id 0 means the whole view model changed. Other property ids return false, so a
        // change notified under a single property id does not refresh the text.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setPermission(@Nullable PermissionItemViewModel Permission) {
        // Registering before storing moves the listener to the new view model. Passing null drops
        // it, and the next pass sets all three texts to null.
        updateRegistration(0, Permission);
        this.permission = Permission;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(216);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock so that changes during the pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String permissionStateLabel = null;
        java.lang.String permissionStatePermission = null;
        java.lang.String permissionStateRationale = null;
        PermissionItemViewModel permissionState = this.permission;

        if ((dirtyFlags & 0x3L) != 0) {
            if (permissionState != null) {
                // read permission.rationale
                permissionStateRationale = permissionState.getRationale();
                // read permission.label
                permissionStateLabel = permissionState.getLabel();
                // read permission.permission
                permissionStatePermission = permissionState.getPermission();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // titleView shows the rationale, descriptionView the label and actionView the
            // permission string.
            TextViewBindingAdapter.setText(this.titleView, permissionStateRationale);
            TextViewBindingAdapter.setText(this.descriptionView, permissionStateLabel);
            TextViewBindingAdapter.setText(this.actionView, permissionStatePermission);
        }
        // The fonts are independent of the view model, so a later setPermission, which sets bit
        // 0x1 only, does not reapply them.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.setFontFamily(this.titleView, "icons");
            BindingAdapters.setFontFamily(this.descriptionView, "regular");
            BindingAdapters.setFontFamily(this.actionView, "bold");
        }
    }
}
