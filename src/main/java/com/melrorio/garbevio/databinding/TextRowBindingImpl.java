/*
 * Binds a MoreItem to a row of two TextViews. The first shows the item's icon resource in the
 * icons font, and the second shows its label; both are coloured by the item's enabled flag. The
 * row's visibility follows the item's click ActionState. onFieldChange records changes from the
 * item and that state as dirty bits, and executeBindings applies only the affected views on the
 * next scheduled pass.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.main.more.MoreItem;

public class TextRowBindingImpl extends StatusTextBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        // No includes and no id-only views: the three slots are the root LinearLayout and the two
        // TextViews.
        includedLayouts = null;
        viewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;
    // dirty flags
    private long dirtyFlags = -1L;

    public TextRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private TextRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 is the item and 1 its click action, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (TextView) bindings[1], (TextView) bindings[2]
            );
        this.primaryText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask used below, so a full rebind rewrites colours, fonts,
                // texts and visibility.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 179 is accepted; any other id returns false.
        if (179 == variableId) {
            setItem((MoreItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(MoreItem Item) {
        updateRegistration(0, Item);
        // The item is stored in mStatusModel, the field executeBindings reads.
        this.mStatusModel = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStatusChanged((MoreItem) object, fieldId);
            case 1 :
                return onImageSourceChanged((ActionState) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x1, which is in every mask. fieldId 104 sets 0x4, which only the colour mask
     * 0xd reads.
     */
    private boolean onStatusChanged(MoreItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 104) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageSourceChanged(ActionState Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a change during the pass schedules
            // another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int primaryTextTextColorRes = 0;
        int secondaryTextTextColorRes = 0;
        MoreItem statusModel = this.mStatusModel;
        boolean itemEnabled = false;
        ActionState itemClickAction = null;
        String itemLabel = null;
        int itemIconRes = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // Label and icon change only with the item itself or a full rebind (mask 0x9).
            if (((dirtyFlags & 0x9L) != 0)) {

                    if (statusModel != null) {
                        // read Item.label
                        itemLabel = statusModel.getLabel();
                        // read Item.iconRes
                        itemIconRes = statusModel.getIconRes();
                    }
            }
            if (((dirtyFlags & 0xbL) != 0)) {

                    if (statusModel != null) {
                        // read Item.clickAction
                        itemClickAction = statusModel.getClickAction();
                    }
                // Follows the current click action, so its changes set 0x2 and refresh the row's
                // visibility.
                updateRegistration(1, itemClickAction);
            }
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (statusModel != null) {
                        // read Item.enabled
                        itemEnabled = statusModel.isEnabled();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    // Records which colour branch was taken; the colours themselves are picked
                    // directly from itemEnabled below.
                    if(itemEnabled) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // Example: an enabled item gets greyDark for the icon and black for the label,
                    // while a disabled or null item gets grey and black_50.
                    primaryTextTextColorRes = getColorFromResource(this.primaryText, itemEnabled ? R.color.greyDark : R.color.grey);
                    secondaryTextTextColorRes = getColorFromResource(this.secondaryText, itemEnabled ? R.color.black : R.color.black_50);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.primaryText.setTextColor(BindingAdapters.intOrZero(Integer.valueOf(primaryTextTextColorRes)));
            this.secondaryText.setTextColor(BindingAdapters.intOrZero(Integer.valueOf(secondaryTextTextColorRes)));
        }
        // Fonts are set only on a full rebind, since nothing in the item changes them.
        if ((dirtyFlags & 0x8L) != 0) {

            BindingAdapters.setFontFamily(this.primaryText, "icons");
            BindingAdapters.setFontFamily(this.secondaryText, "regular");
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // A zero icon resource is passed through intOrZero unchanged; a null item therefore
            // gives 0 and null label text.
            BindingAdapters.setTextResource(this.primaryText, BindingAdapters.intOrZero(itemIconRes));
            TextViewBindingAdapter.setText(this.secondaryText, itemLabel);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The row's visibility follows the click action; with no item, a null state is passed.
            BindingAdapters.setActionVisibleOrGone(this.rootLayout, itemClickAction);
        }
    }
}
