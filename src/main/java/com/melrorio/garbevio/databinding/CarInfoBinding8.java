/*
 * Binds a TimePeriodViewModel presenter onto the views mapped from a RelativeLayout root: day,
 * month, next and previous label text, fixed font families, the enabled state of two views, and
 * the visibility of two containers driven by ActionState commands. Setting the presenter, or any
 * change reported by an observed object, sets bits in mDirtyFlags under the object lock and asks
 * for a rebind. executeBindings later copies and clears those bits in one step, then reads and
 * writes only the values whose bits are set. The presenter uses observer slot 0 and the two
 * commands use slots 1 and 2; the command slots are re-registered whenever their values are read
 * again.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.BR;

public class CarInfoBinding8 extends com.melrorio.garbevio.databinding.PresenterBinding  {

    /**
     * Both are null, so this layout has no included layouts and no views found by resource id, and
     * mapBindings fills the array from tagged views only.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;

    /**
     * mapBindings walks the root hierarchy into an array of 10 slots, and the private constructor
     * casts each slot by index; slot 0 is the root RelativeLayout kept in mRootLayout.
     */
    public CarInfoBinding8(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CarInfoBinding8(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 3 is the number of observer slots the base class allocates, which matches
        // the localFieldId cases 0 to 2 handled in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (com.melrorio.garbevio.common.view.NumberHighlightTextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
                );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.leftContainer.setTag(null);
        this.rightContainer.setTag(null);
        this.captionView.setTag(null);
        this.valueView.setTag(null);
        this.unitView.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.minLabel.setTag(null);
        this.maxLabel.setTag(null);
        // The root is linked to this binding before invalidateAll schedules the first pass, so
        // that first executeBindings call runs with bit 0x100 and writes every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x100 is part of every mask that
                // executeBindings tests (for example 0x109 and 0x181), so every branch runs on the
                // next pass.
                mDirtyFlags = 0x100L;
        }
            requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from the moment a change sets a bit until executeBindings copies and clears
        // mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 179 is accepted, the same id that setPresenter reports. Any other id returns
        // false so the caller learns that the variable is not part of this layout, and a value of
        // the wrong type for 179 fails the cast.
        if (179 == variableId) {
            setPresenter((com.melrorio.garbevio.common.view.TimePeriodViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.melrorio.garbevio.common.view.TimePeriodViewModel Presenter) {
        // Moves the slot 0 listener to the new presenter, or drops it on null, so later property
        // changes on the presenter arrive in onFieldChange case 0. Bit 0x1 is part of every
        // presenter-derived mask, so a new presenter refreshes everything that comes from it.
        updateRegistration(0, Presenter);
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observer slot. A true result means a dirty bit was set, and the base class
        // then schedules a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHighlightItem((com.melrorio.garbevio.common.view.TimePeriodViewModel) object, fieldId);
            case 1 :
                return onChangeFirstTextStyle((com.melrorio.garbevio.binding.ActionState) object, fieldId);
            case 2 :
                return onChangeSecondTextStyle((com.melrorio.garbevio.binding.ActionState) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each presenter property id to a single bit so that only the affected view is rewritten.
     * For example, id 274 sets 0x10, which only the 0x111 mask contains, so only dayName is read
     * again and only captionView text changes. BR._all sets 0x1 and refreshes all of them, and
     * unknown ids change nothing.
     */
    private boolean onChangeHighlightItem(com.melrorio.garbevio.common.view.TimePeriodViewModel HighlightItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 222) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 274) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 276) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 189) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any whole-object change on the command in slot 1 sets 0x2, which the 0x103 mask ties to
     * reading nextCommand again and updating leftContainer visibility.
     */
    private boolean onChangeFirstTextStyle(com.melrorio.garbevio.binding.ActionState FirstTextStyle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which the 0x105 mask ties to reading previousCommand again and updating
     * rightContainer visibility.
     */
    private boolean onChangeSecondTextStyle(com.melrorio.garbevio.binding.ActionState SecondTextStyle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means that a change arriving while views are being
        // written sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterPreviousLabel = null;
        boolean presenterCurrentPresenter1 = false;
        com.melrorio.garbevio.binding.ActionState presenterNextCommand = null;
        java.lang.String presenterDayName = null;
        com.melrorio.garbevio.common.view.TimePeriodViewModel presenter = this.presenter;
        java.lang.String presenterMonthLabel = null;
        java.lang.String presenterNextLabel = null;
        com.melrorio.garbevio.binding.ActionState presenterPreviousCommand = null;

        // 0x1ff spans bits 0x1 through 0x100. Each nested mask combines 0x100, 0x1 and the bit for
        // one property, so a full refresh, a new presenter or that single property change each
        // select it.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x109L) != 0) {

                    if (presenter != null) {
                        // read presenter.previousLabel
                        presenterPreviousLabel = presenter.getPreviousLabel();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    if (presenter != null) {
                        // read presenter.dayName
                        presenterDayName = presenter.getDayName();
                    }
            }
            // With a null presenter, getCurrent is not called, safeUnbox of null gives false, and
            // the negation makes the result true, so titleView and minLabel end up enabled.
            if ((dirtyFlags & 0x181L) != 0) {

                    // read !presenter.current
                    presenterCurrentPresenter1 = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!ViewDataBinding.safeUnbox(presenter != null ? presenter.getCurrent() : null)));
            }
            if ((dirtyFlags & 0x121L) != 0) {

                    if (presenter != null) {
                        // read presenter.monthLabel
                        presenterMonthLabel = presenter.getMonthLabel();
                    }
            }
            if ((dirtyFlags & 0x103L) != 0) {

                    if (presenter != null) {
                        // read presenter.nextCommand
                        presenterNextCommand = presenter.getNextCommand();
                    }
                    // Registering slot 1 again each time the value is read keeps the listener on
                    // whichever command the presenter now returns; a null command removes it.
                    updateRegistration(1, presenterNextCommand);
            }
            if ((dirtyFlags & 0x141L) != 0) {

                    if (presenter != null) {
                        // read presenter.nextLabel
                        presenterNextLabel = presenter.getNextLabel();
                    }
            }
            if ((dirtyFlags & 0x105L) != 0) {

                    if (presenter != null) {
                        // read presenter.previousCommand
                        presenterPreviousCommand = presenter.getPreviousCommand();
                    }
                    updateRegistration(2, presenterPreviousCommand);
            }
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.titleView.setEnabled(presenterCurrentPresenter1);
            this.minLabel.setEnabled(presenterCurrentPresenter1);
        }
        // Font families are constant strings and are applied only on a full refresh, never on a
        // property change.
        if ((dirtyFlags & 0x100L) != 0) {

            com.melrorio.garbevio.binding.BindingAdapters.setFontFamily(this.titleView, "icons");
            com.melrorio.garbevio.binding.BindingAdapters.setFontFamily(this.subtitleView, "icons");
            com.melrorio.garbevio.binding.BindingAdapters.setFontFamily(this.captionView, "regular");
            com.melrorio.garbevio.binding.BindingAdapters.setFontFamily(this.valueView, "regular");
            com.melrorio.garbevio.binding.BindingAdapters.setFontFamily(this.unitView, "regular");
            com.melrorio.garbevio.binding.BindingAdapters.setFontFamily(this.minLabel, "bold");
            com.melrorio.garbevio.binding.BindingAdapters.setFontFamily(this.maxLabel, "bold");
        }
        if ((dirtyFlags & 0x103L) != 0) {

            // leftContainer visibility follows nextCommand through setActionVisibleOrGone, and the
            // next block makes rightContainer follow previousCommand.
            com.melrorio.garbevio.binding.BindingAdapters.setActionVisibleOrGone(this.leftContainer, presenterNextCommand);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            com.melrorio.garbevio.binding.BindingAdapters.setActionVisibleOrGone(this.rightContainer, presenterPreviousCommand);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionView, presenterDayName);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitView, presenterMonthLabel);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minLabel, presenterNextLabel);
        }
        // maxLabel shows previousLabel, which is read under the same 0x109 mask, so a change with
        // id 222 (bit 0x8) rewrites only this text.
        if ((dirtyFlags & 0x109L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxLabel, presenterPreviousLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
