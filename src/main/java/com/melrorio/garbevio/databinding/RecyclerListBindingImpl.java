/*
 * Binds a MoreViewModel to a RecyclerView. The groups list and the view model's selected item are
 * handed to BindingAdapters.setItemsWithHandler, and an item divider is added only on a full
 * rebind. Two observer slots feed dirtyFlags: slot 1 watches the view model and slot 0 the
 * selected MoreItem it currently returns. Any pending bit makes executeBindings push the list
 * again.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.main.more.MoreGroup;
import com.melrorio.garbevio.main.more.MoreItem;
import com.melrorio.garbevio.main.more.MoreViewModel;
import com.melrorio.garbevio.binding.BindingAdapters;

import java.util.List;

public class RecyclerListBindingImpl extends ItemBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    private final RecyclerView recyclerView;
    /**
     * Bit 0x1 marks the selected item or view model field 176, 0x2 the view model as a whole, 0x4
     * field 182 and 0x8 a full rebind; -1L keeps a pass pending until the first one runs.
     */
    private long dirtyFlags = -1L;

    public RecyclerListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private RecyclerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots: 0 for the selected MoreItem and 1 for the MoreViewModel.
        super(bindingComponent, root, 2
        );
        this.recyclerView = (RecyclerView) bindings[0];
        this.recyclerView.setTag(null);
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
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private boolean onChangeListAdapter(MoreItem ListAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field ids 0, 182 and 176 each set a different bit, but executeBindings tests the four bits
     * as one group, so any of them rebinds the list; other ids return false.
     */
    private boolean onChangeListState(MoreViewModel ListState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 182) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 176) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListAdapter((MoreItem) object, fieldId);
            case 1 :
                return onChangeListState((MoreViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setItem(MoreViewModel Item) {
        updateRegistration(1, Item);
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (183 == variableId) {
            setItem((MoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MoreViewModel item = this.item;
        // Masking with 0xf collects every bit, so itemDirtyFlags is nonzero for any change. For
        // example, a notification for field 182 leaves 0x4, which resends the list but adds no
        // divider.
        long itemDirtyFlags = dirtyFlags & 0xfL;
        List<MoreGroup> groups = null;
        MoreItem listSingleState = null;

        if (itemDirtyFlags != 0) {
                if (item != null) {
                    // read item.groups
                    groups = item.getGroups();
                    // read item.listSingleState
                    listSingleState = item.getSelectedItem();
                }
                // The value read as listSingleState comes from getSelectedItem; slot 0 moves to it
                // on each pass, so the selected item's own changes reach onChangeListAdapter.
                updateRegistration(0, listSingleState);
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // Only bit 0x8, set by invalidateAll and by the initial -1L, adds the divider,
                // with the literal 1 passed through intOrZero.
                BindingAdapters.addItemDivider(this.recyclerView,
                      BindingAdapters.intOrZero(1));
        }
        if (itemDirtyFlags != 0) {
                // With a null view model, both the groups and the selected item are passed as
                // null.
                BindingAdapters.setItemsWithHandler(this.recyclerView, groups,
              listSingleState);
        }
    }

}
