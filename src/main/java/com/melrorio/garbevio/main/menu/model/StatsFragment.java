/*
 * Fragment that shows a StatsViewModel. It receives the view model by injection, binds it into the
 * fragment_stats layout through MainItemBinding.setItem, and reports fragment type 5 to
 * BaseFragment.
 */
package com.melrorio.garbevio.main.menu.model;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.MainItemBinding;

public class StatsFragment extends BaseFragment {

    /**
     * Protected rather than private so that StatsFragment_MembersInjector, in the same package,
     * can assign it.
     */
    protected StatsViewModel viewModel;

    public static BaseFragment newInstance() {
        return new StatsFragment();
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    /**
     * Needs viewModel to be injected already. The cast throws ClassCastException if the inherited
     * binding is not a MainItemBinding.
     */
    @Override
    protected void setupViewModels(Bundle savedInstanceState) {

        ((MainItemBinding) binding).setItem(viewModel);

    }

    @Override
    protected int getFragmentType() {
        return 5;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_stats;
    }
}
