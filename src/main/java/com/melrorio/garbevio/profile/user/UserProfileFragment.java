/*
 * User profile fragment that gets a UserProfileViewModel by injection and binds it to its layout
 * as the profile view model variable.
 */
package com.melrorio.garbevio.profile.user;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.ProfileUserBinding;

public class UserProfileFragment extends BaseFragment {

	protected UserProfileViewModel viewModel;

	@Override
	protected void injectMembers(AppInjector injector) {
		injector.inject(this);
	}

	/**
	 * The base binding is cast to ProfileUserBinding, so fragment_user_profile must produce that
	 * binding type.
	 */
	@Override
	protected void setupViewModels(Bundle savedInstanceState) {
		((ProfileUserBinding) binding).setProfileViewModel(viewModel);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_user_profile;
	}
}
