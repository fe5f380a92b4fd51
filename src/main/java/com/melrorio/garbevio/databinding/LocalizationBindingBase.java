/*
 * Declares the abstract binding for a screen whose text comes from a LocalizedStrings object set
 * through setLocalization. The constructor receives many views and keeps five of them as public
 * final fields: four TextViews and one LinearLayout panel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LocalizationBindingBase extends ViewDataBinding {

	@NonNull
	public final TextView softButtonText;
	@NonNull
	public final TextView softSidebarButtonText;
	@NonNull
	public final TextView lightText;
	@NonNull
	public final TextView iconText;
	@NonNull
	public final LinearLayout elevatedPanel;

	/**
	 * Source of the localized text, nullable and null by default.
	 */
	@Nullable
	protected com.melrorio.garbevio.localization.LocalizedStrings mLocalization;

	/**
	 * Fields are filled by argument, not by name: titleView goes to softButtonText, subtitleView
	 * to softSidebarButtonText, valueView to lightText, unitView to iconText and container to
	 * elevatedPanel. The other layout and image views are received but not stored.
	 */
	protected LocalizationBindingBase(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull TextView titleView, @NonNull RelativeLayout topBar,
			@NonNull RelativeLayout value, @NonNull RelativeLayout unit, @NonNull RelativeLayout subtitle, @NonNull TextView subtitleView, @NonNull TextView valueView, @NonNull TextView unitView,
			@NonNull FrameLayout frameLayout, @NonNull ImageView condition5, @NonNull ImageView condition31, @NonNull ImageView condition2, @NonNull ImageView condition3,
			@NonNull ImageView condition4, @NonNull ImageView light11, @NonNull ImageView light12, @NonNull ImageView light13, @NonNull ImageView open51, @NonNull ImageView open52,
			@NonNull ImageView open53, @NonNull FrameLayout listView, @NonNull LinearLayout container) {
		super(_bindingComponent, _root, _localFieldCount);
		this.softButtonText = titleView;
		this.softSidebarButtonText = subtitleView;
		this.lightText = valueView;
		this.iconText = unitView;
		this.elevatedPanel = container;
	}

	public abstract void setLocalization(@Nullable com.melrorio.garbevio.localization.LocalizedStrings localization);
}
