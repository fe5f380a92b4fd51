/*
 * Binds a single TextView to the Bluetooth-not-supported text of a LocalizedViewModel's
 * localization. setItem, or a change notification from the observed item, sets a dirty bit, and
 * requestRebind schedules a pass. executeBindings later snapshots and clears the bits and writes
 * the text. Bit 0x1 marks an item change and 0x2 a full invalidation; the 0x3 mask covers both, so
 * either one refreshes the text.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.LocalizedViewModel;

public class ItemTextBindingImpl extends ItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.TextView mboundView1;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ItemTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        // mapBindings was asked for one view, so the only mapped view sits at index 0.
        this.mboundView1 = (android.widget.TextView) bindings[0];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones dirty value with 0x2, which is enough because 0x2 is
        // inside the 0x3 mask that gates every output.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 34 is the only one accepted; any other id leaves the binding untouched and
        // returns false.
        if (34 == variableId) {
            setItem((LocalizedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable LocalizedViewModel Item) {
        // Observable slot 0 now follows the new item, so its property notifications reach
        // onFieldChange and then onChangeItem.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((LocalizedViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the item dirty and returns true; any other id is ignored and triggers
     * no rebind.
     */
    private boolean onChangeItem(LocalizedViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during the rebind
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemLocalizationBluetoothNotSupportedText = null;
        LocalizedViewModel item = this.item;
        LocalizedStrings itemLocalization = null;

        // Worked example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so
        // the text is read. With a null item or null localization the text stays null and the view
        // is set to null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.localization
                    itemLocalization = item.getLocalization();
                }

                if (itemLocalization != null) {
                    // read item.localization.bluetoothNotSupportedText
                    itemLocalizationBluetoothNotSupportedText = itemLocalization.getBluetoothNotSupportedText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemLocalizationBluetoothNotSupportedText);
        }
    }
}
