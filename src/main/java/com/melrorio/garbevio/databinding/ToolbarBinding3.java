/*
 * Binds a layout whose root LinearLayout includes a partial_toolbar layout as a child
 * AppBarBinding, and forwards a ToolbarViewModel to that child. Dirty bits are 1 for the view
 * model, 2 for the child binding and 4 for a full rebind. Pending-work checks and invalidation
 * also cover the child, and each pass ends by flushing the child's own bindings.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;

public class ToolbarBinding3 extends ToolbarBindingBase {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	static
	{
		// Sized for 2 binding slots: the include sits in root slot 0, and its binding is created
		// into slot 1 from the partial_toolbar layout, which is where bindings[1] in the
		// constructor comes from.
		sIncludes = new ViewDataBinding.IncludedLayouts(2);
		sIncludes.setIncludes(0, new String[]{"partial_toolbar"}, new int[]{1}, new int[]{R.layout.partial_toolbar});
	}
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	private long mDirtyFlags = -1L;

	public ToolbarBinding3(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private ToolbarBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 2, (android.widget.LinearLayout)bindings[0], (AppBarBinding) bindings[1]
        );
		this.container.setTag(null);
		// Links the child to this binding, so the child's rebind requests are routed through this
		// parent.
		this.setContainedBinding(partialToolbar);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// The child can have work pending even when this binding has none, for example after one
		// of its own observables changed.
		if (partialToolbar.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 4L;
		}
		// The child is invalidated as well, so a full rebind here also redoes every child view.
		partialToolbar.invalidateAll();
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onViewModelChanged((com.melrorio.garbevio.main.ToolbarViewModel) object, fieldId);
			case 1 :
				return onPartialToolbarChanged((AppBarBinding) object, fieldId);
		}
		return false;
	}

	private boolean onViewModelChanged(com.melrorio.garbevio.main.ToolbarViewModel ViewModel, int fieldId) {
		switch (fieldId) {
			case 0 : {
				synchronized (this) {
					mDirtyFlags |= 1L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onPartialToolbarChanged(AppBarBinding PartialToolbar, int fieldId) {
		switch (fieldId) {
			case 0 : {
				synchronized (this) {
					mDirtyFlags |= 2L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (280 == variableId) {
			setViewModel((com.melrorio.garbevio.main.ToolbarViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable com.melrorio.garbevio.main.ToolbarViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.toolbarViewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(280);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		com.melrorio.garbevio.main.ToolbarViewModel viewModel = this.toolbarViewModel;
		if ((dirtyFlags & 0x5L) != 0) {
			// The view model is sent only on bit 1 or bit 4; a change reported by the child alone
			// (bit 2) skips this call.
			this.partialToolbar.setViewModel(viewModel);
		}
        // Runs the child's pending bindings now, within this pass, instead of waiting for the
        // child's own scheduled rebind.
        ViewDataBinding.executeBindingsOn(partialToolbar);
	}
}
