/*
 * Contract for showing and adding fragments by screen id within a container.
 */
package com.melrorio.garbevio.common.activity;

import android.os.Bundle;

public interface FragmentNavigator {
	void showFragment(int screenId, int containerId, Bundle extras, int addToBackStack);

	String fragmentTag(int screenId);

	void addFragmentIfAbsent(int screenId, int containerId, Bundle extras);
}
