/*
 * Declares the abstract binding for a permission item: title, description and action TextViews
 * kept as public final fields, plus a nullable protected PermissionItemViewModel for a subclass to
 * bind from.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PermissionBindingBase extends ViewDataBinding {

	@NonNull
	public final TextView titleView;
	@NonNull
	public final TextView descriptionView;
	@NonNull
	public final TextView actionView;

	@Nullable
	protected com.melrorio.garbevio.permissions.PermissionItemViewModel permission;

	/**
	 * Each TextView is stored in the field of the same name.
	 */
	protected PermissionBindingBase(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull TextView titleView, @NonNull TextView descriptionView,
			@NonNull TextView actionView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.titleView = titleView;
		this.descriptionView = descriptionView;
		this.actionView = actionView;
	}

}
