/*
 * Binds a ToolbarViewModel to a layout whose only content is an included partial_toolbar, by
 * passing the model down to the nested AppBarBinding. Setters and change callbacks OR bits into
 * dirtyFlags under the lock and request a rebind. executeBindings snapshots and clears those bits
 * and hands the model to the child when bit 0x1 or 0x4 is set. It then always runs the child's own
 * pending bindings. invalidateAll and hasPendingBindings also reach into the child, so the two
 * behave as one binding.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.main.ToolbarViewModel;

public class ToolbarBindingImpl2 extends ToolbarBinding4 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        // Size 2 matches the two mapped views: the root at index 0 holds one include, the
        // partial_toolbar layout, placed at binding index 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        includedLayouts.setIncludes(
            0, new String[] {"partial_toolbar"},
            new int[] {1},
            new int[] {R.layout.partial_toolbar});
    }
    private static final SparseIntArray viewsWithIds = null;

    public ToolbarBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private ToolbarBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (AppBarBinding) bindings[1]
            );
        this.container.setTag(null);
        setContainedBinding(partialToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is inside mask 0x5, so the next pass hands the model to the child even
                // if the model did not change.
                dirtyFlags = 0x4L;
        }
        // The child is invalidated too; otherwise its views would keep their old values after a
        // full refresh.
        partialToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings runs it.
        if (partialToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 280 is this layout's view-model variable id; other ids return false.
        if (280 == variableId) {
            setViewModel((ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ToolbarViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ToolbarViewModel) object, fieldId);
            case 1 :
                return onChangePartialToolbar((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ToolbarViewModel ViewModel, int fieldId) {
        // field id 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which no mask in executeBindings tests. The rebind it triggers still runs the
     * child through executeBindingsOn.
     */
    private boolean onChangePartialToolbar(AppBarBinding PartialToolbar, int fieldId) {
        // field id 0: any property changed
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ToolbarViewModel viewModel = this.viewModel;
        // 0x5 = viewModel | invalidate all. Example: after setViewModel the snapshot is 0x1, and
        // 0x1 & 0x5 is non-zero, so the child gets the new model.
        if((dirtyFlags & 0x5L) != 0) {
                        this.partialToolbar.setViewModel(viewModel);
        }
        // Runs after the model is handed over, so the child binds with it in this same pass.
        ViewDataBinding.executeBindingsOn(partialToolbar);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): partialToolbar
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
