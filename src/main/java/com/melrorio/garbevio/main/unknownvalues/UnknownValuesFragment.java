/*
 * Fragment for the unknown-values screen. It receives an injected UnknownValuesViewModel, binds it
 * into fragment_unknown_values through DetailBinding.setViewModel, and reports fragment type 18.
 */
package com.melrorio.garbevio.main.unknownvalues;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.DetailBinding;

public class UnknownValuesFragment extends BaseFragment {

    /**
     * Protected so that UnknownValuesFragment_MembersInjector, in the same package, can assign it.
     */
    protected UnknownValuesViewModel viewModel;

    public static BaseFragment newInstance() {
        return new UnknownValuesFragment();
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((DetailBinding) binding).setViewModel(viewModel);
    }

    @Override
    protected int getFragmentType() {
        // DefaultBottomNavigationController maps 18 to tab 0, except when tab 2 is selected.
        return 18;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_unknown_values;
    }
}
