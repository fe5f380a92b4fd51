/*
 * Binds the lock widget preferences layout to an injected LockWidgetViewModel and passes the
 * widget id from the fragment arguments into it. The view model reaches the layout in
 * setupViewModels. The fragment reports type 34, the same type the hosting activity requests.
 */
package com.melrorio.garbevio.widget;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.WidgetBinding;

/**
 * Lock widget preferences.
 */
public class LockWidgetPreferencesFragment extends BaseFragment {

  protected LockWidgetViewModel viewModel;

  public static BaseFragment newInstance() {
    return new LockWidgetPreferencesFragment();
  }

  @Override public String getTitle() {
    return localization.getContactsTitle();
  }

  @Override protected void handleExtras() {
    super.handleExtras();
    Bundle extras = getArguments();

    // The arguments carry the activity's intent extras. Without an appWidgetId key, the view model
    // keeps its default widget id of 0.
    if ((extras != null) && extras.containsKey("appWidgetId")) {
      viewModel.setWidgetId(extras.getInt("appWidgetId"));
    }
  }

  @Override protected void injectMembers(AppInjector injector) {
    injector.inject(this);
  }

  @Override protected void setupViewModels(Bundle savedInstanceState) {
    ((WidgetBinding) binding).setWidget(viewModel);
  }

  @Override protected int getFragmentType() {
    // Matches the 34 that LockWidgetPreferencesActivity passes to addFragmentIfAbsent.
    return 34;
  }

  @Override protected int getLayoutResource() {
    return R.layout.fragment_lock_widget_preferences;
  }
}
