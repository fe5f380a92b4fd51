/*
 * Hosts the PUK entry layout and binds the base activity's toolbar model to it. Back presses go to
 * the navigator's PUK handler instead of the default finish.
 */
package com.melrorio.garbevio.auth.puk;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.databinding.ToolbarContainerBinding4;

public class PukCodeActivity extends BaseActivity {

    ToolbarContainerBinding4 pukBinding;

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pukBinding = DataBindingUtil.setContentView(this, R.layout.activity_puk_code);
        pukBinding.setModel(toolbarViewModel);
    }

    @Override
    protected boolean suppressGetValueSubscriptions() {
        return true;
    }

    /**
     * Replaces the default back behaviour, which would finish the activity, with the navigator's
     * PUK handling.
     */
    @Override
    public void onBackPressed() {
        navigator.handlePukBackPressed();
    }

}
