/*
 * Hosts the contacts screen. After the base onCreate, it inflates the contacts layout with data
 * binding, binds the inherited toolbar view model and uses the toolbar inside the included binding
 * as the support action bar.
 */
package com.melrorio.garbevio.settings;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.databinding.ToolbarContainerBinding2;

/**
 * Application contacts activity. Contains Toolbar.
 */
public class ContactsActivity extends BaseActivity {

    ToolbarContainerBinding2 binding;

    @Override
    protected void injectActivity() {
        // Lets the activity component inject this activity's fields.
        getActivityComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_contacts);
        binding.setViewModel(toolbarViewModel);
        setSupportActionBar(binding.toolbar.toolbar);
    }
}
