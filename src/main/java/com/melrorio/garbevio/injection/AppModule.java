/*
 * Builds the application-wide objects from the GarbevioApp and from Context values derived from
 * it. Many providers take a CarRepository, which provideSessionController builds from the CarApi
 * that provideClient creates. The usual order is therefore Context, then the client and its
 * helpers (LocalizedStrings, DeviceSettings, ConnectionListener), then the repository, then the
 * objects built on the repository. These methods do not cache, so any sharing of one repository or
 * client has to come from the caller.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.car.CarApi;
import app.car.XMCommServiceImpl;
import app.car.ConnectionListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.ActivityAnimationProvider;
import com.melrorio.garbevio.common.util.AnalyticsTracker;
import com.melrorio.garbevio.common.util.ColorAnimatorFactory;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.DeviceSettingsImpl;
import com.melrorio.garbevio.common.util.RideTypeProvider;
import com.melrorio.garbevio.common.util.SoundPlayer;
import com.melrorio.garbevio.common.util.StateObservable;
import com.melrorio.garbevio.common.util.SubscriptionFinder;
import com.melrorio.garbevio.common.util.TemporaryFlagStore;
import com.melrorio.garbevio.common.util.ViewModelFinder;
import com.melrorio.garbevio.common.wearables.WearableCommunicator;
import com.melrorio.garbevio.connectivity.BluetoothState;
import com.melrorio.garbevio.connectivity.BluetoothStateMonitor;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.BoxGateway;
import com.melrorio.garbevio.connectivity2.ConnectivityMonitor;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Threshold;
import com.melrorio.garbevio.remote.AppBuildConfig;
import com.melrorio.garbevio.remote.CarNotificationBuilder;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.data.repository.CarRepositoryImpl;
import com.melrorio.garbevio.main.fuel2.FuelInfoSource;
import com.melrorio.garbevio.main.fuel2.FuelInfoSourceImpl;
import com.melrorio.garbevio.main.history.HistoryDataProvider;
import com.melrorio.garbevio.main.history.RemoteHistoryDataProvider;
import com.melrorio.garbevio.map.LocationSource;
import com.melrorio.garbevio.map.RouteLocationSource;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.realtime.RealtimeDataProvider;
import com.melrorio.garbevio.settings.FreshInstallStore;
import com.melrorio.garbevio.settings.PreferencesFreshInstallStore;

/**
 * Application-wide bindings built around the GarbevioApp passed in. Methods that call new return a
 * fresh object on every call.
 */
public class AppModule {
  /**
   * The app passed in at construction: provideApplicationContext reads its application context,
   * and provideRouteSession passes the app directly to BoxGateway.
   */
  private final GarbevioApp application;

  public AppModule(GarbevioApp application) {
    this.application = application;
  }

  public WearableCommunicator provideWearableClient(Context context) {
    return new WearableCommunicator(context);
  }

  public ColorAnimatorFactory provideConnectivityChecker() {
    return new ActivityAnimationProvider();
  }

  /**
   * Returns the application context rather than an activity context, so every Context parameter
   * filled from here is tied to the process lifetime.
   */
  public Context provideApplicationContext() {
    return application.getApplicationContext();
  }

  public BluetoothState provideConnectionState(Context context) {
    return new BluetoothStateMonitor(context);
  }

  /**
   * Splits the CarApi into its car commands and its state controller, then passes both to
   * BoxGateway together with the app and the CarRepository.
   */
  public BoxApi provideRouteSession(CarApi client,
                                    CarRepository sessionController) {
    return new BoxGateway(application, sessionController, client.getCarCommands(), client.getStateController());
  }

  public StateObservable provideStopwatch(CarRepository timer) {
    return new RideTypeProvider(timer);
  }

  public TemporaryFlagStore provideUuidGenerator() {
    return new TemporaryFlagStore();
  }

  /**
   * Reads the default display's pixel size and dpi into a Threshold of width, height and scale.
   * For example, a 1080x1920 screen at 480 dpi gives Threshold(1080, 1920, 3.0f).
   */
  public Threshold provideScreenMetrics(Context context) {
    final WindowManager windowManager =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    final Display display = windowManager.getDefaultDisplay();
    final Point outPoint = new Point();

        // getSize fills the Point in place, so after this call outPoint.x holds the width and
        // outPoint.y holds the height.
        display.getSize(outPoint);
    final DisplayMetrics outMetrics = new DisplayMetrics();
    // densityDpi is an int but the divisor is 160f, so the division is done in float: 240 dpi
    // gives 1.5 rather than the 1 that int division would give.
    display.getMetrics(outMetrics);

    // density scale relative to the 160 dpi baseline
    return new Threshold(
        outPoint.x,
        outPoint.y,
        (outMetrics.densityDpi / 160f)
    );
  }

  public HistoryDataProvider provideScreenPresenter(CarRepository session) {
    return new RemoteHistoryDataProvider(session);
  }

  public NetworkStatus provideBleScanner(Context context) {
    return new ConnectivityMonitor(context);
  }

  public LocalizedStrings provideDeviceInfo(Context context) {
    return new LocalizedStrings(context);
  }

  public LocationSource provideLockStateRepository(CarRepository session, Context context) {
    return new RouteLocationSource(session);
  }

  /**
   * Returns a SoundPlayer typed as the car library's ConnectionListener; provideClient hands this
   * listener to CarNotificationBuilder.
   */
  public ConnectionListener provideImageLoader(Context context) {
    return new SoundPlayer(context);
  }

  public CarDataSource provideVehicleLink(CarRepository sessionController) {
    return new RealtimeDataProvider(sessionController);
  }

  /**
   * Three of the five arguments (LocalizedStrings, NetworkStatus and BluetoothState) are types
   * that provideDeviceInfo, provideBleScanner and provideConnectionState create anew on each call.
   */
  public RemoteBridge provideConnectionManager(Context context,
                                               CarRepository sessionController,
                                               LocalizedStrings deviceInfo,
                                               NetworkStatus bleScanner,
                                               BluetoothState bluetoothState) {
    return new RemoteBridge(context, sessionController, deviceInfo, bleScanner, bluetoothState);
  }

  public FreshInstallStore provideSettingsStore(Context context) {
    return new PreferencesFreshInstallStore(context);
  }

  public ActionHandler provideAnalyticsTracker(Context context) {
    // Gets the GoogleAnalytics singleton for this context, creates a tracker for the given
    // property id, and wraps it in AnalyticsTracker, which is exposed as ActionHandler.
    return new AnalyticsTracker(GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXX-X"));
  }

  public DeviceSettings provideAnalyticsLogger(Context context) {
    return new DeviceSettingsImpl(context);
  }

  public SubscriptionFinder provideClockSource() {
    return new ViewModelFinder();
  }

  /**
   * Each call wraps the given CarApi in a new CarRepositoryImpl, and most providers here take a
   * CarRepository, so two callers that should share state must receive the same instance.
   */
  public CarRepository provideSessionController(CarApi client,
                                                Context context) {
    return new CarRepositoryImpl(client, context);
  }

  /**
   * The client from initInstance is passed into CarNotificationBuilder and only then given that
   * builder through setAppInfo, so the builder and the client each refer to the other.
   */
  public CarApi provideClient(Context context, LocalizedStrings deviceInfo, DeviceSettings deviceSettings, ConnectionListener imageLoader) {
    final XMCommServiceImpl client = XMCommServiceImpl.initInstance(context, new AppBuildConfig());
    client.setAppInfo(new CarNotificationBuilder(context, deviceInfo, client, deviceSettings, imageLoader));
    return client;
  }

  public FuelInfoSource provideMapPresenter(CarRepository session) {
    return new FuelInfoSourceImpl(session);
  }
}
