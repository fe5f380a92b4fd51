/*
 * Shows PIN entry and connects its view model to the host. On attach it requires the host to be a
 * PinCallback, registers it, turns on deactivation or car unlock from the host intent's flags and
 * hides toolbar navigation.
 */
package com.melrorio.garbevio.auth.pin;

import timber.log.Timber;

import android.content.Context;
import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.PinEntryBinding;

import javax.inject.Inject;

public class PinCodeFragment extends BaseFragment {

    @Inject
    protected PinViewModel pinViewModel;

    @Override
    protected int getFragmentType() {
        return 27;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pin_code;
    }

    @Override
    public String getTitle() {
        return localization.getPinEnterTitle();
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        // The cast holds only while fragment_pin_code produces a PinEntryBinding.
        PinEntryBinding entryBinding = (PinEntryBinding) this.binding;
        entryBinding.setViewModel(pinViewModel);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement PinViewModel.PinCallback is logged and fails the attach
        // with a RuntimeException. PinCodeActivity implements it.
        if (!(context instanceof PinViewModel.PinCallback)) {
            Timber.e("PinCodeFragment parent must implement OnPinVerificatidListener.");
            throw new RuntimeException("PinCodeFragment parent must implement OnPinVerificatidListener.");
        }
        pinViewModel.setCallback((PinViewModel.PinCallback) context);
        // These keys match the constants set by PinCodeActivity's factory methods. The two flags
        // are checked separately, so both features can be enabled at once.
        if (getActivity().getIntent().getBooleanExtra("BOOLEAN_IS_PIN_BACKGROUND_CONNECT", false)) {
            pinViewModel.enableDeactivation();
        }
        if (getActivity().getIntent().getBooleanExtra("BOOLEAN_IS_PIN_REMOTE_UNLOCK", false)) {
            pinViewModel.enableUnlockCar();
        }

        toolbarViewModel.setNavigationHidden(true);

    }
}
