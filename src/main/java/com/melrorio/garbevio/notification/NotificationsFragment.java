package com.melrorio.garbevio.notification;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.NotificationsBinding;

/**
 * Fragment form of the notifications screen. It gets NotificationsViewModel through the app
 * injector and sets it on the binding for fragment_notifications.
 */
public class NotificationsFragment extends BaseFragment {

    protected NotificationsViewModel viewModel;

    @Override
    protected void injectMembers(final AppInjector appInjector) {
        appInjector.inject(this);
    }

    /**
     * The cast assumes the inherited binding is a NotificationsBinding; any other type throws
     * ClassCastException.
     */
    @Override
    protected void setupViewModels(final Bundle savedInstanceState) {
        ((NotificationsBinding) binding).setViewModel(viewModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notifications;
    }
}
