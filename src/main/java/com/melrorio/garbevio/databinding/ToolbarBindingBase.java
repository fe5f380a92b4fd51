/*
 * Declares the abstract toolbar binding: a root LinearLayout and an included AppBarBinding kept as
 * public final fields, plus a nullable ToolbarViewModel. setViewModel is left abstract;
 * ToolbarBinding3 stores the model and hands it to the included binding.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.ToolbarViewModel;

public abstract class ToolbarBindingBase extends ViewDataBinding {

	@NonNull
	public final LinearLayout container;
	@NonNull
	public final AppBarBinding partialToolbar;

	@Nullable
	protected ToolbarViewModel toolbarViewModel;

	protected ToolbarBindingBase(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull LinearLayout container, @NonNull AppBarBinding partialToolbar) {
		super(_bindingComponent, _root, _localFieldCount);
		this.container = container;
		this.partialToolbar = partialToolbar;
	}

	public abstract void setViewModel(@Nullable ToolbarViewModel viewModel);
}
