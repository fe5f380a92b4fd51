/*
 * Shows the lock widget preferences screen. After injection supplies a FragmentNavigator, onCreate
 * inflates the frame layout and asks the navigator to add fragment type 34 into main_content. It
 * passes on the launching intent's extras so the fragment can read the widget id.
 */
package com.melrorio.garbevio.widget;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.activity.FragmentNavigator;
import com.melrorio.garbevio.databinding.FrameBinding;

/**
 * Hosts the lock widget preferences screen.
 */
public class LockWidgetPreferencesActivity extends BaseActivity {

  /**
   * Assigned by LockWidgetPreferencesActivityInjector; onCreate dereferences it, so injection must
   * run before onCreate.
   */
  protected FragmentNavigator presenter;

  @Override protected void injectActivity() {
    getActivityComponent().inject(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FrameBinding binding =
        DataBindingUtil.setContentView(this, R.layout.activity_lock_widget_preferences);
    // 34 is the fragment type of the lock widget preferences fragment
    presenter.addFragmentIfAbsent(34, R.id.main_content, getIntent().getExtras());
  }

  @Override protected boolean suppressGetValueSubscriptions() {
    return true;
  }
}
