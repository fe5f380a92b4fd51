/*
 * Declares the abstract binding for a car alarm panel made of a header and five rows, each row
 * being a RestrictedSwitch, a label, a description text and a ProgressBar. A concrete subclass
 * passes the inflated views to the constructor, which keeps them as public final fields that
 * callers reach directly. The alarm and vehicle view models live in nullable protected fields, and
 * the two setters for them are left abstract for the subclass.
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
import com.melrorio.garbevio.main.detail.mycar.CarAlarmViewModel;

public abstract class CarInfoBindingBase extends ViewDataBinding {

	@NonNull
	public final CarInfoHeader header;
	@NonNull
	public final RestrictedSwitch doorAccessCheckbox;
	@NonNull
	public final TextView doorAccessLabel;
	@NonNull
	public final TextView doorAccessDescription;
	@NonNull
	public final ProgressBar doorAccessProgress;
	@NonNull
	public final RestrictedSwitch intrusionCheckbox;
	@NonNull
	public final TextView intrusionLabel;
	@NonNull
	public final TextView intrusionDescription;
	@NonNull
	public final ProgressBar intrusionProgress;
	@NonNull
	public final RestrictedSwitch rideNoDriverCheckbox;
	@NonNull
	public final TextView rideNoDriverLabel;
	@NonNull
	public final TextView rideNoDriverDescription;
	@NonNull
	public final ProgressBar rideNoDriverProgress;
	@NonNull
	public final RestrictedSwitch rideNotAllowedCheckbox;
	@NonNull
	public final TextView rideNotAllowedLabel;
	@NonNull
	public final TextView rideNotAllowedDescription;
	@NonNull
	public final ProgressBar rideNotAllowedProgress;
	@NonNull
	public final RestrictedSwitch towCheckbox;
	@NonNull
	public final TextView towLabel;
	@NonNull
	public final TextView towDescription;
	@NonNull
	public final ProgressBar towProgress;

	/**
	 * Protected so a subclass can store and read the alarm view model; it is nullable and starts
	 * as null.
	 */
	@Nullable
	protected CarAlarmViewModel myCarItem;
	/**
	 * Vehicle info view model, nullable and starting as null like myCarItem; it has its own
	 * setter, so it can be set without touching the alarm model.
	 */
	@Nullable
	protected com.melrorio.garbevio.common.view.VehicleInfoViewModel carInfo;

	/**
	 * Rows come in screen order, first to fifth, and land in the door access, intrusion,
	 * ride-no-driver, ride-not-allowed and tow fields. Each row's value TextView becomes that
	 * row's Description field, so thirdValue ends up in rideNoDriverDescription.
	 */
	protected CarInfoBindingBase(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull CarInfoHeader header, @NonNull LinearLayout headerLayout,
			@NonNull RestrictedSwitch firstSwitch, @NonNull RelativeLayout firstRowLayout, @NonNull TextView firstLabel, @NonNull TextView firstValue, @NonNull ProgressBar firstProgress,
			@NonNull RestrictedSwitch secondSwitch, @NonNull RelativeLayout secondRowLayout, @NonNull TextView secondLabel, @NonNull TextView secondValue, @NonNull ProgressBar secondProgress,
			@NonNull RestrictedSwitch thirdSwitch, @NonNull RelativeLayout thirdRowLayout, @NonNull TextView thirdLabel, @NonNull TextView thirdValue, @NonNull ProgressBar thirdProgress,
			@NonNull RestrictedSwitch fourthSwitch, @NonNull RelativeLayout fourthRowLayout, @NonNull TextView fourthLabel, @NonNull TextView fourthValue, @NonNull ProgressBar fourthProgress,
			@NonNull RestrictedSwitch fifthSwitch, @NonNull RelativeLayout fifthRowLayout, @NonNull TextView fifthLabel, @NonNull TextView fifthValue, @NonNull ProgressBar fifthProgress) {
		// The base class is set up first, with the root view and the number of observable fields
		// this binding will track.
		super(_bindingComponent, _root, _localFieldCount);
		this.header = header;
		this.doorAccessCheckbox = firstSwitch;
		this.doorAccessLabel = firstLabel;
		this.doorAccessDescription = firstValue;
		this.doorAccessProgress = firstProgress;
		this.intrusionCheckbox = secondSwitch;
		this.intrusionLabel = secondLabel;
		this.intrusionDescription = secondValue;
		this.intrusionProgress = secondProgress;
		this.rideNoDriverCheckbox = thirdSwitch;
		this.rideNoDriverLabel = thirdLabel;
		this.rideNoDriverDescription = thirdValue;
		this.rideNoDriverProgress = thirdProgress;
		this.rideNotAllowedCheckbox = fourthSwitch;
		this.rideNotAllowedLabel = fourthLabel;
		this.rideNotAllowedDescription = fourthValue;
		this.rideNotAllowedProgress = fourthProgress;
		this.towCheckbox = fifthSwitch;
		this.towLabel = fifthLabel;
		this.towDescription = fifthValue;
		this.towProgress = fifthProgress;
	}

	/**
	 * Both setters take nullable arguments, so a caller may clear either model by passing null.
	 */
	public abstract void setMyCarItem(@Nullable CarAlarmViewModel myCarItem);
	public abstract void setCarInfo(@Nullable com.melrorio.garbevio.common.view.VehicleInfoViewModel carInfo);
}
