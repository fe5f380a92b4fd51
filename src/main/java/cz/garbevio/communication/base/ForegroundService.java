/*
 * Runs an Android service that hosts per-type delegates and keeps a foreground notification
 * matching their state. Callers start it through the static launch method, which throttles repeat
 * starts per delegate type and picks a plain or a foreground start from the user's settings.
 * onStartCommand then creates the delegate named in the intent and forwards the command to it.
 * Delegates report back through updateForeground, and applyForeground rebuilds the notification
 * only when the reported state changes. Static flags shared between launch and the running
 * instance are guarded by startLock in both. A car name change reloads the NON_EXCLUSIVE
 * capability, which can turn off foreground mode and request a restart.
 */
package cz.garbevio.communication.base;

import timber.log.Timber;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cz.garbevio.communication.base.IForegroundServiceDelegate.DelegateType;
import cz.garbevio.communication.bluetooth.AutoConnectDelegate;
import cz.garbevio.communication.model.IXMUserSettings;
import cz.garbevio.communication.model.entities.XMCarName;
import cz.garbevio.communication.model.enums.XMCapabilityKey;

import app.car.ServiceHost;
import app.car.XMCommServiceImpl;
import app.device.KnockDetectionDelegate;
import app.util.ErrorMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class ForegroundService extends Service {

    /**
     * launch drops a second start for the same delegate type that comes within 250 ms of the
     * previous one.
     */
    public static final Long minStartIntervalMs = 250L;
    /**
     * Types already registered by addDelegate; launch skips types listed here unless a restart or
     * a forced connection is requested. onDestroy empties the set.
     */
    private static HashSet<DelegateType> activeDelegateTypes = new HashSet<>();
    private static boolean started = false;
    /**
     * Set by onExclusiveChanged so the next launch goes through even for a running service and an
     * active type; launch clears it at the end.
     */
    public static boolean restartRequested = false;
    /**
     * Set by launch when the system returns no component for the start; the next onStartCommand
     * then stops foreground and calls stopSelf.
     */
    public static boolean crashPreventionNeeded = false;
    /**
     * Mirrors the NON_EXCLUSIVE capability. While true, isForegroundDisabled reports disabled and
     * AutoConnectDelegate neither autoconnects nor treats autoconnect as allowed.
     */
    public static boolean nonExclusive = false;
    static final Object startLock = new Object();
    private ArrayList<IForegroundServiceDelegate> delegates = new ArrayList<>();
    /**
     * Wall-clock milliseconds of the last accepted launch for each delegate type; cleared in
     * onDestroy so a fresh service is not throttled.
     */
    private static HashMap<DelegateType, Long> lastStartTimes = new HashMap<>();

    /**
     * Set just before a foreground start so applyForeground calls startForeground on its next pass
     * even if nothing else changed, as the platform expects after startForegroundService.
     */
    private static boolean foregroundStartPending;
    private ServiceHost notificationFactory;
    private XMCommServiceImpl core;
    /**
     * The last* fields hold the state last passed to applyForeground, which compares against them
     * to decide whether to rebuild the notification.
     */
    private boolean lastConnected;
    private boolean lastCarAvailable;
    private String carName;
    private boolean lastActive;
    private boolean foregroundStarted;

    private Subscription carNameSubscription;

    /**
     * Runs the subscription on the io scheduler and delivers results on the Android main thread;
     * the true flag delays errors until buffered items are delivered.
     */
    public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
        return c -> c.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread(), true)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Keeps at most one delegate per type. BEACON is only recorded as active and gets no delegate
     * object; NONE adds nothing, so start commands of that type reach no delegate.
     */
    private void addDelegate(DelegateType delegateType) {
        for (IForegroundServiceDelegate delegate : delegates) {
            if (delegate.getType() == delegateType) {
                //we already have this delegate
                return;
            }
        }

        switch (delegateType) {
            case AUTOCONNECT:
                delegates.add(new AutoConnectDelegate(this));
                activeDelegateTypes.add(delegateType);
                break;
            case KNOCK_DETECTION:
                delegates.add(new KnockDetectionDelegate(this, XMCommServiceImpl.getInstance(), XMCommServiceImpl.getInstance().getCarCommands()));
                activeDelegateTypes.add(delegateType);
                break;
            case BEACON:
                activeDelegateTypes.add(delegateType);
                break;
        }
    }

    /**
     * Subscribes only once core reports online and no live subscription exists. It is called from
     * onCreate and again on each onStartCommand, so a service created while offline picks up the
     * car name later.
     */
    private void subscribeCarName() {
        if (core == null || !core.isOnline()) {
            return;
        }
        if (carNameSubscription != null && !carNameSubscription.isUnsubscribed()) {
            return; //already subscribed
        }
        carNameSubscription = core.getCurrentCar()
                .compose(ioToMainTransformer())
                .subscribe(this::onCarNameChanged, e -> Timber.e(e, "Car name not retreived"));
    }

    /**
     * Defaults to disabled, and stays so when no user is logged in. For a logged-in user it blocks
     * on the first emitted settings value. Any exception also yields disabled.
     */
    private static boolean isForegroundDisabled() {
        boolean disabled = true;
        try {
            if (XMCommServiceImpl.getInstance().isUserLogged()) {
                disabled = ((IXMUserSettings) XMCommServiceImpl.getInstance()
                        .loadUserSettings().toBlocking().first())
                        .getForegroundServiceDisabled() || nonExclusive;
            }
        } catch (Exception e) {
            Timber.e(e, "isForegroundServiceDisabled failed");
            ErrorMapper.handleThrowable(e);
            disabled = true;
        }
        return disabled;
    }

    private void onCarNameChanged(XMCarName xmCarName) {
        String newName;
        // A missing car maps to a null name; Objects.equals below treats two nulls as equal, so
        // repeated null emissions do not reload capabilities.
        if (xmCarName == null) {
            newName = null;
        } else {
            newName = xmCarName.getDisplayNameShort();
        }

        //update capabilities only if car name changes
        if(!Objects.equals(newName, carName)) {
            carName = newName;
            updateCapabilities2();
        }
    }

    /**
     * The Boolean is unboxed for the comparison. On a change, restartRequested lets the next
     * launch through and refresh re-evaluates the notification, since nonExclusive now feeds
     * isForegroundDisabled.
     */
    private void onExclusiveChanged(Boolean isExclusive) {
        if(nonExclusive != isExclusive) {
            nonExclusive = isExclusive;
            restartRequested = true;
            refresh();
        }
    }

    /**
     * Every check and state change runs under startLock, so concurrent launches for different
     * types cannot interleave with each other or with onStartCommand.
     */
    public static void launch(Context context, Boolean shouldForceConnection, DelegateType delegateType) {
        synchronized (startLock) {
            Long lastStart = lastStartTimes.get(delegateType);

            if (lastStart == null) {
                lastStart = 0L;
            }

            // Example: a last start at t=1000 ms and a call at t=1200 ms give 200 < 250, so the
            // call is dropped without updating lastStartTimes.
            if ((System.currentTimeMillis() - lastStart) < minStartIntervalMs) {
                return;
            }

            // activeDelegateTypes is filled only in onStartCommand, so several quick launches for
            // a type that is not yet registered all pass this check.
            if (started && !restartRequested && !shouldForceConnection
                    && activeDelegateTypes.contains(delegateType)) {
                //we were already started and we dont want to force connection
                //no restart is needed
                return;
            }

            Timber.d("ForegroundService start() " +
                    "starting with: shouldForceConnection = [" + shouldForceConnection + "], " +
                    "delegateType = [" + delegateType + "]");

            started = true;

            lastStartTimes.put(delegateType, System.currentTimeMillis());

            Intent intent = new Intent(context, ForegroundService.class);

            intent.putExtra("SHOULD_FORCE_CONNECTION", shouldForceConnection);
            intent.putExtra("DELEGATE_TYPE", delegateType.getValue());

            try {
                if (isForegroundDisabled()) {
                    context.startService(intent);
                } else {
                    // Raised before the start so the instance forces a startForeground on its next
                    // applyForeground, even when started from onCreate.
                    foregroundStartPending = true;


                    boolean result = startForegroundCompat(context, intent);

                    if (!result) {
                        Timber.w("System failed to start foreground service! Will attempt to prevent crash.");
                        //the app will most likely crash now
                        crashPreventionNeeded = true;
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "Failed to start foreground service!");
            }

            // Cleared even when the start threw, so one restart request is consumed by one launch
            // attempt.
            restartRequested = false;
        }
    }

    /**
     * Uses startForegroundService on API 26 and later, plain startService below. A null
     * ComponentName means the system did not start the service, which launch reports as false.
     */
    private static boolean startForegroundCompat(Context context, Intent intent) {
        ComponentName name;
        if (Build.VERSION.SDK_INT >= 26) {
            name = context.startForegroundService(intent);
        } else {
            name = context.startService(intent);
        }

        return name != null;
    }

    private void updateCapabilities2() {
        Timber.d("updateCapabilities() called");

        // The emitted Boolean goes to onExclusiveChanged on the main thread; errors are only
        // logged and leave nonExclusive unchanged.
        core.hasCapability(XMCapabilityKey.NON_EXCLUSIVE)
                .compose(ioToMainTransformer())
                .subscribe(this::onExclusiveChanged, e -> Timber.e(e, "Failed to load exclusive capability"));
    }


    /**
     * With foreground disabled and no pending foreground start, it drops the notification and
     * resets both flags. Otherwise it posts the notification when a start is pending, shouldForce
     * is set, any remembered state differs or the notification is not yet up. Example: lastActive
     * false and isActive true triggers startForeground with the same id, which replaces the shown
     * notification.
     */
    private void applyForeground(boolean isActive, boolean isConnected, boolean shouldForce) {
        if (isForegroundDisabled() && !foregroundStartPending) {
            stopForeground(true);
            foregroundStartPending = false;
            foregroundStarted = false;
            return;
        }

        boolean disabled = isForegroundDisabled();

        // Car availability is not shown in the notification, but a change in it still triggers a
        // rebuild.
        boolean isCarAvailable = core.isOnline();

        //update only when a relevant change happens
        if (foregroundStartPending || shouldForce ||
                lastActive != isActive ||
                lastConnected != isConnected ||
                lastCarAvailable != isCarAvailable ||
                !foregroundStarted) {
            startForeground(
                    notificationFactory.getNotificationId(),
                    notificationFactory.buildNotification(isActive, isConnected, carName));

            foregroundStartPending = false;
            foregroundStarted = true;
        }

        // The new state is remembered even when no rebuild happened, so the next call compares
        // against the latest values.
        lastActive = isActive;
        lastConnected = isConnected;
        lastCarAvailable = isCarAvailable;
    }

    public void refresh() {
        // Reapplies the last reported state without forcing, so the notification changes only if
        // the disabled or pending state, or car availability, has changed.
        applyForeground(lastActive, lastConnected, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.d("ForegroundService started");

        // core and notificationFactory must be set before the calls below, all of which
        // dereference them.
        core = XMCommServiceImpl.getInstance();
        notificationFactory = core.getServiceHost();
        subscribeCarName();
        updateCapabilities2();
        refresh();
    }

    @Override
    public void onDestroy() {
        Timber.v("ForegroundService onDestroy");

        //refresh foreground state
        refresh();

        //let delegates clean up
        for (IForegroundServiceDelegate delegate : delegates) {
            // AutoConnectDelegate uses this call to unregister its receiver, cancel its
            // subscriptions and schedule its relaunch alarm.
            delegate.onDestroy();
        }

        delegates.clear();
        // Clearing the shared static sets lets the next launch treat every type as new and
        // unthrottled.
        activeDelegateTypes.clear();
        lastStartTimes.clear();

        if (carNameSubscription != null) {
            if (!carNameSubscription.isUnsubscribed()) {
                carNameSubscription.unsubscribe();
            }
            carNameSubscription = null;
        }

        started = false;

        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, final int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);
        Timber.d("ForegroundService onStartCommand");

        synchronized (startLock) {
            // A start that launch saw fail is ended here by dropping foreground and asking the
            // service to stop.
            if (crashPreventionNeeded) {
                Timber.d("Trying to prevent crash now");
                crashPreventionNeeded = false;
                stopForeground(true);
                stopSelf();
            }
            refresh();
            subscribeCarName();
            if (isForegroundDisabled()) {
                //we need to make sure we stop foreground in this case
                stopForeground(true);
                foregroundStartPending = false;
                foregroundStarted = false;
            }

            // The system can redeliver a sticky start with a null intent; foreground state is
            // still refreshed above before returning.
            if (intent == null) {
                Timber.w("onStartCommand called without intent, skipping delegates");
                return START_STICKY;
            }

            //handle action!
            DelegateType delegateType = DelegateType.fromValue(intent.getIntExtra(
                    "DELEGATE_TYPE",
                    DelegateType.NONE.getValue()));

            //make sure we have the delegate
            addDelegate(delegateType);

            // Only delegates whose type matches the intent receive the command, so each launch
            // reaches just its own delegate.
            for (IForegroundServiceDelegate delegate : delegates) {
                if (delegateType == delegate.getType()) {
                    delegate.handleStartCommand(intent, flags, startId);
                }
            }

            // START_STICKY asks the system to recreate the service after it is killed, which is
            // why a null intent must be handled above.
            return START_STICKY;
        }
    }

    /**
     * Entry point for delegates; it never forces a rebuild, so unchanged state leaves the
     * notification as it is.
     */
    public void updateForeground(boolean isActive, boolean isConnected) {
        applyForeground(isActive, isConnected, false);
    }
}
