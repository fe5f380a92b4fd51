/*
 * Hosts the about screen. After the base activity's onCreate, it inflates the about layout through
 * data binding, binds the inherited toolbar view model, and makes the toolbar inside the included
 * binding the support action bar.
 */
package com.melrorio.garbevio.settings;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.databinding.ToolbarBinding;

/**
 * Application about activity. Contains Toolbar.
 */

public class AboutActivity extends BaseActivity {

    private ToolbarBinding binding;

    @Override
    protected void injectActivity() {
        // Hands this activity to the activity component, which fills its injected fields.
        getActivityComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        binding.setToolbarViewModel(toolbarViewModel);
        setSupportActionBar(binding.includedBinding.toolbar);
    }
}
