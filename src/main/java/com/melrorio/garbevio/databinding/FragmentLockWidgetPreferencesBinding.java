/*
 * executeBindings is the only place where views change: setWidget and the field-change callbacks
 * just set bits in mDirtyFlags and request a rebind, and the next pass reads the bits, clears them
 * and updates only the buttons whose inputs changed. Observation is chained: slot 0 watches the
 * widget, and each pass that re-reads a command moves the slot 1 or slot 2 registration onto the
 * command just read. The widget itself lives in the inherited widget field.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.widget.LockWidgetViewModel;

/**
 * Binds a LockWidgetViewModel to fragment_lock_widget_preferences: the root LinearLayout (slot 0)
 * and the enable- and disable-transparency buttons (slots 1 and 2), each driven by its command.
 * Bits: 0x1 the widget, 0x2 the enable command, 0x4 the disable command, 0x8 full rebind.
 */
public class FragmentLockWidgetPreferencesBinding extends WidgetBinding {

    /**
     * Both are null: there are no included layouts and no views found by id alone, so mapBindings
     * returns just the three tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;
    private final Button enableTransparencyButton;
    private final Button disableTransparencyButton;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentLockWidgetPreferencesBinding(DataBindingComponent bindingComponent, View root) {
        // The bindings array is indexed by view slot, 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentLockWidgetPreferencesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: the widget and its two commands.
        super(bindingComponent, root, 3);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.enableTransparencyButton = (Button) bindings[1];
        this.enableTransparencyButton.setTag(null);
        this.disableTransparencyButton = (Button) bindings[2];
        this.disableTransparencyButton.setTag(null);
        setRootTag(root);
        // Starts with only the full-rebind bit set, so the first pass binds both buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial full rebind, means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The widget variable has no binding id in this module, so no id is accepted here; the
     * fragment sets it through setWidget.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returning false tells the caller that the id was not handled.
        return false;
    }

    @Override
    public void setWidget(LockWidgetViewModel Widget) {
        // Moves the slot 0 observer from the previous widget to this one; a null widget just drops
        // it.
        updateRegistration(0, Widget);
        this.widget = Widget;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWidget((LockWidgetViewModel) object, fieldId);
            case 1 :
                return onChangeEnableCommand((ActionState) object, fieldId);
            case 2 :
                return onChangeDisableCommand((ActionState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWidget(LockWidgetViewModel Widget, int fieldId) {
        // Field id 0 is BR._all, a change of the whole object; a change of any single field is
        // ignored and reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnableCommand(ActionState EnableCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDisableCommand(ActionState DisableCommand, int fieldId) {
        if (fieldId == 0) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock before binding, so a change arriving mid-pass
            // sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        LockWidgetViewModel Widget = widget;
        ActionState enableCommand = null;
        ActionState disableCommand = null;

        // 0xb means full rebind, enable command or widget: after setWidget the flags are 0x1, and
        // 0x1 & 0xb is nonzero, so the command is re-read.
        if ((dirtyFlags & 0xbL) != 0) {
            if (Widget != null) {
                // read widget.enableTransparencyCommand
                enableCommand = Widget.getEnableTransparencyCommand();
            }
            // Re-registering follows the command the widget now returns; with no widget, the null
            // command drops the old observer.
            updateRegistration(1, enableCommand);
        }
        // 0xd means full rebind, disable command or widget, so a widget change refreshes both
        // buttons but an enable-command change leaves this one alone.
        if ((dirtyFlags & 0xdL) != 0) {
            if (Widget != null) {
                // read widget.disableTransparencyCommand
                disableCommand = Widget.getDisableTransparencyCommand();
            }
            updateRegistration(2, disableCommand);
        }

        // Uses the same mask as the read step, so a button is only touched when its command was
        // just re-read.
        if ((dirtyFlags & 0xbL) != 0) {
            BindingAdapters.setActionVisible(this.enableTransparencyButton, enableCommand);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setActionVisible(this.disableTransparencyButton, disableCommand);
        }
    }
}
