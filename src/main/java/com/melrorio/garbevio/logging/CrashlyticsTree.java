/*
 * A Timber tree that sends each log of warning priority or higher to Firebase Crashlytics. It
 * records priority, tag and message as custom keys and adds one breadcrumb log line.
 */
package com.melrorio.garbevio.logging;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
            return;
        }

        FirebaseCrashlytics.getInstance().setCustomKey("priority", priority);
        FirebaseCrashlytics.getInstance().setCustomKey("tag", tag);
        FirebaseCrashlytics.getInstance().setCustomKey("message", message);

        // With a throwable, its message replaces the Timber message in the breadcrumb; the
        // throwable itself is not recorded.
        if(t == null) {
            FirebaseCrashlytics.getInstance().log(message);
        } else {
            FirebaseCrashlytics.getInstance().log(t.getMessage());
        }
    }
}
