/*
 * Shows the PIN form: it binds CreatePinViewModel to the PinBinding layout and, based on its
 * arguments, puts the view model into unlock mode, processing mode, both or neither.
 */
package com.melrorio.garbevio.auth.pin;

import timber.log.Timber;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.PinBinding;

import javax.inject.Inject;

public class CreatePinFragment extends BaseFragment {

    public static CreatePinFragment newInstance() {
        return new CreatePinFragment();
    }

    @Inject
    protected CreatePinViewModel createPinViewModel;

    @Override
    protected int getFragmentType() {
        return 11;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_create_pin;
    }

    @Override
    public String getTitle() {
        return localization.getPinSettingTitle();
    }


    @Override
    protected void handleExtras() {
        super.handleExtras();

        // The two flags are read independently, so a bundle with both true calls switchToUnlock
        // and then switchToProcessing, and a bundle with neither leaves the view model's defaults.
        // Missing arguments are logged and treated as unlock mode.
        Bundle extras = getArguments();
        if (extras != null) {
            if (extras.getBoolean("PIN_INIT_MODE", false)) {
                createPinViewModel.switchToUnlock();
            }
            if (extras.getBoolean("PIN_SETTINGS_MODE", false)) {
                createPinViewModel.switchToProcessing();
            }
        } else {
            Timber.e("CreatePinFragment should always be created with extras.");
            createPinViewModel.switchToUnlock();
        }
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        // The cast holds only while fragment_create_pin produces a PinBinding.
        PinBinding pin = (PinBinding) this.binding;
        pin.setPin(createPinViewModel);
    }

}
