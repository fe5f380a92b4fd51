/*
 * Reports whether system location is on, watches it, and asks the user to turn it on.
 * observeEnabled shares one BehaviorSubject fed by a counted receiver for provider changes.
 * requestEnable cancels any running authorization and asks Play services to check a high-accuracy
 * request against the current settings. The asynchronous answer goes to handleResolution, which
 * may show the system dialog. The outcome of that dialog returns to the activity, not to this
 * class.
 */
package com.melrorio.garbevio.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.melrorio.garbevio.common.activity.BaseActivity;

import timber.log.Timber;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class GpsEnabler implements GpsState, GoogleApiClient.OnConnectionFailedListener {

    private final BaseActivity activity;

    private GoogleApiClient googleClient;

    private PukAuthorization authorization;

    public GpsEnabler(BaseActivity activity, PukAuthorization authorization) {
        this.activity = activity;
        this.authorization = authorization;
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    private BehaviorSubject<Boolean> enabledSubject;
    private BroadcastReceiver receiver;

    /**
     * Only three status codes are handled. Any other code falls through with nothing shown or
     * logged.
     */
    private void handleResolution(LocationSettingsResult result) {
        Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Timber.d("GPS settings ok!");
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Shows the system dialog for changing the settings. The user's choice comes
                    // back to the activity with request code 1010, so this class never learns it.
                    status.startResolutionForResult(activity, 1010);
                } catch (IntentSender.SendIntentException ex) {
                    Timber.e(ex,"Ask to enable gps failed!");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Timber.w("Location settings - change unavailable.");
                break;
        }
    }

    @Override
    public boolean isLocationEnabled() {
        try {
            // LOCATION_MODE 0 is the off mode, and any other mode counts as enabled. Example:
            // high-accuracy mode is nonzero, so this returns true.
            return Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE) != 0;
        } catch (Settings.SettingNotFoundException e) {
            Timber.e(e, "isLocationProviderEnabled failed!");
        }
        // Reached only when the setting cannot be read, which is reported as disabled.
        return false;
    }

    private int receiverCount;

    // the receiver is shared by all subscribers and counted per subscription
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    enabledSubject.onNext(isLocationEnabled());
                }
            };
            activity.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        }
        receiverCount++;
    }

    private void unregisterReceiver() {
        // When the last subscription leaves, the receiver is unregistered and cleared, so a later
        // subscription registers a new one.
        if (--receiverCount <= 0) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        if ( enabledSubject == null ) {
            // Seeded once with the current state and shared by all later calls. The subject is
            // only updated while a receiver is registered, so a new subscriber first sees the last
            // value it holds.
            enabledSubject = BehaviorSubject.create(isLocationEnabled());
        }
        return enabledSubject
                .distinctUntilChanged()
                .doOnSubscribe(() -> registerReceiver())
                .doOnUnsubscribe(() -> unregisterReceiver());
    }

    @Override
    public void requestEnable() {
        authorization.cancelAuthorization();

        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(request);
        builder.setAlwaysShow(true);

        // Only one client is built per instance and it is reused. enableAutoManage ties its
        // connection to the activity's lifecycle and accepts one auto-managed client per activity
        // for the default id.
        if (googleClient == null) {
            GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(activity);
            apiClientBuilder.enableAutoManage(activity, this);
            apiClientBuilder.addApi(LocationServices.API);
            googleClient = apiClientBuilder.build();
        }

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                .checkLocationSettings(googleClient, builder.build());

        // The callback runs later, once Play services answers. requestEnable itself returns at
        // once with no result.
        result.setResultCallback(this::handleResolution);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The failure is only logged, and nothing is retried here.
        Timber.w("Location settings - connection to GooglePlayServices failed.");
    }
}
