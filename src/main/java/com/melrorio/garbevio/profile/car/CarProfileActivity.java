/*
 * Shows the car profile screen by inflating activity_car_profile through data binding, handing the
 * injected ToolbarViewModel to the layout and installing the bound toolbar as the action bar with
 * a back button. Results for request codes 1006 and 1007 return early unless RESULT_OK, and other
 * codes are ignored.
 */
package com.melrorio.garbevio.profile.car;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.databinding.ToolbarBaseBinding;
import com.melrorio.garbevio.main.ToolbarViewModel;

public class CarProfileActivity extends BaseActivity {

	ToolbarBaseBinding binding;

	protected ToolbarViewModel toolbarViewModel;

	@Override
	protected void injectActivity() {
		getActivityComponent().inject(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1006) {
			if (resultCode != RESULT_OK) {
				return;
			}
			throw new RuntimeException("Commented out during architecture redesign");
		} else if (requestCode == 1007) {
			if (resultCode != RESULT_OK) {
				return;
			}
			throw new RuntimeException("Commented out during architecture redesign");
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// toolbarViewModel must already be injected when this runs, or the layout is bound to
		// null.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_car_profile);
		binding.setViewModel(toolbarViewModel);
		setSupportActionBar(binding.toolbarInclude.toolbar);
		setupToolbarWithBackButton();
	}
}
