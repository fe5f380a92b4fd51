/*
 * Shows the service mode screen: it holds an injected ServiceModeViewModel and
 * VehicleInfoViewModel and hands both to the AbstractServiceModeBinding built from
 * fragment_service_mode. setupViewModels binds the fields that injectMembers fills, so injection
 * has to happen first.
 */
package com.melrorio.garbevio.main.detail.mycar;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.AbstractServiceModeBinding;

public class ServiceModeFragment extends BaseFragment {

    /**
     * Protected so that ServiceModeFragmentMembersInjector, in the same package, can assign these
     * fields.
     */
    protected ServiceModeViewModel viewModel;
    protected VehicleInfoViewModel presenter;

    public static BaseFragment newInstance() {
        return new ServiceModeFragment();
    }

    @Override
    public String getTitle() {
        return localization.getSecurityMenuServiceMode();
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((AbstractServiceModeBinding) binding).setServiceMode(viewModel);
        ((AbstractServiceModeBinding) binding).setCarInfo(presenter);
    }

    @Override
    protected int getFragmentType() {
        return 31;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_service_mode;
    }
}
