/*
 * Declares the abstract binding for a one-row siren panel: a header plus a RestrictedSwitch with
 * its label, value text and ProgressBar, all kept as public final fields. The siren and vehicle
 * view models are held in nullable protected fields behind two abstract setters left to a
 * subclass.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.CarInfoHeader;
import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.main.detail.mycar.SirenViewModel;

public abstract class CarInfoDetailBindingBase extends ViewDataBinding {

	@NonNull
	public final CarInfoHeader header;
	@NonNull
	public final RestrictedSwitch firstSwitch;
	@NonNull
	public final TextView label;
	@NonNull
	public final TextView value;
	@NonNull
	public final ProgressBar progress;

	@Nullable
	protected SirenViewModel myCarViewModel;
	@Nullable
	protected com.melrorio.garbevio.common.view.VehicleInfoViewModel carInfo;

	/**
	 * Keeps the header and the single row's switch, label, value and progress bar; the value
	 * TextView goes into the field named value.
	 */
	protected CarInfoDetailBindingBase(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull CarInfoHeader header, @NonNull LinearLayout headerLayout,
			@NonNull RestrictedSwitch firstSwitch, @NonNull RelativeLayout rowLayout, @NonNull TextView label, @NonNull TextView value, @NonNull ProgressBar progress) {
		super(_bindingComponent, _root, _localFieldCount);
		this.header = header;
		this.firstSwitch = firstSwitch;
		this.label = label;
		this.value = value;
		this.progress = progress;
	}

	public abstract void setMyCarViewModel(@Nullable SirenViewModel myCarViewModel);
	public abstract void setCarInfo(@Nullable com.melrorio.garbevio.common.view.VehicleInfoViewModel carInfo);
}
