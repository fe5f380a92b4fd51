/*
 * Base for screen fragments that owns a set of view models and drives their lifecycle from the
 * fragment's own. On attach it injects dependencies through the host BaseActivity's component,
 * collects the view models via SubscriptionFinder, handles extras and registers for permission
 * results; onActivityCreated then removes those view models from the activity's own set.
 * onCreateView inflates the data-bound layout before setupViewModels runs. On each resume the
 * ScreenGuard decides whether the screen may show: if not redirected, onReady marks the fragment
 * ready and notifies the view models, and only a ready fragment passes pause and destroy on to
 * them.
 */
package com.melrorio.garbevio.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.SubscriptionFinder;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.PermissionResultListener;
import com.melrorio.garbevio.guard.ScreenGuard;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.main.ToolbarViewModel;
import com.melrorio.garbevio.main.more.BottomNavigationController;

import timber.log.Timber;

import java.util.Set;

import javax.inject.Inject;

/**
 * A base for all fragments in the application. All implementations must extend this class.
 * <p>
 * Useful methods are:
 * setupViewModels - called right after the layout is inflated.
 * onReady - called on resume, unless the screen guard redirects elsewhere.
 */
public abstract class BaseFragment extends Fragment implements PermissionResultListener {

    protected ViewDataBinding binding;

    @Inject
    protected LocalizedStrings localization;
    @Inject
    protected PukAuthorization device;
    @Inject
    protected AppNavigator navigator;
    @Inject
    protected SubscriptionFinder viewModelScanner;
    @Inject
    protected BottomNavigationController bottomNavigationHelper;
    @Inject
    protected ToolbarViewModel toolbarViewModel;

    @Inject
    protected ScreenGuard guard;

    /**
     * Filled in onAttach, so it is null until attach; every lifecycle loop below relies on attach
     * having run first.
     */
    private Set<BaseViewModel> viewModels;
    /**
     * Set by the first onReady and never cleared, so after one unredirected resume, later pauses
     * and the final destroy reach the view models even if a later resume is redirected.
     */
    private boolean isReady = false;

    private void initViewModelList(BaseActivity activity) {
        // The set comes from SubscriptionFinder given this fragment and BaseFragment.class, and it
        // drives every view model loop in this class.
        viewModels = viewModelScanner.collectSubscriptions(this, BaseFragment.class);
    }

    private void removeActivityViewModels(BaseActivity activity) {
        activity.removeActivityViewModels(viewModels);
    }

    protected int getFragmentType() {
        // Subclasses should override this; the default logs a warning and makes onResume report
        // type 0 to the bottom navigation.
        Timber.w("Define fragment type for %s!", getClass().getSimpleName());
        return 0;
    }

    /**
     * Returns type of requested screen, read from the activity's intent extras.
     */
    protected int getScreenType() {
        int screenType;
        try {
            // Any failure along this chain, such as a missing activity or a null extras bundle, is
            // caught; a bundle that lacks the key yields 0 from getInt rather than an exception.
            screenType = getActivity().getIntent().getExtras().getInt("screen_type_extras");
        } catch (Exception e) {
            Timber.e("Failed to read screen type!");
            // On failure the screen type falls back to 3, which onResume then hands to the guard.
            screenType = 3;
        }
        return screenType;
    }

    /* lifecycle methods */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // onAttach has already cast the context to BaseActivity, so a different host normally
        // fails there with ClassCastException before reaching this check.
        if (activity instanceof BaseActivity) {

            // removes this fragment's view models from the activity
            removeActivityViewModels((BaseActivity) activity);

        } else {
            throw new RuntimeException("BaseFragment must be placed in BaseActivity.");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        BaseActivity baseActivity = (BaseActivity) context;
        // Injection must come before initViewModelList, which calls the injected viewModelScanner.
        injectMembers(baseActivity.getActivityComponent());
        initViewModelList(baseActivity);
        // handleExtras runs after injection, so overrides may use injected fields as well as
        // arguments given through setExtras.
        handleExtras();

        // register to handle permission results
        if (context instanceof PermissionResultListener.PermissionResultRegistry) {
            ((PermissionResultListener.PermissionResultRegistry)context).register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutResource(), container, false);
        // The binding is assigned before setupViewModels, so subclasses can hand their view models
        // to it there.
        setupViewModels(savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // View models hear onPause and onDestroy only once onReady has run at least once, so a
        // fragment the guard has always redirected passes neither on.
        if (isReady) {
            for (BaseViewModel viewModel : viewModels) {
                viewModel.onDestroy();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (isReady) {
            for (BaseViewModel viewModel : viewModels) {
                viewModel.onPause();
            }
        }
    }

    /**
     * Each call marks the fragment ready and notifies every collected view model again, so view
     * models see onReady on every unredirected resume.
     */
    public void onReady() {
        isReady = true;

        for (BaseViewModel viewModel : viewModels) {
            viewModel.onReady();
        }
    }

    @Override
    public void onRequestResult(int code, int resultCode) {
        // to be overridden by its children
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen type read from the activity intent lets the guard redirect; only when it does
        // not do the view models get onReady.
        if (!guard.isRedirected(getScreenType())) {
            onReady();
        }
        // This and the toolbar update run on every resume, whether or not the guard redirected.
        bottomNavigationHelper.onFragmentTypeChanged(getFragmentType());
        // Passes this fragment's title, null unless a subclass overrides getTitle, to the toolbar
        // as the car name.
        toolbarViewModel.setCarName(getTitle());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Final wrapper over setArguments, so the extras become the arguments that handleExtras can
     * read during onAttach.
     */
    public final void setExtras(Bundle extras) {
        setArguments(extras);
    }

    /* internal methods */

    protected abstract int getLayoutResource();

    public String getTitle() {
        return null;
    }

    protected void handleExtras() {
        // can be overridden by child
    }

    protected abstract void injectMembers(AppInjector injector);

    protected abstract void setupViewModels(Bundle savedInstanceState);
}
