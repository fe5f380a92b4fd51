/*
 * Base activity for screens that depend on the car box connection. onCreate builds the activity's
 * injection component, injects dependencies and collects view models. onResume checks the guard
 * and calls onReady, which starts realtime subscriptions, watches ride and connection state and
 * wakes the view models. onPause and onStop undo this work. A change in ride state or connection
 * state schedules a debounced check. When the box is connected and the ride state is 1, that check
 * opens the ongoing ride screen. Local broadcasts about deauthorization, app version, tokens and
 * command results are mapped to messages and navigation.
 */
package com.melrorio.garbevio.common.activity;

import timber.log.Timber;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.SubscriptionFinder;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.ScreenGuard;
import com.melrorio.garbevio.injection.ActivityModule;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.logging.AbstractLogTree;
import com.melrorio.garbevio.main.ToolbarViewModel;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.ride.ongoing.OngoingRideActivity;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.CommandUnsupportedByCapabilityException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import rx.subscriptions.CompositeSubscription;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Boolean intent extra key. When it is set, onReady first calls the realtime provider's
	 * setRealtimeActive(true) and then removes the extra.
	 */
	public static final String ACTIVE_CAR_CHANGED = "active_car_changed";
	/**
	 * Delay before the ongoing ride screen opens. Each new trigger within this window restarts it.
	 */
	private static final long RIDE_STATE_DEBOUNCE_MILLIS = 1000;
	protected AppNavigator navigator;
	protected SubscriptionFinder viewModelScanner;
	protected PukAuthorization device;
	protected AccountRepository user;
	protected MessageNotifier snackBarWrapper;
	protected DeviceSettings utilities;
	protected ScreenGuard guard;
	private Set<BaseViewModel> viewModels;
	private BroadcastReceiver mReceiver = new ResultBroadcastReceiver();
	/**
	 * Set by onReady. The pause and destroy callbacks forward to view models only when it is true.
	 */
	private boolean isReady = false;
	protected NetworkStatus internetWatcher;
	private boolean isCreated;
	private CompositeSubscription rideStateSubscriptions;
	protected CarDataSource realtimeDataProvider;
	protected ToolbarViewModel toolbarViewModel;
	/**
	 * Records that retain() was called, so onPause calls release() only after a matching retain.
	 */
	private boolean counterIncremented;
	protected BoxApi carBox;
	protected LocalizedStrings localization;
	private UartService.ConnectionState lastConnectionState;

	private Handler ongoingRideDebounceHandler = new Handler();

	/**
	 * Set by onReady so that the next connection state emission is evaluated even when it equals
	 * lastConnectionState.
	 */
	private boolean justStarted = false;

	private AppInjector activityComponent;

	protected void cancelRideDebounceHandler() {
		// Clears every pending callback and message on this handler. Any exception is logged, not
		// thrown, so lifecycle callbacks carry on.
		try {
			ongoingRideDebounceHandler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
			Timber.e(e, "XCAR-6646 Failed to cancel ongoingRideDebounceHandler");
		}
	}

	private void decrementSubscriptionCounter() {
		if (counterIncremented) {
			realtimeDataProvider.release();
			counterIncremented = false;
		}
	}

	/**
	 * The ongoing ride activity never redirects to itself. Otherwise each qualifying trigger
	 * cancels the pending open and posts a new one. Triggers at 0 ms and 400 ms therefore lead to
	 * a single open attempt at 1400 ms.
	 */
	protected void evaluateOngoingRideScreen() {
		if (this instanceof OngoingRideActivity) {
			return;
		}

		if (isOngoingRideScreenRequired()) {
			if (ongoingRideDebounceHandler.hasMessages(0)) {
				cancelRideDebounceHandler();
			}
			ongoingRideDebounceHandler.postDelayed(() -> openOngoingRideScreen(),
					RIDE_STATE_DEBOUNCE_MILLIS);
		}
	}

	private void onRideStateChanged(@SuppressWarnings("unused") Integer rideState) {
		evaluateOngoingRideScreen();
	}

	private void openOngoingRideScreen() {
		// The state is checked again when the delay ends, because the ride or the connection may
		// have changed during the second of waiting.
		if (isOngoingRideScreenRequired()) {
			navigator.openOngoingRide();
		} else {
			Timber.d("XCAR-6646 ongoingRideDebounceHandler ignored, screen no longer required");
		}
	}

	private void incrementSubscriptionCounter() {
		realtimeDataProvider.retain();
		counterIncremented = true;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with ViewPumpContextWrapper so that view inflation goes through
		// ViewPump.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	private void initViewModelList() {
		// Needs viewModelScanner, so it must run after injectActivity.
		viewModels =
				viewModelScanner
						.collectSubscriptions(this, BaseActivity.class);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the exit animation replaces the default transition.
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	/**
	 * Required only while the box is connected and getRideState returns exactly 1.
	 */
	private boolean isOngoingRideScreenRequired() {
		return carBox.getRideState() == 1 &&
				carBox.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED;
	}

	private void onConnectionStateChanged(UartService.ConnectionState state) {
		// Repeated emissions of the same state are dropped, but the first emission after onReady
		// always gets through. For example, after onReady a STATE_CONNECTED emission that equals
		// lastConnectionState still leads to an evaluation, and after that it is ignored.
		if (state == lastConnectionState && !justStarted) {
			lastConnectionState = state;
			return;
		}

		evaluateOngoingRideScreen();

		justStarted = false;
		lastConnectionState = state;
	}

	private void onErrorCarDeauthorized() {
		Timber.d("onErrorCarDeauthorized() called");

		snackBarWrapper.showInfoMessage(localization.getUnauthorizedCarAccessText());
		navigator.openCarSelection(true);
	}

	private void onErrorDeviceDeauthorized() {
		Timber.d("onErrorDeviceDeauthorized() called");

		snackBarWrapper.showInfoMessage(localization.getUnauthorizedDeviceAccessText());

		// With an active car, the user data is refreshed and the screen stays. Without one, car
		// selection opens with false, while a car deauthorization opens it with true.
		if (user.hasActiveCar()) {
			user.refresh();
			navigator.refreshData();
		} else {
			navigator.openCarSelection(false);
		}
	}

	private void onErrorInvalidRefreshToken() {
		Timber.d("onErrorInvalidRefreshToken() called");

		navigator.refreshData();
	}

	private void onErrorUnsupportedAppVersion() {
		Timber.d("onErrorUnsupportedAppVersion() called");

		navigator.openUnsupportedVersion();
	}

	/**
	 * Creates the component lazily, so callers may use it before onCreate has built it.
	 */
	public AppInjector getActivityComponent() {
		if (activityComponent == null) {
			initActivityModule();
		}
		return activityComponent;
	}

	protected void initActivityModule() {
		if (activityComponent == null) {
			// Built at most once per activity, as a subcomponent of the application's session
			// component, bound to this activity by ActivityModule.
			activityComponent =
					GarbevioApp.get(this)
							.getSessionComponent()
							.newSubcomponent(new ActivityModule(this));
		}
	}

	/**
	 * Subclasses must fill the injected fields here; onCreate calls it after the component exists
	 * and before view models are collected.
	 */
	protected abstract void injectActivity();

	public boolean isCreated() {
		return isCreated;
	}

	public void onCommandResultReceived(boolean success, boolean unsupported) {
		// Success takes precedence. Only a failure whose cause is an unsupported capability shows
		// the exclusive control text. Other failures go through showMessage instead of
		// showInfoMessage.
		if (success) {
			snackBarWrapper.showInfoMessage(localization.getCommandResultOkText());
		} else if (unsupported) {
			snackBarWrapper.showInfoMessage(localization.getCarControlExclusiveOnlyText());
		} else {
			snackBarWrapper.showMessage(localization.getCommandResultErrorText());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Timber.d("Activity lifecycle - %s onCreate %d", getClass().getSimpleName(),
				hashCode());
		super.onCreate(savedInstanceState);

		// The order matters: the component must exist before injectActivity, and injection must
		// set viewModelScanner before initViewModelList.
		initActivityModule();
		injectActivity();

		initViewModelList();
	}

	@Override
	protected void onDestroy() {
		Timber.d("Activity lifecycle - %s onDestroy %d", getClass().getSimpleName(),
				hashCode());
		super.onDestroy();

		if (isReady) {
			for (BaseViewModel viewModel : viewModels) {
				viewModel.onDestroy();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			navigator.close();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		Timber.d("Activity lifecycle - %s onPause %d", getClass().getSimpleName(),
				hashCode());

		super.onPause();

		if (isReady) {
			for (BaseViewModel viewModel : viewModels) {
				viewModel.onPause();
			}
		}

		// Undoes the work of onResume and onReady: the receiver, the ride state subscriptions, the
		// session, debug mode and the realtime retain. The activity is then reported as no longer
		// current.
		unregisterBroadcastReceiver();
		unsubscribeToRideState();

		device.clearSession();
		utilities.setDebugEnabled(false);

		decrementSubscriptionCounter();
		GarbevioApp.get(this).onActivityChanged(null);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		Timber.d("Activity lifecycle - %s onPostCreate %d", getClass().getSimpleName(),
				hashCode());
		super.onPostCreate(savedInstanceState);

		isCreated = true;
	}

	public void onReady() {
		isReady = true;
		justStarted = true;
		if (!suppressGetValueSubscriptions()) {
			// Assumes the intent has extras; onResume only calls onReady after it has checked that
			// they exist.
			if (getIntent().getExtras().getBoolean(BaseActivity.ACTIVE_CAR_CHANGED, false)) {
				unsubscribeFromAllValues(true);
				// Removing the extra makes the setRealtimeActive(true) step run only once per car
				// change, not on every resume.
				getIntent().removeExtra(BaseActivity.ACTIVE_CAR_CHANGED);
			}

			subscribeToAllValues();
			subscribeToRideState();
		}
		// View models are woken even when subscriptions are suppressed.
		for (BaseViewModel viewModel : viewModels) {
			viewModel.onReady();
		}
		// Reconnect runs even when subscriptions are suppressed, but a forced reconnect drops a live
		// link, so it runs only while the box is not connected.
		if (carBox.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED) {
			carBox.reconnect();
		}
	}

	@Override
	protected void onResume() {
		Timber.d("Activity lifecycle - %s onResume %d", getClass().getSimpleName(),
				hashCode());
		super.onResume();

		// Set again here so the flag is already true if onResume runs before onPostCreate has
		// finished.
		isCreated = true;

		guard.onResumed();

		if (getIntent().getExtras() != null) {
			// onReady runs only when checkGuardAndRedirect returns false. The receiver is
			// registered and the activity reported as current in both cases.
			if (!navigator.checkGuardAndRedirect(
					getIntent().getExtras().getInt("screen_type_extras"),
					getIntent(), getIntent().getExtras())) {
				onReady();
			}

			registerResultBroadcastReceiver();

			GarbevioApp.get(this).onActivityChanged(this);
		} else {
			// An activity started without extras cannot resolve its screen type, so it is closed
			// right away.
			Timber.e(
					"FATAL ERROR -> Activity started without extras.INavigator.SCREEN_TYPE_EXTRAS. Activity: " +
							this.getClass());
			finish();
		}
	}

	@Override
	protected void onStart() {
		Timber.d("Activity lifecycle - %s onStart %d", getClass().getSimpleName(),
				hashCode());
		super.onStart();
	}

	@Override
	protected void onStop() {
		Timber.d("Activity lifecycle - %s onStop %d", getClass().getSimpleName(),
				hashCode());

		super.onStop();
		// Calls setRealtimeActive(false) when the activity stops, then drops any pending ongoing
		// ride open so none fires while the activity is in the background.
		unsubscribeFromAllValues(false);

		cancelRideDebounceHandler();
	}

	private void registerResultBroadcastReceiver() {
		Timber.d("registerResultBroadcastReceiver() called");

		IntentFilter filter = new IntentFilter();
		// These five actions match the cases handled in ResultBroadcastReceiver.
		filter.addAction("device_deauthorized");
		filter.addAction("car_deauthorized");
		filter.addAction("unsupported_app_version");
		filter.addAction("invalid_refresh_token");
		filter.addAction("command_result");

		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
	}

	public void removeActivityViewModels(Set<BaseViewModel> removedViewModelList) {
		// Changes the caller's set in place by removing every view model owned by this activity.
		removedViewModelList.removeAll(viewModels);
	}

	/**
	 * The toolbar's layout shows the screen's own title; the action bar would add the activity's
	 * label (the app's name) beside it, so its title stays off.
	 */
	@Override
	public void setSupportActionBar(Toolbar toolbar) {
		super.setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
	}

	/**
	 * Pressing the up arrow reaches onOptionsItemSelected, which calls navigator.close() before
	 * the default handling.
	 */
	protected void setupToolbarWithBackButton() {
		if ((getSupportActionBar() != null)) {
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_up);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	public void shareDebugLogs() {
		// When this returns null no log tree is in use, and nothing is shared.
		AbstractLogTree logTree = GarbevioApp.get(this).getPreferences();
		if (logTree == null) {
			Timber.e("Developer error! GarbevioDebugTree is not planted!");
			return;
		}

		ArrayList<Uri> uris = new ArrayList<Uri>();

		File messagesFile = new File(logTree.getMessage());
		// Only log files that exist are attached, so the chooser may open with one attachment or
		// none.
		if (messagesFile.exists()) {
			// The FileProvider authority is the application_id string resource. The read grant
			// flag on the intent lets the receiving app open these URIs.
			Uri uri = FileProvider.getUriForFile(this, getString(R.string.application_id), messagesFile);
			uris.add(uri);
		}

		File tagsFile = new File(logTree.getTag());
		if (tagsFile.exists()) {
			Uri uri = FileProvider.getUriForFile(this, getString(R.string.application_id), tagsFile);
			uris.add(uri);
		}

		Intent shareFilesIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		shareFilesIntent.setType("text/plain");
		shareFilesIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareFilesIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		shareFilesIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Log Files");
		shareFilesIntent.putExtra(Intent.EXTRA_TEXT, "Current and previous logs attached");
		startActivity(Intent.createChooser(shareFilesIntent, "Share File"));
	}

	/**
	 * Subclasses return true to skip the realtime and ride state subscriptions in onReady.
	 */
	protected boolean suppressGetValueSubscriptions() {
		return false;
	}

	private void subscribeToAllValues() {
		realtimeDataProvider.subscribeAll();
		// Every subscribeAll is paired with a retain, which onPause releases.
		incrementSubscriptionCounter();
	}

	private void subscribeToRideState() {
		// A live subscription group means this path is already watching, so a repeated onReady
		// adds nothing.
		if (rideStateSubscriptions == null || rideStateSubscriptions.isUnsubscribed()) {
			rideStateSubscriptions = new CompositeSubscription();
			rideStateSubscriptions.add(
					realtimeDataProvider.getRideState()
							.subscribe(this::onRideStateChanged,
									e -> Timber.e(e, "XCAR-5354 Error registering to rideState " +
													"changes")));
		} else {
			return;
		}

		// The current state is recorded before observing, so the first emission can be compared
		// with a known value.
		lastConnectionState = carBox.getConnectionState();
		rideStateSubscriptions.add(carBox.observeConnectionState()
				.subscribe(this::onConnectionStateChanged,
						e -> Timber.e(e, "XCAR-5354 Error registering to connectionState " +
										"changes")));

		// Evaluates once at once, so a ride that is already running is detected without waiting
		// for a state change.
		evaluateOngoingRideScreen();
	}

	private void unregisterBroadcastReceiver() {
		Timber.d("unregisterBroadcastReceiver() called");

		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
	}

	private void unsubscribeFromAllValues(boolean removePreviousSettings) {
		realtimeDataProvider.setRealtimeActive(removePreviousSettings);
	}

	private void unsubscribeToRideState() {
		if (rideStateSubscriptions != null && !rideStateSubscriptions.isUnsubscribed()) {
			rideStateSubscriptions.unsubscribe();
		}
	}

	private class ResultBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Timber.d("Received broadcast: %s", intent.getAction());

			// Without an action there is nothing to match, so the broadcast is ignored.
			if (intent.getAction() == null) {
				return;
			}

			switch (intent.getAction()) {
				case "device_deauthorized":
					onErrorDeviceDeauthorized();
					break;
				case "car_deauthorized":
					onErrorCarDeauthorized();
					break;
				case "unsupported_app_version":
					onErrorUnsupportedAppVersion();
					break;
				case "invalid_refresh_token":
					onErrorInvalidRefreshToken();
					break;
				case "command_result":
					Serializable error = null;
					if (intent.hasExtra("error")) {
						error = intent.getSerializableExtra("error");
					}

					// A missing success extra counts as failure. The unsupported flag is true only
					// when the error extra is a CommandUnsupportedByCapabilityException.
					onCommandResultReceived(intent.getBooleanExtra("success", false),
							error != null &&
									error instanceof CommandUnsupportedByCapabilityException);
					break;
				default:
					Timber.e("onReceive: Unknown broadcast action: %s", intent.getAction());
					break;
			}

		}
	}
}
