package com.melrorio.garbevio;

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
import com.google.firebase.iid.w;
import com.huawei.hms.aaid.HmsInstanceId;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.FontManager;
import com.melrorio.garbevio.common.util.MapUtils;
import com.melrorio.garbevio.common.util.ToastFactory;
import com.melrorio.garbevio.common.wearables.WearableCommunicator;
import com.melrorio.garbevio.injection.AppComponent;
import com.melrorio.garbevio.injection.AppModule;
import com.melrorio.garbevio.core.injection.DaggerAppComponent;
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

/**
 * Application class of the app. get() casts the application context, so it throws
 * ClassCastException in any process whose Application is not this class.
 */
public class GarbevioApp extends MultiDexApplication {
    private AppComponent appComponent;

    private SubcomponentBuilderFactory sessionComponent;

    private AbstractLogTree preferences;

    CarRepository session;

    WearableCommunicator wearables;

    LocalizedStrings strings;

    RemoteBridge bluetooth;

    protected DeviceSettings appInfo;

    protected FreshInstallStore settings;

    public static GarbevioApp get(Context context) {
        return (GarbevioApp) context.getApplicationContext();
    }

    private BroadcastReceiver commandResultReceiver = new CommandResultReceiver();

    /**
     * Builds the root component. It must run before createSession() and injectApp(), which both
     * use appComponent.
     */
    private void initComponent() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    /**
     * Reads session, so it must run only after injectApp() has filled that field.
     */
    private void initFcm() {
        FirebaseCrashlytics.a().g(session.getUserIdentifier());
        FirebaseApp.initializeApp(this);
        FirebaseInstanceId.l().m()
                .b(this::onFcmTokenReceived);
    }


    /**
     * getToken() blocks, so the lookup runs on its own thread. An empty token is logged and never
     * sent. Any exception is logged and does not reach the caller.
     */
    private void initHcm() {
        new Thread() {
            @Override
            public void run() {
                String pushToken = null;
                try {
                    String appId = d.b.a.c.a_2.a(getApplicationContext()).c("client/app_id");
                    pushToken = HmsInstanceId.getInstance(getApplicationContext()).getToken(appId, "HCM");
                    if (TextUtils.isEmpty(pushToken)) {
                        j.a.a_2.c( "Startup HCM push id has no result");
                    } else {
                        session.setCarPin(pushToken).T0(response -> j.a.a_2.a("Sending startup HCM push id finished"),
                                error -> j.a.a_2.d(error, "Sending startup HCM push id failed")
                        );
                    }
                } catch (Exception e) {
                    j.a.a_2.d(e, "Startup HCM push id retrieval failed");
                }
            }
        }.start();
    }
    
    private void initLogging() {
        j.a.a_2.g(new CrashlyticsTree());
    }

    /**
     * A failed task or a null result is logged and dropped. Only a present token is passed to
     * session.setCarPin().
     */
    private void onFcmTokenReceived(Task task) {
        if (!task.n()) {
            j.a.a_2.d(task.i(), "Startup FCM push id retrieval failed");
            return;
        }

        w result = (w) task.j();

        if (result == null) {
            j.a.a_2.c( "Startup FCM push id has no result");
            return;
        }

        String pushToken = result.a();

        session.setCarPin(pushToken)
                .T0(response -> j.a.a_2.a("Sending startup FCM push id finished"),
                        error -> j.a.a_2.d(error, "Sending startup FCM push id failed"));
    }

    /**
     * Replaces any earlier session component. appComponent must already be built.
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

        FirebaseCrashlytics.a().setCrashlyticsCollectionEnabled(true);

        // Default font for all inflated views.
        ViewPump.Builder viewPumpBuilder = ViewPump.c();
        viewPumpBuilder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()));

        ViewPump.init(viewPumpBuilder.b());

        JodaTimeAndroid.init(this);

        FontManager.init(this.getApplicationContext());

        // Order matters here. The component is built first, then logging is installed before
        // anything below logs. injectApp() fills session, settings, appInfo and strings, which are
        // all null until it runs.
        initComponent();
        createSession(new FeatureModule());

        initLogging();

        appComponent.injectApp(this);

        // The flag is cleared as soon as it is seen, so the marker is logged once per install.
        if (settings.isFreshInstall()) {
            j.a.a_2.a("[FRESH INSTALL]");
            settings.setFreshInstall(false);
        }

        j.a.a_2.a("Started version %s", appInfo.getVersionString());

        // Exactly one push service is set up. Huawei-only devices use HCM and every other device
        // uses FCM.
        if (MapUtils.isHuaweiOnly(this)) {
            initHcm();
        } else {
            initFcm();
        }

        NotificationHelper.initNotificationChannels(this, strings);

        session.resetCar();
    }

    /**
     * A null activity means no screen is shown, so the app shows command results itself. Any
     * non-null activity takes the receiver down again.
     */
    public void onActivityChanged(BaseActivity activity) {
        if (activity == null) {
            registerBroadcastReceiver2();
        } else {
            unregisterBroadcastReceiver2();
        }
    }

    private void registerBroadcastReceiver2() {
        j.a.a_2.a("registerBroadcastReceiver() called");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("command_result");
        LocalBroadcastManager.getInstance(this).registerReceiver(commandResultReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver2() {
        j.a.a_2.a("unregisterBroadcastReceiver() called");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(commandResultReceiver);
    }

    /**
     * Shows a toast for each command result broadcast. It is tinted with the info colour on
     * success and the error colour on failure.
     */
    private class CommandResultReceiver extends BroadcastReceiver {
        @Override
        @SuppressLint("ShowToast")
        public void onReceive(Context context, Intent intent) {
            j.a.a_2.a("Received broadcast: %s", intent.getAction());
            // Switching on a null String would throw NullPointerException, so a broadcast without
            // an action is ignored.
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "command_result":
                    // A missing "success" extra counts as failure.
                    boolean success = intent.getBooleanExtra("success", false);
                    Throwable error = (Throwable) intent.getSerializableExtra("error");

                    Toast toast;
                    ColorStateList tint;

                    if (success) {
                        toast = ToastFactory.makeText(context, strings.getCommandResultOkText(), Toast.LENGTH_SHORT);
                        tint = ColorStateList.valueOf(getResources().getColor(R.color.info));
                    } else {
                        // A null or unrecognised error falls through to the generic error text,
                        // because instanceof is false for null.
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

                    // Tinting is best effort. getView() can return null on newer Android versions,
                    // and any exception is logged so the toast still shows untinted.
                    try {
                        View view = toast.getView();
                        Drawable background = view.getBackground();
                        view.setBackground(appInfo.tintDrawable(background, tint));
                    } catch (Exception e) {
                        j.a.a_2.d(e, "Failed to colorize toast");
                    }

                    toast.show();
                    break;

                default:
                    j.a.a_2.c("onReceive: Unknown broadcast action: %s", intent.getAction());
            }
        }
    }
}
