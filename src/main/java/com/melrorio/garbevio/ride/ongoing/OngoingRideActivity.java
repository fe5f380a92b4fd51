/*
 * Hosts the ongoing ride screen and keeps the display awake from creation onward. As a
 * CountListener, it sets keep-screen-on for count 1, clears it for 2 and only logs a warning for
 * any other count. A first back press shows a warning toast and records the time, and a second
 * press inside the window moves the task to the background instead of finishing.
 */
package com.melrorio.garbevio.ride.ongoing;

import timber.log.Timber;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.util.ToastFactory;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.databinding.ToolbarBinding4;
import com.melrorio.garbevio.realtime.CountListener;

public class OngoingRideActivity extends BaseActivity implements CountListener {

	ToolbarBinding4 binding;

	LocalizedStrings localization;

	/**
	 * This starts at zero, so the first back press always shows the toast. For example, a press at
	 * 10000 ms stores 10000, and a press at 12000 ms then moves the task back.
	 */
	private long lastBackPressTime;

	@Override
	protected void injectActivity() {
		getActivityComponent().inject(this);
	}

	@Override
	public void onBackPressed() {
		// a second back press within 3.5 s sends the app to the background instead of leaving the ride
		if (System.currentTimeMillis() < lastBackPressTime + 3500) {
			moveTaskToBack(true);
		} else {
			ToastFactory.makeText(this, localization.getOnTheGoBackWarning(), Toast.LENGTH_LONG).show();
			lastBackPressTime = System.currentTimeMillis();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_ongoing_ride);
		binding.setViewModel(toolbarViewModel);
		setSupportActionBar(binding.partialToolbar.toolbar);
	}

	@Override
	public void onCountChanged(int count) {
		switch (count) {
			case 1:
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			case 2:
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			default:
				Timber.w("XCAR-5354 Unknown ride state.");
		}
	}
}
