/*
 * Shows the list of missing permissions and hands EasyPermissions results to its view model.
 * handleExtras sets up the view model from the arguments, in either feature mode or screen mode,
 * and setupViewModels binds it into the layout. The value 12 from getFragmentType matches the tag
 * the activity uses to find this fragment when it forwards permission results.
 */
package com.melrorio.garbevio.permissions;

import timber.log.Timber;

import android.content.Intent;
import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.enumerator.FeatureType;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.PermissionsBinding;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment containing information needed to properly grant permissions to application
 */
public class PermissionsFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    protected PermissionsViewModel viewModel;

    /**
     * Gets new instance of the fragment
     *
     * @return new instance of the permissions fragment
     */
    public static BaseFragment newInstance() {
        PermissionsFragment fragment = new PermissionsFragment();
        return fragment;
    }

    /**
     * EasyPermissions calls this through the activity's forwarding. The view model then shows or
     * hides the rationale and records each denied permission.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        viewModel.onPermissionsDenied(requestCode, list);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        viewModel.onPermissionsGranted(requestCode, list);
    }

    @Override
    public String getTitle() {
        return localization.getPermissionsScreenTitle();
    }

    @Override
    protected void handleExtras() {
        super.handleExtras();
        Bundle extras = getArguments();

        // With no arguments, or with neither key, the view model keeps its defaults of
        // FeatureType.NONE and request code 0. When both keys exist, the feature type wins.
        if (extras == null || (!extras.containsKey("feature_type_extras")
                && !extras.containsKey("screen_type_extras"))) {
            Timber.e("PermissionsFragmant hasn't received permissions id array");
            return;
        } else if(extras.containsKey("feature_type_extras")){
            viewModel.setFeatureType(FeatureType.fromValue(extras.getInt("feature_type_extras")));
        } else {
            // The screen code is read from the extras of the nested intent under EXTRA_INTENT, not
            // from the arguments themselves, which were only checked for the key.
            Intent originalIntent = (Intent) getArguments().getParcelable(Intent.EXTRA_INTENT);
            int requestCode = originalIntent.getExtras().getInt("screen_type_extras");
            viewModel.setRequestCode(requestCode);
        }
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((PermissionsBinding) binding).setViewModel(viewModel);
    }

    @Override
    protected int getFragmentType() {
        return 12;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_permissions;
    }
}
