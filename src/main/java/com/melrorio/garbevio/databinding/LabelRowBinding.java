/*
 * Binds a Refueling record and a LocalizedStrings object onto a row of four views inside a
 * RelativeLayout. The subtitle shows the full address or a no-address label, the value view shows
 * the formatted date, and the label view shows the volume with a unit. Setters and change
 * callbacks only OR bits into dirtyFlags and request a rebind. executeBindings later takes a
 * snapshot of those bits and updates just the views whose masks match. The refueling is observed
 * in local slot 0 and its address in slot 1, and the address registration moves each time a pass
 * re-reads it.
 */
package com.melrorio.garbevio.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.util.TextFormatter;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.dateformat.DateFormatter;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Address;
import com.melrorio.garbevio.model.Refueling;

public class LabelRowBinding extends LabelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Routes change events by observed slot: slot 0 is the refueling set in setModel, and slot 1
     * is the address registered in executeBindings. A true result tells the framework a rebind is
     * needed; any other slot is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLabelModelChanged((Refueling) object, fieldId);
            case 1 :
                return onLabelDataChanged((Address) object, fieldId);
        }
        return false;
    }

    /**
     * Bit set of pending work. It starts as -1 (every bit) until the constructor's invalidateAll
     * narrows it to 0x80. 0x1 is the model, 0x2 the address object, 0x8 the localization, 0x10 and
     * 0x20 single model fields, 0x40 a single address field and 0x80 a full refresh. 0x100 and
     * 0x200 are set only on the local copy inside executeBindings.
     */
    private long dirtyFlags = -1;

    public LabelRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns five views indexed by their layout tags, with no
        // included layouts and no extra id lookups.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LabelRowBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 matches the two observed slots handled in onFieldChange. The cast views go
        // to the LabelBinding constructor in its parameter order, so the indices must stay in step
        // with that signature.
        super(bindingComponent, root, 2
                , (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (LabelView) bindings[2]
        );

        // Clears the marker tags mapBindings used to find each view, so they are not left on the
        // views.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.valueView.setTag(null);

        this.labelView.setTag(null);

        // setRootTag links the root to this binding; invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x80 alone is enough: every mask in
            // executeBindings includes 0x80, so every block runs.
            dirtyFlags = 0x80L;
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
            // Each known variable id is dispatched to its setter with a cast. An id that is not
            // listed returns false, so the caller learns this layout has no such variable.
            if (179 == variableId) {
                setModel((Refueling) variable);
            }
            else     if (149 == variableId) {
                setLoading((java.lang.Boolean) variable);
            }
            else     if (162 == variableId) {
                setLocalization((LocalizedStrings) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    private boolean onLabelModelChanged(Refueling LabelModel, int fieldId) {
        // Field id 0 marks the whole-model bit 0x1, which drives every model-dependent block. The
        // other ids mark narrower bits: 297 sets 0x10 (volume, mask 0x91), 85 sets 0x20 (date,
        // mask 0xA1) and 6 sets 0x2 (address, mask 0xCB). Example: a change reported for field 85
        // reformats only the date in valueView.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 297) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLabelDataChanged(Address LabelData, int fieldId) {
        // 0x2 (whole address) and 0x40 (field 253) both fall only inside mask 0xCB, so an address
        // change recomputes the subtitle and nothing else.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 253) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public void setModel(@Nullable Refueling LabelModel) {
        // Registers the new refueling in slot 0 and replaces any listener on the previous one, so
        // its field changes reach onLabelModelChanged.
        updateRegistration(0, LabelModel);
        this.viewModel = LabelModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs listeners on this binding itself. requestRebind schedules
        // executeBindings rather than running it now.
        notifyPropertyChanged(179);
        super.requestRebind();
    }
    public void setLoading(@Nullable java.lang.Boolean Loading) {
    }
    public void setLocalization(@Nullable LocalizedStrings LabelData) {
        // The localization is stored but not registered as an observable. Only calling this setter
        // again refreshes the unit and no-address texts.
        this.localization = LabelData;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(162);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes the pending bits and clears them under the lock. A change that arrives while the
        // views are being updated sets fresh bits and queues another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelAddressFullAddress = null;
        boolean viewModelAddressIsFullAddressEmpty = false;
        String viewModelDateString = null;
        Refueling viewModel = this.viewModel;
        String viewModelVolume = null;
        LocalizedStrings localization = this.localization;
        String localizationFuelTripUnit = null;
        String localizationNoAddressLabel = null;

        // 0xFB is every input bit except 0x4, and it gates all the model-derived reads.
        if ((dirtyFlags & 0xFBL) != 0) {

            if ((dirtyFlags & 0xCBL) != 0) {

                Address viewModelAddress = null;
                if (viewModel != null) {
                        // read viewModel.getAddress()
                    viewModelAddress = viewModel.getAddress();
                }
                // Runs on every pass through this block, even when the address is null, so slot 1
                // always follows the current model's address; passing null drops the old
                // registration.
                updateRegistration(1, viewModelAddress);


                if (((dirtyFlags & 0xCBL) != 0) && viewModelAddress != null) {

                        // read viewModel.getAddress().getFullAddress()
                    viewModelAddressFullAddress = viewModelAddress.getFullAddress();
                }

                // Picks a branch bit on the local copy: 0x200 when the address text is null or
                // empty, 0x100 otherwise. Example: getFullAddress() returns "", isEmpty is true,
                // 0x200 is set, and the unknown-address text is then fetched and shown.
                if ((dirtyFlags & 0xCBL) != 0) {
                    // read TextUtils.isEmpty(viewModel.getAddress().getFullAddress())
                    viewModelAddressIsFullAddressEmpty = TextUtils.isEmpty(viewModelAddressFullAddress);
                    if((dirtyFlags & 0xCBL) != 0) {
                        if(viewModelAddressIsFullAddressEmpty) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                }
            }

            // Reformats the date for a model change (0x1), field 85 (0x20) or a full refresh
            // (0x80). A null model passes null to the formatter.
            if ((dirtyFlags & 0xA1L) != 0) {
                // read DateFormatter.formatDateAndTime(viewModel.getDate())
                viewModelDateString = DateFormatter.formatDateAndTime(viewModel != null ? viewModel.getDate() : null);
            }
            // The same pattern for volume with mask 0x91. The first argument, 2, is passed as the
            // limit to formatFloatUpTo.
            if ((dirtyFlags & 0x91L) != 0) {
                // read TextFormatter.formatFloatUpTo(2, viewModel.getVolume())
                viewModelVolume = TextFormatter.formatFloatUpTo(2, viewModel != null ? viewModel.getVolume() : null);
            }
        }
        // batch finished
        if (((dirtyFlags & 0x88L) != 0) && localization != null) {

            // read localization.getFuelTripUnit()
            localizationFuelTripUnit = localization.getFuelTripUnit();
        }
        // 0x200 exists only if the address block ran in this pass and found no text, so the
        // unknown-address string is never read while an address is shown.
        if (((dirtyFlags & 0x200L) != 0) && localization != null) {

            // read localization.getUnknownAddressText()
            localizationNoAddressLabel = localization.getUnknownAddressText();
        }
        // address empty ? no-address label : full address
        String addressOrNoAddressLabel = null;
        // Uses the same mask as the address block, so the choice is made only when the emptiness
        // flag was computed in this pass.
        if ((dirtyFlags & 0xCBL) != 0) {
            if(viewModelAddressIsFullAddressEmpty) {
                addressOrNoAddressLabel = localizationNoAddressLabel;
            }
            else {
                addressOrNoAddressLabel = viewModelAddressFullAddress;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xCBL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, addressOrNoAddressLabel);
        }
        if ((dirtyFlags & 0xA1L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, viewModelDateString);
        }
        // The font families are fixed, so they are applied only on a full refresh, never on data
        // changes.
        if ((dirtyFlags & 0x80L) != 0) {

            // api target 1

            BindingAdapters.setFontFamily(this.titleView, "icons");
            BindingAdapters.setFontFamily(this.subtitleView, "regular");
            BindingAdapters.setFontFamily(this.valueView, "regular");
        }
        // The units follow the localization (0x8) or a full refresh. A null localization sets the
        // units to null.
        if ((dirtyFlags & 0x88L) != 0) {

            // api target 1

            this.labelView.setLabelUnits(localizationFuelTripUnit);
        }
        // The volume string follows mask 0x91, the same one that computed it above.
        if ((dirtyFlags & 0x91L) != 0) {

            // api target 1

            this.labelView.setLabelValue(viewModelVolume);
        }
    }
}
