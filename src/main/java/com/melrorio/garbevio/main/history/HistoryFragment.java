/*
 * Hosts the trip history list and keeps its scroll position across a pause. onPause saves the
 * RecyclerView layout manager state and hands restoreListState to the view model as its pending
 * action. HistoryViewModel runs that action after the next non-empty load, so the list scrolls
 * back once the reloaded items are in place.
 */
package com.melrorio.garbevio.main.history;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.TimePeriodBinding;

public class HistoryFragment extends BaseFragment {

	public HistoryFragment() {
	}

	public static BaseFragment newInstance() {
		return new HistoryFragment();
	}

	private Parcelable listState;

	@Override
	public String getTitle() {
		return localization.getTripListTitle();
	}

	private RecyclerView getHistoryList() {
		return (RecyclerView) getView().findViewById(R.id.list_history_items);
	}

	@Override
	protected int getFragmentType() {
		return 4;
	}

	protected HistoryViewModel viewModel;

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_history;
	}

	@Override
	protected void injectMembers(AppInjector injector) {
		injector.inject(this);
	}

	@Override
	public void onPause() {
		RecyclerView list = getHistoryList();

		if (list != null && list.getLayoutManager() != null) {
			listState = list.getLayoutManager().onSaveInstanceState();
		}

		// The restore has to wait in the view model because the items are reloaded after the
		// pause; the view model clears it once it has run.
		viewModel.setPendingAction(this::restoreListState);

		super.onPause();
	}

	private void restoreListState() {
		RecyclerView list = getHistoryList();

		if (listState != null && list != null && list.getLayoutManager() != null) {
			list.getLayoutManager().onRestoreInstanceState(listState);
		}
	}

	@Override
	protected void setupViewModels(Bundle savedInstanceState) {
		((TimePeriodBinding) binding).setViewModel(viewModel);
	}
}
