/*
 * Binds the main navigation layout: a RelativeLayout root holding a BottomNavigation bar, a
 * main_content FrameLayout and an included partial_toolbar binding. setViewModel and setMenuModel
 * store and register their model, set a dirty bit and request a rebind. executeBindings then
 * installs the menu's selection listener on the bar, forwards the toolbar model to the included
 * binding and finally runs that binding's own pending work. mDirtyFlags holds 0x1 for the toolbar
 * model, 0x2 for the included toolbar, 0x4 for the menu model and 0x8 for a full rebind, read and
 * cleared under synchronized(this).
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.main.BottomNavigationViewModel;
import com.melrorio.garbevio.main.ToolbarViewModel;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

public class MainNavigationBinding extends BaseNavigationBinding {

    /**
     * Four binding slots: the root at index 0 includes partial_toolbar, whose binding lands in
     * slot 2, and main_content is looked up by its id into slot 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"partial_toolbar"},
                new int[]{2}, new int[]{R.layout.partial_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 3);
    }
    // variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills the four-entry array that the private constructor unpacks by index.
     */
    public MainNavigationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included toolbar counts too, because its changes are flushed from this binding's
        // executeBindings.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // Invalidates the include as well, so a full pass rebinds the toolbar's own views and not
        // just the forwarded model.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // Slot 0 is the toolbar model, 1 the included toolbar binding, 2 the menu model, matching
        // the local field count of 3.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((ToolbarViewModel) object, fieldId);
            case 1:
                return onToolbarChanged((AppBarBinding) object, fieldId);
            case 2:
                return onMenuModelChanged((BottomNavigationViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId,
                               Object variable) {
        boolean variableSet = true;
        // Ids 280 and 35 route to the two setters; any other id returns false.
        if (280 == variableId) {
            setViewModel((ToolbarViewModel) variable);
        } else if (35 == variableId) {
            setMenuModel((BottomNavigationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMenuModel(BottomNavigationViewModel MenuModel) {
        // Slot 2 registration routes the model's notifications to onMenuModelChanged. Bit 0x4
        // matches masks 0xd and 0xc but not 0x8 or 0x9, so the next pass only reinstalls the
        // listener.
        updateRegistration(2, MenuModel);
        this.mMenuModel = MenuModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ToolbarViewModel ViewModel) {
        // Bit 0x1 matches only 0xd and 0x9, so the next pass forwards the model to the toolbar and
        // leaves the bottom bar alone.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so bits set during this pass survive for the next
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarViewModel viewModel = mViewModel;
        BottomNavigationViewModel menuModel = mMenuModel;
        BottomNavigation.OnMenuItemSelectionListener menuModelNavigationListener = null;

        // Inner mask 0xc skips the getter when only the toolbar model changed. A null menu model
        // leaves the listener null.
        if ((dirtyFlags & 0xdL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {
                if (menuModel != null) {
                    menuModelNavigationListener = menuModel.getMenuItemSelectionListener();
                }
            }
        }
        // Full pass only: elevation_high is read in pixels by getDimension and converted with
        // pxToDp before setElevation, and the bar's default font is set to regular.
        if ((dirtyFlags & 0x8L) != 0) {
            FrameLayout navigationView =
                    this.bottomNavigation;
            BindingAdapters.setElevation(navigationView, BindingAdapters.pxToDp(navigationView.getResources().getDimension(
                                    R.dimen.elevation_high)));
            BindingAdapters.setDefaultFont(this.bottomNavigation, "regular");
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Receives null when the menu model or its listener is null.
            this.bottomNavigation.setOnMenuItemClickListener(menuModelNavigationListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.toolbarInclude.setViewModel(viewModel);
        }
        // Unconditional, so the included toolbar applies its own changes in the same pass, right
        // after receiving the model.
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    }

    private boolean onViewModelChanged(ToolbarViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onToolbarChanged(AppBarBinding PartialToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only fieldId 0 counts; the 0x4 bit makes the next pass re-read the listener.
     */
    private boolean onMenuModelChanged(BottomNavigationViewModel MenuModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Arguments follow the base constructor's order, with slot 3's FrameLayout as the container.
     * The two captured views lose their binding tags, setContainedBinding attaches the include to
     * this binding, and invalidateAll sets 0x8 for a full first pass.
     */
    private MainNavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (RelativeLayout) bindings[0]
                , (BottomNavigation) bindings[1]
                , (FrameLayout) bindings[3]
                , (AppBarBinding) bindings[2]
        );
        this.navigationContainer.setTag(null);
        this.bottomNavigation.setTag(null);
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }
}
