/*
 * Fragment for the More screen. It receives an injected MoreViewModel, binds it into the
 * fragment_more layout through ItemBinding.setItem, takes its title from the localized menu title,
 * and reports fragment type 6.
 */
package com.melrorio.garbevio.main.more;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.ItemBinding;

public class MoreFragment extends BaseFragment {

    /**
     * Protected so that MoreFragment_MembersInjector, in the same package, can assign it.
     */
    protected MoreViewModel viewModel;

    public static BaseFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public String getTitle() {
        // localization is not declared here, so it comes from BaseFragment.
        return localization.getMenuTitle();
    }


    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((ItemBinding) binding).setItem(viewModel);
    }

    @Override
    protected int getFragmentType() {
        return 6;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_more;
    }
}
