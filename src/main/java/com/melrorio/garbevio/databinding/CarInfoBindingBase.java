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

/**
 * Base for a car info card: a header plus five rows, each with a switch, label, value and progress
 * bar. myCarItem and carInfo are nullable and each has its own abstract setter.
 */
public abstract class CarInfoBindingBase extends ViewDataBinding {

	@NonNull
	public final CarInfoHeader header;
	@NonNull
	public final RestrictedSwitch firstSwitch;
	@NonNull
	public final TextView firstLabel;
	@NonNull
	public final TextView firstValue;
	@NonNull
	public final ProgressBar firstProgress;
	@NonNull
	public final RestrictedSwitch secondSwitch;
	@NonNull
	public final TextView secondLabel;
	@NonNull
	public final TextView secondValue;
	@NonNull
	public final ProgressBar secondProgress;
	@NonNull
	public final RestrictedSwitch thirdSwitch;
	@NonNull
	public final TextView thirdLabel;
	@NonNull
	public final TextView thirdValue;
	@NonNull
	public final ProgressBar thirdProgress;
	@NonNull
	public final RestrictedSwitch fourthSwitch;
	@NonNull
	public final TextView fourthLabel;
	@NonNull
	public final TextView fourthValue;
	@NonNull
	public final ProgressBar fourthProgress;
	@NonNull
	public final RestrictedSwitch fifthSwitch;
	@NonNull
	public final TextView fifthLabel;
	@NonNull
	public final TextView fifthValue;
	@NonNull
	public final ProgressBar fifthProgress;

	@Nullable
	protected CarAlarmViewModel myCarItem;
	@Nullable
	protected com.melrorio.garbevio.common.view.VehicleInfoViewModel carInfo;

	/**
	 * The header layout and each row's RelativeLayout are accepted but not stored. Per-row order
	 * is switch, row layout, label, value, progress. Label and value are both TextViews, so
	 * swapping them still compiles and binds text to the wrong view.
	 */
	protected CarInfoBindingBase(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull CarInfoHeader header, @NonNull LinearLayout headerLayout,
			@NonNull RestrictedSwitch firstSwitch, @NonNull RelativeLayout firstRowLayout, @NonNull TextView firstLabel, @NonNull TextView firstValue, @NonNull ProgressBar firstProgress,
			@NonNull RestrictedSwitch secondSwitch, @NonNull RelativeLayout secondRowLayout, @NonNull TextView secondLabel, @NonNull TextView secondValue, @NonNull ProgressBar secondProgress,
			@NonNull RestrictedSwitch thirdSwitch, @NonNull RelativeLayout thirdRowLayout, @NonNull TextView thirdLabel, @NonNull TextView thirdValue, @NonNull ProgressBar thirdProgress,
			@NonNull RestrictedSwitch fourthSwitch, @NonNull RelativeLayout fourthRowLayout, @NonNull TextView fourthLabel, @NonNull TextView fourthValue, @NonNull ProgressBar fourthProgress,
			@NonNull RestrictedSwitch fifthSwitch, @NonNull RelativeLayout fifthRowLayout, @NonNull TextView fifthLabel, @NonNull TextView fifthValue, @NonNull ProgressBar fifthProgress) {
		super(_bindingComponent, _root, _localFieldCount);
		this.header = header;
		this.firstSwitch = firstSwitch;
		this.firstLabel = firstLabel;
		this.firstValue = firstValue;
		this.firstProgress = firstProgress;
		this.secondSwitch = secondSwitch;
		this.secondLabel = secondLabel;
		this.secondValue = secondValue;
		this.secondProgress = secondProgress;
		this.thirdSwitch = thirdSwitch;
		this.thirdLabel = thirdLabel;
		this.thirdValue = thirdValue;
		this.thirdProgress = thirdProgress;
		this.fourthSwitch = fourthSwitch;
		this.fourthLabel = fourthLabel;
		this.fourthValue = fourthValue;
		this.fourthProgress = fourthProgress;
		this.fifthSwitch = fifthSwitch;
		this.fifthLabel = fifthLabel;
		this.fifthValue = fifthValue;
		this.fifthProgress = fifthProgress;
	}

	public abstract void setMyCarItem(@Nullable CarAlarmViewModel myCarItem);
	public abstract void setCarInfo(@Nullable com.melrorio.garbevio.common.view.VehicleInfoViewModel carInfo);
}
