package com.melrorio.garbevio.notification;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.databinding.NotificationsLayoutBinding;

/**
 * Screen that inflates the notifications layout, binds the injected NotificationsViewModel to it
 * and sets up the toolbar with a back button.
 */
public class NotificationsActivity extends BaseActivity {

    protected NotificationsViewModel notificationsViewModel;

    NotificationsLayoutBinding binding;

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_notifications);
        // Binds whatever the field holds at this point, so injection through injectActivity must
        // have run before this line.
        binding.setViewModel(notificationsViewModel);

        setSupportActionBar(binding.toolbar.toolbar);
        setupToolbarWithBackButton();
    }
}
