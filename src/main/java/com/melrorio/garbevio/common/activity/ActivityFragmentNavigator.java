/*
 * Fragment navigation for a BaseActivity, run through the activity's support FragmentManager.
 * showFragment builds a fragment from a screen id, replaces the container's content and applies
 * one of three back stack modes. addFragmentIfAbsent adds a fragment only when none is registered
 * under that screen's tag. Both paths tag fragments with the screen id as a string, so the lookup
 * finds fragments placed by either path.
 */
package com.melrorio.garbevio.common.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.common.fragment.FragmentFactory;

public class ActivityFragmentNavigator implements FragmentNavigator {
	private final BaseActivity activity;

	public ActivityFragmentNavigator(BaseActivity activity) {

		this.activity = activity;
	}

	/**
	 * Pops one entry at a time, synchronously, until the count reaches zero, so the back stack is
	 * empty before the caller's transaction is committed.
	 */
	private void popAllBackStack(FragmentManager fragmentManager) {
		//clear back stack
		while (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStackImmediate();
		}
	}

	@Override
	public void showFragment(int screenId, int containerId, Bundle extras,
                             int addToBackStack) {

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// Extras are attached before the transaction, so the fragment already holds them when it
		// is created; null extras leave the fragment's own defaults.
		BaseFragment fragment = FragmentFactory.create(screenId);
		if (extras != null) fragment.setExtras(extras);

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(containerId, fragment, fragmentTag(screenId));
		// The pop happens on the FragmentManager, not inside this transaction, and runs before
		// commit. Any value other than 0, 1 or 2 leaves the back stack as it is and does not
		// record this replace.
		switch (addToBackStack) {
			// clear history
			case 0:
				popAllBackStack(fragmentManager);
				break;
			// clear history, then add to back stack
			case 1:
				popAllBackStack(fragmentManager);
				fragmentTransaction.addToBackStack(null);
				break;
			// add to back stack
			case 2:
				fragmentTransaction.addToBackStack(null);
				break;
		}
		fragmentTransaction.commit();
	}

	@Override
	public String fragmentTag(int screenId) {
		// The tag is the decimal screen id, for example screen 7 gives "7".
		return screenId + "";
	}

	@Override
	public void addFragmentIfAbsent(int screenId, int containerId, Bundle extras) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// The cast assumes that anything stored under this tag is a BaseFragment.
		BaseFragment fragment =
				(BaseFragment) fragmentManager.findFragmentByTag(fragmentTag(screenId));
		if (fragment == null) {
			fragment = FragmentFactory.create(screenId);
			if (extras != null) fragment.setExtras(extras);

			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// The tag built here equals fragmentTag(screenId), so a later call with the same id
			// finds this fragment and adds nothing.
			fragmentTransaction.add(containerId, fragment, screenId + "");
			fragmentTransaction.commit();
		}

	}
}
