/*
 * Binds a ReservationsViewModel to a reservations screen made of a title, a reservation list, an
 * empty-state detail text and a frame holding an included loading overlay. Setting the view model,
 * or a change on it or on its loading-state ObservableBoolean, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later reads and clears those bits and refreshes only the
 * views whose mask they hit. Bit 0x20 from invalidateAll is in every mask, so a full invalidation
 * rebinds everything, including the one-time padding, font and divider setup. The overlay binding
 * is invalidated, checked and executed along with this one.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.main.reservations.ReservationItemViewModel;
import com.melrorio.garbevio.main.reservations.ReservationsViewModel;

import java.util.List;

public class ReservationsBinding2 extends ReservationsBinding {

    /**
     * Seven binding slots; slot 5, the FrameLayout, hosts the loading_overlay layout, whose
     * binding lands in slot 6. No views are collected by id alone, so sViewsWithIds stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout mContainer;
    private final TextView mStatusText;
    private final RecyclerView mReservationList;
    private final TextView mDetailText;
    private final FrameLayout mFrame;
    /**
     * Bits: 0x1 means the view model was set or wholly changed, 0x2 the loading state flipped, and
     * 0x4, 0x8 and 0x10 the view model fields 234, 136 and 103. 0x20 means full invalidation. The
     * constructor's invalidateAll overwrites the initial -1 with 0x20.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(5, new String[]{"loading_overlay"}, new int[]{6}, new int[]{R.layout.loading_overlay});
        sViewsWithIds = null;
    }

    private final LoadingOverlayBinding mLoadingOverlay;

    public ReservationsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy and returns the views and the included binding
        // in the slot order that the private constructor casts them from.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ReservationsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for the view model and slot 1 for its
        // loading state.
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[1]
        );
        // Clearing each tag drops the marker that mapBindings used to locate the view.
        container.setTag(null);
        mContainer = (RelativeLayout) bindings[0];
        mContainer.setTag(null);
        mStatusText = (TextView) bindings[2];
        mStatusText.setTag(null);
        mReservationList = (RecyclerView) bindings[3];
        mReservationList.setTag(null);
        mDetailText = (TextView) bindings[4];
        mDetailText.setTag(null);
        mFrame = (FrameLayout) bindings[5];
        mFrame.setTag(null);
        mLoadingOverlay = (LoadingOverlayBinding) bindings[6];
        setContainedBinding(mLoadingOverlay);
        setRootTag(root);
        // Starts with a full pass so every view is populated on the first executeBindings.
        invalidateAll();
    }

    /**
     * Field 0 stands for all properties and gives 0x1. Fields 234, 136 and 103 give 0x4, 0x8 and
     * 0x10, which appear only in the items, has-reservations and status-text masks. Any other
     * field returns false and triggers no rebind.
     */
    private boolean onChangeReservation(ReservationsViewModel reservation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 234) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 136) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 103) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the loading-state ObservableBoolean; its change arrives as field 0 and marks
     * 0x2, which only the overlay frame's visibility mask contains.
     */
    private boolean onChangeExpanded(ObservableBoolean expanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included overlay keeps its own dirty state, so this screen still counts as pending
        // while only the overlay has work.
        if (mLoadingOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 alone already matches every mask in
            // executeBindings.
            mDirtyFlags = 0x20L;
        }
        mLoadingOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeReservation((ReservationsViewModel) object, fieldId);
            case 1:
                return onChangeExpanded((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (179 == variableId) {
            setReservationsViewModel((ReservationsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setReservationsViewModel(@Nullable ReservationsViewModel reservationsViewModel) {
        // Moves the slot-0 listener to the new model before storing it, so changes on the previous
        // model stop marking this binding dirty.
        updateRegistration(0, reservationsViewModel);
        this.reservationsViewModel = reservationsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock; changes that arrive while views update
        // set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReservationsViewModel reservationsViewModel = this.reservationsViewModel;
        String reservationsTitle = null;
        boolean reservationsViewModelHasReservationsViewVISIBLEViewGONE = false;
        List<ReservationItemViewModel> reservationsViewModelReservationItems = null;
        boolean reservationsViewModelHasReservations = false;
        LocalizedStrings reservationsViewModelLocalization = null;
        ObservableBoolean reservationsViewModelLoadingState = null;
        String reservationsViewModelStatusText = null;
        boolean reservationsViewModelLoadingStateGet = false;

        // Values are computed only for dirty groups. With a null view model they keep these
        // defaults, so the list and overlay frame are hidden, the detail text shows and the texts
        // are cleared.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x25L) != 0 && reservationsViewModel != null) {
                reservationsViewModelReservationItems = reservationsViewModel.getReservationItems();
            }
            // Example: a change on field 136 sets 0x8. 0x8 & 0x29 is non-zero while 0x25, 0x31,
            // 0x21 and 0x23 give zero, so only the two visibility calls below run.
            if ((dirtyFlags & 0x29L) != 0) {
                if (reservationsViewModel != null) {
                    reservationsViewModelHasReservations = reservationsViewModel.hasReservations();
                }
                // the empty-state text is shown when there are no reservations
                reservationsViewModelHasReservationsViewVISIBLEViewGONE = !reservationsViewModelHasReservations;
            }
            if ((dirtyFlags & 0x31L) != 0 && reservationsViewModel != null) {
                reservationsViewModelStatusText = reservationsViewModel.getStatusText();
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (reservationsViewModel != null) {
                    reservationsViewModelLocalization = reservationsViewModel.getLocalization();
                }
                if (reservationsViewModelLocalization != null) {
                    reservationsTitle = reservationsViewModelLocalization.getReservationsTitle();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (reservationsViewModel != null) {
                    reservationsViewModelLoadingState = reservationsViewModel.getLoadingState();
                }
                // Re-registered on every pass that reaches here, so a new loading-state object
                // returned by the view model replaces the earlier listener.
                updateRegistration(1, reservationsViewModelLoadingState);
                if (reservationsViewModelLoadingState != null) {
                    reservationsViewModelLoadingStateGet = reservationsViewModelLoadingState.get();
                }
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {
            // Runs only on full invalidation. Top and bottom padding are each divider_height plus
            // small_vertical_margin, in pixels as returned by getDimension.
            ViewBindingAdapter.setPaddingTop(this.container, BindingAdapters.floatOrZero(this.container.getResources().getDimension(R.dimen.divider_height) + this.container.getResources().getDimension(R.dimen.small_vertical_margin)));
            ViewBindingAdapter.setPaddingBottom(this.container, BindingAdapters.floatOrZero(this.container.getResources().getDimension(R.dimen.divider_height) + this.container.getResources().getDimension(R.dimen.small_vertical_margin)));
            BindingAdapters.setFontFamily(this.mStatusText, "regular");
            BindingAdapters.addDividerDecoration(this.mReservationList, BindingAdapters.intOrZero(1));
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.mStatusText, reservationsTitle);
            // The overlay receives the same localization object as the title, under the same mask.
            this.mLoadingOverlay.setLocalization(reservationsViewModelLocalization);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            BindingAdapters.setReservationItems(this.mReservationList, reservationsViewModelReservationItems);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            BindingAdapters.setVisibleOrGone(this.mReservationList, reservationsViewModelHasReservations);
            BindingAdapters.setVisibleOrGone(this.mDetailText, reservationsViewModelHasReservationsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.mDetailText, reservationsViewModelStatusText);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            BindingAdapters.setVisibleOrGone(this.mFrame, reservationsViewModelLoadingStateGet);
        }
        // Flushes the included overlay's pending bindings in this same pass.
        executeBindingsOn(mLoadingOverlay);
    }
}
