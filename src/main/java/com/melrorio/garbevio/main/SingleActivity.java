/*
 * Hosts the main single-activity screen. onCreate binds the layout to the toolbar and
 * bottom-navigation view models, hands the bottom navigation view to the injected controller, and
 * adds the first fragment chosen by the launch intent's "fragment_type" extra. onNewIntent swaps
 * fragments for later intents. While the activity is resumed, a global layout listener compares
 * root and container heights, hides the bottom navigation when the keyboard takes space and shows
 * it again after a delay. Activity results go either to the EnableRequest or to the last
 * registered permission listener. Car data is synced when the activity is destroyed.
 */
package com.melrorio.garbevio.main;

import timber.log.Timber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.activity.FragmentNavigator;
import com.melrorio.garbevio.common.activity.ToolbarConfigProvider;
import com.melrorio.garbevio.common.util.DisplayUtils;
import com.melrorio.garbevio.common.util.MapUtils;
import com.melrorio.garbevio.connectivity.EnableRequest;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.guard.PermissionResultListener;
import com.melrorio.garbevio.databinding.BaseNavigationBinding;
import com.melrorio.garbevio.main.more.BottomNavigationController;

import java.lang.ref.WeakReference;

public class SingleActivity extends BaseActivity implements ToolbarConfigProvider, PermissionResultListener.PermissionResultRegistry {
    protected BottomNavigationController navigator;
    BaseNavigationBinding binding;
    protected DisplayUtils displayUtils;
    protected BottomNavigationViewModel bottomNavigationViewModel;
    CarRepository database;
    /**
     * Held weakly so the activity does not keep a registered listener alive. Only the latest
     * registration is kept, and it may be cleared by garbage collection.
     */
    private WeakReference<PermissionResultListener> requestResultListener;
    protected FragmentNavigator toolbarController;
    private View container;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    protected EnableRequest carConnection;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the activity, the one the layout callbacks run on.
     */
    private final Handler layoutHandler = new Handler();
    /**
     * A single Runnable instance is kept so removeCallbacks can cancel a pending re-show posted
     * earlier by postDelayed.
     */
    private final Runnable showBottomNavigationRunnable = this::showBottomNavigation;

    private void setupLayoutListener() {
        // This needs the content view to be set already, so it runs at the end of onCreate. The
        // listener is only built here and is attached later in onResume.
        container = findViewById(R.id.act_container);
        layoutListener = () -> SingleActivity.this.onLayoutChanged();
    }

    private int getFragmentType(Intent intent) {
        // When the intent has no "fragment_type" extra, the value 1 is used.
        return intent.getIntExtra("fragment_type", 1);
    }

    private void onLayoutChanged() {
        // A large height difference means the soft keyboard is shown
        int heightDiff = container.getRootView().getHeight() - container.getHeight();
        // If the root view is more than 200 dp taller than the container, the navigation is hidden
        // at once and any pending re-show is cancelled. Otherwise a re-show is queued after 200
        // ms. Repeated layout passes each queue another post, and a later hide cancels all of
        // them.
        if (heightDiff > displayUtils.dpToPx(200)) {
            layoutHandler.removeCallbacks(showBottomNavigationRunnable);
            binding.bottomNavigation.setVisibility(View.GONE);
        } else {
            layoutHandler.postDelayed(
                    showBottomNavigationRunnable,
                    200
            );
        }
    }

    private void showBottomNavigation() {
        binding.bottomNavigation.setVisibility(View.VISIBLE);
    }

    private void resetNavigation() {
        navigator.applyAccessibility();
    }

    @Override
    public void register(PermissionResultListener listener) {
        // Each call replaces the previous registration, so only one listener gets results.
        requestResultListener = new WeakReference<>(listener);
    }

    @Override
    public MapUtils.DualMap getToolbarConfig() {
        // Looks up the fragment in main_content and forwards to it. If there is no fragment, or it
        // is not a ToolbarConfigProvider, the error is logged and null is returned, so callers
        // must handle null.
        if (getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ToolbarConfigProvider){
            return ((ToolbarConfigProvider) getSupportFragmentManager().findFragmentById(R.id.main_content)).getToolbarConfig();
        } else {
            Timber.e(new RuntimeException("getMap called, but current fragment doesn't implement IMapContainer interface."), "getMap() failed");
        }
        return null;
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 1001 complete the EnableRequest's subscribers, with true only
        // when the result is RESULT_OK. Every other result goes to the registered listener.
        if (requestCode == 1001) {
            carConnection.completeSubscribers(resultCode == Activity.RESULT_OK);
        } else {
            // Nothing is delivered if no listener was ever registered or if the weakly held
            // listener has been collected.
            if (this.requestResultListener != null && this.requestResultListener.get() != null) {
                this.requestResultListener.get().onRequestResult(requestCode, resultCode);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single);
        // toolbarViewModel is not declared in this class; it is inherited and must be set before
        // this binding.
        binding.setViewModel(toolbarViewModel);
        binding.setMenuModel(this.bottomNavigationViewModel);
        setSupportActionBar(binding.toolbarInclude.toolbar);
        // When the window is not FULL size, a negative bottom margin is applied to the navigation
        // container. The accessibility reset is posted so it runs after onCreate returns instead
        // of during it.
        if (displayUtils.getWindowSize() != DisplayUtils.WINDOW_SIZE.FULL) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.navigationContainer.getLayoutParams();
            layoutParams.bottomMargin = (int) this.getResources().getDimension(R.dimen.bottom_nav_negative_margin);
            binding.navigationContainer.setLayoutParams(layoutParams);

            new Handler().post(this::resetNavigation);
        }
        // The controller gets the bound view before any fragment is added.
        navigator.setBottomNavigation(binding.bottomNavigation);
        // The launch intent's extras are passed along with the fragment type and target container.
        toolbarController.addFragmentIfAbsent(getFragmentType(getIntent()), R.id.main_content, getIntent().getExtras());
        // This must come after setContentView, because it looks up act_container in the inflated
        // layout.
        setupLayoutListener();
    }

    @Override
    protected void onDestroy() {
        // The sync is started without waiting for it. Its result is ignored and a failure is only
        // logged; it is started before the activity tears down.
        database.syncCarData().subscribe((r) -> {}, (e) -> Timber.e(e, "Failed to cleanup database"));
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The default is 2 both when the extra is missing and when the intent has no extras at
        // all.
        int clearBackStack = intent.getExtras() != null
                ? intent.getExtras().getInt("clear_back_stack", 2)
                : 2;
        // The new intent is stored so later getIntent() calls see it rather than the launch
        // intent.
        setIntent(intent);
        toolbarController.showFragment(getFragmentType(intent), R.id.main_content, intent.getExtras(), clearBackStack);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed on pause and added again in onResume, so it runs only while the
        // activity is in the foreground and is never attached twice.
        unregisterLayoutListener();
    }

    private void registerLayoutListener() {
        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void unregisterLayoutListener() {
        container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerLayoutListener();
    }
}
