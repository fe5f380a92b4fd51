/*
 * Shows a fixed unsupported-version screen and binds only the inherited toolbar view model to its
 * layout. Pressing back moves the whole task to the background instead of finishing, so back never
 * leaves this screen for an earlier one.
 */
package com.melrorio.garbevio.main;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.databinding.ToolbarLayoutBinding2;

public class UnsupportedVersionActivity extends BaseActivity {

    ToolbarLayoutBinding2 binding;

    @Override
    protected void injectActivity() {
        // The activity component must inject this activity before onCreate binds toolbarViewModel.
        getActivityComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_unsupported_version);
        binding.setViewModel(toolbarViewModel);
    }
}
