/*
 * Binds one statistics menu entry whose root is a single TextView. It shows the statistics icon
 * string taken from the item's localization and sets the icon font family on the label. The item
 * is observed in slot 0. Setters and callbacks mark bits, and executeBindings applies only the
 * blocks those bits select.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.main.menu.model.StatsViewModel;

public class MenuItemBinding extends MainItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final TextView labelView;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMenuItemChanged((StatsViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * -1 until the constructor's invalidateAll sets 0x2. 0x1 means the item changed and 0x2 means
     * a full refresh.
     */
    private long dirtyFlags = -1;

    public MenuItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped: the root itself, at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private MenuItemBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, because only the item is observed.
        super(bindingComponent, root, 1);

        this.labelView =  (TextView) bindings[0];
        this.labelView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 179 is the only variable id this layout accepts; anything else reports false.
            if (179 == variableId) {
                setItem((StatsViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    private boolean onMenuItemChanged(StatsViewModel MenuItem, int fieldId) {
        // Only a whole-object change (field id 0) marks work. Changes reported for specific fields
        // return false and do not rebind, so new icon text shows only after a field-0 notification
        // or a fresh setItem call.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable StatsViewModel MenuItem) {
        // Moves the slot-0 observation to the new item before storing it, so later change events
        // come from the current object.
        updateRegistration(0, MenuItem);
        this.item = MenuItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock, so changes made during the pass queue a
        // new one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StatsViewModel item = this.item;
        LocalizedStrings itemLocalization = null;
        String itemLocalizationStatisticsIcon = null;

        // Mask 0x3 covers both an item change and a full refresh. A null item or null localization
        // leaves the icon text null, and that null is still passed to setText.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                        // read item.getLocalization()
                    itemLocalization = item.getLocalization();
                }
                if(itemLocalization != null) {
                        // read Item.Localization.StatisticsIcon
                    itemLocalizationStatisticsIcon = itemLocalization.getStatisticsIcon();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, itemLocalizationStatisticsIcon);
        }
        // The font is applied only on a full refresh, since it never depends on the item.
        if ((dirtyFlags & 0x2L) != 0) {

            // api target 1

            BindingAdapters.setFontFamily(this.labelView, "icons");
        }
    }
}
