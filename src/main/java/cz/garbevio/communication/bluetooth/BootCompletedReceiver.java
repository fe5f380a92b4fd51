/*
 * Restarts the foreground service after the device boots, once for each of the autoconnect, knock
 * detection and beacon delegate types.
 */
package cz.garbevio.communication.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cz.garbevio.communication.base.ForegroundService;
import cz.garbevio.communication.base.IForegroundServiceDelegate;

import timber.log.Timber;

/**
 * Receives the boot completed signal and starts the service
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("onReceive() called with: intent = [" + intent + "]");

        // Throttling and the active-type check in launch are kept per type, so all three launches
        // reach onStartCommand and each registers its own type.
        if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            ForegroundService.launch(context, false, IForegroundServiceDelegate.DelegateType.AUTOCONNECT);
            ForegroundService.launch(context, false, IForegroundServiceDelegate.DelegateType.KNOCK_DETECTION);
            ForegroundService.launch(context, false, IForegroundServiceDelegate.DelegateType.BEACON);
        }
    }
}
