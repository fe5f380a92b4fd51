/*
 * Sets up process-wide state when the app starts, then turns command-result broadcasts into
 * coloured toasts. onCreate installs crash handling, fonts, time data and the Dagger graph. It
 * fills the injected fields through appComponent.injectApp and only then uses them for the
 * fresh-install flag, the version log, push-token registration through Huawei or Firebase,
 * notification channels and session.resetCar. Other code reaches the instance through get and its
 * getters, and createSession swaps in a new feature subcomponent. onActivityChanged switches a
 * local broadcast receiver on or off for the 'command_result' action.
 */
package com.melrorio.garbevio;

import timber.log.Timber;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.huawei.hms.aaid.HmsInstanceId;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.FontManager;
import com.melrorio.garbevio.common.util.MapUtils;
import com.melrorio.garbevio.common.util.ToastFactory;
import com.melrorio.garbevio.common.wearables.WearableCommunicator;
import com.melrorio.garbevio.injection.AppComponent;
import com.melrorio.garbevio.injection.AppModule;
import com.melrorio.garbevio.injection.AppComponentImpl;
import com.melrorio.garbevio.injection.FeatureModule;
import com.melrorio.garbevio.injection.SubcomponentBuilderFactory;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.logging.AbstractLogTree;
import com.melrorio.garbevio.logging.CrashHandler;
import com.melrorio.garbevio.logging.CrashlyticsTree;
import com.melrorio.garbevio.notification.NotificationHelper;
import com.melrorio.garbevio.settings.FreshInstallStore;

import cz.garbevio.communication.exception.CommandUnsupportedByCapabilityException;
import cz.garbevio.communication.exception.DisconnectedBluetoothOnlyCommandException;
import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import net.danlew.android.joda.JodaTimeAndroid;

public class GarbevioApp extends MultiDexApplication {
    private AppComponent appComponent;

    /**
     * Replaced on each createSession call; onCreate creates the first one with an empty
     * FeatureModule.
     */
    private SubcomponentBuilderFactory sessionComponent;

    private AbstractLogTree preferences;

    /**
     * This field and the four after it are null until appComponent.injectApp runs in onCreate, so
     * reading them before that point throws.
     */
    CarRepository session;

    WearableCommunicator wearables;

    LocalizedStrings strings;

    RemoteBridge bluetooth;

    protected DeviceSettings appInfo;

    protected FreshInstallStore settings;

    /**
     * Casts the application context, so it works from any Context in this process as long as the
     * application object is a GarbevioApp; otherwise it throws ClassCastException.
     */
    public static GarbevioApp get(Context context) {
        return (GarbevioApp) context.getApplicationContext();
    }

    /**
     * A single receiver instance is kept so that unregistering removes exactly the object that was
     * registered.
     */
    private BroadcastReceiver commandResultReceiver = new CommandResultReceiver();

    private void initComponent() {
        appComponent = AppComponentImpl.builder()
                .appModule(new AppModule(this))
                .build();
    }

    /**
     * Tags crash reports with the session's user identifier, then requests the instance id token
     * asynchronously; the result arrives in onFcmTokenReceived.
     */
    private void initFcm() {
        FirebaseCrashlytics.getInstance().setUserId(session.getUserIdentifier());
        FirebaseApp.initializeApp(this);
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(this::onFcmTokenReceived);
    }


    private void initHcm() {
        // The token request runs on its own thread because HmsInstanceId.getToken blocks; any
        // exception is only logged, and the app continues without a token.
        new Thread() {
            @Override
            public void run() {
                String pushToken = null;
                try {
                    String appId = com.huawei.agconnect.config.AGConnectServicesConfig.fromContext(getApplicationContext()).getString("client/app_id");
                    pushToken = HmsInstanceId.getInstance(getApplicationContext()).getToken(appId, "HCM");
                    // A null or empty token is logged and not sent.
                    if (TextUtils.isEmpty(pushToken)) {
                        Timber.e( "Startup HCM push id has no result");
                    } else {
                        session.setCarPin(pushToken).subscribe(response -> Timber.d("Sending startup HCM push id finished"),
                                error -> Timber.e(error, "Sending startup HCM push id failed")
                        );
                    }
                } catch (Exception e) {
                    Timber.e(e, "Startup HCM push id retrieval failed");
                }
            }
        }.start();
    }
    
    private void initLogging() {
        Timber.plant(new CrashlyticsTree());
    }

    /**
     * Stops at the first problem: a failed task or a null result is logged and nothing is sent;
     * otherwise the token goes to session.setCarPin and the outcome is only logged.
     */
    private void onFcmTokenReceived(Task task) {
        if (!task.isSuccessful()) {
            Timber.e(task.getException(), "Startup FCM push id retrieval failed");
            return;
        }

        InstanceIdResult result = (InstanceIdResult) task.getResult();

        if (result == null) {
            Timber.e( "Startup FCM push id has no result");
            return;
        }

        String pushToken = result.getToken();

        session.setCarPin(pushToken)
                .subscribe(response -> Timber.d("Sending startup FCM push id finished"),
                        error -> Timber.e(error, "Sending startup FCM push id failed"));
    }

    /**
     * Must run after initComponent, because it reads appComponent.
     */
    public void createSession(FeatureModule featureModule) {
        sessionComponent = appComponent.newFeatureSubcomponent(featureModule);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public SubcomponentBuilderFactory getSessionComponent() {
        return sessionComponent;
    }

    public AbstractLogTree getPreferences() {
        return preferences;
    }

    public CarRepository getSession() {
        return session;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Capture any otherwise uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Default font for all inflated views.
        ViewPump.Builder viewPumpBuilder = ViewPump.builder();
        // Views inflated through ViewPump get fonts/regular.ttf unless they set the fontPath
        // attribute.
        viewPumpBuilder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()));

        ViewPump.init(viewPumpBuilder.build());

        JodaTimeAndroid.init(this);

        FontManager.init(this.getApplicationContext());

        // Order matters here: the component must exist before createSession and injectApp, and the
        // Timber tree is planted before the first log call below.
        initComponent();
        createSession(new FeatureModule());

        initLogging();

        // Fills the injected fields; every step below reads at least one of them.
        appComponent.injectApp(this);

        // The flag is cleared right after it is read, so later launches skip this branch as long
        // as the store keeps the new value.
        if (settings.isFreshInstall()) {
            Timber.d("[FRESH INSTALL]");
            settings.setFreshInstall(false);
        }

        Timber.d("Started version %s", appInfo.getVersionString());

        // When MapUtils.isHuaweiOnly is true the push token comes from HMS, otherwise from
        // Firebase; never from both.
        if (MapUtils.isHuaweiOnly(this)) {
            initHcm();
        } else {
            initFcm();
        }

        NotificationHelper.initNotificationChannels(this, strings);

        session.resetCar();
    }

    /**
     * A null activity means none is current, and the app-level receiver then listens for command
     * results; when an activity is passed, the receiver is removed.
     */
    public void onActivityChanged(BaseActivity activity) {
        if (activity == null) {
            registerBroadcastReceiver2();
        } else {
            unregisterBroadcastReceiver2();
        }
    }

    private void registerBroadcastReceiver2() {
        Timber.d("registerBroadcastReceiver() called");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("command_result");
        LocalBroadcastManager.getInstance(this).registerReceiver(commandResultReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver2() {
        Timber.d("unregisterBroadcastReceiver() called");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(commandResultReceiver);
    }

    private class CommandResultReceiver extends BroadcastReceiver {
        /**
         * Lint's ShowToast check is suppressed because show is called only after the tint step at
         * the end of the case.
         */
        @Override
        @SuppressLint("ShowToast")
        public void onReceive(Context context, Intent intent) {
            Timber.d("Received broadcast: %s", intent.getAction());
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "command_result":
                    // A missing success extra counts as failure, and a missing error extra falls
                    // through to the generic text, e.g. success=false with no error shows
                    // getCommandResultErrorText in the error tint.
                    boolean success = intent.getBooleanExtra("success", false);
                    Throwable error = (Throwable) intent.getSerializableExtra("error");

                    Toast toast;
                    ColorStateList tint;

                    if (success) {
                        toast = ToastFactory.makeText(context, strings.getCommandResultOkText(), Toast.LENGTH_SHORT);
                        tint = ColorStateList.valueOf(getResources().getColor(R.color.info));
                    } else {
                        // The specific exception types are checked before the generic fallback;
                        // each picks its own localized message, and every failure shares the error
                        // tint.
                        if (error instanceof OperationNotSupportedInDemoVersionException) {
                            toast = ToastFactory.makeText(context, strings.getDemoAccountNoRightText(), Toast.LENGTH_SHORT);
                        } else if (error instanceof DisconnectedBluetoothOnlyCommandException) {
                            toast = ToastFactory.makeText(context, strings.getBluetoothOnlyLabel(), Toast.LENGTH_SHORT);
                        } else if (error instanceof CommandUnsupportedByCapabilityException) {
                            toast = ToastFactory.makeText(context, strings.getCarControlExclusiveOnlyText(), Toast.LENGTH_SHORT);
                        } else {
                            // Any other error.
                            toast = ToastFactory.makeText(context, strings.getCommandResultErrorText(), Toast.LENGTH_SHORT);
                        }

                        tint = ColorStateList.valueOf(getResources().getColor(R.color.error));
                    }

                    // Recolouring goes through the toast's view; any exception here, such as a
                    // null view, is logged, and the toast is still shown with its default
                    // background.
                    try {
                        View view = toast.getView();
                        Drawable background = view.getBackground();
                        view.setBackground(appInfo.tintDrawable(background, tint));
                    } catch (Exception e) {
                        Timber.e(e, "Failed to colorize toast");
                    }

                    toast.show();
                    break;

                default:
                    Timber.e("onReceive: Unknown broadcast action: %s", intent.getAction());
            }
        }
    }
}
