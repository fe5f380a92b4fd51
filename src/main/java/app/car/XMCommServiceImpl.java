/*
 * Coordinates a connected-car client on Android. One shared instance combines a Bluetooth link to
 * the car box, REST login and portal clients, a per-user Realm database wrapped by a cache
 * manager, and encrypted preferences that hold the user, the active car and its keys. Most reads
 * concat a cached value with live sources (REST, Bluetooth values, server push lists) and, where a
 * validity check applies, stop at the first up-to-date item, writing REST results back to the
 * cache on the way. Writes go to REST and then the cache, or straight to the database for user
 * settings. The database and cache exist only after initDatabase runs for a logged-in user and are
 * nulled by clearSession, so most calls fail with UnauthorizedLoginNeededException before login or
 * after logout; initInstance must run before getInstance, and checkLock stores the active car that
 * capability, push and parameter streams key on.
 */
package app.car;

import timber.log.Timber;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import cz.garbevio.communication.base.CacheUtils;
import cz.garbevio.communication.base.ForegroundService;
import cz.garbevio.communication.bluetooth.CarBoxCommunicator;
import cz.garbevio.communication.bluetooth.CarInfo;
import cz.garbevio.communication.bluetooth.CommandValue;
import cz.garbevio.communication.bluetooth.HeartBeatManager;
import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.CapabilityException;
import cz.garbevio.communication.exception.CarDeauthorizedException;
import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.exception.InvalidPinException;
import cz.garbevio.communication.exception.InvalidPinLengthException;
import cz.garbevio.communication.exception.NotFoundException;
import cz.garbevio.communication.exception.UnauthorizedLoginNeededException;
import cz.garbevio.communication.model.IXMAddressLines;
import cz.garbevio.communication.model.IXMCarCapability;
import cz.garbevio.communication.model.IXMCarItem;
import cz.garbevio.communication.model.IXMCarProperty;
import cz.garbevio.communication.model.IXMCodeList;
import cz.garbevio.communication.model.IXMDriveDetail;
import cz.garbevio.communication.model.IXMDriveItem;
import cz.garbevio.communication.model.IXMFuelInfo;
import cz.garbevio.communication.model.IXMLocation;
import cz.garbevio.communication.model.IXMPukData;
import cz.garbevio.communication.model.IXMRefuelingDetail;
import cz.garbevio.communication.model.IXMRefuelingItem;
import cz.garbevio.communication.model.IXMReservation;
import cz.garbevio.communication.model.IXMUserProfile;
import cz.garbevio.communication.model.IXMUserSettings;
import cz.garbevio.communication.model.IXMValidityInfo;
import cz.garbevio.communication.model.db.XMDbCar;
import cz.garbevio.communication.model.db.XMDbCarBoxInfoItem;
import cz.garbevio.communication.model.db.XMDbUser;
import cz.garbevio.communication.model.entities.XMCarName;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMCapabilityKey;
import cz.garbevio.communication.model.enums.XMCodeListKey;
import cz.garbevio.communication.model.enums.XMParameters;
import cz.garbevio.communication.model.rest.IXMDriverInfo;
import cz.garbevio.communication.model.rest.XMCarSubscriptionResponse;
import cz.garbevio.communication.model.rest.XMRestAddressLines;
import cz.garbevio.communication.model.rest.XMRestAuthLogin;
import cz.garbevio.communication.model.rest.XMRestCarCapability;
import cz.garbevio.communication.model.rest.XMRestCarItem;
import cz.garbevio.communication.model.rest.XMRestCarPropertyItem;
import cz.garbevio.communication.model.rest.XMRestCodeList;
import cz.garbevio.communication.model.rest.XMRestDataResponse;
import cz.garbevio.communication.model.rest.XMRestDriveDetail;
import cz.garbevio.communication.model.rest.XMRestDriveItem;
import cz.garbevio.communication.model.rest.XMRestDriveListItems;
import cz.garbevio.communication.model.rest.XMRestDriverInfo;
import cz.garbevio.communication.model.rest.XMRestFuelInfo;
import cz.garbevio.communication.model.rest.XMRestLocation;
import cz.garbevio.communication.model.rest.XMRestRefuelingDetail;
import cz.garbevio.communication.model.rest.XMRestRefuelingItem;
import cz.garbevio.communication.model.rest.XMRestResponse;
import cz.garbevio.communication.model.rest.XMRestUserProfile;
import cz.garbevio.communication.model.rest.args.XMAuthLoginArgs;
import cz.garbevio.communication.model.rest.args.XMAuthMobileArgs;
import cz.garbevio.communication.model.rest.args.XMAuthTokenArgs;
import cz.garbevio.communication.model.rest.args.XMCarSubscribeArgs;
import cz.garbevio.communication.model.rest.args.XMRefuelingUpdateArgs;
import cz.garbevio.communication.model.rest.args.XMRideDetailUpdateArgs;
import cz.garbevio.communication.rest.login.LoginRestClient;
import cz.garbevio.communication.rest.portal.RestServiceFactory;

import app.bluetooth.BluetoothStatus;
import app.cache.CacheManager;
import app.cache.DatabaseService;
import app.capability.BoxPropertyChecker;
import app.device.DeviceBatteryStatus;
import app.device.DeviceBatteryStatusProvider;
import app.device.RetryThrottle;
import app.util.AppPreferences;
import app.util.ErrorMapper;
import app.util.ParameterConverter;

import io.realm.Realm;
import io.realm.log.RealmLog;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import com.crashlytics.android.Crashlytics;
import com.polidea.rxandroidble.internal.RxBleLog;

import io.fabric.sdk.android.Fabric;

/**
 * The subjects declared below carry state shared between callers: Bluetooth reachability, the
 * latest data timestamp, pushed properties and location, ride state, capability and errors.
 * Methods copy database, carCache or restService into a local before the null check, so one
 * reference is used for the whole call even if clearSession or initDatabase replaces the field in
 * between.
 */
public class XMCommServiceImpl implements CarApi {
    /**
     * Guards the lazy creation of capabilityStream in hasCapability, so concurrent first calls
     * build only one shared stream.
     */
    private static final Object capabilityLock = new Object();
    /**
     * Guards the lazy creation of pushStream in createPushObservable, with the same double-checked
     * pattern.
     */
    private static final Object pushLock = new Object();
    /**
     * Guards subscriberCount and the start and stop of rideStateSubscription done by countDrives,
     * onCarPicked and the increment and decrement helpers.
     */
    private static final Object counterLock = new Object();
    /**
     * Guards memoryCacheReady, so only one caller starts the in-memory car cache init.
     */
    private static final Object cacheInitLock = new Object();

    /**
     * Set to true once in createValueObservable, just before the database's car cache init is
     * subscribed, and cleared by no method here; being static, it stays set for the life of the
     * process, across user changes.
     */
    private static boolean memoryCacheReady;
    private final Context appContext;

    // Device models on which no Bluetooth scanning is done
    private static final String[] unsupportedModels = new String[]{};

    // Source of current battery level
    private DeviceBatteryStatusProvider batteryReader;

    // Currently active battery reporter subscription
    private Subscription batteryReportSubscription;

    // Last result of battery reporting - to ensure they are only reported when they change
    private DeviceBatteryStatus lastBatteryStatus;

    /**
     * Receives this service as its argument and is started in the constructor, so it runs for the
     * whole life of the singleton.
     */
    private final HeartBeatManager bleController;
    /**
     * Holds the timing that isTracking and isCarReady query and that clearDriveCache, reconnect,
     * onSessionEnd, refreshStatus and openSession update.
     */
    private final RetryThrottle foregroundController;
    /**
     * Shared with the command sender built in the constructor and handed to callers through
     * getStateController as a CommandTimer.
     */
    private final CommandLockController carStateStore;
    private LoginRestClient loginApi;
    /**
     * Checked for null by most REST-backed methods; storeTokens recreates it from config when it
     * is null.
     */
    private RestServiceFactory restService;

    /**
     * Created together with database by initDatabase and set back to null by clearSession; a null
     * value is how methods here detect that no user session exists.
     */
    private CacheManager carCache = null;
    private DatabaseService database = null;
    /**
     * Stays null if AppPreferences creation throws in the constructor; clearPrivateData is the
     * only method that checks it for null before use.
     */
    private AppPreferences secureStore;

    private final CarStatus config;
    /**
     * Assigned once inside initInstance's synchronized block; getInstance throws until then.
     */
    private static XMCommServiceImpl instance;

    /**
     * Filled lazily from secureStore by getMobileDeviceGuid and cleared by startScan and
     * clearSession, so the next read goes back to the store.
     */
    private String cachedMobileDeviceGuid;
    /**
     * Set by setAppInfo; until then getServiceHost returns null, and both isConnected and
     * setSecret dereference it.
     */
    private ServiceHost appInfo;

    /**
     * In-memory copy of the access token, written by storeTokens and getAccessToken and cleared by
     * clearSession; getAccessToken reads the database only while it is null.
     */
    private volatile String accessToken;

    /**
     * Starts FALSE, so isLoggedIn never unboxes a null; updated from scan results in
     * updateBtConnected and set to false when another car is picked.
     */
    private BehaviorSubject<Boolean> btConnectedSubject = BehaviorSubject.create(Boolean.FALSE);
    /**
     * Carries the larger of the active car's REST and heartbeat timestamps, pushed by emitRange;
     * starts at 0.
     */
    private BehaviorSubject<Long> rangeSubject = BehaviorSubject.create(0L);
    /**
     * Latest property list pushed for the active car; starts as an empty list, is reset to one by
     * fetchParameters, and feeds pushStream.
     */
    private BehaviorSubject<List<XMRestCarPropertyItem>> pushPropertiesSubject = BehaviorSubject.create(new ArrayList<>());
    /**
     * Has no initial value, so new subscribers get nothing until the first push; fetchParameters
     * and cacheCarProperties may push null into it.
     */
    private BehaviorSubject<XMRestLocation> locationSubject = BehaviorSubject.create();

    /**
     * Shared, flattened stream of pushed properties; clearPushStream nulls it when its last
     * subscriber leaves, so the next call builds a new one.
     */
    private volatile Observable<XMRestCarPropertyItem> pushStream;

    /**
     * Current ride state as an int; 0 is pushed whenever the session or active car is reset or the
     * ride-state subscription fails, and getBatteryLevel returns its current value.
     */
    private final BehaviorSubject<Integer> rideStateSubject =
            BehaviorSubject.create(0);
    /**
     * The single upstream subscription that feeds rideStateSubject; subscribeRideState starts it
     * and unsubscribeRideState stops it.
     */
    private Subscription rideStateSubscription;
    /**
     * Number of countDrives subscribers; the first one starts the ride-state subscription and the
     * last one to leave stops it.
     */
    private int subscriberCount = 0;

    /**
     * Receives null at each refresh and then the capability fetched for the active car;
     * hasCapability maps each value to a BoxPropertyChecker.
     */
    private final BehaviorSubject<IXMCarCapability> capabilitySubject = BehaviorSubject.create();
    /**
     * Lazily created shared mapping of capabilitySubject; replay(1) with refCount hands the last
     * checker to each concurrent subscriber.
     */
    private volatile Observable<BoxPropertyChecker> capabilityStream;
    /**
     * A PublishSubject, so subscribers of observeErrors only see errors emitted after they
     * subscribe.
     */
    private final PublishSubject<Throwable> errorSubject = PublishSubject.create();

    private final CarCommandApi commander;
    private CarBoxCommunicator bluetooth;

    private XMCommServiceImpl(Context context, CarStatus config) {
        Timber.tag("XMCommService");
        Timber.d("Service Started.");
        // Only the application context is kept, so this long-lived singleton holds no
        // shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.config = config;
        // Realm is initialised here, before initDatabase below can create a DatabaseService.
        Realm.init(context);
        // The log levels for Realm and the BLE library are picked from config.isDebug(), with a
        // separate value for non-debug runs.
        RealmLog.setLevel(config.isDebug() ? 8 : 5);
        RxBleLog.setLogLevel(config.isDebug() ? Integer.MAX_VALUE : 5);
        bluetooth = new CarBoxCommunicator(context);
        // The heartbeat manager receives this instance before loginApi, restService and the later
        // fields are assigned, and start() is called at once.
        bleController = new HeartBeatManager(this);
        bleController.start();
        loginApi = LoginRestClient.getInstance(context, config);
        restService = RestServiceFactory.getInstance(this, config);
        batteryReader = new DeviceBatteryStatusProvider(context);
        // A failure creating the secure preferences is only logged, and secureStore then stays
        // null.
        try {
            // The anonymous subclass overrides the store's callback that receives the exception,
            // key store, key aliases and preferences: it first clears private data and deletes
            // every database file, then returns whatever the superclass returns.
            this.secureStore = AppPreferences.getInstance(context, new telvanix.online.securedpreferencestore.a_2() {
                @Override
                protected boolean c(Exception e, KeyStore keyStore, List<String> keyAliases, SharedPreferences preferences) {
                    Timber.d("recover() called with: e = [" + e + "], keyStore = [" + keyStore + "], keyAliases = [" + keyAliases + "], preferences = [" + preferences + "]");
                    clearPrivateData();
                    removeAllDatabaseFiles();
                    return super.c(e, keyStore, keyAliases, preferences);
                }
            });
        } catch (Exception e) {
            Timber.e(e, "XMCommService: Config initialization failed: ");
        }
        foregroundController = new RetryThrottle();
        // Reopens the database of a user still logged in from an earlier run, so cache-backed
        // calls work without a new login.
        if (isUserLogged() && !TextUtils.isEmpty(getLoggedInUser())) {
            initDatabase(getLoggedInUser());
        }

        // The lock controller must exist before the command sender, which takes it together with
        // the Bluetooth communicator, REST factory and secure store.
        this.carStateStore = new CommandLockController();
        commander = new CarCommandSender(bluetooth, restService, carStateStore, secureStore);
    }

    /**
     * Fails with RuntimeException until initInstance has run once.
     */
    public static XMCommServiceImpl getInstance() {
        if (instance == null) {
            throw new RuntimeException("XMCommServices is not initialized");
        } else {
            return instance;
        }
    }

    /**
     * Initializes the service.
     *
     * @param context under this context the service will be initialized
     * @return instance of {@link XMCommServiceImpl}. Never returns null.
     */
    public static XMCommServiceImpl initInstance(final Context context, final CarStatus config) {
        // Double-checked creation: after the first call, later calls return the existing instance
        // and ignore their context and config arguments.
        if (instance == null) {
            synchronized (XMCommServiceImpl.class) {
                if (instance == null) {
                    instance = new XMCommServiceImpl(context.getApplicationContext(), config);
                }
            }
        }

        return instance;
    }

    @Override
    public void disposeResources() {
        // Closes the current database but leaves the field set; only clearSession nulls it.
        DatabaseService database = this.database;
        if (database != null) {
            database.close();
        }
    }

    @Override
    public void stopPolling() {
        // Order: all stored preferences are wiped, then every database file is deleted, then the
        // in-memory session is dropped, leaving no user, active car or tokens.
        secureStore.clearAll();
        DatabaseService.deleteAllDatabases(appContext);
        clearSession();
    }

    /**
     * Drops in-memory session state only; stored preferences and files stay. With database and
     * carCache null, most calls fail with UnauthorizedLoginNeededException until initDatabase runs
     * again.
     */
    private void clearSession() {
        cachedMobileDeviceGuid = null;
        database = null;
        carCache = null;
        accessToken = null;
        // Ride-state subscribers see 0 right away instead of the previous car's state.
        rideStateSubject.onNext(0);
        resetSessionListener(null);
    }

    @Override
    public void resetSession() {
        // Resets only the Bluetooth communicator; preferences, database and subjects stay as they
        // are.
        bluetooth.reset();
    }

    public void clearPrivateData() {
        // secureStore may be null here, for example when its creation failed in the constructor,
        // hence the local null check.
        AppPreferences secureStore = this.secureStore;
        if (secureStore != null) {
            secureStore.clearSecurePreferences();
        }
        // Unlike stopPolling, no database files are deleted here; the constructor's recovery
        // callback deletes them separately.
        clearSession();
        Timber.e("Clearing all private data!");

        // Crashlytics is written to only when Fabric has been initialised.
        if (Fabric.isInitialized()) {
            Crashlytics.log("Clearing all private data.");
        }
    }

    public String getMobileDeviceGuid() {
        // An empty cached value also triggers a reread, so while the store has no guid every call
        // reads the store again.
        if (TextUtils.isEmpty(cachedMobileDeviceGuid)) {
            cachedMobileDeviceGuid = secureStore.getMobileDeviceGuid();
        }
        return cachedMobileDeviceGuid;
    }

    @Override
    public boolean isLoggedIn() {
        // Returns the Bluetooth reachability flag from btConnectedSubject, which starts FALSE and
        // changes through setBtConnected.
        return btConnectedSubject.getValue();
    }

    public String getActiveCarPublicKey() {
        return secureStore.getActiveCarPublicKey();
    }

    public String getActiveCarPublicId() {
        return secureStore.getActiveCarPublicId();
    }

    public String getTempKey1() {
        return secureStore.getActiveCarTempKey1();
    }

    public String getTempKey2() {
        return secureStore.getActiveCarTempKey2();
    }

    @Override
    public boolean isUserLogged() {
        return secureStore.isUserLoggedIn();
    }

    public Context getAppContext() {
        return appContext;
    }

    public CarBoxCommunicator getBluetooth() {
        return bluetooth;
    }

    @Override
    public ServiceHost getServiceHost() {
        return appInfo;
    }

    @Override
    public String getLoggedInUser() {
        return secureStore.getUsername();
    }

    @Override
    public boolean isDeviceAuthorized() {
        return secureStore.isDeviceUnauthorized();
    }

    @Override
    public String getCarName() {
        return secureStore.getActiveCarCurrency();
    }

    @Override
    public boolean hasMobileDeviceGuid() {
        return !TextUtils.isEmpty(getMobileDeviceGuid());
    }

    /**
     * isTracking and isCarReady only query foregroundController; clearDriveCache, reconnect,
     * onSessionEnd, refreshStatus and openSession below are the calls that change its state.
     */
    @Override
    public boolean isTracking() {
        return foregroundController.isAttemptDue();
    }

    @Override
    public boolean isCarReady() {
        return foregroundController.isRefreshDue();
    }

    @Override
    public boolean isOnline() {
        return secureStore.hasActiveCar();
    }

    @Override
    public boolean isBusy() {
        return secureStore.hasPin();
    }

    @Override
    public boolean isConnected() {
        // A missing stored version is only logged; the comparison below still runs with it.
        if (secureStore.getLastAppVersionKnownToServer().equals("")) {
            Timber.e("isAppAfterUpdate: lastAppVersionKnownToServer is empty!");
        }

        // True when the version last reported to the server differs from the running app version,
        // e.g. stored "" against current "2.1" gives true. setAppInfo must have run first, because
        // getServiceHost() is dereferenced.
        return !secureStore.getLastAppVersionKnownToServer().equals(getServiceHost().getAppVersion());
    }

    @Override
    public boolean isAvailable() {
        return secureStore.isSkippedPin();
    }

    @Override
    public boolean isPaired() {
        // Build.MODEL must equal a listed model exactly; with the list empty the loop never
        // returns false.
        for (String model : unsupportedModels) {
            if (model.equals(Build.MODEL)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getCarId() {
        return secureStore.getDeviceGuid();
    }

    @Override
    public Long getActiveCarId() {
        return secureStore.getActiveCarId();
    }

    public long getHeartbeatTimestamp() {
        // Returns 0 when no car is active; isPushFresh treats a heartbeat of 0 or less as not yet
        // initialised.
        Long carId = getActiveCarId();
        if (carId == null) {
            return 0;
        }
        return secureStore.getCarHeartbeatTimestamp(carId);
    }

    public long getRestTimestamp() {
        Long carId = getActiveCarId();
        if (carId == null) {
            return 0;
        }
        return secureStore.getCarRestPropertiesTimestamp(carId);
    }

    /**
     * Decides whether a pushed value may be used. With heartbeat 1000 and REST 900, changedOn 950
     * is fresh because it is newer than 900, while 850 is not; with REST 1100 every push passes,
     * and GSM-only parameters pass whatever the timestamps.
     */
    private boolean isPushFresh(XMParameters parameters, Long changedOn) {
        boolean isGsmEmit = parameters.isGsmOnly();

        return isGsmEmit
                || getHeartbeatTimestamp() <= 0 // it is not initialized yet
                || getRestTimestamp() > getHeartbeatTimestamp()
                || changedOn > getRestTimestamp(); // it is newer than previous push
    }

    @Override
    public void clearDriveCache() {
        foregroundController.markAttempt();
    }

    @Override
    public void reconnect() {
        foregroundController.resetAttempt();
    }

    @Override
    public void onSessionEnd() {
        foregroundController.resetInterval();
    }

    @Override
    public void refreshStatus() {
        foregroundController.markRefresh();
    }

    @Override
    public Observable<Throwable> observeErrors() {
        return errorSubject;
    }

    /**
     * Only current subscribers of observeErrors receive the error.
     */
    public void emitError(Throwable throwable) {
        errorSubject.onNext(throwable);
    }

    @Override
    public CommandTimer getStateController() {
        return carStateStore;
    }

    @Override
    public void disconnectCar() {
        // Starts scanning with the flag true; stopScan below passes false to the same call.
        Timber.d("startBtScanningForceConnection() called");

        bluetooth.startScanning(true);
    }

    @Override
    public void stopScan() {
        Timber.d("startBtScanning() called");

        bluetooth.startScanning(false);
    }

    @Override
    public void closeSession() {
        // Releases the Bluetooth communicator; nothing else is touched.
        bluetooth.release();
    }

    @Override
    public void openSession() {
        foregroundController.resetTimes();
    }

    public void disconnectCarBt() {
        Timber.d("disconnectCarBt() called");

        bluetooth.disconnect();
    }

    /**
     * Disconnects first, then resets ride state, and only then clears the active car in the store;
     * onActiveCarCheckError calls it when the car is missing from the server list.
     */
    public void deactivateCar() {
        disconnectCarBt();
        rideStateSubject.onNext(0);
        resetSessionListener(null);
        secureStore.clearActiveCar();
    }

    @Override
    public Observable<Boolean> hasCapability(final XMCapabilityKey key) {
        // Needs an active car; without one the stream fails with CapabilityException.
        if (getActiveCarId() == null) {
            Timber.e("canActiveCarExecuteCommand: DEVELOPER ERROR: Called method without picked car!");
            return Observable.error(new CapabilityException("canActiveCarExecuteCommand()"));
        }

        // The capability is fetched here only by the first call that builds the stream;
        // onCarPicked refreshes it later when the car changes.
        if (capabilityStream == null) {
            synchronized (capabilityLock) {
                refreshActiveCarCapability();
                if (capabilityStream == null) {
                    // Each capability value, including the null pushed at refresh time, becomes a
                    // new BoxPropertyChecker.
                    capabilityStream = capabilitySubject.map(new Func1<IXMCarCapability, BoxPropertyChecker>() {
                        @Override
                        public BoxPropertyChecker call(IXMCarCapability capability) {
                            return new BoxPropertyChecker(capability);
                        }
                    }).replay(1).refCount().compose(ErrorMapper.<BoxPropertyChecker>handleDefaultErrors());
                }
            }
        }
        // canExecute reads the Bluetooth state at each emission, so the same checker can answer
        // differently once the link connects or drops.
        return capabilityStream
                .map(new Func1<BoxPropertyChecker, Boolean>() {
                    @Override
                    public Boolean call(BoxPropertyChecker checker) {
                        return canExecute(key, checker);
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(ErrorMapper.handleDefaultErrors());
    }

    private Boolean canExecute(XMCapabilityKey key, BoxPropertyChecker checker) {
        // Passes whether the Bluetooth link is connected right now, read synchronously from the
        // communicator.
        return checker.canChangeProperty(key, getConnectionStateValue() == UartService.ConnectionState.STATE_CONNECTED);
    }

    private void refreshActiveCarCapability() {
        // Null goes out first, so the previous car's capability is no longer the latest value
        // while the fetch runs.
        capabilitySubject.onNext(null);

        Long carId = getActiveCarId();
        if (carId == null) {
            Timber.e("canActiveCarExecuteCommand: DEVELOPER ERROR: Called method without picked car!");
            return;
        }
        // Forwards every value getCarCapability emits, cached and then fetched; failures are only
        // logged and leave null in the subject.
        getCarCapability(carId).subscribeOn(Schedulers.io())
                .compose(ErrorMapper.handleDefaultErrors())
                .subscribe(
                        capabilitySubject::onNext,
                        error -> {
                            Timber.e("canActiveCarExecuteCommand: DEVELOPER ERROR: Called method without picked car!");
                        }
                );
    }

    @Override
    public Observable<Void> cleanupDatabase() {
        Timber.d("cleanupDatabase() called");

        // With no database the returned stream completes without doing anything.
        DatabaseService database = this.database;
        if (database == null) {
            Timber.w("Database not ready yet, cleanup ignored. If this is a fresh install, it is OK.");
            return Observable.empty();
        }

        return database.cleanup();
    }

    private void cleanupDatabaseAsync() {
        // Waits 10 seconds after subscription before cleaning; errors are only logged.
        cleanupDatabase().delaySubscription(10L, TimeUnit.SECONDS).subscribe(
                aVoid -> {
                },
                throwable -> Timber.e(throwable, "Failed to cleanup database")
        );
    }

    public void removeAllDatabaseFiles() {
        Timber.d("removeAllDatabaseFiles() called");

        DatabaseService.deleteAllDatabases(appContext);
    }

    @Override
    public void startScan() {
        // Forgets the mobile device identity and its authorization, deletes the current user's
        // database file, then clears the session; onLoginResponse calls this when its
        // deviceDeauthorized check is true.
        cachedMobileDeviceGuid = null;
        secureStore.clearMobileDeviceGuid();
        secureStore.clearDeviceAuthorized();
        DatabaseService database = this.database;
        if (database != null) {
            database.deleteCurrentDatabase(appContext);
        }
        clearSession();
    }

    /////////////////////////////////// COMMANDS ///////////////////////////////////////////////

    @Override
    public CarCommandApi getCarCommands() {
        return commander;
    }

    /////////////////////////////////// STATUS ///////////////////////////////////////////////

    @Override
    public Observable<UartService.ConnectionState> getConnectionState() {
        // Passes the communicator's connection state changes through the default error mapping.
        return bluetooth.observeConnectionState()
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public int getBatteryLevel() {
        // Starts the ride-state subscription if needed, then returns the subject's current value,
        // which is 0 until the first value arrives.
        subscribeRideState();
        return rideStateSubject.getValue();
    }

    /**
     * Gets current position of the car, from cache first and then from a fresh source.
     */
    @Override
    public Observable<? extends IXMLocation> getCarLocation(Long carId, Boolean useCache) {
        // With useCache, the cached location is followed by the latest and every later distinct
        // pushed location; no code here completes locationSubject, so the stream stays open.
        // Without it, the cache is followed by a REST fetch that is saved back, stopping at the
        // first up-to-date item.
        CacheManager carCache = this.carCache;
        if (carCache != null && restService != null) {
            Observable cacheObservable = carCache.observeLocation(carId);
            if (useCache) {
                return cacheObservable
                        .compose(simpleValidityTransformer(locationSubject.distinctUntilChanged()))
                        .compose(ErrorMapper.handleDefaultErrors());
            } else {
                Observable restObservable = restService.getCarLocation(carId, Boolean.FALSE)
                        .doOnNext(location -> saveLocation(carId, location));
                return cacheObservable
                        .compose(cachedValidityTransformer(restObservable))
                        .compose(ErrorMapper.handleDefaultErrors());
            }
        } else {
            Timber.e("getCarLocation: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("getCarLocation()"));
        }
    }

    // ================================= Caching =================================

    @Override
    public <T> Observable<T> fetchParameter(final XMParameters parameters, final Class<T> asClass) {
        // The ride-state parameter is refused with an exception thrown at call time, not through
        // the returned Observable; countDrives is the way to observe it.
        if (parameters == XMParameters.RIDE_STATE_ENUM) {
            throw new IllegalArgumentException("XCAR-5354 Cannot call fetchParameter() for RIDE_STATE_ENUM. Call countDrives() instead.");
        }
        return createValueObservable(parameters, asClass);
    }

    private <T> Observable<T> createValueObservable(final XMParameters parameters, Class<T> asClass) {
        // Needs both cache and REST factory from a logged-in session; the parameter then validates
        // the requested class, and an active car is required.
        if (carCache == null || restService == null) {
            Timber.e("getValueInternal: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("getValueInternal()"));
        }
        parameters.validateGetValueClass(asClass);

        Long carId = getActiveCarId();
        if (carId == null) {
            return Observable.error(new IllegalStateException("getValueInternal No active car"));
        }

        // The flag is set before the asynchronous init finishes, so a second caller does not start
        // another one, and a failed init leaves it set; with no database nothing happens and a
        // later call tries again.
        synchronized (cacheInitLock) {
            if (!memoryCacheReady) {
                DatabaseService database = this.database;
                if (database != null) {
                    memoryCacheReady = true;

                    database.initCarCache(carId).subscribe(
                            result -> Timber.d("XCAR-7975: Memory cache initialized"),
                            err -> Timber.e(err, "XCAR-7975: Failed to init memory cache"));
                }
            }
        }

        // Cache entries are emitted while valid; an expired entry becomes a null item rather than
        // being skipped.
        Observable<T> cacheObservable = carCache.observeCarProperty(carId, parameters)
                .map(property -> {
                    // Times are in seconds. Example: lastCacheUpdate 1000 with a 60 s limit stays
                    // valid through now = 1060 and becomes null at 1061; a limit of 0 or less
                    // never expires.
                    boolean cacheValid = parameters.getInvalidateAfterSeconds() <= 0 ||
                            property.getLastCacheUpdate() + parameters.getInvalidateAfterSeconds() >= new Date().getTime() / 1000;

                    if (cacheValid) {
                        return ParameterConverter.fromRestValue(property.getKey(), property.getValue(), asClass);
                    } else {
                        Timber.d("XCAR-7975: cacheObservable NEXT for " + carId + " and " + parameters + ": Not returning invalid " + property + " from cache");
                        return null;
                    }
                });

        Observable<T> btObservable = null;
        Observable<T> pushObservable = null;

        // GSM-only parameters get no Bluetooth source, and Bluetooth-only parameters get no push
        // source.
        if (!parameters.isGsmOnly()) {
            btObservable = createBtObservable(parameters, asClass, carId);
        }
        if (!parameters.isBtOnly()) {
            pushObservable = createPushObservable(parameters, asClass);
        }

        // Emit from cache first, then from the available live sources
        if (btObservable == null) {
            // concat subscribes to a live source only after the cache stream completes; every
            // item, whatever its source, refreshes the range timestamp.
            return Observable.concat(cacheObservable, pushObservable)
                    .doOnNext(o -> onFirstSourceEmit(o));
        } else if (pushObservable == null) {
            return Observable.concat(cacheObservable, btObservable)
                    .doOnNext(o -> onSecondSourceEmit(o));
        } else {
            // Bluetooth and push items are merged after the cache and buffered if the subscriber
            // is slower than the sources.
            return Observable.concat(cacheObservable, Observable.merge(btObservable, pushObservable))
                    .onBackpressureBuffer()
                    .doOnNext(o -> onMergedEmit(o));
        }
    }

    public void saveBtTimestamp(long now) {
        // Without an active car the timestamp is dropped; CacheUtils decides which values are
        // invalid, and those are only logged.
        Long carId = getActiveCarId();
        if (carId == null) {
            return;
        }

        if (!CacheUtils.isInvalidTimestamp(now)) {
            secureStore.saveCarHeartbeatTimestamp(now, carId);
        } else {
            Timber.w("XCAR-5896 got invalid timestamp from Bluetooth! %s", now);
        }
    }

    public void saveApiTimestamp(long now, long carId) {
        // Same rule as saveBtTimestamp, but for a caller-supplied car id and the REST timestamp.
        if (!CacheUtils.isInvalidTimestamp(now)) {
            secureStore.saveCarRestPropertiesTimestamp(now, carId);
        } else {
            Timber.w("XCAR-5896 got invalid timestamp from API! %s", now);
        }
    }

    /**
     * Largest changedOn in the list, skipping null items and null times; an empty list gives 0.
     * Example: items with changedOn null, 5 and 12 give 12.
     */
    private long maxChangedOn(List<XMRestCarPropertyItem> list) {
        long result = 0;

        for (IXMCarProperty item : list) {
            if (item != null && item.getChangedOn() != null && item.getChangedOn() > result) {
                result = item.getChangedOn();
            }
        }

        return result;
    }

    /**
     * Division by 60 groups timestamps into minutes: after 119 (minute 1), 61 is dropped as the
     * same minute, while 120 starts minute 2 and is emitted.
     */
    @Override
    public Observable<Long> getLastOdometer() {
        // Truncate seconds - emit range only once per minute
        return rangeSubject.distinctUntilChanged((oldValue, newValue) -> oldValue / 60 == newValue / 60);
    }

    @Override
    public Observable<Boolean> checkLock(final Long carId, final boolean btAutoconnect) {
        // Needs the database. The chain loads the car, makes it active in onCarPicked, waits for
        // the first Bluetooth scan result, then for the first emission of the car cache init;
        // onCarPicked returns TRUE and each later step passes it on, so the result is TRUE.
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("pickCar: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("pickCar()"));
        }
        return database.getCar(carId)
                .map(car -> onCarPicked(carId, btAutoconnect, car))
                .flatMap(picked -> onBtAutoconnectChanged(picked))
                .flatMap(picked -> updatePickedCar(carId, picked))
                .compose(ErrorMapper.handleDefaultErrors());
    }

    private Boolean onCarPicked(Long carId, boolean btAutoconnect, XMDbCar car) {
        // When a different car is picked, the old link, ride state and reachability flag are
        // dropped before the new car is stored.
        if (!carId.equals(secureStore.getActiveCarId())) {
            disconnectCarBt();
            rideStateSubject.onNext(0);
            resetSessionListener(null);
            setBtConnected(false);
        }
        String publicId = null, publicKey = null, tempKey1 = null, tempKey2 = null;
        // A car without box info is stored with null public id, public key and temp keys.
        XMDbCarBoxInfoItem boxInfo = car.getBoxInfo();
        if (boxInfo != null) {
            publicId = boxInfo.getPublicId();
            publicKey = boxInfo.getPublicKey();
            tempKey1 = boxInfo.getTempKey1();
            tempKey2 = boxInfo.getTempKey2();
        }
        // The active car is saved before the capability refresh, which reads the active car id.
        secureStore.saveActiveCar(car, publicId, publicKey, tempKey1, tempKey2, car.getCurrency(), car.getBeaconUuid());
        refreshActiveCarCapability();
        if (btAutoconnect) {
            // Re-enabling autoconnect is fire-and-forget: on success stopScan runs, and a failure
            // is only logged and does not fail checkLock.
            setAutoconnectEnabled(Boolean.TRUE).subscribe(
                    aVoid -> onAutoconnectReenabled(aVoid),
                    error -> Timber.e(error, "Car picked, but failed to re-enable autoconnect")
            );
        }

        // Runs when the car's beacon UUID is empty: an UNKNOWN flag is sent through the command
        // sender with ForegroundService's ioToMainTransformer applied, and its result is only
        // logged.
        if (!!TextUtils.isEmpty(car.getBeaconUuid())) {
            commander.setFlag(XMBoolean.UNKNOWN)
                    .compose(ForegroundService.ioToMainTransformer())
                    .subscribe(
                            result -> Timber.d("Device presence result is in: %s", result),
                            throwable -> Timber.e(throwable, "Unknown device presence report failed")
                    );
        }

        // Restarts ride state for current countDrives subscribers; subscribeRideState does nothing
        // while an earlier subscription is still running.
        synchronized (counterLock) {
            if (subscriberCount > 0) {
                subscribeRideState();
            }
        }

        // Publishes the new car's latest timestamp to getLastOdometer subscribers.
        emitRange();
        return Boolean.TRUE;
    }

    private void onAutoconnectReenabled(Void ignored) {
        // Calls stopScan, which starts scanning with the flag false.
        stopScan();
    }

    private Observable<Boolean> onBtAutoconnectChanged(final Boolean autoconnect) {
        // first() waits for one scan emission and fails if the scan completes without one; on
        // listed models getBtDevices emits one empty set at once.
        return getBtDevices()
                .first()
                .map(devices -> autoconnect);
    }

    private Observable<Boolean> updatePickedCar(final Long carId, final Boolean enabled) {
        // Waits for the first emission of the car's cache init, then passes on the boolean it was
        // given.
        return database.initCarCache(carId)
                .first()
                .map(ignored -> enabled);
    }

    // ================================= Common Implementation =================================

    private void subscribeRideState() {
        // No active car means no ride state, and a live existing subscription is reused.
        if (!isOnline()) {
            return;
        }
        Subscription rideStateSubscription = this.rideStateSubscription;
        if (rideStateSubscription != null && !rideStateSubscription.isUnsubscribed()) {
            return;
        }
        // Null values, as emitted for expired cache entries, become 0. The n-th error waits
        // min(2^n, 128) seconds before a retry (2, 4, 8 and so on, then 128 each time), and
        // zipping with range(1, 1000) caps retries at 1000; doOnError hands each error to
        // onRideStateError first.
        this.rideStateSubscription = createValueObservable(XMParameters.RIDE_STATE_ENUM, Long.class)
                .map(value -> value == null ? 0 : value.intValue())
                .doOnError(error -> onRideStateError(error))
                .retryWhen(observable -> observable
                        .zipWith(Observable.range(1, 1000), (error, attempt) -> attempt)
                        .flatMap(integer -> Observable.timer((long) Math.min(Math.pow(2.0, integer), 128.0), TimeUnit.SECONDS))
                )
                .compose(ErrorMapper.handleDefaultErrors())
                .subscribe(
                        this::emitRideState,
                        error -> {
                            onRideStateFailure(error);
                        }
                );
    }

    private void unsubscribeRideState() {
        Subscription rideStateSubscription = this.rideStateSubscription;
        if (rideStateSubscription != null && !rideStateSubscription.isUnsubscribed()) {

            // The count is reset together with the subscription, so countDrives subscribers still
            // attached no longer count; incrementSubscribers treats any count of 0 or less as
            // zero.
            synchronized (counterLock) {
                this.rideStateSubscription.unsubscribe();
                this.rideStateSubscription = null;
                subscriberCount = 0;
            }
        }
    }

    ////////////////////////////////////// PUSH ////////////////////////////////////////////////

    private <T> Observable<T> createPushObservable(final XMParameters parameters, final Class<T> asClass) {
        // Bluetooth-only parameters never come from push, so such calls get an empty stream.
        if (parameters.isBtOnly()) {
            Timber.e("DEVELOPER ERROR - createPushObservable called with btOnly XMParameter type.");
            return Observable.empty();
        }

        if (pushStream == null) {
            synchronized (pushLock) {
                if (pushStream == null) {
                    // Built once under pushLock: identical consecutive lists are dropped, each
                    // list is flattened into its items, and share() lets all parameter streams use
                    // one subscription to the subject; whenever that subscription is made anew,
                    // the subject first hands over its latest list.
                    pushStream = pushPropertiesSubject
                            .distinctUntilChanged()
                            .flatMapIterable(items -> items)
                            .doOnUnsubscribe(new Action0() {
                                // Placed before share(), so it runs when the last subscriber
                                // leaves and share() drops its upstream; the field is then
                                // cleared.
                                @Override
                                public void call() {
                                    clearPushStream();
                                }
                            }).share();
                }
            }
        }

        // Each parameter filters the shared items for itself; a conversion error is logged and
        // ends only that parameter's stream, empty.
        return pushStream
                .filter(new Func1<XMRestCarPropertyItem, Boolean>() {
                    @Override
                    public Boolean call(XMRestCarPropertyItem item) {
                        return matchesPushItem(parameters, item);
                    }
                })
                .map(new Func1<XMRestCarPropertyItem, T>() {
                    @Override
                    public T call(XMRestCarPropertyItem item) {
                        return ParameterConverter.fromRestValue(item.getKey(), item.getValue(), asClass);
                    }
                })
                .doOnError(error -> {
                    Timber.e(error, "PUSH fromRaw (periodic) error in " + parameters);
                })
                .onErrorResumeNext(Observable.empty());
    }

    private Boolean matchesPushItem(XMParameters parameters, XMRestCarPropertyItem item) {
        // Null items and null keys never match.
        if (item == null || item.getKey() == null) {
            return Boolean.FALSE;
        }
        boolean gsmOnly = parameters.isGsmOnly();
        boolean btConnected = bluetooth.getConnectionState().equals(UartService.ConnectionState.STATE_CONNECTED);
        boolean sameKey = parameters.getRestApiName().equals(item.getKey().getRestApiName());
        // A push item matches only when its REST API name equals the parameter's, it passes
        // isPushFresh, and either the parameter is GSM-only or Bluetooth is not connected, so
        // other values are not taken from push while the link is up.
        boolean result = (gsmOnly || !btConnected) && sameKey && isPushFresh(parameters, item.getChangedOn());
        // Result not used
        config.isDemo();

        return result;
    }

    private void clearPushStream() {
        pushStream = null;
    }

    @Override
    public void cacheCarProperties(Long carId, List<XMRestCarPropertyItem> properties, XMRestLocation location, Long dataTime) {
        // Pushes without a car id are dropped with a warning.
        if (carId == null) {
            Timber.w(new RuntimeException("Car id cannot be null!"), "Invalid car id, push data not reported");
            return;
        }
        // The caller's list is changed in place; iterating from the end keeps indexes valid while
        // removing. Example: [A gsm-only, B, C] loses C, then B, and keeps [A].
        if (properties != null && getConnectionStateValue() == UartService.ConnectionState.STATE_CONNECTED) {
            // While Bluetooth is connected, only GSM-only properties are taken from push
            for (int i = properties.size() - 1; i >= 0; i--) {
                XMRestCarPropertyItem item = properties.get(i);
                if (item == null || item.getKey() == null || !item.getKey().isGsmOnly()) {
                    properties.remove(i);
                }
            }
        }
        if (properties != null) {
            for (XMRestCarPropertyItem item : properties) {
                // An item is cached only when the data is not older than the last Bluetooth
                // heartbeat: dataTime 900 with heartbeat 1000 is skipped, while a null dataTime is
                // always cached.
                if (item != null && item.getKey() != null && (dataTime == null || dataTime >= getHeartbeatTimestamp())) {
                    CacheManager carCache = this.carCache;
                    if (carCache != null) {
                        carCache.saveCarProperty(carId, item.getKey(), item.getValue(), item.getChangedOn())
                                .subscribe(
                                        ignored -> {},
                                        error -> Timber.e(error, "XCAR-7975: Saving push property " + item + " to cache failed."));
                        // continue skips the warning below, which is reached only when no cache is
                        // open.
                        continue;
                    }
                    Timber.w("XCAR-7975: Cache not ready to save push property " + item + ".");
                }
            }
            // A positive server dataTime is stored as the REST timestamp; otherwise the newest
            // changedOn in the list is used, and nothing is stored when that is 0. Example:
            // dataTime null with changedOn 5 and 12 stores 12.
            if (dataTime != null && dataTime > 0L) {
                saveApiTimestamp(dataTime, carId);
            } else {
                long changedOn = maxChangedOn(properties);
                if (changedOn > 0L) {
                    saveApiTimestamp(changedOn, carId);
                }
            }
        }
        // Location is cached for any car id, as the properties are.
        if (location != null) {
            CacheManager carCache = this.carCache;
            if (carCache != null) {
                carCache.cacheLocation(carId, location).subscribe(
                        ignored -> {},
                        error -> Timber.e(error, "Saving push location to cache failed."));
            } else {
                Timber.w("Cache not ready to save push location.");
            }
        }
        // Only data for the active car reaches the live subjects, and location is forwarded even
        // when null.
        if (carId != null && carId.equals(getActiveCarId())) {
            if (properties != null) {
                pushPropertiesSubject.onNext(properties);
            }
            locationSubject.onNext(location);
            return;
        }
        Timber.w("Got push data for %s, but active car is %s; data not passed on", carId, getActiveCarId());
    }

    @Override
    public Observable<Long> fetchParameters(Long carId, List<XMParameters> parameters) {
        // Resets push state before subscribing, so items from an earlier subscription or car are
        // not matched against the new request.
        if (restService == null) {
            Timber.e("subscribeCar: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("subscribeCar()"));
        }
        pushPropertiesSubject.onNext(new ArrayList<>());
        locationSubject.onNext(null);
        // The server's response goes through cacheCarProperties like any push, and the caller gets
        // only the subscription's validTo value.
        return restService.putCarSubscription(carId, new XMCarSubscribeArgs(getCarId(), parameters))
                .doOnNext(response -> onCarSubscribed(response))
                .map(XMCarSubscriptionResponse::getValidTo);
    }

    private void onCarSubscribed(XMCarSubscriptionResponse response) {
        cacheCarProperties(response.getCarId(), response.getProperties(), response.getLocation(), response.getDataTime());
    }

    // ================================= Bluetooth =================================

    private <T> Observable<T> createBtObservable(final XMParameters parameters, final Class<T> asClass,
                                                 final Long carId) {
        // For each emission of the Bluetooth subscribe call, flatMap adds a stream of all incoming
        // values; only values whose command equals this parameter pass, are written to the cache,
        // and are then converted.
        return bluetooth.subscribe(parameters, true)
                .flatMap(new Func1<Boolean, Observable<CommandValue>>() {
                    @Override
                    public Observable<CommandValue> call(Boolean b) {
                        return observeBtValues(b);
                    }
                })
                .filter(new Func1<CommandValue, Boolean>() {
                    @Override
                    public Boolean call(CommandValue value) {
                        return matchesParameters(parameters, value);
                    }
                })
                .doOnNext(new Action1<CommandValue>() {
                    @Override
                    public void call(CommandValue value) {
                        saveBtValue(carId, value);
                    }
                })
                .map(new Func1<CommandValue, T>() {
                    @Override
                    public T call(CommandValue value) {
                        return ParameterConverter.fromBtValue(value.getCommand(),
                                value.getValue(),
                                asClass);
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        // Retries without limit: the n-th error, counted from 0, waits min(2^n,
                        // 20) seconds, i.e. 1, 2, 4, 8, 16 and then 20 each time. Anything that
                        // still ends the stream is logged and replaced by an empty completion.
                        return observable
                                .zipWith(Observable.range(0, Integer.MAX_VALUE), (error, attempt) -> attempt)
                                .flatMap(new Func1<Integer, Observable<Long>>() {
                                    @Override
                                    public Observable<Long> call(Integer integer) {
                                        return Observable.timer((long) (Math.min(Math.pow(2.0, integer), 20.0)), TimeUnit.SECONDS);
                                    }
                                });
                    }
                })
                .doOnError(error -> {
                    Timber.e(error, "BT fromRaw error in " + parameters);
                })
                .onErrorResumeNext(Observable.empty());
    }

    private Observable<CommandValue> observeBtValues(Boolean b) {
        // The boolean from subscribe is ignored; every call returns the communicator's value
        // stream.
        return bluetooth.observeValues();
    }

    private Boolean matchesParameters(XMParameters parameters, CommandValue value) {
        return matchesCarParameters(value, parameters);
    }

    /**
     * Fire-and-forget write whose failure is only logged; carCache is read when the value arrives,
     * not when the stream is built.
     */
    private void saveBtValue(Long carId, CommandValue value) {
        carCache.saveCarPropertyValue(carId, value.getCommand(), value.getValue())
                .subscribe(
                        ignored -> {},
                        error -> Timber.e(error, "Saving " + value + "  to cache failed.")
                );
    }

    public void resetSessionListener(BluetoothStatus bluetoothStatus) {
    }

    @Override
    public BluetoothStatus getBluetoothStatus() {
        return null;
    }

    // ================================= Common logic =================================

    private Boolean matchesCarParameters(CommandValue value, XMParameters key) {
        // A value matches when its command equals the parameter constant itself.
        return value.getCommand().equals(key);
    }

    /**
     * Called after the database write succeeds, so the preference flag follows the stored value;
     * returning null keeps the chain typed as Void.
     */
    private Void onPinSkipStored(final Boolean skip, final Void v) {
        Timber.d("User PIN skip stored.");
        secureStore.setSkippedPin(skip);
        return null;
    }

    /**
     * Marks the mobile device authorized in the database; the argument is ignored.
     */
    private Observable<Void> storeAuthorized(final Object v) {
        return database.setMobileAuthorized(true);
    }

    // ================================= Reporting =================================

    public void startBatteryReporting() {
        // Calling this while a subscription is running does nothing, so at most one reporter runs
        // at a time.
        Subscription batteryReportSubscription = this.batteryReportSubscription;
        if (batteryReportSubscription != null && !batteryReportSubscription.isUnsubscribed()) {
            Timber.d("Battery status reporting already running");
            return;
        }

        Timber.d("Starting new battery status reporting");
        this.batteryReportSubscription = batteryReader.observeStatus()
                .subscribe(
                        XMCommServiceImpl.this::reportBatteryStatus,
                        throwable -> Timber.e(throwable, "Failed to read battery status")
                );
    }

    public void stopBatteryReporting() {
        Subscription batteryReportSubscription = this.batteryReportSubscription;
        // Unsubscribes but keeps the field and lastBatteryStatus, so a later start creates a new
        // subscription and still compares against the last reported status.
        if (batteryReportSubscription != null && !batteryReportSubscription.isUnsubscribed()) {
            this.batteryReportSubscription.unsubscribe();
        }

        Timber.d("Battery reporting stopped");
    }

    /**
     * Skips a status whose percent equals the last reported one and drops any status while
     * Bluetooth is not connected. lastBatteryStatus changes only after a successful report, so
     * with 80 reported, a 79 read while disconnected is dropped and the next 79 is sent once the
     * link is up.
     */
    private void reportBatteryStatus(DeviceBatteryStatus status) {
        // Ignore when status doesn't change
        if (lastBatteryStatus != null && lastBatteryStatus.getPercentValue() == status.getPercentValue()) {
            return;
        }

        boolean btConnected = getConnectionStateValue() == UartService.ConnectionState.STATE_CONNECTED;
        if (!btConnected) {
            // only reported while connected
            return;
        }

        // The status goes out through the command sender's applyProfile; only success records it
        // as reported.
        commander.applyProfile(status)
                .subscribe(
                        ignored -> logBatteryReported(status, ignored),
                        error -> Timber.e(error, "Failed to report battery status")
                );
    }

    private void logBatteryReported(DeviceBatteryStatus status, Void dummy) {
        Timber.d("Battery status reported: %s", status);
        lastBatteryStatus = status;
    }

    // ================================= Mobile ID activation =================================

    @Override
    public Observable<Void> setSecret(final String name) {
        // Needs database, cache and REST factory, and getServiceHost() must already be set by
        // setAppInfo.
        if (database == null || carCache == null || restService == null) {
            Timber.e("authorizeMobile: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("authorizeMobile()"));
        }

        final ServiceHost serviceHost = getServiceHost();
        final String appVersion = serviceHost.getAppVersion();
        // Registration data: the given name, device maker, model and OS release, app version, and
        // a platform label chosen by the host's device check.
        XMAuthMobileArgs args = new XMAuthMobileArgs(name,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.RELEASE,
                appVersion,
                serviceHost.isHuaweiDevice() ? "HuaweiPhone" : "Android");

        // A ConnectionException whose response still carries an id text continues as a success.
        // Then, in order, the id is stored, the database marks the device authorized, the app
        // version and authorization go to preferences, and the push id is sent.
        return restService.postAuthMobile(args)
                .onErrorResumeNext(error -> {
                    if (error instanceof ConnectionException) {
                        XMRestResponse response = ((ConnectionException) error).getResponse();
                        if (response != null && !TextUtils.isEmpty(response.getIdText())) {
                            return Observable.just(response);
                        }
                    }

                    return Observable.error(error);
                })
                .flatMap(new Func1<XMRestResponse, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(XMRestResponse response) {
                        return storeMobileIdText(response);
                    }
                })
                .flatMap(new Func1<Void, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(Void aVoid) {
                        return storeAuthorized(aVoid);
                    }
                })
                .flatMap(new Func1<Void, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(Void aVoid) {
                        return completeMobileAuth(appVersion, aVoid);
                    }
                })
                .compose(ErrorMapper.<Void>handleDefaultErrors());
    }

    private Observable<Void> completeMobileAuth(String appVersion, Void v) {
        // Stores the version so isConnected turns false for this app version, marks the current
        // user's device authorized, and returns the push-id upload, which never fails the chain
        // because sendPushNotificationId swallows its errors.
        secureStore.setLastAppVersionKnownToServer(appVersion);
        markDeviceAuthorized(getLoggedInUser());
        return sendPushNotificationId(secureStore.getPushNotificationId());
    }

    /**
     * A response with an id text replaces the stored guid; without one, the authorization flag is
     * cleared only when no guid is stored. The just(null) lets the chain continue in both cases.
     */
    private Observable<Void> storeMobileIdText(XMRestResponse response) {
        if (response != null && !TextUtils.isEmpty(response.getIdText())) {
            secureStore.setMobileDeviceGuid(response.getIdText());
        } else if (TextUtils.isEmpty(secureStore.getMobileDeviceGuid())) {
            secureStore.clearDeviceAuthorized();
        }
        return Observable.just(null);
    }

    private void markDeviceAuthorized(String username) {
        // markDeviceAuthorized and markDeviceUnauthorized differ only in the second value passed
        // to setDeviceAuthorized: 0 here and 1 below.
        secureStore.setDeviceAuthorized(username, 0);
    }

    private void markDeviceUnauthorized(String username) {
        secureStore.setDeviceAuthorized(username, 1);
    }

    /////////////////////////////////// USER ///////////////////////////////////////////////

    /**
     * Will check user credentials.
     */
    @Override
    public Observable<Void> renameCar(final String username, String password) {
        Timber.i("Login User ");
        // The username is stored before the request is made.
        secureStore.setUsername(username);

        // The login arguments carry the device guid from getCarId together with the credentials.
        XMAuthLoginArgs args = new XMAuthLoginArgs(getCarId(), username, password);

        // In order: onLoginResponse opens the user's database and handles the listed response
        // codes, storeTokens persists the tokens, handleLoginResult decides authorization, which
        // is written to the database, then the user is loaded and a stored PIN sets the hasPin
        // flag. Any error logs the user out of the secure store, and the only item emitted is
        // null.
        return loginApi.postLogin(args)
                .map(response -> onLoginResponse(username, response))
                .flatMap(response -> storeTokens(response))
                .map(response -> handleLoginResult(username, response))
                .flatMap(new Func1<Boolean, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Boolean authorized) {
                        return storeAuthorization(authorized);
                    }
                })
                .flatMap(new Func1<Void, Observable<? extends XMDbUser>>() {
                    @Override
                    public Observable<? extends XMDbUser> call(Void aVoid) {
                        return loadUser(aVoid);
                    }
                })
                .map(new Func1<XMDbUser, Object>() {
                    @Override
                    public Object call(XMDbUser response) {
                        return checkPinSet(response);
                    }
                })
                .doOnCompleted(XMCommServiceImpl::onProfileLoaded)
                .doOnError(this::onLoginFailed)
                .cast(Void.class)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    /**
     * Will contact REST and get new access and refresh tokens.
     */
    public Observable<Void> refreshToken() {
        String username = getLoggedInUser();
        // Needs a stored username; the user's database is then reopened, replacing database and
        // carCache on every call.
        if (TextUtils.isEmpty(username)) {
            Timber.e("refreshToken: (with refresh token) DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("refreshToken() - refresh token"));
        }
        initDatabase(username);

        DatabaseService database = this.database;
        if (database == null) {
            return Observable.error(new IllegalStateException("refreshToken: Database is null after calling initDatabase()"));
        }
        // Reads the refresh token, exchanges it for new tokens and stores them. The active car
        // check is attached after the error mapping, so it runs only when the refresh completes,
        // and onRefreshTokenError logs the user out when the token is not found.
        return database.getRefreshToken()
                .flatMap(refreshToken -> loginWithToken(refreshToken))
                .flatMap(response -> storeTokens(response))
                .map(response -> (Void) null)
                .doOnCompleted(() -> Timber.d("Login with token completed"))
                .doOnError(XMCommServiceImpl.this::onRefreshTokenError)
                .compose(ErrorMapper.handleDefaultErrors())
                .doOnCompleted(XMCommServiceImpl.this::startActiveCarCheck);
    }

    private void startActiveCarCheck() {
        // Fire-and-forget; failures of the active car check are only logged.
        clearPending().subscribe(
                aVoid -> {

                },
                throwable -> Timber.w(throwable, "startActiveCarAuthorizedAsyncCheck failed.")
        );
    }

    private Observable<XMRestDataResponse> storeTokens(XMRestDataResponse<XMRestAuthLogin> response) {
        // The database is required for storing tokens; the REST factory is recreated from config
        // if it is null.
        if (database == null) {
            return Observable.error(new IllegalStateException("Database is null"));
        }

        if (restService == null) {
            restService = RestServiceFactory.getInstance(this, config);
        }

        // Save current access token immediately to avoid re-fetching it from database
        accessToken = response.getData().getAccessToken();
        // Both tokens are written to the database, then the user guid, if present, is stored and
        // the response passed on.
        return database.setTokens(response.getData().getAccessToken(), response.getData().getRefreshToken())
                .map(aVoid -> storeUserGuid(response, aVoid))
                .compose(ErrorMapper.<XMRestDataResponse>handleDefaultErrors());
    }

    XMRestDataResponse storeUserGuid(XMRestDataResponse response, Void ignored) {
        // An empty or missing user guid leaves the stored one untouched.
        if (!TextUtils.isEmpty(((XMRestAuthLogin) response.getData()).getUserGuid())) {
            database.setUserGuid(((XMRestAuthLogin) response.getData()).getUserGuid());
        }
        return response;
    }

    @Override
    public Observable<Void> setNickname(final String pushId) {
        // fromCallable defers the preference write until subscription; the id is then sent to the
        // server, which happens only for a logged-in, authorized device.
        return Observable.fromCallable(
                () -> storePushNotificationId(pushId)
        ).flatMap(new Func1<Object, Observable<? extends Void>>() {
            @Override
            public Observable<? extends Void> call(Object stored) {
                return sendPushIdAfterStore(pushId, stored);
            }
        });
    }

    private Object storePushNotificationId(String pushId) throws Exception {
        secureStore.setPushNotificationId(pushId);
        return null;
    }

    @Override
    public Observable<Void> setDriverName(final String pin) {
        DatabaseService database = this.database;
        if (database == null) {
            return Observable.error(new IllegalStateException("Database is null"));
        }

        // Compares the given PIN with the stored one: a match resets the failed-attempt counter,
        // and a mismatch records one more attempt and fails with InvalidPinException carrying the
        // count.
        return database.getPin()
                .map(storedPin -> pin.equals(storedPin))
                .flatMap(new Func1<Boolean, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(Boolean pinMatches) {
                        return onPinChecked(pinMatches);
                    }
                })
                .compose(ErrorMapper.handleDefaultErrors());
    }

    private Observable<Void> sendPushIdAfterStore(String pushId, Object stored) {
        return sendPushNotificationId(pushId);
    }

    private Boolean handleLoginResult(String username, XMRestDataResponse response) {
        int code = response.getCode();
        // Authorized only for response code 0 or 1 and when a mobile device guid exists; code 0
        // without a stored guid marks the device unauthorized.
        boolean authorized = (code == 0 || 1 == response.getCode()) && hasMobileDeviceGuid();
        if (authorized) {
            markDeviceAuthorized(username);
        } else {
            markDeviceUnauthorized(username);
        }
        return authorized;
    }

    private static void onProfileLoaded() {
        Timber.i("Login User doOnCompleted");
        Timber.d("Login with username/password completed.");
    }

    private void onLoginFailed(Throwable throwable) {
        // Any login failure logs the user out of the secure store.
        Timber.e(throwable, "Login user failed.");
        secureStore.logout();
    }

    private void initDatabase(String username) {
        // Replaces database and carCache with a fresh pair for the username; the previous database
        // instance is not closed here.
        database = DatabaseService.createInstance(appContext, secureStore, username);
        carCache = new CacheManager(database);
    }

    public void setAppInfo(ServiceHost service) {
        // Also schedules a database cleanup 10 seconds after subscription.
        this.appInfo = service;
        cleanupDatabaseAsync();
    }

    @Override
    public Observable<Void> updateRefueling(final Long refuelingId, final XMRefuelingUpdateArgs args) {
        if (carCache != null) {
            RestServiceFactory restService = this.restService;
            if (restService != null) {
                // REST update first, then the same change applied to the cache, then the detail
                // fetched again, which saves it to the cache; the caller receives null.
                return restService.updateFuelDetail(refuelingId, args)
                        .flatMap(new Func1<XMRestResponse, Observable<? extends Void>>() {
                            @Override
                            public Observable<? extends Void> call(XMRestResponse xmRestResponse) {
                                return saveFuelUpdate(refuelingId, args, xmRestResponse);
                            }
                        })
                        .flatMap(new Func1<Void, Observable<? extends IXMRefuelingDetail>>() {
                            @Override
                            public Observable<? extends IXMRefuelingDetail> call(Void aVoid) {
                                return reloadFuelDetail(refuelingId, aVoid);
                            }
                        })
                        .map(new Func1<IXMRefuelingDetail, Void>() {
                            @Override
                            public Void call(IXMRefuelingDetail o) {
                                return null;
                            }
                        });
            }
        }
        Timber.e("updateFuel: DEVELOPER ERROR: Called method without logged user!");
        return Observable.error(new UnauthorizedLoginNeededException("updateFuel()"));
    }

    @Override
    public Observable<Void> updateDriveDetail(final Long driveId, final XMRideDetailUpdateArgs args) {
        if (carCache != null) {
            RestServiceFactory restService = this.restService;
            if (restService != null) {
                // Same sequence as updateRefueling: REST, cache update, then reload and save of
                // the drive detail.
                return restService.updateDriveDetail(driveId, args)
                        .flatMap(response -> saveDriveUpdate(driveId, args, response))
                        .flatMap(aVoid -> reloadDriveDetail(driveId, aVoid))
                        .map(detail -> (Void) null);
            }
        }
        Timber.e("updateDriveDetail: DEVELOPER ERROR: Called method without logged user!");
        return Observable.error(new UnauthorizedLoginNeededException("updateDriveDetail()"));
    }

    private Observable<XMRestDriveDetail> reloadDriveDetail(Long driveId, Void ignored) {
        return fetchDriveDetail(driveId);
    }

    private Observable<XMRestRefuelingDetail> reloadFuelDetail(Long refuelingId, Void ignored) {
        return fetchFuelDetail(refuelingId);
    }

    private Observable<XMRestDriveDetail> fetchDriveDetail(Long driveId) {
        // A null detail from REST removes the drive from the cache instead of saving it.
        return restService.getDriveDetail(driveId)
                .doOnNext(detail -> saveDriveDetail(driveId, detail));
    }

    private Observable<XMRestRefuelingDetail> fetchFuelDetail(Long refuelingId) {
        return restService.getFuelDetail(refuelingId)
                .doOnNext(detail -> saveFuelDetail(detail));
    }

    @Override
    public Observable<? extends IXMDriveDetail> loadDriveDetail(Long carId) {
        RestServiceFactory restService = this.restService;
        if (restService == null) {
            Timber.e("getDriveDetailLast: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("getDriveDetailLast()"));
        }
        // The cache is read first; the REST fetch runs only when the cached last drive is not up
        // to date, and its result is saved as the car's last drive.
        Observable restObservable =
                restService.getLastDrive(carId)
                        .doOnNext(lastDrive -> saveLastDrive(carId, lastDrive));

        return carCache.observeLastDrive(carId)
                .compose(validityTransformer(restObservable))
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<? extends IXMRefuelingDetail> loadRefuelDetail(Long carId) {
        if (carCache != null) {
            RestServiceFactory restService = this.restService;
            if (restService != null) {
                // Null REST details are filtered out before saving; cache and REST are combined as
                // in loadDriveDetail.
                Observable restObservable = restService.getLastFuel(carId)
                        .filter(detail -> detail != null)
                        .doOnNext(detail -> saveLastFuel(carId, detail));
                return carCache.observeLastFuel(carId)
                        .compose(validityTransformer(restObservable))
                        .compose(ErrorMapper.handleDefaultErrors());
            }
        }
        Timber.e("getFuelDetailLast: DEVELOPER ERROR: Called method without logged user!");
        return Observable.error(new UnauthorizedLoginNeededException("getFuelDetailLast()"));
    }

    @Override
    public Observable<? extends IXMDriveDetail> getDriveDetail(Long driveId) {
        if (carCache != null && restService != null) {
            Observable<XMRestDriveDetail> restObservable = fetchDriveDetail(driveId);
            // No validity check: the cached drive is followed by a REST fetch every time.
            return Observable.concat(carCache.observeDrive(driveId), restObservable)
                    .compose(ErrorMapper.handleDefaultErrors());
        }
        Timber.e("getDriveDetail: DEVELOPER ERROR: Called method without logged user!");
        return Observable.error(new UnauthorizedLoginNeededException("getDriveDetail()"));
    }

    @Override
    public Observable<? extends IXMRefuelingDetail> getFuelDetail(Long refuelingId) {
        if (carCache != null && restService != null) {
            Observable<XMRestRefuelingDetail> restObservable = fetchFuelDetail(refuelingId);
            return Observable.concat(carCache.observeFuelDetail(refuelingId), restObservable)
                    .compose(ErrorMapper.handleDefaultErrors());
        }
        Timber.e("getFuelDetail: DEVELOPER ERROR: Called method without logged user!");
        return Observable.error(new UnauthorizedLoginNeededException("getFuelDetail()"));
    }

    @Override
    public Observable<Void> resetDrive() {
        Timber.d("manualDisconnectCarBt() called, sending disconnect command first");
        // Order: autoconnect is switched off in the database, the disconnect command is sent
        // through the command sender while the link is still up, and the link is dropped 1 second
        // later.
        return setAutoconnectEnabled(Boolean.FALSE)
                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        return disconnectDevices(aVoid);
                    }
                })
                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        return disconnectCarDelayed(aVoid);
                    }
                });
    }

    /**
     * Like the other setting setters below, writes one value to the user's database and fails with
     * UnauthorizedLoginNeededException when no database is open; each interface method is tied to
     * the database setter it calls, so that call decides which setting changes.
     */
    @Override
    public Observable<Void> setFuelLevel(Float value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setNearDistanceThreshold: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setNearDistanceThreshold()"));
        }

        return database.setNearDistanceThreshold(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setTargetTemp(Float value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setFarDistanceThreshold: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setFarDistanceThreshold()"));
        }

        return database.setFarDistanceThreshold(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setSteering(final Boolean skipped) {
        DatabaseService database = this.database;
        if (database == null) {
            return Observable.error(new IllegalStateException("Database is null"));
        }

        // Stores the pin-skipped flag in the database and then mirrors it into preferences; with
        // no database it fails with IllegalStateException rather than the login exception.
        return database.setPinSkipped(skipped)
                .map(result -> onPinSkipStored(skipped, result))
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setLightsOn(Boolean value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setKnockDetectionEnabled: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setKnockDetectionEnabled()"));
        }

        return database.setKnockDetectionEnabled(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setSeat(Integer value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setKnockDetectionSensitivity: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setKnockDetectionSensitivity()"));
        }

        return database.setKnockDetectionSensitivity(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setPinCode(String value) {
        if (database == null) {
            return Observable.error(new IllegalStateException("Database is null"));
        }

        // PINs shorter than 4 characters are refused: "123" fails with InvalidPinLengthException,
        // while "1234" is stored.
        if (value.length() < 4) {
            return Observable.error(new InvalidPinLengthException("PIN too short"));
        }

        // After storing, the hasPin preference is set and the skipped-PIN flag is cleared through
        // setSteering(false).
        return database.setPin(value)
                .map(this::onPinStored)
                .flatMap(this::resetPinSkip)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    private Void onPinStored(Void ignore) {
        Timber.d("User PIN stored.");
        secureStore.setHasPin(true);
        return null;
    }

    private Observable<Void> resetPinSkip(Void result) {
        return setSteering(Boolean.FALSE);
    }

    @Override
    public Observable<Void> setMirror(Boolean value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setForegroundServiceDisabled: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setForegroundServiceDisabled()"));
        }

        return database.setForegroundServiceDisabled(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setAutoLock(Boolean value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setAutolockOnDistance: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setAutolockOnDistance()"));
        }

        return database.setAutolockOnDistance(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setWindows(Boolean value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setForcedKeyguardEnabled: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setForcedKeyguardEnabled()"));
        }

        return database.setForcedKeyguardEnabled(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setLocked(Boolean value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setFingerprintAuthEnabled: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setFingerprintAuthEnabled()"));
        }

        return database.setFingerprintAuthEnabled(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setValet(Boolean value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setRequiredPinOnAllowStart: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setRequiredPinOnAllowStart()"));
        }

        return database.setRequiredPinOnAllowStart(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setEngineOn(Boolean value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setRequiredPinOnAutoconnect: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setRequiredPinOnAutoconnect()"));
        }

        return database.setRequiredPinOnAutoconnect(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setClimate(Boolean value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setRequiredPinOnUnlock: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setRequiredPinOnUnlock()"));
        }

        return database.setRequiredPinOnUnlock(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setHeating(Boolean mode) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setLockModeHard: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setLockModeHard()"));
        }

        return database.setLockModeHard(mode)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setCharging(Boolean mode) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setLockModeRemembered: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setLockModeRemembered()"));
        }

        return database.setLockModeRemembered(mode)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setAutoconnectEnabled(Boolean value) {
        // Also used by checkLock to re-enable autoconnect and by resetDrive to disable it.
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setAutoconnectEnabled: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setAutoconnectEnabled()"));
        }

        return database.setAutoconnectEnabled(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setDoors(Boolean value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setAutounlockWhenNearby: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setAutounlockWhenNearby()"));
        }

        return database.setAutounlockWhenNearby(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> setBlinker(Boolean value) {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("setRequiredPinOnAppStart: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("setRequiredPinOnAppStart()"));
        }

        return database.setRequiredPinOnAppStart(value)
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<? extends IXMUserSettings> loadUserSettings() {
        DatabaseService database = this.database;
        if (database == null) {
            Timber.e("getUserSettings: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("getUserSettings()"));
        }

        return database.getUserSettings()
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<Void> updateReservation(Long reservationId, int state) {
        if (carCache != null) {
            RestServiceFactory restService = this.restService;
            if (restService != null) {
                // REST only: nothing is cached, and the response is reduced to null.
                return restService.updateReservation(reservationId, state)
                        .map(new Func1<XMRestResponse, Void>() {
                            @Override
                            public Void call(XMRestResponse xmRestResponse) {
                                return null;
                            }
                        });
            }
        }
        Timber.e("updateReservation: DEVELOPER ERROR: Called method without logged user!");
        return Observable.error(new UnauthorizedLoginNeededException("updateReservation()"));
    }

    /**
     * Will contact REST and download {@link IXMCarCapability} data.
     */
    public Observable<? extends IXMCarCapability> getCarCapability(final Long carId) {
        if (carCache != null) {
            RestServiceFactory restService = this.restService;
            if (restService != null) {
                // Fetched capabilities are saved to the cache; a failed REST fetch is replaced by
                // never(), so the caller keeps the cached capability and the stream stays open
                // instead of failing.
                Observable restObservable = restService.getCarCapabilities(carId)
                        .doOnNext(new Action1<XMRestCarCapability>() {
                            @Override
                            public void call(XMRestCarCapability capabilityItem) {
                                saveCarCapability(carId, capabilityItem);
                            }
                        })
                        .onErrorResumeNext(error -> Observable.never());
                // Cache first, then REST, until an up-to-date value has been emitted.
                return carCache.observeCarCapability(carId)
                        .compose(cachedValidityTransformer(restObservable))
                        .compose(ErrorMapper.handleDefaultErrors());
            }
        }
        Timber.e("getCarCapability: DEVELOPER ERROR: Called method without logged user!");
        return Observable.error(new UnauthorizedLoginNeededException("getCarCapability()"));
    }

    /**
     * Will download {@link XMRestUserProfile} data.
     */
    @Override
    public Observable<? extends IXMUserProfile> getUserProfileCurrent() {
        if (carCache != null) {
            RestServiceFactory restService = this.restService;
            if (restService != null) {
                // Cache first, with REST used only if the cached profile is not up to date;
                // fetched profiles are saved.
                Observable restObservable = restService.getUserProfileCurrent()
                        .doOnNext(new Action1<XMRestUserProfile>() {
                            @Override
                            public void call(XMRestUserProfile xmUserProfile) {
                                saveUserProfile(xmUserProfile);
                            }
                        });
                return carCache.observeUserProfile()
                        .compose(cachedValidityTransformer(restObservable))
                        .compose(ErrorMapper.handleDefaultErrors());
            }
        }
        Timber.e("getUserProfileCurrent: DEVELOPER ERROR: Called method without logged user!");
        return Observable.error(new UnauthorizedLoginNeededException("getUserProfileCurrent()"));
    }

    /**
     * Will download {@link IXMPukData} PUK data.
     */
    @Override
    public Observable<IXMPukData> getPukData() {
        // Requests PUK generation through REST and returns the response data; no cache is
        // involved.
        return restService.postGeneratePukSms()
                .map(response -> response.getData())
                .compose(ErrorMapper.<IXMPukData>handleDefaultErrors());
    }

    @Override
    public Observable<? extends IXMAddressLines> getAddress(double latitude, double longitude) {
        if (carCache != null) {
            RestServiceFactory restService = this.restService;
            if (restService != null) {
                Observable restObservable = restService.getAddress(latitude, longitude)
                        .doOnNext(lines -> saveAddress(latitude, longitude, lines));
                // Coordinates are cast to float for the cache key, so positions differing only
                // beyond float precision share one entry.
                return carCache.observeAddress((float) latitude, (float) longitude)
                        .compose(cachedValidityTransformer(restObservable))
                        .compose(ErrorMapper.handleDefaultErrors());
            }
        }
        Timber.e("getAddress: DEVELOPER ERROR: Called method without logged user!");
        return Observable.error(new UnauthorizedLoginNeededException("getAddress()"));
    }

    //............................................. CLASS/HELPER METHODS ...........................................

    public <T extends IXMValidityInfo> Observable.Transformer<T, T> simpleValidityTransformer(final Observable<? extends T> fetchObservable) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> fromCache) {
                // No validity check: after the cache completes, fetchObservable is always
                // subscribed.
                return fromCache.concatWith(fetchObservable);
            }
        };
    }

    public <T extends IXMValidityInfo> Observable.Transformer<T, T> validityTransformer(final Observable<? extends T> fetchObservable) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> fromCache) {
                // Both applyValidity and combineValidity stop at the first item the cache manager
                // reports as up to date.
                return applyValidity(fetchObservable, fromCache);
            }
        };
    }

    public <T extends IXMValidityInfo> Observable.Transformer<T, T> cachedValidityTransformer(final Observable<? extends T> fetchObservable) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> fromCache) {
                return combineValidity(fetchObservable, fromCache);
            }
        };
    }

    private Observable applyValidity(Observable fetchObservable, Observable fromCache) {
        // takeUntil emits the first up-to-date item and then completes, so an up-to-date cached
        // item means fetchObservable is never subscribed; a stale cached item is still emitted
        // before REST runs.
        return fromCache.concatWith(fetchObservable)
                .takeUntil(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object info) {
                        return checkValidityForCombine((IXMValidityInfo) info);
                    }
                });
    }

    private Observable combineValidity(Observable fetchObservable, Observable fromCache) {
        // Same stopping rule as applyValidity.
        return fromCache.concatWith(fetchObservable)
                .takeUntil(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object info) {
                        return checkValidity((IXMValidityInfo) info);
                    }
                });
    }

    private Boolean checkValidity(IXMValidityInfo info) {
        // Both checks ask carCache whether the item is current.
        return carCache.isInfoUpToDate(info);
    }

    private Boolean checkValidityForCombine(IXMValidityInfo info) {
        return carCache.isInfoUpToDate(info);
    }

    public <T extends List<? extends IXMValidityInfo>> Observable.Transformer<T, T> carListTransformer(final Observable<? extends T> fetchObservable) {
        // List form: the stream stops at the first list in which carCache reports every item up to
        // date.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> fromCache) {
                return applyCarCacheCheck(fetchObservable, fromCache);
            }
        };
    }

    public <T extends List<? extends IXMValidityInfo>> Observable.Transformer<T, T> cachedCarListTransformer(final Observable<? extends T> fetchObservable) {
        // Same list stopping rule as carListTransformer.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> fromCache) {
                return combineCarList(fetchObservable, fromCache);
            }
        };
    }

    Observable<List<XMRestCarItem>> fetchCars() {
        // Without a REST factory one empty list is emitted; otherwise the fetched list is saved to
        // the cache, and an empty response becomes an empty list.
        RestServiceFactory restService = this.restService;
        if (restService == null) {
            return Observable.just(Collections.emptyList());
        }

        return restService.getCars(getCarId(), true)
                .doOnNext(this::saveCarList)
                .doOnCompleted(() -> Timber.d("cars.doOnCompleted"))
                .defaultIfEmpty(Collections.emptyList());
    }

    @Override
    public Observable<Void> clearPending() {
        // Requires a cache; each car list, cached and then fetched until all are up to date, is
        // checked against the active car, and the stream emits only nulls.
        CacheManager carCache = this.carCache;
        if (carCache == null) {
            Timber.e("startActiveCarAuthorizedAsyncCheck: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("startActiveCarAuthorizedAsyncCheck()"));
        }
        return carCache.observeCars()
                .compose(cachedCarListTransformer(fetchCars()))
                .map(cars -> verifyActiveCar(cars))
                .doOnError(error -> onActiveCarCheckError(error))
                .cast(Void.class);
    }

    /**
     * Without an active car this does nothing. The active car's name, currency and beacon UUID are
     * refreshed from the server list. If the car is missing from the list,
     * CarDeauthorizedException is thrown, and onActiveCarCheckError then deactivates the car.
     */
    private Object verifyActiveCar(List cars) {
        if (getActiveCarId() == null) {
            return null;
        }
        // Runs on every emitted list, so a cached list lacking the active car ends the check
        // before the REST list arrives. Example: active car 7 with ids [3, 7] refreshes car 7's
        // name, currency and beacon UUID; with [3] it throws.
        for (IXMCarItem car : (List<IXMCarItem>) cars) {
            if (getActiveCarId().equals(car.getId())) {
                secureStore.setActiveCarName(XMCarName.fromCarItem(car));
                secureStore.setActiveCarCurrency(car.getCurrency());
                secureStore.setActiveCarBeaconUuid(car.getBeaconUuid());
                return null;
            }
        }

        throw new CarDeauthorizedException("Active car was deauthorized.");
    }

    private void onActiveCarCheckError(Throwable error) {
        // Only CarDeauthorizedException deactivates the car; other errors pass on unchanged.
        if (error instanceof CarDeauthorizedException) {
            deactivateCar();
        }
    }

    @Override
    public Observable<List<? extends IXMCarItem>> loadCarList() {
        Observable<List<XMRestCarItem>> restObservable = fetchCars();
        Observable cacheObservable = carCache.observeCars()
                .compose(carListTransformer(restObservable));
        // Favorites are read once per call, so later changes to them do not affect this stream.
        final List<Long> favoriteCarIds = secureStore.getFavoriteCarIds();
        return cacheObservable.map((Func1<List, List>) carList -> selectFavoriteCars(favoriteCarIds, carList));
    }

    private List selectFavoriteCars(List<Long> favoriteCarIds, List carList) {
        // No favorites and at most 5 cars keeps all of them; if the active car is a favorite,
        // favorites are kept up to 5; otherwise only the active car is kept. Examples: favorites
        // [2, 5], active 5, cars [1, 2, 3, 5] gives [2, 5]; favorites [2], active 5 gives [5]; no
        // favorites with 7 cars gives only the active car.
        boolean filterEmpty = favoriteCarIds.isEmpty() && carList.size() <= 5;
        boolean hasActiveCarInFilter = favoriteCarIds.contains(getActiveCarId());
        int threshold = filterEmpty || hasActiveCarInFilter ? 5 : 1;

        List<IXMCarItem> filteredList = new ArrayList<>();
        for (IXMCarItem car : (List<IXMCarItem>) carList) {
            if (filterEmpty ||
                    (hasActiveCarInFilter && favoriteCarIds.contains(car.getId())) ||
                    car.getId().equals(getActiveCarId())) {

                car.setFavorite(favoriteCarIds.contains(car.getId()));
                filteredList.add(car);
            }

            // The loop stops as soon as the threshold is reached.
            if (filteredList.size() >= threshold) {
                break;
            }
        }

        // Favorites no longer in the car list are removed from preferences as a side effect of the
        // mapping.
        for (Long favoriteCarId : favoriteCarIds) {
            boolean carExists = false;
            for (IXMCarItem car : (List<IXMCarItem>) carList) {
                if (car.getId().equals(favoriteCarId)) {
                    carExists = true;
                    break;
                }
            }

            if (!carExists) {
                // this car is not in the list, so remove it from settings
                secureStore.setFavoriteCar(favoriteCarId, false);
            }
        }

        return filteredList;
    }

    @Override
    public Observable<Boolean> isDriveActive(Long carId, boolean favorite) {
        // Deferred until subscription; emits whether the change was applied.
        return Observable.fromCallable(() -> setFavoriteCar(favorite, carId));
    }

    private Boolean setFavoriteCar(boolean favorite, Long carId) throws Exception {
        try {
            // At most 5 favorites: adding one already present returns TRUE without writing, adding
            // a sixth returns FALSE, and removing always writes; any exception is logged and gives
            // FALSE.
            if (favorite) {
                List<Long> favoriteCars = secureStore.getFavoriteCarIds();
                if (favoriteCars.contains(carId)) {
                    return Boolean.TRUE;
                } else if (favoriteCars.size() >= 5) {
                    return Boolean.FALSE;
                }
            }

            secureStore.setFavoriteCar(carId, favorite);
            return Boolean.TRUE;
        } catch (Exception e) {
            Timber.e(e, "Failed to set favorite car (carId=" + carId + ", favorite=" + favorite + ")");
            return Boolean.FALSE;
        }
    }

    private Boolean checkCarsCached(List cars) {
        // Both list checks ask carCache whether every item is current.
        return carCache.areAllUpToDate(cars);
    }

    private Boolean checkCarList(List cars) {
        return carCache.areAllUpToDate(cars);
    }

    private Observable applyCarCacheCheck(Observable fetchObservable, Observable fromCache) {
        // Same concat-and-stop pattern as applyValidity, applied to whole lists.
        return fromCache.concatWith(fetchObservable)
                .takeUntil(new Func1<List, Boolean>() {
                    @Override
                    public Boolean call(List list) {
                        return checkCarsCached(list);
                    }
                });
    }

    private Observable combineCarList(Observable fetchObservable, Observable fromCache) {
        return fromCache.concatWith(fetchObservable)
                .takeUntil(new Func1<List, Boolean>() {
                    @Override
                    public Boolean call(List list) {
                        return checkCarList(list);
                    }
                });
    }

    public Observable<String> getAccessToken() {
        // With no database the stream is empty, so the caller receives no token.
        if (database == null) {
            Timber.e("Database is null - should not happen!");
            return Observable.empty();
        }
        // Without an in-memory token, each database token is cached in memory, and later calls
        // return it directly.
        if (accessToken == null) {
            return database.observeAccessToken()
                    .compose(ErrorMapper.<String>handleDefaultErrors())
                    .doOnNext(token -> storeAccessToken(token));
        }
        return Observable.just(accessToken);
    }

    private void storeAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    private Observable<XMRestDataResponse<XMRestAuthLogin>> loginWithToken(String refreshToken) {
        // Exchanges a refresh token for new tokens through the login client.
        XMAuthTokenArgs args = new XMAuthTokenArgs(refreshToken);
        return loginApi.postLoginToken(args);
    }

    private Object checkPinSet(final XMDbUser response) {
        // Only ever sets the flag; an empty PIN leaves the stored hasPin value as it was.
        if (!TextUtils.isEmpty(response.getPin())) {
            secureStore.setHasPin(true);
        }

        return null;
    }

    private Observable<Void> storeAuthorization(final Boolean authorized) {
        return database.setMobileAuthorized(authorized);
    }

    private Observable<? extends XMDbUser> loadUser(final Void aVoid) {
        return database.getUser();
    }

    private Observable<Void> onPinChecked(final Boolean pinMatches) {
        // The mismatch branch maps the attempt count into an InvalidPinException, so the error
        // carries it.
        if (pinMatches) {
            return database.resetPinAttempts().cast(Void.class);
        } else {
            return database.registerFailedPinAttempt()
                    .map(attempts -> {
                        throw new InvalidPinException("Wrong PIN", attempts);
                    });
        }
    }

    @Override
    public Observable<Void> clearErrors() {
        // Logout: the Bluetooth link is dropped and the secure store logged out at call time, and
        // the REST logout gets a 2 second timeout. clearSession runs when that call completes or
        // fails, so only once the result is subscribed; without a REST factory the session is
        // cleared at once and an error returned.
        disconnectCarBt();

        Timber.d("logoutUser() called");

        secureStore.logout();
        RestServiceFactory restService = this.restService;
        if (restService == null) {
            clearSession();
            return Observable.error(new IllegalStateException("Cannot logout user using REST API"));
        }
        return restService.postLogout()
                .timeout(2L, TimeUnit.SECONDS)
                .map(response -> (Void) null)
                .cast(Void.class)
                .doOnCompleted(this::onLogoutCompleted)
                .doOnError(XMCommServiceImpl.this::onLogoutError);
    }

    private void onLogoutError(Throwable error) {
        clearSession();
        Timber.e(error, "XMComm.logoutUser");
    }

    private void onLogoutCompleted() {
        clearSession();
        Timber.d("%s   %s", "XMComm.LogoutUser", "doOnCompleted");
    }

    private void emitRange() {
        // Example: REST timestamp 1700 and heartbeat 1650 push 1700 to rangeSubject.
        rangeSubject.onNext(Math.max(
                secureStore.getCarRestPropertiesTimestamp(getActiveCarId()),
                secureStore.getCarHeartbeatTimestamp(getActiveCarId()))
        );
    }

    private Observable<Void> disconnectDevices(final Void aVoid) {
        // Sends the disconnect command through the command sender.
        return commander.disconnect();
    }

    private Observable<Void> disconnectCarDelayed(final Void aVoid) {
        // fromCallable defers the disconnect, and delaySubscription holds it back for 1 second.
        return Observable.fromCallable(() -> disconnectBtNow()).delaySubscription(1L, TimeUnit.SECONDS);
    }

    private Void disconnectBtNow() throws Exception {
        disconnectCarBt();
        return null;
    }

    /**
     * Drops the Bluetooth link to the car and emits once it is down. With delayed the link is
     * dropped after 1 s, as resetDrive does after its disconnect command.
     */
    public Observable<Void> disconnect(boolean delayed) {
        return delayed ? disconnectCarDelayed(null) : Observable.fromCallable(this::disconnectBtNow);
    }

    @Override
    public Observable<XMCarName> getCurrentCar() {
        // Requires an active car; otherwise fails with IllegalStateException.
        if (!secureStore.hasActiveCar()) {
            Timber.e("getActiveCarName: DEVELOPER ERROR: Called method without no active car!");
            return Observable.error(new IllegalStateException("getActiveCarName No active car"));
        }

        return secureStore.observeActiveCar().compose(ErrorMapper.<XMCarName>handleDefaultErrors());
    }

    @Override
    public Observable<? extends IXMCarItem> getCurrentItem() {
        // Requires an active car, then observes its cached item.
        if (secureStore.getActiveCarId() == null) {
            Timber.e("getActiveCar: DEVELOPER ERROR: Called method without no active car!");
            return Observable.error(new IllegalStateException("getActiveCar No active car"));
        }

        return carCache.observeCar(getActiveCarId());
    }

    public Observable<Set<CarInfo>> getBtDevices() {
        // On listed models no scan is started and one empty set is emitted.
        if (!isPaired()) {
            return Observable.just(new HashSet<>());
        }

        // Every scan result updates the reachability flag.
        return bluetooth.scanForDevices()
                .doOnNext(scanResult -> XMCommServiceImpl.this.updateBtConnected(scanResult));
    }

    private void updateBtConnected(Set<CarInfo> scanResult) {
        // The flag is true when a scanned box's name equals the active car's public id; otherwise
        // any connection state other than DISCONNECTED counts as reachable, so no matching name
        // with the link connected still gives true.
        boolean btConnectedResult = false;

        for (CarInfo result : scanResult) {
            if (getActiveCarPublicId() != null &&
                    getActiveCarPublicId().equals(result.getName())) {
                btConnectedResult = true;
                break;
            }
        }

        if (!btConnectedResult) {
            btConnectedResult = getConnectionStateValue() != UartService.ConnectionState.STATE_DISCONNECTED;
        }

        setBtConnected(btConnectedResult);
    }

    /**
     * These three hooks refresh the range timestamp for each emitted value, whatever its source.
     */
    private void onFirstSourceEmit(Object s) {
        emitRange();
    }

    private void onSecondSourceEmit(Object s) {
        emitRange();
    }

    private void onMergedEmit(Object s) {
        emitRange();
    }

    private void onRideStateError(Throwable throwable) {
        // Only IllegalStateException stops the ride-state subscription here; other errors go on to
        // the retry.
        Timber.e(throwable, "XCAR-5354 rideStateSubscription doOnError");
        if (throwable instanceof IllegalStateException) {
            unsubscribeRideState();
        }
    }

    private void onRideStateFailure(final Throwable s) {
        Timber.e(s, "XCAR-5354 rideStateSubscription onError");

        // A terminal error reports 0; the ended subscription counts as unsubscribed, so the next
        // subscribeRideState starts a new one.
        rideStateSubject.onNext(0);
    }

    private void emitRideState(Integer x) {
        rideStateSubject.onNext(x);
    }

    private void incrementSubscribers() {
        // Any count of 0 or less is treated as zero and the subscription is started. Example:
        // after countDrives(true) reset the count with two subscribers attached, one leaving makes
        // it -1, and the next subscriber resets it to 0 and counts 1.
        synchronized (counterLock) {
            if (subscriberCount <= 0) {
                subscribeRideState();
                subscriberCount = 0;
            }
            subscriberCount++;
        }
    }

    private void decrementSubscribers() {
        synchronized (counterLock) {
            // The subscriber that brings the count to 0 or below stops the subscription; later
            // calls find none running and do nothing.
            if (--subscriberCount <= 0) {
                unsubscribeRideState();
            }
        }
    }

    @Override
    public Observable<Integer> countDrives(boolean restart) {
        // restart drops the current subscription and resets the count; subscribing to the stream
        // below starts a new one through incrementSubscribers.
        if (restart) {
            synchronized (counterLock) {
                unsubscribeRideState();
            }
        }
        // Each subscriber gets the current value at once from the BehaviorSubject and then only
        // changes, while subscribing and unsubscribing drive the shared counter.
        return rideStateSubject
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        incrementSubscribers();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        decrementSubscribers();
                    }
                }).distinctUntilChanged();
    }

    /**
     * Cached less frequently, so use full validity transformer.
     *
     * @param carId id of the car
     */
    @Override
    public Observable<? extends List<? extends IXMFuelInfo>> getCarFuelInfo(Long carId) {
        CacheManager carCache = this.carCache;
        // Requires cache and REST factory; cached fuel infos, then REST until every item is up to
        // date, with fetched lists saved.
        if (carCache == null || restService == null) {
            Timber.e("getCarFuelInfo: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("getCarFuelInfo()"));
        }
        Observable restObservable =
                restService.getCarFuelInfo(carId)
                        .doOnNext(fuelInfos -> saveFuelInfo(carId, fuelInfos));

        return carCache.observeFuelInfo(carId)
                .compose(cachedCarListTransformer(restObservable))
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<? extends List<? extends IXMReservation>> getReservations() {
        if (carCache != null) {
            RestServiceFactory restService = this.restService;
            if (restService != null) {
                // No cache involved: reservations come straight from REST.
                return restService.getReservations();
            }
        }
        Timber.e("getReservations: DEVELOPER ERROR: Called method without logged user!");
        return Observable.error(new UnauthorizedLoginNeededException("getReservations()"));
    }

    @Override
    public Observable<List<? extends IXMDriverInfo>> getDriveDrivers(Long rideId) {
        if (carCache != null) {
            RestServiceFactory restService = this.restService;
            if (restService != null) {
                Observable restObservable =
                        restService.getDriveDrivers(rideId)
                                .doOnNext(drivers -> saveDriveDrivers(rideId, drivers));

                // The cached drive's allowed drivers come first, then always a REST fetch that is
                // saved to the cache.
                return Observable.concat(carCache.observeDrive(rideId).map(drive -> drive.getAllowedDrivers()), restObservable)
                        .compose(ErrorMapper.handleDefaultErrors());
            }
        }
        Timber.e("getDriveDrivers: DEVELOPER ERROR: Called method without logged user!");
        return Observable.error(new UnauthorizedLoginNeededException("getDriveDrivers()"));
    }

    @Override
    public Observable<? extends List<? extends IXMRefuelingItem>> loadRefuelings(final Long carID, Date dateFrom, Date dateTo) {
        if (carCache == null || restService == null) {
            Timber.e("getFuels: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("getFuels()"));
        }

        // Dates become epoch seconds, e.g. 1500000000123 ms becomes 1500000000; the same values
        // key the REST request and the cache save.
        final Long dateFromLong = dateFrom.getTime() / 1000;
        final Long dateToLong = dateTo.getTime() / 1000;

        // An empty REST response becomes an empty list.
        Observable restObservable =
                restService.getFuelList(carID, dateFromLong, dateToLong)
                        .doOnNext(
                                fuelList -> saveFuelList(carID, dateFromLong, dateToLong, fuelList))
                        .defaultIfEmpty(new ArrayList<>());

        // An empty cache also emits an empty list first.
        return carCache.observeFuels(carID, dateFromLong, dateToLong)
                .defaultIfEmpty(new ArrayList<>())
                .compose(cachedCarListTransformer(restObservable))
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<List<? extends IXMDriveItem>> loadDrives(final Long carID, Date dateFrom, Date dateTo) {
        if (carCache == null || restService == null) {
            Timber.e("getDrives: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("getDrives()"));
        }

        final Long dateFromLong = dateFrom.getTime() / 1000;
        final Long dateToLong = dateTo.getTime() / 1000;

        // The REST response is unwrapped to its drive list before being saved under the same date
        // range.
        Observable restObservable =
                restService.getDriveList(carID, dateFromLong, dateToLong)
                        .map(XMRestDriveListItems::getDrives)
                        .doOnNext(
                                drivesList -> saveDriveList(carID, dateFromLong, dateToLong, drivesList));

        return carCache.observeDrives(carID, dateFromLong, dateToLong)
                .defaultIfEmpty(new ArrayList<>())
                .compose(cachedCarListTransformer(restObservable))
                .compose(ErrorMapper.handleDefaultErrors());
    }

    @Override
    public Observable<List<? extends IXMCarItem>> loadCarItems() {
        if (carCache == null) {
            Timber.e("getCars: DEVELOPER ERROR: Called method without logged user!");
            return Observable.error(new UnauthorizedLoginNeededException("getCars()"));
        }

        // startWith takes this list's single empty set, so the combined stream can emit as soon as
        // cars are known, without waiting for a scan.
        final List<Set<CarInfo>> emptySource = new ArrayList<>();
        emptySource.add(Collections.emptySet());

        // Scan errors end the Bluetooth source quietly instead of failing the combined stream.
        Observable<Set<CarInfo>> btSource =
                getBtDevices()
                        .doOnSubscribe(() -> Timber.v("SUBSCRIBE SCAN"))
                        .subscribeOn(Schedulers.io())
                        .onBackpressureBuffer()
                        .doOnCompleted(() -> Timber.d("scanForDevices.doOnCompleted"))
                        .startWith(emptySource)
                        .onErrorResumeNext(error -> Observable.empty())
                        .defaultIfEmpty(Collections.emptySet());

        Observable<List<XMRestCarItem>> restDefinition = fetchCars();
        Observable cacheDefinition =
                carCache.observeCars()
                        .compose(carListTransformer(restDefinition));

        final List<Long> favoriteCarIds = secureStore.getFavoriteCarIds();

        // combineLatestDelayError re-merges on every new scan set or car list; an error from
        // either source is delivered only after the other source terminates.
        return Observable
                .combineLatestDelayError(
                        Arrays.<Observable<?>>asList(btSource, cacheDefinition),
                        objects -> mergeCarLists(favoriteCarIds, objects))
                .onBackpressureBuffer()
                .compose(ErrorMapper.handleDefaultErrors());
    }

    private List<? extends IXMCarItem> mergeCarLists(List<Long> favoriteCarIds, Object[] o) {
        Set<CarInfo> bluetooth = (Set<CarInfo>) o[0];
        List cars = (List) o[1];
        Timber.d("Get cars: combineLatest: \nBLE(" + bluetooth + ")\n\nREST(" + cars + ")");

        // Mutates the car items in place: each call resets the online and active flags and
        // recomputes favorite, active and Bluetooth presence.
        for (IXMCarItem car : (List<IXMCarItem>) cars) {
            car.setBtOnline(Boolean.FALSE);
            car.setActive(Boolean.FALSE);
            car.setFavorite(favoriteCarIds.contains(car.getId()));

            // Cars without a box public id are returned with both flags false.
            String publicId = car.getBoxInfo() != null ? car.getBoxInfo().getPublicId() : null;
            if (publicId == null) {
                Timber.d("Car with id [%s] is missing publicId attribute.", car.getId());
                continue;
            }

            if (publicId.equals(getActiveCarPublicId())) {
                car.setActive(Boolean.TRUE);
            }

            // A car is online when a scanned name equals its public id, or when it is the active
            // car and the link is connected; the second case is checked inside the loop, so it
            // needs a non-empty scan set.
            for (CarInfo carBox : bluetooth) {
                if (publicId.equals(carBox.getName()) ||
                        (publicId.equals(getActiveCarPublicId()) &&
                                getConnectionStateValue() == UartService.ConnectionState.STATE_CONNECTED)) {
                    car.setBtOnline(Boolean.TRUE);
                    Timber.d("Car " + car.getRegistrationId() + " is btOnline. Mac: "
                            + carBox.getAddress() + ". Name: " + car.getNick());
                    break;
                }
            }
        }

        return cars;
    }

    @Override
    public Observable<? extends IXMCodeList> loadCodeList(final XMCodeListKey listKey) {
        if (carCache != null) {
            RestServiceFactory restService = this.restService;
            if (restService != null) {
                // The REST list is wrapped with its key before saveCodeList caches it.
                Observable restObservable =
                        restService.getCodeList(listKey.getApiName())
                                .map(restList -> new XMRestCodeList(listKey, restList))
                                .doOnNext(restCodeList -> saveCodeList(restCodeList));

                return carCache.observeCodeList(listKey)
                        .compose(cachedValidityTransformer(restObservable))
                        .compose(ErrorMapper.handleDefaultErrors());
            }
        }
        Timber.e("getCodeList: DEVELOPER ERROR: Called method without logged user!");
        return Observable.error(new UnauthorizedLoginNeededException("getCodeList()"));
    }

    /**
     * The save helpers below are fire-and-forget: each subscribes to its own cache write, logs a
     * failure, and never reports it to the stream that triggered it.
     */
    private void saveCarList(List<XMRestCarItem> items) {
        carCache.cacheCars(items).subscribe(
                ignore -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private void saveFuelInfo(Long carId, List<XMRestFuelInfo> items) {
        carCache.cacheFuelInfos(carId, items).subscribe(
                ignore -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private void saveCarCapability(Long carId, XMRestCarCapability item) {
        carCache.saveCarCapability(carId, item).subscribe(
                ignore -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private void saveUserProfile(XMRestUserProfile item) {
        carCache.saveUserProfile(item).subscribe(
                ignore -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private void saveFuelDetail(final XMRestRefuelingDetail refuelDetail) {
        carCache.saveRefuelingDetail(refuelDetail).subscribe(
                ignore -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private void saveLastFuel(Long carId, XMRestRefuelingDetail item) {
        carCache.updateRefuelingDetail(carId, item).subscribe(
                ignore -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private void saveLastDrive(Long carId, XMRestDriveDetail item) {
        carCache.updateDriveDetail(carId, item).subscribe(
                ignore -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private void saveDriveDetail(Long driveId, XMRestDriveDetail item) {
        // A null detail removes the cached drive instead.
        if (item != null) {
            carCache.saveDriveDetail(item).subscribe(
                    ignore -> {},
                    err -> Timber.e(err, "Saving to cache failed."));
        } else {
            carCache.removeDrive(driveId).subscribe(
                    ignore -> {},
                    err -> Timber.e(err, "Removing from cache failed."));
        }
    }

    private void saveCodeList(XMRestCodeList item) {
        carCache.saveCodeList(item).subscribe(
                ignore -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private void saveLocation(Long carId, XMRestLocation item) {
        carCache.cacheLocation(carId, item).subscribe(
                aVoid -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private void saveAddress(double latitude, double longitude, XMRestAddressLines address) {
        // Same float cast of coordinates as the cache read in getAddress.
        carCache.saveAddress((float) latitude, (float) longitude, address).subscribe(
                ignore -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private void saveFuelList(Long carID, Long dateFrom, Long dateTo, List<XMRestRefuelingItem> list) {
        carCache.cacheRefuelingItems(carID, dateFrom, dateTo, list).subscribe(
                ignore -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private void saveDriveList(Long carID, Long dateFrom, Long dateTo, List<XMRestDriveItem> list) {
        carCache.cacheDriveItems(carID, dateFrom, dateTo, list).subscribe(
                ignore -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private void saveDriveDrivers(Long rideId, List<XMRestDriverInfo> list) {
        carCache.cacheDriverInfos(rideId, list).subscribe(
                ignore -> {},
                err -> Timber.e(err, "Saving to cache failed."));
    }

    private Observable<Void> saveFuelUpdate(Long refuelingId, XMRefuelingUpdateArgs args, XMRestResponse xmRestResponse) {
        // Unlike the save helpers, returns the cache update, so the update chain waits for it; the
        // REST response is ignored.
        return carCache.updateRefueling(refuelingId, args);
    }

    private Observable<Void> saveDriveUpdate(Long driveId, XMRideDetailUpdateArgs args, XMRestResponse xmRestResponse) {
        return carCache.updateDrive(driveId, args);
    }

    private void onRefreshTokenError(Throwable error) {
        Timber.e(error, "XMComm.refreshToken error");

        // A missing refresh token leads to a full logout through clearErrors; other errors are
        // only logged.
        if (error instanceof NotFoundException) {
            clearErrors().subscribe(
                    aVoid -> Timber.d("XCAR-7222: Logged out because of missing refreshToken"),
                    ignoredError -> Timber.e(ignoredError,
                            "XCAR-7222: Failed to send logout message after missing refreshToken")
            );
        }
    }

    XMRestDataResponse<XMRestAuthLogin> onLoginResponse(String username, final XMRestDataResponse<XMRestAuthLogin> response) {
        // Opens the user's database and records the user before the response code is checked.
        initDatabase(username);
        secureStore.saveLoggedInUser(username);
        // Codes 10133 and 10101 always set deviceDeauthorized; 10122 sets it only when a mobile
        // device guid is stored.
        boolean deviceDeauthorized = 10133 == response.getCode()
                || 10101 == response.getCode()
                || (10122 == response.getCode() && hasMobileDeviceGuid());
        if (deviceDeauthorized) {
            Timber.i("Device has been deauthorized - clearing all data.");
            // startScan clears the session and deletes the current database, so the database is
            // created again and the user saved again right after.
            startScan();
            initDatabase(username);
            secureStore.saveLoggedInUser(username);
        }
        // Thrown inside map, so it becomes an error of the login stream.
        if (database == null) {
            throw new IllegalStateException("loginUser: Database is null after calling initDatabase()");
        }
        return response;
    }

    public void setBtConnected(boolean connected) {
        // hasPermission subscribers see only changes of this value, and isLoggedIn reads its
        // latest value.
        btConnectedSubject.onNext(connected);
    }

    @Override
    public Observable<Boolean> hasPermission() {
        return btConnectedSubject.distinctUntilChanged();
    }

    /////////////////////////////////// NOTIFICATIONS ///////////////////////////////////////////////

    public Observable<Void> sendPushNotificationId(String pushId) {
        Timber.d("sendPushNotificationId - pushId:" + pushId
                + ", isUserLogged():" + isUserLogged()
                + ", isDeviceAuthorized():" + isDeviceAuthorized());
        // Skips the upload when there is no id, no logged-in user, or isDeviceAuthorized() is
        // false, completing without an item.
        if (pushId == null || !isUserLogged() || !isDeviceAuthorized()) {
            return Observable.empty().doOnCompleted(
                    () -> Timber.d("Push notification id not sent. User is not authorized."))
                    .cast(Void.class);
        } else {
            MediaType jsonMediaType = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(jsonMediaType, "{\"notificationId\": \"" + pushId + "\"}");
            // Errors are logged and replaced by an empty completion, so a failed upload never
            // fails setSecret or setNickname.
            return restService.putAuthNotifications(body)
                    .map(xmRestResponse -> null)
                    .doOnCompleted(() -> Timber.d(
                            "Push notification id successfully send to the server. Id: {%s}", pushId)
                    )
                    .doOnError(error -> Timber.e(error, "Sending Push notification id failed"))
                    .cast(Void.class)
                    .onErrorResumeNext(Observable.empty());
        }
    }

    @Override
    public UartService.ConnectionState getConnectionStateValue() {
        // Synchronous read of the communicator's current state, used by every connected check in
        // this class.
        return bluetooth.getConnectionState();
    }
}
