/*
 * Hosts the login screen: it starts a new session while its activity module is set up, inflates
 * the login layout and binds the toolbar view model from the base class to it.
 */
package com.melrorio.garbevio.auth.login;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.injection.FeatureModule;
import com.melrorio.garbevio.databinding.ToolbarBindingBase;

public class LoginActivity extends BaseActivity {

    ToolbarBindingBase loginBinding;

    @Override
    protected boolean suppressGetValueSubscriptions() {
        return true;
    }

    @Override
    protected void initActivityModule() {
        // The session is created before super.initActivityModule() runs, so it already exists when
        // the base class sets up the activity module.
        GarbevioApp.get(this).createSession(new FeatureModule());
        super.initActivityModule();
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
        // When started for a result, the normal back behaviour returns to the caller. Otherwise
        // moveTaskToBack(true) sends the whole task to the background and does not finish the
        // login screen.
        if (getCallingActivity() != null) {
            super.onBackPressed();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        loginBinding.setViewModel(toolbarViewModel);
    }
}
