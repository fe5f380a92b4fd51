/*
 * Binds a ReservationItemViewModel to one reservation row with a car name, start and end date
 * texts, an icon text, and end and cancel buttons. setModel, or a change notification from the
 * model or from either of its two ActionState objects, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings takes and clears the mask, recomputes only the expressions whose masks
 * intersect it, and writes those results to the views. Bit 0x80 marks a full invalidation and is
 * part of every mask, so the first bind sets every view and applies the fonts.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Reservation;
import com.melrorio.garbevio.main.reservations.ReservationItemViewModel;

public class ReservationItemBinding extends ItemReservationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // one bit per binding expression that still has to be re-evaluated
    private long mDirtyFlags = -1L;

    public ReservationItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots, one for each view passed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ReservationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields: the model at slot 0, the end action at
        // slot 1 and the cancel action at slot 2.
        super(bindingComponent, root, 3
                , (Button) bindings[3]
                , (Button) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                );
        this.cancelButton.setTag(null);
        this.endButton.setTag(null);
        this.startDateText.setTag(null);
        this.iconText.setTag(null);
        this.rootLayout.setTag(null);
        this.carNameText.setTag(null);
        this.endDateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Like the other bindings' invalidateAll, this replaces the mask. 0x80 is enough
                // because every mask in executeBindings contains it.
                mDirtyFlags = 0x80L;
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
        boolean variableSet = false;
        // 179 is the only accepted variable id. Anything else returns false.
        if (179 == variableId) {
            setModel((ReservationItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ReservationItemViewModel) object, fieldId);
            case 1 :
                return onChangeSubLabelData((ActionState) object, fieldId);
            case 2 :
                return onChangeLabelData((ActionState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(ReservationItemViewModel Model, int fieldId) {
        // Property ids 233, 162, 122 and 123 map to bits 0x8, 0x10, 0x20 and 0x40. For example,
        // fieldId 122 sets 0x20, and only mask 0xa1 contains it, so only the start date is re-read
        // and written.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 233) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 162) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 123) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubLabelData(ActionState ActionState, int fieldId) {
        // Slot 1 is the end action, so this bit (0x2) feeds mask 0x83 and the end button only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabelData(ActionState ActionState, int fieldId) {
        // Slot 2 is the cancel action, so bit 0x4 feeds mask 0x85 and the cancel button only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public void setModel(@Nullable ReservationItemViewModel Model) {
        // Moves the slot-0 listener to the new model, or removes it for null, before storing the
        // model. The 0x1 bit is in every model-derived mask, so every field is recomputed.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and zeroing the mask in one locked step means changes made during this pass
            // are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReservationItemViewModel model = mModel;
        ActionState endAction;
        String startDate;
        String endDate;
        String carName;
        String endButtonText;
        ActionState cancelAction;
        String cancelButtonText;

        // 0xff matches any bit at all. When no bit is set, the locals become null and no view is
        // written.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0 && model != null) {
                endDate = model.getEndDateText();
            } else {
                endDate = null;
            }
            if ((dirtyFlags & 0x89L) != 0) {
                Reservation reservation;
                if (model != null) {
                    reservation = model.getReservation();
                } else {
                    reservation = null;
                }
                // A model without a reservation gives a null car name, the same result as having
                // no model.
                if (reservation != null) {
                    carName = reservation.getCarName();
                } else {
                    carName = null;
                }
            } else {
                carName = null;
            }
            if ((dirtyFlags & 0x91L) != 0) {
                LocalizedStrings localization;
                if (model != null) {
                    localization = model.getLocalization();
                } else {
                    localization = null;
                }
                // Both button texts come from the same localization. When it is missing, both
                // buttons get null text.
                if (localization != null) {
                    cancelButtonText = localization.getReservationCancelButton();
                    endButtonText = localization.getReservationEndButton();
                } else {
                    endButtonText = null;
                    cancelButtonText = null;
                }
            } else {
                endButtonText = null;
                cancelButtonText = null;
            }
            if ((dirtyFlags & 0x83L) != 0) {
                if (model != null) {
                    endAction = model.getEndButton();
                } else {
                    endAction = null;
                }
                // Re-registering slot 1 keeps the listener on whatever end action the current
                // model returns, or removes it when there is none.
                updateRegistration(1, endAction);
            } else {
                endAction = null;
            }
            // The start date is read only for mask 0xa1, that is, the model bit, property bit 0x20
            // or full invalidation.
            startDate = (dirtyFlags & 0xa1L) != 0 && model != null ? model.getStartDateText() : null;
            if ((dirtyFlags & 0x85L) != 0) {
                if (model != null) {
                    cancelAction = model.getCancelButton();
                } else {
                    cancelAction = null;
                }
                // Same as slot 1, but for the cancel action.
                updateRegistration(2, cancelAction);
            } else {
                cancelAction = null;
            }
        } else {
            cancelButtonText = null;
            endButtonText = null;
            cancelAction = null;
            carName = null;
            endDate = null;
            endAction = null;
            startDate = null;
        }

        // Button texts are written only for model, localization-property (0x10) or
        // full-invalidation changes.
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.cancelButton, cancelButtonText);
            TextViewBindingAdapter.setText(this.endButton, endButtonText);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.cancelButton, cancelAction);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.endButton, endAction);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.startDateText, startDate);
        }
        // The fonts depend on no data, so they are applied only on full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {
            BindingAdapters.setFont(this.startDateText, "regular");
            BindingAdapters.setFont(this.iconText, "icons");
            BindingAdapters.setFont(this.carNameText, "regular");
            BindingAdapters.setFont(this.endDateText, "regular");
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.carNameText, carName);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.endDateText, endDate);
        }
    }
}
