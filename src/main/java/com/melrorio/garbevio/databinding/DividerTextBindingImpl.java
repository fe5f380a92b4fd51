/*
 * Binds a MoreGroup to a LinearLayout row with a title label. The label shows the group's title,
 * the top padding grows by a divider's height when the group is expanded, and the label's font
 * family is set to regular on full rebinds. Setting the item, or a change notified by it, marks
 * bit 0x1, while invalidateAll marks 0x2; executeBindings then applies only the work those bits
 * call for.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.main.more.MoreGroup;
import com.melrorio.garbevio.binding.BindingAdapters;

public class DividerTextBindingImpl extends TextLabelBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    private final LinearLayout container;
    /**
     * Bit 0x1 marks the item and 0x2 a full rebind; -1L keeps a binding pending until the first
     * pass.
     */
    private long dirtyFlags = -1L;

    public DividerTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private DividerTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, slot 0, which setItem points at the current MoreGroup.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label.setTag(null);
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
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private boolean onChangeItem(MoreGroup Item, int fieldId) {
        if (fieldId == 0) {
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
                return onChangeItem((MoreGroup) object, fieldId);
        }
        return false;
    }

    public void setItem(MoreGroup Item) {
        updateRegistration(0, Item);
        // The item is stored in labelModel, a field inherited from TextLabelBinding, and
        // executeBindings reads it back from there.
        this.labelModel = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (179 == variableId) {
            setItem((MoreGroup) variable);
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
        // With a null item, the title stays null and expanded stays false, so the label is cleared
        // and the padding falls back to the small margin alone.
        MoreGroup item = this.labelModel;
        boolean ItemExpanded = false;
        String ItemTitle = null;
        float containerViewGetResourcesGetDimensionTransaction0IfItemExpandedContainerViewF0GetResourcesGetDimensionSmallVerticalMarginTransaction1 = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.title
                    ItemTitle = item.getTitle();
                    // read item.expanded
                    ItemExpanded = item.isExpanded();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(ItemExpanded) {
                            // Records on the local copy which branch of the padding expression
                            // applies: 0x8 for expanded, 0x4 for collapsed.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                    }
                }

                    // read item.expanded ? @dimen/divider_height + @dimen/small_vertical_margin : @dimen/small_vertical_margin
                    containerViewGetResourcesGetDimensionTransaction0IfItemExpandedContainerViewF0GetResourcesGetDimensionSmallVerticalMarginTransaction1 = ItemExpanded ? (container.getResources().getDimension(R.dimen.divider_height) + container.getResources().getDimension(R.dimen.small_vertical_margin)) : container.getResources().getDimension(R.dimen.small_vertical_margin);
        }
        // Example: with divider_height at 1px and small_vertical_margin at 8px, an expanded group
        // gets 9px of top padding and a collapsed one 8px. The value passes through floatOrZero
        // before setPaddingTop applies it.
        if ((dirtyFlags & 0x3L) != 0) {
                androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.container,
                      BindingAdapters.floatOrZero(containerViewGetResourcesGetDimensionTransaction0IfItemExpandedContainerViewF0GetResourcesGetDimensionSmallVerticalMarginTransaction1));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, ItemTitle);
        }
        // The font depends on no variable, so it is applied only on a full rebind (bit 0x2), not
        // when the item changes.
        if ((dirtyFlags & 0x2L) != 0) {
                BindingAdapters.setFontFamily(this.label, "regular");
        }
    }

}
