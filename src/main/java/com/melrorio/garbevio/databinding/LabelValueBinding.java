/*
 * Binds a Ride and a LocalizedStrings object to a row made of a LabelView and three text views.
 * Setters and change callbacks only set bits in dirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and recomputes only the values whose masks
 * overlap them. The ride is observed as local field 0 and its end-place Address as local field 1,
 * so property changes on either arrive through onFieldChange. A nonzero ride status switches the
 * secondary text from the end address to the localized private-trip label, and a status of exactly
 * 1 blanks the tertiary period text.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.dateformat.DateFormatter;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Address;
import com.melrorio.garbevio.j.g.ride.Ride;

public class LabelValueBinding extends LabelBinding2 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    private final RelativeLayout rootLayout;

    /**
     * Starts with all bits set, so the first pass treats every value as changed; bit 128 is the
     * full-refresh bit found in each input mask used by executeBindings.
     */
    private long dirtyFlags = -1L;

    public LabelValueBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings resolves 5 tagged views, indices 0 to 4; there are no included layouts or
        // id-only views, so both lookup tables are null.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, INCLUDES, VIEW_IDS));
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 128 alone is enough because each input mask (0xfb, 0xeb, 0xa1, 0x91, 0x88)
            // contains it.
            dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int dirtyFlagValue) {
        switch (localFieldId) {
            case 0: {
                return onChangeItem((Ride) object, dirtyFlagValue);
            }
            case 1: {
                return onChangeValueState((Address) object, dirtyFlagValue);
            }
        }
        return false;
    }

    /**
     * Maps ride property ids to dirty bits: a whole-object change (0) sets bit 1, 121 sets 16
     * (value label), 138 sets 32 (status and period) and 107 sets 2 (status and secondary text).
     * Any other id returns false, so no rebind is scheduled.
     */
    private boolean onChangeItem(Ride item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 121) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId == 138) {
            synchronized (this) {
                dirtyFlags |= 32L;
            }
            return true;
        } else if (fieldId == 107) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Both the whole-address change and property 253 only affect the secondary text, through bits
     * 2 and 64 of the 0xeb mask.
     */
    private boolean onChangeValueState(Address valueState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 253) {
            synchronized (this) {
                dirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (179 == variableId) {
            setItem((Ride) variable);

        } else if (149 == variableId) {
            setEnabledFlag((Boolean) variable);

        } else if (162 == variableId) {
            setLocalization((LocalizedStrings) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /** Setter for localization. */
    public void setLocalization(LocalizedStrings Localization) {
        this.localization = Localization;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(162);
        super.requestRebind();
    }

    public void setItem(Ride Item) {
        // Registering the ride as local field 0 routes its property changes to onChangeItem and
        // replaces any earlier registration.
        updateRegistration(0, Item);
        this.localizationItem = Item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so changes that arrive during the pass set fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Ride Item = this.localizationItem;
        LocalizedStrings Localization = this.localization;
        int statusFlag = 0;
        String noPeriodText = null;
        int statusIsOne;
        String itemValue;
        if ((0xfbL & dirtyFlags) != 0L) {
            long statusMask = dirtyFlags & 0xebL;
            if (statusMask != 0L) {
                // safeUnbox turns a missing ride or a missing value into 0, which takes the
                // address path below.
                int status = ViewDataBinding.safeUnbox(Item != null ? Item.getHiddenData() : null);
                int statusNonZero;
                if (status != 0) {
                    statusNonZero = 1;
                } else {
                    statusNonZero = 0;
                }
                // A set status shows the status text, otherwise the address is read
                if (statusMask != 0L) {
                    if (statusNonZero != 0) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                long periodMask = dirtyFlags & 0xa1L;
                if (periodMask != 0L) {
                    if (status == 1) {
                        statusFlag = 1;
                    }
                    // The period is formatted only when the status is not 1
                    if (periodMask != 0L) {
                        // Example: status 1 sets bit 2048 and skips formatting, so the tertiary
                        // text ends up null; status 0 or 2 sets bit 1024 and formats the ride's
                        // period.
                        dirtyFlags |= statusFlag != 0 ? 2048L : 1024L;
                    }
                    statusIsOne = statusFlag;
                    statusFlag = statusNonZero;
                } else {
                    statusFlag = statusNonZero;
                    statusIsOne = 0;
                }
            } else {
                statusIsOne = 0;
            }
            itemValue = (dirtyFlags & 0x91L) != 0L && Item != null ? Item.getAverageSpeedLabel() : null;
        } else {
            itemValue = null;
            statusIsOne = 0;
        }
        long unitsMask = 0x88L & dirtyFlags;
        String valueUnits = unitsMask != 0L && Localization != null ? Localization.getRideTripUnit() : null;
        String addressText;
        if ((dirtyFlags & 0x100L) != 0L) {
            Address itemAddress;
            if (Item != null) {
                itemAddress = Item.getEndPlaceAddress();
            } else {
                itemAddress = null;
            }
            // Registers the current end address as local field 1 so that its later changes reach
            // onChangeValueState; this runs only on the address path (bit 256).
            updateRegistration(1, itemAddress);
            if (itemAddress != null) {
                addressText = itemAddress.getFullAddress();
            } else {
                addressText = null;
            }
        } else {
            addressText = null;
        }
        String periodText = (dirtyFlags & 0x400L) != 0L ? DateFormatter.formatPeriod(Item) : null;
        String statusText = (0x200L & dirtyFlags) != 0L && Localization != null ? Localization.getPrivateTripLabel() : null;
        long secondaryMask = dirtyFlags & 0xebL;
        if (secondaryMask != 0L) {
            // statusFlag now holds the nonzero test: status 2 replaces the address with the
            // private-trip label, while status 0 keeps the full end address read above.
            if (statusFlag != 0) {
                addressText = statusText;
            }
        } else {
            addressText = null;
        }
        long tertiaryMask = 0xa1L & dirtyFlags;
        // With status 1, statusIsOne is 1 and the tertiary text receives noPeriodText, which holds
        // null.
        String tertiaryValue = tertiaryMask != 0L && statusIsOne == 0 ? periodText : noPeriodText;
        if (unitsMask != 0L) {
            this.label.setLabelUnits(valueUnits);
        }
        if ((0x91L & dirtyFlags) != 0L) {
            this.label.setLabelValue(itemValue);
        }
        // Fonts depend on no data, so they are applied only on a full refresh (bit 128), which is
        // after invalidateAll.
        if ((dirtyFlags & 0x80L) != 0L) {
            BindingAdapters.setFontFamily(primaryText, "icons");
            BindingAdapters.setFontFamily(secondaryText, "regular");
            BindingAdapters.setFontFamily(tertiaryText, "regular");
        }
        if (secondaryMask != 0L) {
            TextViewBindingAdapter.setText(secondaryText, addressText);
        }
        if (tertiaryMask != 0L) {
            TextViewBindingAdapter.setText(tertiaryText, tertiaryValue);
        }
    }

    private LabelValueBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 tells the base class how many observable local fields (0 and 1) to track; the
        // casts fix which mapped index becomes each view passed to the super constructor.
        super(bindingComponent, view, 2, (LabelView) bindings[2], (TextView) bindings[1], (TextView) bindings[4],
                (TextView) bindings[3]);
        label.setTag(null);
        primaryText.setTag(null);
        secondaryText.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        tertiaryText.setTag(null);
        setRootTag(view);
        // Queues the first full pass so that every view is filled before it is first shown.
        invalidateAll();
    }

    public void setEnabledFlag(Boolean enabledFlag) {}
}
