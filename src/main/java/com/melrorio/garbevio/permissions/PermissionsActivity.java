/*
 * Hosts the permissions screen. onCreate binds the toolbar layout, then places the fragment with
 * type 12 into main_content, passing the intent's extras. Later, Android permission results go
 * through EasyPermissions to that same fragment, which is looked up by its tag. The navigator
 * field must be injected before onCreate runs, since onCreate and the result handler both use it.
 */
package com.melrorio.garbevio.permissions;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.activity.FragmentNavigator;
import com.melrorio.garbevio.databinding.ToolbarBinding5;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity which handles setting current app permissions
 */
public class PermissionsActivity extends BaseActivity {
    ToolbarBinding5 binding;

    protected FragmentNavigator navigator;

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
        // A "feature_type_extras" key gives normal back navigation. Without extras, or without
        // that key, back moves the whole task to the background instead of leaving this screen.
        if (getIntent().getExtras() != null && //opened for a specific feature
            getIntent().getExtras().containsKey("feature_type_extras")){
            super.onBackPressed();
        } else {//otherwise the app is sent to the background
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_permissions);
        binding.setViewModel(toolbarViewModel);
        navigator.addFragmentIfAbsent(12, R.id.main_content, getIntent().getExtras());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                getSupportFragmentManager().findFragmentByTag(navigator.fragmentTag(12)));
    }
}
