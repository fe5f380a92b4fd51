/*
 * Concrete BaseDialogFragment for the fragment_bluetooth_unsupported layout: it binds an injected
 * LocalizedViewModel to the layout, tells the ActionHandler through viewBluetoothNotSupported as
 * soon as the dialog is built, and labels the single closing button with the localized OK text.
 */
package com.melrorio.garbevio.common.fragment;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.LocalizedViewModel;
import com.melrorio.garbevio.databinding.ItemBinding2;

import javax.inject.Inject;

public class BluetoothUnsupportedFragment extends BaseDialogFragment {

    @Inject
    protected LocalizedStrings localization;

    @Inject
    protected LocalizedViewModel viewModel;

    @Inject
    protected ActionHandler helper;

    public static BluetoothUnsupportedFragment newInstance() {
        return new BluetoothUnsupportedFragment();
    }

    @Override
    protected void setupBinding(Bundle savedInstanceState) {
        ((ItemBinding2) binding).setItem(viewModel);
    }

    @Override
    protected void onDialogCreated() {
        helper.viewBluetoothNotSupported();
    }

    @Override
    protected String getTitle() {
        // A null title means the builder sets no title text for this dialog.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bluetooth_unsupported;
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        // Calls the activity component's inject overload for this concrete type, which fills the
        // fields declared in this class.
        injector.inject(this);
    }

    @Override
    protected String getPositiveButtonText() {
        // Reads the localization field declared in this class, which this class's own injector
        // fills.
        return localization.getOkButtonLabel();
    }
}
