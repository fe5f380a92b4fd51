package cz.garbevio.communication.bluetooth;

import timber.log.Timber;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.legacy.content.WakefulBroadcastReceiver;

import cz.garbevio.communication.base.ForegroundService;
import cz.garbevio.communication.base.IForegroundServiceDelegate;

/**
 * Broadcast receiver triggered by the system's AlarmManager.
 *
 * Starts {@link ForegroundService} with the autoconnect, knock detection and beacon delegates.
 * The alarm is planned by {@link AutoConnectDelegate} when it is destroyed.
 */
public class AutoConnectAlarmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("onReceive() called with: intent = [" + intent + "]");


        if (Build.VERSION.SDK_INT < 26) {
            try {
                //we will either have the service already running or we will just
                //restart the service
                WakefulBroadcastReceiver.startWakefulService(context, new Intent(context, ForegroundService.class)
                        .putExtra("DELEGATE_TYPE", IForegroundServiceDelegate.DelegateType.AUTOCONNECT.getValue()));
                ForegroundService.launch(context, false, IForegroundServiceDelegate.DelegateType.KNOCK_DETECTION);
                ForegroundService.launch(context, false, IForegroundServiceDelegate.DelegateType.BEACON);
            } catch (Exception e) {
                Timber.e(e, "startWakefulService failed");
            }
        } else {
            try {
                //we will either have the service already running or we will just
                //restart the service
                ForegroundService.launch(context, false, IForegroundServiceDelegate.DelegateType.AUTOCONNECT);
                // Each type has its own throttle entry, so these back-to-back launches are not
                // dropped against each other.
                ForegroundService.launch(context, false, IForegroundServiceDelegate.DelegateType.KNOCK_DETECTION);
                ForegroundService.launch(context, false, IForegroundServiceDelegate.DelegateType.BEACON);
            } catch (Exception e) {
                Timber.e(e, "startForegroundService failed");
            }
        }
    }
}
